/*
 * Builds at class initialization a table indexed by MessageDataProto.VisitEvent ordinal:
 * UNKNOWN_VISIT_EVENT, UNRECOGNIZED, VISIT_START and VISIT_END get cases 1 to 4, and other
 * ordinals stay 0.
 */
package com.gm.guardian.util;

import com.gm.guardian.model.MessageDataProto;

// Maps enum ordinals to the case indexes used by switch statements.
public abstract class VisitEventMapping {
  public static final int[] $SwitchMap$com$gm$guardian$model$MessageDataProto$VisitEvent;

  static {
    int[] map = new int[MessageDataProto.VisitEvent.values().length];
    // Each entry is guarded so a constant missing at run time leaves only its slot at 0.
    try {
      map[MessageDataProto.VisitEvent.UNKNOWN_VISIT_EVENT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[MessageDataProto.VisitEvent.UNRECOGNIZED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[MessageDataProto.VisitEvent.VISIT_START.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      map[MessageDataProto.VisitEvent.VISIT_END.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$gm$guardian$model$MessageDataProto$VisitEvent = map;
  }
}
