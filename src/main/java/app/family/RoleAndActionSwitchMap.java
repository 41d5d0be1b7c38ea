/*
 * Builds two separate ordinal tables at class load. ClickAction maps CONFIRM to 1 and CLOSE to 2.
 * UserRole maps MANAGER to 1, MEMBER to 2 and OWNER to 3.
 */
package app.family;

import com.gm.guardian.data.remote.guardian.model.UserRole;

import dialog.ClickAction;

// Ordinal lookup tables used by switch statements over DialogAction and UserRole.
public abstract class RoleAndActionSwitchMap {
    /**
     * Indexed by ClickAction ordinals despite its name; every ClickAction other than CONFIRM and
     * CLOSE reads 0.
     */
    public static final int[] $SwitchMap$dialog$DialogAction;
    /**
     * Numbering differs from UserRoleMap (OWNER is 1) and from UserRoleAltMap (OWNER is 2), so
     * these role tables are not interchangeable.
     */
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$UserRole;

    static {
        int[] map = new int[ClickAction.values().length];
        try {
            map[ClickAction.CONFIRM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ClickAction.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$dialog$DialogAction = map;
        // Sized separately from the ClickAction table, so the two arrays can reuse case numbers 1
        // and 2 without clashing.
        int[] roleMap = new int[UserRole.values().length];
        try {
            roleMap[UserRole.MANAGER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            roleMap[UserRole.MEMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            roleMap[UserRole.OWNER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$remote$guardian$model$UserRole = roleMap;
    }
}
