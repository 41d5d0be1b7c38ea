/*
 * Lets one Function2 object stand in for any of ten text composables. The constructor fixes a tag
 * string, a flags value and a screen index. invoke unboxes the Compose arguments and hands them to
 * renderContent, which switches on the index and passes the tag, the composer and the adjusted
 * flags to the chosen composable. No field changes after construction, so one instance renders the
 * same composable with the same tag on every call.
 */
package app.emailverify;

import app.password.LegalResult;
import androidx.compose.runtime.Composer;
import app.support2.AppUtils;
import app.texts.TextComposables;
import app.tracing.AppStateMonitor;

import drive.data.BundleUtils;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One class serves ten text composables. screenIndex selects which one renders tag, and every
 * index of 9 or more, or below 0, renders FooterText.
 */
public final class ServiceScreenLambda extends Lambda implements Function2 {
    /**
     * Fixed at construction, so an instance never changes which composable it renders.
     */
    public final int screenIndex;
    /**
     * Passed unchanged as the last argument to whichever composable is chosen; this class never
     * inspects it, not even for null.
     */
    public final String tag;
    /**
     * Only ever used ORed with 1 before it is passed on, so bit 0 of the stored value makes no
     * difference to what is rendered.
     */
    public final int flags;

    public ServiceScreenLambda(String tag, int flags, int screenIndex) {
        // Arity 2 for the Kotlin Lambda base class, matching the two arguments that invoke
        // receives through Function2.
        super(2);
        this.screenIndex = screenIndex;
        this.tag = tag;
        this.flags = flags;
    }

    /**
     * The changed argument is never read. Each composable gets the stored flags with bit 0 set, so
     * stored flags 4 become 5, and 5 stays 5.
     */
    public final void renderContent(Composer composeScope, int changed) {
        // Holds the flags actually passed on; it shadows the field of the same name, which is read
        // through baseFlags instead.
        int flags;
        String tag = this.tag;
        int baseFlags = this.flags;
        switch (this.screenIndex) {
            case 0:
                flags = baseFlags | 1;
                AppStateMonitor.MessageText(flags, composeScope, tag);
                break;
            case 1:
                flags = baseFlags | 1;
                AppStateMonitor.StatusText(flags, composeScope, tag);
                break;
            case 2:
                flags = baseFlags | 1;
                LegalResult.ResultText(flags, composeScope, tag);
                break;
            case 3:
                flags = baseFlags | 1;
                AppUtils.SectionHeader(flags, composeScope, tag);
                break;
            case 4:
                flags = baseFlags | 1;
                AppUtils.SubHeader(flags, composeScope, tag);
                break;
            case 5:
                flags = baseFlags | 1;
                TextComposables.HeadlineText(flags, composeScope, tag);
                break;
            case 6:
                flags = baseFlags | 1;
                TextComposables.CaptionText(flags, composeScope, tag);
                break;
            case 7:
                flags = baseFlags | 1;
                BundleUtils.NoteText(flags, composeScope, tag);
                break;
            case 8:
                flags = baseFlags | 1;
                BundleUtils.HintText(flags, composeScope, tag);
                break;
            // Any screenIndex outside 0 to 8, including negative values, lands here.
            default:
                // With screenIndex 12 and stored flags 2, this passes flags 3 and the tag to
                // FooterText.
                flags = baseFlags | 1;
                BundleUtils.FooterText(flags, composeScope, tag);
                break;
        }
    }

    @Override
    public final Object invoke(Object scope, Object changed) {
        // Every branch does the same work. A changed value that is not a Number throws
        // ClassCastException before anything renders.
        switch (this.screenIndex) {
            case 0:
                // Arguments are evaluated left to right, so a scope that is not a Composer throws
                // ClassCastException before changed is unboxed. A fractional changed value is
                // truncated by intValue, though renderContent ignores it.
                renderContent((Composer) scope, ((Number) changed).intValue());
                // Function2 needs an Object result, and the composable call yields nothing, so
                // Unit.INSTANCE is returned.
                return Unit.INSTANCE;
            case 1:
                renderContent((Composer) scope, ((Number) changed).intValue());
                return Unit.INSTANCE;
            case 2:
                renderContent((Composer) scope, ((Number) changed).intValue());
                return Unit.INSTANCE;
            case 3:
                renderContent((Composer) scope, ((Number) changed).intValue());
                return Unit.INSTANCE;
            case 4:
                renderContent((Composer) scope, ((Number) changed).intValue());
                return Unit.INSTANCE;
            case 5:
                renderContent((Composer) scope, ((Number) changed).intValue());
                return Unit.INSTANCE;
            case 6:
                renderContent((Composer) scope, ((Number) changed).intValue());
                return Unit.INSTANCE;
            case 7:
                renderContent((Composer) scope, ((Number) changed).intValue());
                return Unit.INSTANCE;
            case 8:
                renderContent((Composer) scope, ((Number) changed).intValue());
                return Unit.INSTANCE;
            default:
                renderContent((Composer) scope, ((Number) changed).intValue());
                return Unit.INSTANCE;
        }
    }
}
