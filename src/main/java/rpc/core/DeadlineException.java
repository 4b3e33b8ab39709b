/*
 * Exception subtype handing cause, metadata and retryable flag straight to its superclass
 * constructor.
 */
package rpc.core;

public class DeadlineException extends GoogleApiException {

    public DeadlineException(Throwable cause, Metadata metadata, boolean retryable) {
        super(cause, metadata, retryable);
    }

}
