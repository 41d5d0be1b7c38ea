/*
 * Defines a fixed set of screen-state singletons (variantA to variantU) and gives most of them
 * readable alias names. An alias is the same object as its variant, not a copy. Screens can
 * therefore compare by reference against either the alias or the variant.
 */
package app.home;

/**
 * Declares no fields or methods of its own; each instance differs from the others only by
 * identity.
 */
public final class DefaultScreenState extends ScreenStateBase {
    /**
     * Each variant is a separately constructed instance, so no two variants are the same object.
     */
    public static final DefaultScreenState variantA = new DefaultScreenState();
    public static final DefaultScreenState variantB = new DefaultScreenState();
    public static final DefaultScreenState variantC = new DefaultScreenState();
    public static final DefaultScreenState variantD = new DefaultScreenState();
    public static final DefaultScreenState variantE = new DefaultScreenState();
    public static final DefaultScreenState variantF = new DefaultScreenState();
    public static final DefaultScreenState variantG = new DefaultScreenState();
    public static final DefaultScreenState variantH = new DefaultScreenState();
    public static final DefaultScreenState variantI = new DefaultScreenState();
    public static final DefaultScreenState variantJ = new DefaultScreenState();
    public static final DefaultScreenState variantK = new DefaultScreenState();
    public static final DefaultScreenState variantL = new DefaultScreenState();
    public static final DefaultScreenState variantM = new DefaultScreenState();
    public static final DefaultScreenState variantN = new DefaultScreenState();
    public static final DefaultScreenState variantO = new DefaultScreenState();
    public static final DefaultScreenState variantP = new DefaultScreenState();
    public static final DefaultScreenState variantQ = new DefaultScreenState();
    public static final DefaultScreenState variantR = new DefaultScreenState();
    public static final DefaultScreenState variantS = new DefaultScreenState();
    public static final DefaultScreenState variantT = new DefaultScreenState();
    public static final DefaultScreenState variantU = new DefaultScreenState();

    /**
     * The names the screens compare against; each stands for one of the variants above.
     */
    public static final DefaultScreenState MAP_READY = variantA;
    /**
     * Static fields initialise in text order, so these aliases must stay below the variants; if an
     * alias moved above its variant, it would be null. For example, MAP_READY == variantA holds,
     * but MAP_READY == variantB does not.
     */
    public static final DefaultScreenState CHECK_PERMISSION = variantB;
    public static final DefaultScreenState MCR = variantC;
    public static final DefaultScreenState ON_STAR = variantD;
    public static final DefaultScreenState SOS = variantE;
    public static final DefaultScreenState EMERGENCY = variantF;
    public static final DefaultScreenState APP = variantG;
    public static final DefaultScreenState PRIMARY = variantH;
    public static final DefaultScreenState SECONDARY = variantI;
    public static final DefaultScreenState TERTIARY = variantJ;
    public static final DefaultScreenState VIEW_CALL_CLICKED = variantK;
    public static final DefaultScreenState NURSE_LINE = variantL;
    public static final DefaultScreenState ACCOUNT = variantM;
    public static final DefaultScreenState CANCEL = variantN;
    /**
     * The lowercase aliases work the same way as the uppercase ones: accountMenu is the very
     * object variantO.
     */
    public static final DefaultScreenState accountMenu = variantO;
    public static final DefaultScreenState map = variantP;
    public static final DefaultScreenState notifications = variantQ;
    /**
     * variantT and variantU have no alias name in this class.
     */
    public static final DefaultScreenState santaTracker = variantR;
    /** The saved-location sheet handed over to the details screen. */
    public static final DefaultScreenState SAVED_LOCATION_DETAILS = variantS;
}
