/*
 * Builds two lookup tables from enum ordinal to switch case number 1 to 4, one for
 * CollisionCallbackType and one for ProgressStage; any constant not listed keeps 0.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.cdetectorlib.ProgressStage;

public abstract class DetectionSwitchMaps {
    public static final int[] $SwitchMap$com$gallevo$sdk$core$Tier;
    public static final int[] $SwitchMap$com$gallevo$sdk$cdetectorlib$DetectorTier;

    static {
        // Sizing each array by values().length gives every constant a slot, so indexing by any
        // ordinal stays in bounds.
        int[] is = new int[CollisionCallbackType.values().length];
        is[CollisionCallbackType.UNKNOWN.ordinal()] = 1;
        is[CollisionCallbackType.FIRST.ordinal()] = 2;
        is[CollisionCallbackType.SECOND.ordinal()] = 3;
        is[CollisionCallbackType.THIRD.ordinal()] = 4;
        $SwitchMap$com$gallevo$sdk$core$Tier = is;
        int[] is1 = new int[ProgressStage.values().length];
        is1[ProgressStage.UNKNOWN.ordinal()] = 1;
        is1[ProgressStage.FIRST.ordinal()] = 2;
        is1[ProgressStage.SECOND.ordinal()] = 3;
        is1[ProgressStage.THIRD.ordinal()] = 4;
        $SwitchMap$com$gallevo$sdk$cdetectorlib$DetectorTier = is1;
    }
}
