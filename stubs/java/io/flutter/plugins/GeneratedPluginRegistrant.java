package io.flutter.plugins;

import io.flutter.embedding.engine.a_2;

/**
 * Stand-in for the registrant that the Flutter tool generates: the app uses no plugins, so it
 * registers none.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(a_2 flutterEngine) {
    }
}
