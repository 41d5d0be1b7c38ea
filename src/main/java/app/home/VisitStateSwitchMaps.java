/*
 * Builds three ordinal-indexed case tables, for ViewerRole, VisitState and FeatureStatus, during
 * static initialization. Each slot holds the 1-based case number of its constant, or 0 when the
 * constant is not listed or was missing at run time. A switch using these tables therefore sees
 * numbered cases only for the constants written here.
 */
package app.home;

import com.gm.guardian.data.remote.guardian.model.FeatureStatus;
import com.gm.guardian.data.remote.realtime.model.VisitState;

public abstract class VisitStateSwitchMaps {
    public static final int[] $SwitchMap$app$home$ViewerRole;
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$realtime$model$VisitState;
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$FeatureStatus;

    static {
        int[] viewerRoles = new int[ViewerRole.values().length];
        try {
            viewerRoles[ViewerRole.SELF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            viewerRoles[ViewerRole.FAMILY_MEMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$home$ViewerRole = viewerRoles;
        // VisitState numbering: IN_PROGRESS 1, ENDED 2, NONE 3.
        int[] visitStates = new int[VisitState.values().length];
        try {
            visitStates[VisitState.IN_PROGRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            visitStates[VisitState.ENDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            visitStates[VisitState.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$remote$realtime$model$VisitState = visitStates;
        // The four INACTIVE variants take 1 to 4 and ACTIVE takes 5; for example, looking up
        // INACTIVE_LOGGED_OUT returns 3 regardless of its ordinal.
        int[] featureStatuses = new int[FeatureStatus.values().length];
        try {
            featureStatuses[FeatureStatus.INACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            featureStatuses[FeatureStatus.INACTIVE_PERMISSIONS_DISABLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            featureStatuses[FeatureStatus.INACTIVE_LOGGED_OUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            featureStatuses[FeatureStatus.INACTIVE_LOGGED_OUT_MANUAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            featureStatuses[FeatureStatus.ACTIVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$remote$guardian$model$FeatureStatus = featureStatuses;
    }
}
