/*
 * Callback interface that receives a single Activity through its one method.
 */
package app.screen;

import android.app.Activity;

public interface ActivityCallback {
    void onActivity(Activity activity);
}
