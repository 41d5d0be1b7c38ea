package app.home;

// Maps enum ordinals to the case indexes used by switch statements.
public abstract class LifecycleEventSwitchMap {
	public static final int[] $SwitchMap$home$LifecycleEvent;

	static {
		int[] map = new int[LifecycleEvent.values().length];
		// Missing constants are skipped, leaving 0, which a switch treats as default.
		try {
			map[LifecycleEvent.INIT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[LifecycleEvent.ON_RESUME.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$home$LifecycleEvent = map;
	}
}
