// Stand-in for the missing status type of this copy of Google's API client core (rpc/core):
// what a GoogleApiException is told about the failed call.
package rpc.core;

public interface Metadata {
}
