package app.flags;

/** Answers a flag by its key, or null when none is stored (CommonUtils.getNonNullBoolean). */
public interface FlagStore {
    Boolean getFlag(int key);
}
