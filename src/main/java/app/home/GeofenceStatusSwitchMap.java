package app.home;

import com.gm.guardian.data.local.GeofenceStatus;

// Maps enum ordinals to the case indexes used by switch statements.
public abstract class GeofenceStatusSwitchMap {
	public static final int[] $SwitchMap$com$gm$guardian$data$local$GeofenceStatus;

	static {
		int[] map = new int[GeofenceStatus.values().length];
		// A constant missing at run time throws NoSuchFieldError, which is skipped, so its slot
		// stays 0 and a switch takes its default branch.
		try {
			map[GeofenceStatus.OUTSIDE_BOUNDARIES.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[GeofenceStatus.INSIDE_BOUNDARIES.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$gm$guardian$data$local$GeofenceStatus = map;
	}
}
