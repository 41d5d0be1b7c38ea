/*
 * Every field is nullable and defaults to null, so a configuration can be built naming only some
 * of them.
 */
package app.popup

import androidx.annotation.DrawableRes

data class NavBarConfiguration(
    val shouldShowNavBar: Boolean? = null,
    val shouldShowNavDrawer: Boolean? = null,
    val shouldShowNavTitle: Boolean? = null,
    val shouldShowBackButton: Boolean? = null,
    @DrawableRes val setBackButtonImage: Int? = null,
    val shouldShowHelpButton: Boolean? = null,
    val shouldShowForgotPassword: Boolean? = null,
    val shouldShowFeedbackMenuItems: Boolean? = null,
)
