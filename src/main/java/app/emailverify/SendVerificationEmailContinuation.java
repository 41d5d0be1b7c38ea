/*
 * Keeps the coroutine state of EmailVerifyViewModel.sendVerificationEmail across suspensions, with
 * label as the step reached and result as the value delivered on resumption.
 */
package app.emailverify;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class SendVerificationEmailContinuation extends ContinuationImpl {
    public EmailVerifyViewModel stepper;
    public Object result;
    public int label;
    public final EmailVerifyViewModel owner;

    public SendVerificationEmailContinuation(EmailVerifyViewModel emailVerifyViewModel, Continuation completion) {
        super(completion);
        this.owner = emailVerifyViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit set on label lets sendVerificationEmail see that it is being resumed with
        // this object instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendVerificationEmail(this);
    }
}
