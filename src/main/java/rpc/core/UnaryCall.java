package rpc.core;

/**
 * A single request/response call. The synchronous and no-context forms both go through startCall,
 * so subclasses only implement startCall.
 */
public abstract class UnaryCall<RequestT, ResponseT> {
    protected UnaryCall() {}

    /**
     * Invoke the call synchronously.
     *
     * @param request the input message
     * @return the resultant message of the call
     */
    public ResponseT call(RequestT request) {
        // Blocks the calling thread until the future started by callFuture completes.
        return FutureResults.await(callFuture(request));
    }

    /**
     * Invoke the call asynchronously without a context.
     *
     * @param request the input message
     * @return a future for the result of the call
     */
    public com.google.api.core.ApiFuture<ResponseT> callFuture(RequestT request) {
        // Passes a null context, which startCall implementations must accept.
        return startCall(request, null);
    }

    /**
     * Invoke the call asynchronously.
     *
     * @param request the input message
     * @param context the context of the call, may be null
     * @return a future for the result of the call
     */
    public abstract com.google.api.core.ApiFuture<ResponseT> startCall(RequestT request,
                                               CompositionStore context);

    /**
     * Compose the UnaryCall with an interceptor to produce a new UnaryCall.
     */
    public UnaryCall<RequestT, ResponseT> withInterceptor(final CompositionStore interceptor) {
        // The wrapper sends every call through the interceptor, which turns the caller's context
        // (possibly null) into the context passed to this call.
        return new UnaryCall<RequestT, ResponseT>() {
            @Override
            public com.google.api.core.ApiFuture<ResponseT> startCall(RequestT request, CompositionStore context) {
                return UnaryCall.this.startCall(request, interceptor.intercept(context));
            }
        };
    }
}
