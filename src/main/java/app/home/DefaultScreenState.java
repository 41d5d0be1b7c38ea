package app.home;

/**
 * Twenty-one distinct instances with no fields of their own. Callers tell the variants apart only
 * by which object they hold.
 */
public final class DefaultScreenState extends ScreenStateBase {
    /**
     * Each variant is a separate object created once at class load. Compare against these exact
     * instances rather than building new ones.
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
}
