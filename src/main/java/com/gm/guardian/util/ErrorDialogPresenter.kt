package com.gm.guardian.util

import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType.PASSWORD_RESET_ACCOUNT_NOT_FOUND_ERROR
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType.PASSWORD_RESET_ACCOUNT_SUSPENDED_ERROR
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType.PASSWORD_RESET_CANNOT_SEND_TEXT_ERROR
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType.PASSWORD_RESET_CHANGE_FAILED_ERROR
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType.PASSWORD_RESET_CHANGE_INVALID_ERROR
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType.PASSWORD_RESET_EXPIRED_TOKEN_ERROR
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType.PASSWORD_RESET_INVALID_TOKEN_ERROR
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType.PASSWORD_RESET_NO_PHONE_ON_FILE_ERROR
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType.PASSWORD_RESET_SMS_UNSUBSCRIBED_ERROR
import com.onstar.guardian.R
import dialog.DialogRequest
import javax.inject.Inject
import app.remote.GuardianRemoteRepository
import app.review.BaseFragment

/**
 * Helper class to show a dialog with the correct message for a given error
 *
 */
class ErrorDialogPresenter @Inject constructor(
    private val customerRepository: GuardianRemoteRepository
) {

    companion object {
        /**
         * Shows a dialog for a password-reset error, or the error's own message and status for any
         * other error.
         */
        @JvmStatic
        fun showErrorDialog(baseFragment: BaseFragment<*, *>, error: GuardianErrorType) {

            // Each listed password-reset error maps to a fixed title string, body string and
            // status code.
            when (error) {
                PASSWORD_RESET_SMS_UNSUBSCRIBED_ERROR ->  {
                    val dialog =
                        DialogRequest(title = ParcelableInt(R.string.error_290016_title),
                            message = ParcelableInt(R.string.error_290012),
                            status = 290012

                        )
                    baseFragment.presentDialog(dialog)
                }
                // Title, body and status all use the same number in this branch.
                PASSWORD_RESET_ACCOUNT_SUSPENDED_ERROR -> {
                    val dialog =
                        DialogRequest(title = ParcelableInt(R.string.error_290013_title),
                            message = ParcelableInt(R.string.error_290013),
                            status = 290013

                        )
                    baseFragment.presentDialog(dialog)
                }
                // Title, body and status all use the same number in this branch.
                PASSWORD_RESET_ACCOUNT_NOT_FOUND_ERROR ->  {
                    val dialog =
                        DialogRequest(title = ParcelableInt(R.string.error_290014_title),
                            message = ParcelableInt(R.string.error_290014),
                            status = 290014

                        )
                    baseFragment.presentDialog(dialog)
                }
                // Title, body and status all use the same number in this branch.
                PASSWORD_RESET_NO_PHONE_ON_FILE_ERROR ->  {
                    val dialog =
                        DialogRequest(title = ParcelableInt(R.string.error_290015_title),
                            message = ParcelableInt(R.string.error_290015),
                            status = 290015

                        )
                    baseFragment.presentDialog(dialog)
                }
                // Title, body and status all use the same number in this branch.
                PASSWORD_RESET_CANNOT_SEND_TEXT_ERROR ->  {
                    val dialog =
                        DialogRequest(title = ParcelableInt(R.string.error_290016_title),
                            message = ParcelableInt(R.string.error_290016),
                            status = 290016

                        )
                    baseFragment.presentDialog(dialog)
                }
                // Title, body and status all use the same number in this branch.
                PASSWORD_RESET_INVALID_TOKEN_ERROR ->  {
                    val dialog =
                        DialogRequest(title = ParcelableInt(R.string.error_290017_title),
                            message = ParcelableInt(R.string.error_290017),
                            status = 290017

                        )
                    baseFragment.presentDialog(dialog)
                }
                PASSWORD_RESET_EXPIRED_TOKEN_ERROR ->  {
                    val dialog =
                        DialogRequest(title = ParcelableInt(R.string.error_290018_title),
                            message = ParcelableInt(R.string.error_290018),
                            status = 290018

                        )
                    baseFragment.presentDialog(dialog)
                }
                PASSWORD_RESET_CHANGE_FAILED_ERROR ->  {
                    val dialog =
                        DialogRequest(title = ParcelableInt(R.string.error_290019_title),
                            message = ParcelableInt(R.string.error_290019),
                            status = 290019

                        )
                    baseFragment.presentDialog(dialog)
                }
                PASSWORD_RESET_CHANGE_INVALID_ERROR ->  {
                    val dialog =
                        DialogRequest(title = ParcelableInt(R.string.error_290020_title),
                            message = ParcelableInt(R.string.error_290020),
                            status = 290020

                        )
                    baseFragment.presentDialog(dialog)
                }
                else ->  {
                    // The fallback has no title. Text and status come straight from the error, so
                    // any type not listed above still shows a dialog.
                    val dialog =
                        DialogRequest(message = ParcelableInt(error.message),
                            status = error.status
                        )
                    baseFragment.presentDialog(dialog)
                }
            }
        }
    }
}
