/*
 * Maps each UserRole ordinal to a case number: MANAGER 1, OWNER 2, MEMBER 3, and any other role 0.
 */
package app.avatar;

import com.gm.guardian.data.remote.guardian.model.UserRole;

// Ordinal-to-case lookup table for switches over UserRole.
public abstract class UserRoleMapping {
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$UserRole;

    static {
        int[] is = new int[UserRole.values().length];
        // A role missing from UserRole at run time throws NoSuchFieldError; it is caught here, so
        // that slot stays 0 and the other roles still map.
        try {
            is[UserRole.MANAGER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[UserRole.OWNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[UserRole.MEMBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$remote$guardian$model$UserRole = is;
    }
}
