package app.prompt;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable so option lists can travel in fragment arguments.
 */
public class PromptOption implements Serializable {
    public String description;
    public int iconRes;
    public int id;
    public PromptOption nested;
    public int notificationCount;
    public ArrayList subOptions;
    public String title;
    public boolean enabled;
    public int rank;

    @Override
    public final boolean equals(Object obj) {
        // Options are equal when their ids match. Other objects fall back to Object.equals.
        if (obj instanceof PromptOption) {
            return this.id == ((PromptOption) obj).id;
        }
        return super.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Combines the fields in a fixed order with multiplier 31. A null title or description is
        // skipped, not hashed.
        int iHashCode = ((((((this.notificationCount + 403) * 31) + this.iconRes) * 31) + (this.enabled ? 1 : 0)) * 31) + this.rank;
        int iHashCode2 = (iHashCode * 31) + this.id;
        String str = this.title;
        if (str != null) {
            iHashCode2 = (iHashCode2 * 31) + str.hashCode();
        }
        String str2 = this.description;
        return str2 != null ? (iHashCode2 * 31) + str2.hashCode() : iHashCode2;
    }
}
