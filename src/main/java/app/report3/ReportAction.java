/*
 * Actions a user can take on a report: submit, cancel, attach.
 */
package app.report3;

public enum ReportAction {
    SUBMIT,
    CANCEL,
    ADD_ATTACHMENT
}
