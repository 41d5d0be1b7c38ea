package app.pairing;

import com.heapanalytics.android.core.f_2;

public abstract class AlertButtonSwitchMap {
  /**
   * Indexed by f_2 ordinal; only the two alert-button constants get nonzero entries, 1 and 2.
   */
  public static final int[] $SwitchMap$com$heapanalytics$android$core$f_2 = new int[f_2.values().length];

  // Constants missing at runtime are skipped.
  static {
    try {
      // Every other f_2 constant keeps 0, so a switch on this table sends it to default.
      $SwitchMap$com$heapanalytics$android$core$f_2[f_2.ALERT_DIALOG_NEG_BUTTON_SELECTED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$heapanalytics$android$core$f_2[f_2.ALERT_DIALOG_POS_BUTTON_SELECTED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
