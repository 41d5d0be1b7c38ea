/*
 * Routes a value handed to invoke into one field of the owner's callState, chosen by kind: 0
 * disconnected, 1 failed, 2 connected, and any other kind crashed, with a CallResponse.
 */
package app.call;

import com.gm.guardian.data.remote.model.CallResponse;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards an observed value to the matching call state of the owning view model.
 */
public final class CallObserver extends Lambda implements Function1 {
    public final int kind;
    public final CallViewModel owner;

    /**
     * super(1) gives the lambda an arity of one, which matches Function1.
     */
    public CallObserver(CallViewModel viewModel, int kind) {
        super(1);
        this.kind = kind;
        this.owner = viewModel;
    }

    public final void dispatch(Boolean value) {
        int kind = this.kind;
        CallViewModel owner = this.owner;
        // Any kind other than 0 or 1 lands on callConnected, including 2.
        switch (kind) {
            case 0:
                owner.callState.callDisconnected.setValue(value);
                return;
            case 1:
                owner.callState.callFailed.setValue(value);
                return;
            default:
                owner.callState.callConnected.setValue(value);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                dispatch((Boolean) obj);
                return Unit.INSTANCE;
            case 1:
                dispatch((Boolean) obj);
                return Unit.INSTANCE;
            case 2:
                dispatch((Boolean) obj);
                return Unit.INSTANCE;
            // Only this branch casts the argument to CallResponse. Kinds 0 to 2 cast it to
            // Boolean, so an argument of the wrong type throws ClassCastException.
            default:
                this.owner.callState.callCrashed.setValue((CallResponse) obj);
                return Unit.INSTANCE;
        }
    }
}
