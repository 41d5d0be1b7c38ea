/*
 * Pairs each roadside action with an optional string resource id for its label.
 */
package roadside;

import com.onstar.guardian.R;

public enum RoadsideAction {
    NEXT(Integer.valueOf((int) R.string.global_button_next)),
    CALL_ADVISOR(Integer.valueOf((int) R.string.roadside_callAdvisor)),
    /**
     * NONE has no label, so getDisplayText returns null for it.
     */
    NONE(null);
    
    private final Integer displayText;

    RoadsideAction(Integer num) {
        this.displayText = num;
    }

    public final Integer getDisplayText() {
        return this.displayText;
    }
}
