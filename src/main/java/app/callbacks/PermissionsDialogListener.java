package app.callbacks;

import java.util.ArrayList;

import app.state3.EventEnvelope;

/** Asked to send the user to the app's settings for the permissions that can only be granted there. */
public interface PermissionsDialogListener {
    void showGoToSettingsDialog(EventEnvelope scope, ArrayList<?> deniedList);
}
