/*
 * How an alert is presented; CrmAlert may leave this null.
 */
package com.gm.guardian.data.remote.guardian.model.crm

enum class AlertType {
    DIALOG,
    NOTIFICATION
}
