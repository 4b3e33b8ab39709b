/*
 * Exception subtype that forwards its cause, metadata and retryable flag to the superclass.
 */
package rpc.core;

public class CancelledException extends GoogleApiException {

    public CancelledException(Throwable cause, Metadata metadata, boolean retryable) {
        super(cause, metadata, retryable);
    }
}
