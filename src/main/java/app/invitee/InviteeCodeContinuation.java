/*
 * Holds the suspended state of InviteeCodeViewModel.submitCode between resumptions. viewModel and
 * locale are slots submitCode can fill, and model is the view model that resumes the call.
 */
package app.invitee;

import com.gm.guardian.ui.invitee.InviteeCodeViewModel;

import java.util.Locale;

public final class InviteeCodeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public InviteeCodeViewModel viewModel;
    public Locale locale;
    public Object result;
    public int label;
    public final InviteeCodeViewModel model;

    public InviteeCodeContinuation(InviteeCodeViewModel viewModel, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.model = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit of label follows the Kotlin coroutine convention that tells
        // submitCode it is being resumed with this continuation, not called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.model.submitCode(this);
    }
}
