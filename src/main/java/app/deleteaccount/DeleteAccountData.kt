/*
 * Holds the delete-account screen's texts, whether to show the manage-plan button, that button's
 * action and the deletion URL.
 */
package app.deleteaccount

import app.bindings.ActionLambda
import com.gm.guardian.util.ParcelableBase as UiText

data class DeleteAccountData(
    val headerTitle: UiText,
    val description1: UiText,
    val description2: UiText?,
    val textManagePlanButton: UiText,
    val textDeleteButton: UiText,
    val shouldShowManagePlanButton: Boolean,
    val managePlan: () -> Unit,
    val accountDeletionUrl:String
)
