package w7;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter binary messenger: it hands a call on a named channel to the handler
 * that the app set for that channel. The host side delivers calls through send.
 */
public final class Messenger {
    private final Map<String, j_2.c_2> handlers = new HashMap<>();

    void setHandler(String channel, j_2.c_2 handler) {
        handlers.put(channel, handler);
    }

    /**
     * Delivers a call as the Dart side would; a channel without a handler answers not implemented.
     */
    public void send(String channel, i_2 call, j_2.d_2 result) {
        j_2.c_2 handler = handlers.get(channel);
        if (handler == null) {
            result.c();
        } else {
            handler.a(call, result);
        }
    }
}
