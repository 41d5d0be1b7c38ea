/*
 * Lists the deprecation levels, each pairing optional title and description string resources with
 * the feature flag that gates that level.
 */
package app.deprecation;

import com.gm.guardian.util.FeatureFlag;
import com.onstar.guardian.R;

public enum DeprecationTier {
    /**
     * The banner and notification variants of a tier share one flag but use separate string
     * resources.
     */
    TIER_TWO_BANNER(Integer.valueOf(R.string.banner_appDeprecation_tierTwo_title), Integer.valueOf(R.string.banner_appDeprecation_tierTwo_description), FeatureFlag.APP_DEPRECATION_TIER2),
    TIER_TWO_NOTIFICATION(Integer.valueOf(R.string.notification_appDeprecation_tierTwo_title), Integer.valueOf(R.string.notification_appDeprecation_tierTwo_description), FeatureFlag.APP_DEPRECATION_TIER2),
    TIER_ONE_BANNER(Integer.valueOf(R.string.banner_appDeprecation_tierOne_title), Integer.valueOf(R.string.banner_appDeprecation_tierOne_description), FeatureFlag.APP_DEPRECATION_TIER1),
    TIER_ONE_NOTIFICATION(Integer.valueOf(R.string.notification_appDeprecation_tierOne_title), Integer.valueOf(R.string.notification_appDeprecation_tierOne_description), FeatureFlag.APP_DEPRECATION_TIER1),
    /**
     * The tier-three screen has no title or description resources, so both getters return null for
     * it.
     */
    TIER_THREE_SCREEN(null, null, FeatureFlag.APP_DEPRECATION_TIER3),
    TIER_THREE_NOTIFICATION(Integer.valueOf(R.string.notification_appDeprecation_tierThree_title), Integer.valueOf(R.string.notification_appDeprecation_tierThree_description), FeatureFlag.APP_DEPRECATION_TIER3),
    /**
     * NONE has no strings and no flag, so getFeatureFlag returns null for it as well.
     */
    NONE(null, null, null);

    /**
     * Integer rather than int, so that a missing resource can be null.
     */
    private final Integer descriptionRes;
    private final FeatureFlag featureFlag;
    private final Integer titleRes;

    /**
     * Arguments are title, then description, then flag; both strings are Integer, so swapping them
     * would still compile.
     */
    DeprecationTier(Integer num, Integer num2, FeatureFlag featureFlag) {
        this.titleRes = num;
        this.descriptionRes = num2;
        this.featureFlag = featureFlag;
    }

    public final Integer getDescriptionRes() {
        return this.descriptionRes;
    }

    public final FeatureFlag getFeatureFlag() {
        return this.featureFlag;
    }

    public final Integer getTitleRes() {
        return this.titleRes;
    }
}
