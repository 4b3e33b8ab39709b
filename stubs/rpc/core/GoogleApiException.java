// Stand-in for the missing base class of this copy of Google's API client core (rpc/core):
// the unchecked exception that the photos client throws, caught by the app as GoogleApiException.
package rpc.core;

public class GoogleApiException extends RuntimeException {

    /**
     * The metadata and the retryable flag are dropped in this stub, while the client core's
     * exception keeps both for its status and retry checks.
     */
    public GoogleApiException(Throwable cause, Metadata metadata, boolean retryable) {
        super(cause);
    }
}
