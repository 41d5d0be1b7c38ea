/*
 * One callback class serves several screens, and the constructor's resultCode decides which owner
 * fragment it acts on. As a search callback, it pushes results into the address-entry or
 * set-location suggestion adapter. As an activity-result callback, it finishes sign-in, login
 * progress, account refresh or the home screen's emergency follow-up. As a function, it forwards a
 * selected place. Each branch casts owner to the fragment type it expects, so pairing a code with
 * another fragment throws ClassCastException at that cast.
 */
package address.search

import app.bindings.FunctionRefAdapter
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.coroutineScope
import app.createaccount.refreshAccountState
import app.login.progress
import app.review.BaseFragment
import com.gm.guardian.data.local.CallType
import com.gm.guardian.ui.address.AddressEntryFragment
import com.gm.guardian.ui.authentication.AuthenticationFragment
import com.gm.guardian.ui.createAccount.CreateAccountFragment
import com.gm.guardian.ui.enterEmail.EnterEmailFragment
import com.gm.guardian.ui.home.HomeFragment
import com.gm.guardian.ui.savedLocations.setLocation.SetLocationFragment
import com.gm.guardian.util.ParcelableInt
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.ApiException
import com.here.sdk.search.Place
import com.here.sdk.search.SearchCallback
import com.here.sdk.search.SearchError
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogRequest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * resultCode is this callback's own routing key, fixed at construction. It is unrelated to the
 * result code carried by an ActivityResult.
 */
class SearchResultCallback(
    private val owner: BaseFragment<*, *>,
    private val resultCode: Int,
) : SearchCallback, ActivityResultCallback<ActivityResult>, (Place) -> Unit {

    /** A place picked from the suggestions fills the owner's form (FunctionRefAdapter of the same code). */
    override fun invoke(place: Place) = FunctionRefAdapter(owner, resultCode).onPlaceSelected(place)

    /**
     * Activity results go through handleActivityResult, which can also be called directly.
     */
    override fun onActivityResult(result: ActivityResult) = handleActivityResult(result)

    fun handleActivityResult(result: ActivityResult) {
        when (resultCode) {
            // For code 2, only a cancel turns off automatic sign-in, and other failure codes are
            // ignored. RESULT_OK reads the saved credential from the returned intent and passes
            // its id and password to the view model. An ApiException from that read is caught, so
            // no navigation happens.
            2 -> if (result.resultCode != Activity.RESULT_OK) {
                if (result.resultCode == Activity.RESULT_CANCELED) {
                    (owner as EnterEmailFragment).shouldAutoSignIn = false
                }
            } else {
                try {
                    val signInClient: SignInClient =
                        (owner as EnterEmailFragment).signInClient
                    val signInCredentialFromIntent: SignInCredential =
                        signInClient.getSignInCredentialFromIntent(result.data)
                    (owner as EnterEmailFragment).viewModel.navigateWithSavedPassword(
                        signInCredentialFromIntent.id,
                        signInCredentialFromIntent.password
                    )
                } catch (e: ApiException) {
                    e.localizedMessage
                }
            }
            // Code 0 ignores the activity result and blocks the calling thread until
            // the login progress step finishes.
            0 -> runBlocking { (owner as AuthenticationFragment).viewModel.progress() }
            // Code 1 ignores the result and refreshes account state in the fragment's lifecycle
            // scope, so the work is cancelled if that lifecycle ends first.
            1 -> {
                val createAccountFragment = owner as CreateAccountFragment
                createAccountFragment.lifecycle.coroutineScope.launch {
                    createAccountFragment.refreshAccountState()
                }
            }
            else -> when {
                // Every other code requires RESULT_OK first; any other result returns without
                // action.
                result.resultCode != Activity.RESULT_OK -> return
                // The SOS call starts only when the data carries "Restart Emer" set to true. Null
                // data, a missing extra or false all fall through to the thank-you dialog, which
                // has a single dismiss button.
                result.data?.let {
                    it.hasExtra("Restart Emer") && it.getBooleanExtra(
                        "Restart Emer",
                        false
                    )
                } == true -> {
                    with(owner as HomeFragment) { startCall(CallType.SOS) }
                }
                else -> {
                    (owner as HomeFragment).presentDialog(
                        DialogRequest(
                            "HomeFragment:emergency_chat_thank_you_dialog",
                            title = ParcelableInt(
                                R.string.home_dialog_emergencyChat_thankYou_title
                            ),
                            message = ParcelableInt(
                                R.string.home_dialog_emergencyChat_thankYou_description,
                            ),
                            buttons = arrayOf(
                                DialogButton(
                                    text = ParcelableInt(
                                        R.string.global_button_dismiss
                                    ),
                                    style = ButtonStyle.PRIMARY,
                                    clickAction = ClickAction.DISMISS_DIALOG
                                )
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Code 0 feeds the address-entry screen, and every other code feeds the set-location screen,
     * with the same list handling in both.
     */
    override fun onSearchCompleted(searchError: SearchError?, list: List<Place>?) {

        when (resultCode) {
            // A non-empty list replaces the suggestions whole. An empty or null list clears them
            // only when an error is reported, so an empty result with no error leaves the previous
            // suggestions showing.
            0 -> if (list.isNullOrEmpty()) {
                if (searchError != null) {
                    with(owner as AddressEntryFragment) {
                        searchResultsAdapter.predictions.clear()
                        searchResultsAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                with(owner as AddressEntryFragment) {
                    searchResultsAdapter.predictions.clear()
                    searchResultsAdapter.predictions.addAll(list)
                    searchResultsAdapter.notifyDataSetChanged()
                }
            }

            else -> if (list.isNullOrEmpty()) {
                if (searchError != null) {
                    with(owner as SetLocationFragment) {
                        searchResultsAdapter.predictions.clear()
                        searchResultsAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                with(owner as SetLocationFragment) {
                    searchResultsAdapter.predictions.clear()
                    searchResultsAdapter.predictions.addAll(list)
                    searchResultsAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
