/*
 * At class load, maps UserRole ordinals to MANAGER 1, OWNER 2 and MEMBER 3. This ordering differs
 * from UserRoleMap, so a switch must read the table built for it.
 */
package app.family;

import com.gm.guardian.data.remote.guardian.model.UserRole;

// Ordinal lookup table used by switch statements over UserRole.
public abstract class UserRoleAltMap {
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$UserRole;

    static {
        // Any UserRole other than these three keeps case 0.
        int[] map = new int[UserRole.values().length];
        try {
            map[UserRole.MANAGER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[UserRole.OWNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[UserRole.MEMBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$remote$guardian$model$UserRole = map;
    }
}
