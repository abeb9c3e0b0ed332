package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.a_2;

/**
 * Stand-in for the Flutter engine's host activity (the engine is not served here): onCreate makes
 * an engine and hands it to o, where the app registers its method channels.
 */
public class h_2 extends Activity {
    public a_2 engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new a_2();
        o(engine);
    }

    public void o(a_2 flutterEngine) {
    }
}
