package com.gallevo.sdk.core;

import com.gallevo.sdk.cdetectorlib.DetectorTier;

/**
 * Ordinal-to-case tables for switches on Tier and DetectorTier. Both use UNKNOWN=1 through
 * THIRD=4, and unlisted constants map to 0. A new enum constant needs its own entry here.
 */
public abstract class DetectionSwitchMaps {
    public static final int[] $SwitchMap$com$gallevo$sdk$core$Tier;
    public static final int[] $SwitchMap$com$gallevo$sdk$cdetectorlib$DetectorTier;

    static {
        int[] is = new int[Tier.values().length];
        is[Tier.UNKNOWN.ordinal()] = 1;
        is[Tier.FIRST.ordinal()] = 2;
        is[Tier.SECOND.ordinal()] = 3;
        is[Tier.THIRD.ordinal()] = 4;
        $SwitchMap$com$gallevo$sdk$core$Tier = is;
        int[] is1 = new int[DetectorTier.values().length];
        is1[DetectorTier.UNKNOWN.ordinal()] = 1;
        is1[DetectorTier.FIRST.ordinal()] = 2;
        is1[DetectorTier.SECOND.ordinal()] = 3;
        is1[DetectorTier.THIRD.ordinal()] = 4;
        $SwitchMap$com$gallevo$sdk$cdetectorlib$DetectorTier = is1;
    }
}
