package app.home;

// Maps enum ordinals to the case indexes used by switch statements.
public abstract class SessionStatusSwitchMap {
	public static final int[] $SwitchMap$home$SessionStatus;

	static {
		int[] map = new int[SessionState.values().length];
		// The array is sized from values() at class load, so any constant not listed here keeps 0,
		// the default case.
		try {
			map[SessionState.FAILED_REQUEST.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[SessionState.SESSION_ACTIVE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			map[SessionState.NO_SESSION.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$home$SessionStatus = map;
	}
}
