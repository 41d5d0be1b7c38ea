/*
 * Holds one Gson instance, created at class load and shared by every caller.
 */
package app.serialization;

import com.google.gson.Gson;

public abstract class GsonHolder {
    public static final Gson gson = new Gson();
}
