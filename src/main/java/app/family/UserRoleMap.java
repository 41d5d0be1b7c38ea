/*
 * At class load, maps UserRole ordinals to OWNER 1, MANAGER 2 and MEMBER 3. This differs from
 * UserRoleAltMap, where OWNER is 2 and MANAGER is 1.
 */
package app.family;

import com.gm.guardian.data.remote.guardian.model.UserRole;

// Ordinal lookup table used by switch statements over UserRole.
public abstract class UserRoleMap {
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$UserRole;

    static {
        // Any UserRole other than these three keeps case 0.
        int[] map = new int[UserRole.values().length];
        try {
            map[UserRole.OWNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[UserRole.MANAGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[UserRole.MEMBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$remote$guardian$model$UserRole = map;
    }
}
