package app.ui.actions

import android.view.View
import app.binding2.MainActivityBinding

// The home screen's views that slide together under the sticky banner, under the names the
// banner's actions use: the sheets' container, the action buttons down the side and the call row.
internal val MainActivityBinding.contentContainer: View get() = sheetContainer
internal val MainActivityBinding.primaryActionButton: View get() = accountMenuButton
internal val MainActivityBinding.secondaryActionButton: View get() = notificationsButton
internal val MainActivityBinding.tertiaryActionButton: View get() = mapButton
internal val MainActivityBinding.bottomActionContainer: View get() = callForAssistance.root
