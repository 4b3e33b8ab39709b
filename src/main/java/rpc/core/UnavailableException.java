/*
 * Exception subtype passing its cause, metadata and retryable flag to the superclass.
 */
package rpc.core;

public class UnavailableException extends GoogleApiException {

    public UnavailableException(Throwable cause, Metadata metadata, boolean retryable) {
        super(cause, metadata, retryable);
    }

}
