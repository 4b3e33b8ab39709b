/*
 * Exception subtype whose constructor forwards cause, metadata and retryable flag unchanged.
 */
package rpc.core;

public class InternalException extends GoogleApiException {

    public InternalException(Throwable cause, Metadata metadata, boolean retryable) {
        super(cause, metadata, retryable);
    }

}
