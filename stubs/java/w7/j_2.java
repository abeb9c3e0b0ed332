package w7;

/**
 * Stand-in for a Flutter method channel: a named channel on the messenger, whose handler gets
 * each call with the result to answer it on.
 */
public final class j_2 {
    private final Messenger messenger;
    private final String name;

    public j_2(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void e(c_2 handler) {
        messenger.setHandler(name, handler);
    }

    public interface c_2 {
        void a(i_2 call, d_2 result);
    }

    /**
     * The answer to one call: a success, an error, or not implemented.
     */
    public interface d_2 {
        void a(Object result);

        void b(String errorCode, String errorMessage, Object errorDetails);

        void c();
    }
}
