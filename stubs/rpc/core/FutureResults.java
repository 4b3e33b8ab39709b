// Stand-in for the blocking helper of Google's API client core: await(future) waits for the call
// and gives its result, rethrowing its unchecked failure as it is and any other as a GoogleApiException.
package rpc.core;

import java.util.concurrent.ExecutionException;

public final class FutureResults {

    private FutureResults() {}

    public static <T> T await(com.google.api.core.ApiFuture<T> future) {
        try {
            return future.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new GoogleApiException(e.getCause(), null, false);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new GoogleApiException(e, null, false);
        }
    }
}
