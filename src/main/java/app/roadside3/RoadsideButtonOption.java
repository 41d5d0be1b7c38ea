/*
 * Roadside button choices, each holding the string resource id of its label; NONE holds null, so
 * getDisplayText can return null and callers must check it.
 */
package app.roadside3;

import com.onstar.guardian.R;

public enum RoadsideButtonOption {
    NEXT(Integer.valueOf(R.string.global_button_next)),
    CALL_ADVISOR(Integer.valueOf(R.string.roadside_callAdvisor)),
    NONE(null);

    private final Integer displayText;

    private RoadsideButtonOption(Integer displayText) {
        this.displayText = displayText;
    }

    public final Integer getDisplayText() {
        return this.displayText;
    }
}
