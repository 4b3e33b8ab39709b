// Stand-in for the call context of Google's API client core (rpc.core.CompositionStore here):
// intercept(context) gives the context that a call made with `context` runs with.
package rpc.core;

public interface CompositionStore {

    CompositionStore intercept(CompositionStore context);
}
