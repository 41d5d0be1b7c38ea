/*
 * Acts as a one-argument callback for the deprecation fragment, with two behaviours chosen by
 * kind. Kind 0 takes a Boolean and, when it is true, shows a trial sign-out dialog. Any other kind
 * takes a CallState and, if that state is one of the active call service's states of interest,
 * opens the call activity through a pending intent. Any throwable from either path is rethrown
 * unchecked.
 */
package app.deprecation;

import android.content.Context;
import android.content.Intent;

import com.gm.guardian.service.ActiveCallService;
import com.gm.guardian.ui.appDeprecation.AppDeprecationFragment;
import com.gm.guardian.ui.call.CallActivity;
import com.gm.guardian.util.ParcelableInt;
import com.onstar.guardian.R;

import app.autocapture.ComponentHooks;
import app.background.CallState;
import dialog.DialogRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


public final class DeprecationDialogCallback extends Lambda implements Function1 {
    // Selects which of the two callbacks this instance implements
    public final int kind;
    public final AppDeprecationFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        try {
            Context appConfigFromCache;
            switch (this.kind) {
                case 0:
                    // A false value shows nothing, and both outcomes return Unit.
                    if (((Boolean) obj).booleanValue()) {
                        this.fragment.presentDialog(new DialogRequest(null, new ParcelableInt(R.string.trial_signout_title), new ParcelableInt(R.string.trial_signout_description), null, null, 53));
                    }
                    return Unit.INSTANCE;
                default:
                    if (kotlin.collections.ArraysKt.contains(ActiveCallService.Companion.getCallStatesOfInterest(), (CallState) obj)) {
                        AppDeprecationFragment appDeprecationFragment = this.fragment;
                        Context context = appDeprecationFragment.getContext();
                        // getContext returns null while the fragment is detached, so the intent is
                        // then built with a null context.
                        if (context != null) {
                            appConfigFromCache = context.getApplicationContext();
                        } else {
                            appConfigFromCache = null;
                        }
                        Intent intent = new Intent(appConfigFromCache, (Class<?>) CallActivity.class);
                        intent.setFlags(603979776);
                        // The pending intent is sent at once with request code 0, using the
                        // fragment's own context rather than the application context given to the
                        // intent.
                        ComponentHooks.getActivityPendingIntent(appDeprecationFragment.getContext(), 0, intent, 67108864).send();
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            // Passing the throwable through rethrow lets checked exceptions leave invoke as they
            // are, without wrapping.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public DeprecationDialogCallback(AppDeprecationFragment appDeprecationFragment, int i) {
        // Declares an arity of one, matching Function1.
        super(1);
        this.kind = i;
        this.fragment = appDeprecationFragment;
    }
}
