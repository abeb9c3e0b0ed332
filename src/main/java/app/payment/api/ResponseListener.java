package app.payment.api;

/**
 * Receives the one response that PostCardDataCallback makes of each terminal reply.
 */
public interface ResponseListener<T> {
    void onResponse(T response);
}
