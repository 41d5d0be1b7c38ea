package app.callbacks;

import java.util.ArrayList;

/** Told how a permissions request ended: whether all were granted, and which were granted or denied. */
public interface PermissionsResultListener {
    void onPermissionsResult(boolean allGranted, ArrayList<?> grantedList, ArrayList<?> deniedList);
}
