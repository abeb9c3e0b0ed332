package w7;

import java.util.Map;

/**
 * Stand-in for a Flutter method call: the method's name and its arguments.
 */
public final class i_2 {
    public final String a;
    private final Map<String, Object> arguments;

    public i_2(String method, Map<String, Object> arguments) {
        this.a = method;
        this.arguments = arguments;
    }

    /**
     * The argument under key, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        return (T) arguments.get(key);
    }
}
