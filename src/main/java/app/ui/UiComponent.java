package app.ui;

import android.app.Activity;

/**
 * The base of the app's short-lived screens (app.transport.BaseTransport): a plain activity that
 * the activity callbacks finish when another activity starts.
 */
public abstract class UiComponent extends Activity {}
