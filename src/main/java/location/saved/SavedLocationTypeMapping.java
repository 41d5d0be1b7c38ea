/*
 * Builds, once at class load, an array indexed by SavedLocationType ordinal whose entries give
 * HOME, WORK, SCHOOL and OTHER the case numbers 1 to 4.
 */
package location.saved;

import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationType;

// maps SavedLocationType ordinals to switch case indices
public abstract class SavedLocationTypeMapping {
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$savedLocations$SavedLocationType;

    static {
        int[] mapping = new int[SavedLocationType.values().length];
        // Each entry is guarded on its own, so a constant absent at run time leaves its slot at 0
        // instead of failing class setup.
        try {
            mapping[SavedLocationType.HOME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SavedLocationType.WORK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SavedLocationType.SCHOOL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SavedLocationType.OTHER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$remote$guardian$model$savedLocations$SavedLocationType = mapping;
    }
}
