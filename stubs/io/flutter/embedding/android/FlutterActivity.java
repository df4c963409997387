package io.flutter.embedding.android;

import android.app.Activity;

/**
 * Stand-in for the Flutter engine's host activity, which is not rebuilt here: a plain activity, so
 * that MainActivity can start and run its own onCreate.
 */
public class FlutterActivity extends Activity {
}
