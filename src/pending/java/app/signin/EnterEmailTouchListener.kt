/*
 * Starts saved-password sign-in when a touch is released, but only if the SAVED_PASSWORD flag is
 * on and the fragment allows auto sign-in. A successful result goes to EnterEmailCallback kind 0,
 * which launches the returned intent.
 */
package app.signin

import android.view.MotionEvent
import android.view.View
import app.avatar.SuccessDispatcher
import app.listeners.Id3Context
import com.gm.guardian.ui.enterEmail.EnterEmailFragment
import com.gm.guardian.util.FeatureFlag
import com.google.android.gms.auth.api.identity.BeginSignInRequest

class EnterEmailTouchListener(val fragment: EnterEmailFragment) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // 1 == MotionEvent.ACTION_UP
        if (event.action == 1 && fragment.viewModel.isFeatureFlagEnabled(FeatureFlag.SAVED_PASSWORD) && fragment.shouldAutoSignIn)
        {
            val request = BeginSignInRequest
                .builder()
                .setPasswordRequestOptions(
                    BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build()
                )
                .build()
            // The listeners are registered against the activity, so the Tasks API removes them
            // when that activity stops.
            fragment.signInClient
                .beginSignIn(request)
                .addOnSuccessListener(
                    fragment.requireActivity(),
                    SuccessDispatcher(4, EnterEmailCallback(fragment, 0))
                )
                .addOnFailureListener(fragment.requireActivity(), Id3Context(23))
        }

        // performClick runs on every touch so that click handling and accessibility still work,
        // and the view's own onTouchEvent decides the return value.
        v.performClick()
        return v.onTouchEvent(event)
    }
}
