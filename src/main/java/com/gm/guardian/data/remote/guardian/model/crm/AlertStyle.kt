/*
 * The two layouts an alert can use; CrmAlert parcels them by constant name.
 */
package com.gm.guardian.data.remote.guardian.model.crm

enum class AlertStyle {
    TITLE_BODY,
    TITLE_BODY_IMAGE;
}
