package com.gm.guardian.util

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogRequest
import androidx.navigation.fragment.findNavController
import app.compat.AppUtils
import app.review.BaseFragment

/**
 * Helper that attaches an "Exit" action to the top bar of a fragment within a navigation flow and
 * shows an "exit" confirmation dialog when that action is tapped.
 */
class NavigationExitHelper(
    private val fragment: Fragment,
    uniqueKeySuffix: String,
    private val navigationFlow: FlowType,
) : FragmentResultListener {
    /**
     * The suffix keeps each helper's result key distinct, so helpers sharing one fragment manager
     * never receive each other's dialog results.
     */
    private val requestKey = "exit-roadside-flow-$uniqueKeySuffix"

    /** A failed step of the flow: the general error dialog on the screen. */
    fun displayError() {
        (fragment as? app.review.BaseFragment<*, *>)?.presentDialog(dialog.GeneralDialogRequest(ParcelableInt(R.string.error_general)))
    }

    /**
     * Passing true also pops the nav_roadside destination itself, not just the screens above it.
     */
    fun navigateToRoadside() {
        val navController = fragment.findNavController()
        navController.popBackStack(R.id.nav_roadside, true)
    }

    fun inflateExitMenu(
        menu: Menu,
        menuInflater: MenuInflater,
    ) {
        menuInflater.inflate(R.menu.navigation_exit_menu, menu)
    }

    /**
     * Returns null rather than false for other items, so the caller can tell "not this helper's
     * item" apart and handle it elsewhere.
     */
    fun onMenuItemSelected(menuItem: MenuItem): Boolean? {
        if (menuItem.itemId == R.id.action_exit_navigation_flow) {
            showExitDialog()
            return true
        }
        return null
    }

    /**
     * The listener is re-registered on each call and tied to the fragment's lifecycle, so it is
     * removed when the fragment is destroyed.
     */
    fun showExitDialog() {
        // Register this helper as the listener for the dialog's result.
        fragment.parentFragmentManager.setFragmentResultListener(requestKey, fragment, this)

        // Any dialog under this tag is dismissed first, even in flows where no new dialog is shown
        // below.
        val lastDialogFragment = fragment.parentFragmentManager.findFragmentByTag("guardian-custom-dialog")
        if (lastDialogFragment is DialogFragment) {
            // only one dialog fragment may be visible at a time
            // dont allow multiple dialogs to be displayed at once
            lastDialogFragment.dismiss()
        }

        // Only the roadside flow shows a dialog; other flows get the listener registration and
        // dismissal but no dialog.
        if (navigationFlow == FlowType.ROAD_SIDE_FLOW) {
            // A fragment that is not a BaseFragment cannot present the dialog, so nothing is
            // shown.
            val baseFragment = fragment as? BaseFragment<*, *> ?: return
            baseFragment.presentDialog(
                DialogRequest(
                    requestKey = requestKey,
                    title = ParcelableInt(R.string.roadside_exitDialog_title_short),
                    message =
                        ParcelableInt(R.string.roadside_exitDialog_message_short),
                    buttons =
                        arrayOf(
                            DialogButton(
                                text = ParcelableInt(R.string.roadside_exitDialog_button_goBack_short),
                                clickAction = ClickAction.CLOSE,
                                style = ButtonStyle.PRIMARY,
                            ),
                            DialogButton(
                                text = ParcelableInt(R.string.roadside_exitDialog_button_exit),
                                clickAction = ClickAction.CONFIRM,
                                style = ButtonStyle.PRIMARY_OUTLINED_RED_INVERTED,
                            ),
                        ),
                ),
            )
        }
    }

    override fun onFragmentResult(
        requestKey: String,
        result: Bundle,
    ) {
        // Results for keys other than this helper's are forwarded to the fragment's own handler.
        when (requestKey) {
            this.requestKey -> {
                val clickAction = AppUtils.parseResultEnum(result)
                when (clickAction) {
                    // Exit only navigates in the roadside flow; CLOSE and any other action fall to
                    // the logging branch.
                    ClickAction.CONFIRM ->
                        if (navigationFlow == FlowType.ROAD_SIDE_FLOW) {
                            navigateToRoadside()
                        }

                    else ->
                        (fragment as? BaseFragment<*, *>)
                            ?.logUnhandledOnFragmentResultDialogAction(
                                nameOfClass = "NavigationExitHelper",
                                requestKey = requestKey,
                                clickAction = clickAction,
                            )
                }
            }
            else -> {
                (fragment as? BaseFragment<*, *>)?.onFragmentResult(requestKey, result)
            }
        }
    }
}
