/*
 * Report actions; BugActionSwitchMap gives every value except NONE a switch case number.
 */
package bug.attachments;

public enum ReportAction {
    NONE,
    SEND_BUG,
    TAKE_EXTRA_SCREENSHOT,
    RECORD_VIDEO
}
