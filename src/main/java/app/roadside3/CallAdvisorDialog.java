/*
 * A single dialog event: showing the call-advisor dialog.
 */
package app.roadside3;

public enum CallAdvisorDialog {
    SHOW_CALL_ADVISOR_DIALOG
}
