package io.flutter.embedding.engine;

import w7.Messenger;

/**
 * Stand-in for the Flutter engine: it holds no Dart code, only the messenger that carries method
 * channel calls between the host side and the app.
 */
public class a_2 {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor j() {
        return dartExecutor;
    }

    public static final class DartExecutor {
        private final Messenger messenger = new Messenger();

        public Messenger k() {
            return messenger;
        }
    }
}
