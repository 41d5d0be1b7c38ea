/*
 * Holds a theme palette of twelve colors plus a light flag. Each value sits in its own ColorState,
 * created through SlotUtils.stateOf with the same EqualityPolicy. The getters unwrap the Color
 * held in a state and return its raw long value, and isLight unboxes the flag. Because the fields
 * are final, the states themselves are fixed at construction. Reads go through getValue every
 * time, so they return whatever each state currently holds. MapType reads isLight from the palette
 * found in composition, and DistanceUtil builds a default instance.
 */
package app.render;

import graphics.Color;
import runtime.ColorState;
import runtime.EqualityPolicy;
import app.sorting.SlotUtils;

public final class ThemeColors {
    public final ColorState background;
    public final ColorState error;
    public final ColorState isLight;
    public final ColorState onBackground;
    public final ColorState onError;
    public final ColorState onPrimary;
    public final ColorState onSecondary;
    public final ColorState onSurface;
    public final ColorState primary;
    public final ColorState primaryVariant;
    public final ColorState secondary;
    public final ColorState secondaryVariant;
    public final ColorState surface;

    @Override
    public final String toString() {
        // Prints all thirteen values in constructor order. Some are read through getters and some
        // directly from the state; both paths give the same unwrapped long. The output ends with
        // isLight.
        StringBuilder sb = new StringBuilder("Colors(primary=");
        sb.append(Color.format(getPrimary()));
        sb.append(", primaryVariant=");
        sb.append(Color.format(((Color) this.primaryVariant.getValue()).value));
        sb.append(", secondary=");
        sb.append(Color.format(getSecondary()));
        sb.append(", secondaryVariant=");
        sb.append(Color.format(((Color) this.secondaryVariant.getValue()).value));
        sb.append(", background=");
        sb.append(Color.format(getBackground()));
        sb.append(", surface=");
        sb.append(Color.format(getSurface()));
        sb.append(", error=");
        sb.append(Color.format(getError()));
        sb.append(", onPrimary=");
        sb.append(Color.format(getOnPrimary()));
        sb.append(", onSecondary=");
        sb.append(Color.format(((Color) this.onSecondary.getValue()).value));
        sb.append(", onBackground=");
        sb.append(Color.format(((Color) this.onBackground.getValue()).value));
        sb.append(", onSurface=");
        sb.append(Color.format(getOnSurface()));
        sb.append(", onError=");
        sb.append(Color.format(((Color) this.onError.getValue()).value));
        sb.append(", isLight=");
        sb.append(isLight());
        sb.append(")");
        return sb.toString();
    }

    /**
     * Callers pass twelve long colors and then the flag, all positional. Swapping two longs
     * compiles but silently mislabels the colors. Every long is boxed into a new Color before it
     * is wrapped in a state.
     */
    public ThemeColors(long primary, long primaryVariant, long secondary, long secondaryVariant, long background, long surface, long error, long onPrimary, long onSecondary, long onBackground, long onSurface, long onError, boolean isLight) {
        Color primaryColor = new Color(primary);
        EqualityPolicy policy = EqualityPolicy.INSTANCE;
        this.primary = SlotUtils.stateOf(primaryColor, policy);
        this.primaryVariant = SlotUtils.stateOf(new Color(primaryVariant), policy);
        this.secondary = SlotUtils.stateOf(new Color(secondary), policy);
        this.secondaryVariant = SlotUtils.stateOf(new Color(secondaryVariant), policy);
        this.background = SlotUtils.stateOf(new Color(background), policy);
        this.surface = SlotUtils.stateOf(new Color(surface), policy);
        this.error = SlotUtils.stateOf(new Color(error), policy);
        this.onPrimary = SlotUtils.stateOf(new Color(onPrimary), policy);
        this.onSecondary = SlotUtils.stateOf(new Color(onSecondary), policy);
        this.onBackground = SlotUtils.stateOf(new Color(onBackground), policy);
        this.onSurface = SlotUtils.stateOf(new Color(onSurface), policy);
        this.onError = SlotUtils.stateOf(new Color(onError), policy);
        // The boolean is stored boxed, which is why isLight casts the state value back to Boolean.
        this.isLight = SlotUtils.stateOf(isLight, policy);
    }

    public final long getBackground() {
        return ((Color) this.background.getValue()).value;
    }

    public final long getError() {
        return ((Color) this.error.getValue()).value;
    }

    public final long getOnPrimary() {
        return ((Color) this.onPrimary.getValue()).value;
    }

    public final long getOnSurface() {
        return ((Color) this.onSurface.getValue()).value;
    }

    public final long getPrimary() {
        return ((Color) this.primary.getValue()).value;
    }

    public final long getSecondary() {
        return ((Color) this.secondary.getValue()).value;
    }

    public final long getSurface() {
        return ((Color) this.surface.getValue()).value;
    }

    public final boolean isLight() {
        // Unboxes the stored Boolean. This relies on the state only ever holding the Boolean set
        // in the constructor.
        return (Boolean) this.isLight.getValue();
    }
}
