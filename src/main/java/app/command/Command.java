/*
 * Declares one action that is run on demand and may fail with reflection or JSON errors.
 */
package app.command;

import org.json.JSONException;

public interface Command {
    public Object execute() throws IllegalAccessException, NoSuchFieldException, JSONException;
}
