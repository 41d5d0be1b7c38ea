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
        // Hashes the id alone, the one field equals compares, so equal options hash alike.
        return this.id;
    }
}
