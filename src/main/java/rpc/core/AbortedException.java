/*
 * Exception subtype passing cause, metadata and retryable flag unchanged to its superclass.
 */
package rpc.core;

public class AbortedException extends GoogleApiException {

    public AbortedException(Throwable cause, Metadata metadata, boolean retryable) {
        super(cause, metadata, retryable);
    }

}
