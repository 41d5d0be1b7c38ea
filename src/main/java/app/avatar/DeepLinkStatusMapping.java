/*
 * Builds an array indexed by DeepLinkResult.Status ordinal that holds 1 for FOUND and 2 for
 * NOT_FOUND, leaving 0 for any other status.
 */
package app.avatar;

import com.appsflyer.deeplink.DeepLinkResult;

// Ordinal-to-case lookup table for switches over DeepLinkResult.Status.
public abstract class DeepLinkStatusMapping {
    public static final int[] $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status;

    static {
        int[] is = new int[DeepLinkResult.Status.values().length];
        // If a status is missing from the enum at run time, NoSuchFieldError is caught so its slot
        // stays 0 and class setup still succeeds.
        try {
            is[DeepLinkResult.Status.FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[DeepLinkResult.Status.NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status = is;
    }
}
