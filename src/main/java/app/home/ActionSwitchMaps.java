/*
 * Builds four lookup tables, each indexed by an enum constant's ordinal and holding a small case
 * number that switch statements elsewhere branch on instead of the constant itself. Each table is
 * sized to its enum's values() length, so every ordinal is a valid index. Constants not listed
 * keep the default 0, which matches no numbered case. All four arrays are filled once, one after
 * another, during static initialization, and the class holds nothing but these static tables.
 */
package app.home;

import dialog.ClickAction;

import com.gm.guardian.data.local.OverlayType;
import com.gm.guardian.data.remote.guardian.model.crm.ActionType;

public abstract class ActionSwitchMaps {
    /**
     * Keyed by ClickAction ordinals, numbered from CALL as 1 through CREATE as 11 in the order
     * assigned below.
     */
    public static final int[] $SwitchMap$app$prompts$PromptAction;
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$crm$ActionType;
    public static final int[] $SwitchMap$com$gm$guardian$data$local$OverlayType;
    public static final int[] $SwitchMap$app$home$MapType;

    static {
        // Each store sits in its own try, so a constant missing from the enum at run time raises
        // NoSuchFieldError for that slot only. That slot stays 0, and the other entries and class
        // initialization still complete.
        int[] promptActions = new int[ClickAction.values().length];
        try {
            promptActions[ClickAction.CALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            promptActions[ClickAction.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            promptActions[ClickAction.CALL_911.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            promptActions[ClickAction.ALERT_SOS_TTY_RTT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            promptActions[ClickAction.SOS_EMERGENCY_CHAT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            promptActions[ClickAction.DISMISS_DIALOG.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            promptActions[ClickAction.CALL_SOS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            promptActions[ClickAction.RETRY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            promptActions[ClickAction.CONFIRM.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            promptActions[ClickAction.VIEW.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            promptActions[ClickAction.CREATE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$prompts$PromptAction = promptActions;
        // Same pattern for ActionType, numbering eleven constants; for example, a lookup on LOGOUT
        // yields 5 whatever LOGOUT's actual ordinal is.
        int[] actionTypes = new int[ActionType.values().length];
        try {
            actionTypes[ActionType.ADD_CONTACT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypes[ActionType.NAVIGATE_SCREEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypes[ActionType.LAUNCH_BROWSER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypes[ActionType.LAUNCH_WEB_VIEW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypes[ActionType.LOGOUT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypes[ActionType.NATIVE_PHONE_CALL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypes[ActionType.IN_APP_PHONE_CALL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypes[ActionType.ENABLE_MOTO_COVERAGE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypes[ActionType.DISMISS_DIALOG.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypes[ActionType.REMIND_LATER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypes[ActionType.NOTIFICATION_PRESENTED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$remote$guardian$model$crm$ActionType = actionTypes;
        // Only OUT_OF_BOUNDS is numbered here, so every other OverlayType maps to 0 and matches no
        // numbered case.
        int[] overlayTypes = new int[OverlayType.values().length];
        try {
            overlayTypes[OverlayType.OUT_OF_BOUNDS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$local$OverlayType = overlayTypes;
        // MapType entries run AUTO 1, STREET 2, SATELLITE 3.
        int[] mapTypes = new int[MapType.values().length];
        try {
            mapTypes[MapType.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapTypes[MapType.STREET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapTypes[MapType.SATELLITE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$home$MapType = mapTypes;
    }
}
