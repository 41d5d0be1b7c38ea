package ixraro

/** Whether the IxraRo screen shows its delete-alerts prompt. */
enum class DeleteAlertViewState {
    INACTIVE,
    ACTIVE,
}
