package io.flutter.plugin.common;

import java.util.Map;

/**
 * Stand-in for a Flutter method call: the method's name and its arguments.
 */
public final class MethodCall {
    public final String method;
    private final Map<String, Object> arguments;

    public MethodCall(String method, Map<String, Object> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The argument under key, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return (T) arguments.get(key);
    }
}
