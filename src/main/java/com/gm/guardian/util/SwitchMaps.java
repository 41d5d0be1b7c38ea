package com.gm.guardian.util;

import dialog.ClickAction;

// Maps enum ordinals to the case indexes used by switch statements.
public abstract class SwitchMaps {
  public static final int[] $SwitchMap$com$gm$guardian$util$FlowType;
  public static final int[] $SwitchMap$dialog$DialogAction;

  static {
    // Each enum gets its own array sized by its constant count. Only ROAD_SIDE_FLOW and CONFIRM
    // map to case 1; all other slots stay 0.
    int[] flowTypeMap = new int[FlowType.values().length];
    try {
      flowTypeMap[FlowType.ROAD_SIDE_FLOW.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$gm$guardian$util$FlowType = flowTypeMap;
    int[] actionMap = new int[ClickAction.values().length];
    try {
      actionMap[ClickAction.CONFIRM.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$dialog$DialogAction = actionMap;
  }
}
