/*
 * A Compose content lambda that captures a notification banner's title, message, two button labels
 * and four callbacks, along with the change and default bitmasks. When it is invoked with a
 * Composer, it forwards all of them to LastSyncStore.NotificationBannerContent.
 */
package app.banner;

import androidx.compose.runtime.Composer;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import storage.LastSyncStore;

public final class BannerContent extends Lambda implements Function2 {
    public final int $changed;
    public final int $default;
    public final String message;
    public final Function0 onDismiss;
    public final Function0 onExtra;
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final String primaryButton;
    public final String secondaryButton;
    public final String title;

    public BannerContent(String str, String str2, String str3, String str4, Function0 function0, Function0 function02, Function0 function03, Function0 function04, int i, int i2) {
        // Arity 2 matches the Composer and int that invoke takes.
        super(2);
        this.title = str;
        this.message = str2;
        this.primaryButton = str3;
        this.secondaryButton = str4;
        this.onPrimaryClick = function0;
        this.onSecondaryClick = function02;
        this.onDismiss = function03;
        this.onExtra = function04;
        this.$changed = i;
        this.$default = i2;
    }

    public void invoke(Composer composeScope, int i) {
        // $changed is passed with its lowest bit set, while the $default mask goes through
        // unchanged.
        LastSyncStore.NotificationBannerContent(this.title, this.message, this.primaryButton, this.secondaryButton, this.onPrimaryClick, this.onSecondaryClick, this.onDismiss, this.onExtra, composeScope, this.$changed | 1, this.$default);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The second argument must be a Number and the first a Composer, or the casts throw.
        invoke((Composer) obj, ((Number) obj2).intValue());
        // Returns Unit because the generic two-argument function form must return an object.
        return Unit.INSTANCE;
    }
}
