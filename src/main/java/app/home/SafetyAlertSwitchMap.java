package app.home;

// Maps enum ordinals to the case indexes used by switch statements.
public abstract class SafetyAlertSwitchMap {
	public static final int[] $SwitchMap$home$SafetyAlert;

	static {
		int[] map = new int[ServiceDisableReason.values().length];
		// Constants absent at run time are skipped and keep 0, the switch default.
		try {
			map[ServiceDisableReason.SafetyServicesDisabled.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[ServiceDisableReason.BatteryLow.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$home$SafetyAlert = map;
	}
}
