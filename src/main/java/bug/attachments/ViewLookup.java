/*
 * Function0 that, when invoked, looks up a view in the ConsentFragment's layout, chosen by type: 0
 * gives the tv_checkbox TextView, 1 the cb_consent CheckBox, 2 consent_root_layout, and any other
 * value layout_required.
 */
package bug.attachments;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instabug.bug.R;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Resolves one of the consent views, selected by {@code type}.
 */
public final class ViewLookup extends Lambda implements Function0 {
    public final int type;
    public final ConsentFragment fragment;

    public ViewLookup(ConsentFragment consentFragment, int type) {
        // An arity of 0 matches Function0's invoke, which takes no arguments.
        super(0);
        this.type = type;
        this.fragment = consentFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int lookupType = this.type;
        // Every lookup goes through getView(), which is null before the fragment creates its view
        // and after the view is destroyed, so invoke must run while the view exists.
        final ConsentFragment consentFragment = this.fragment;
        switch (lookupType) {
            case 0:
                return (TextView) consentFragment.getView().findViewById(R.id.tv_checkbox);
            case 1:
                return (CheckBox) consentFragment.getView().findViewById(R.id.cb_consent);
            case 2:
                // Only type 2 reaches this point, so this inner switch always returns
                // consent_root_layout.
                switch (lookupType) {
                    case 2:
                        return (LinearLayout) consentFragment.getView().findViewById(R.id.consent_root_layout);
                    default:
                        return (LinearLayout) consentFragment.getView().findViewById(R.id.layout_required);
                }
            default:
                // Here the type is never 2; type 3 or -1, for example, returns layout_required.
                switch (lookupType) {
                    case 2:
                        return (LinearLayout) consentFragment.getView().findViewById(R.id.consent_root_layout);
                    default:
                        return (LinearLayout) consentFragment.getView().findViewById(R.id.layout_required);
                }
        }
    }
}
