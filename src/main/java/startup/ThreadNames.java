/*
 * Constant groups of thread names: two builder names and three init names.
 */
package startup;

public abstract class ThreadNames {
    public static final String[] BUILDER_THREADS = new String[]{"builder-main", "builder-bg"};
    public static final String[] CP_INIT_THREADS = new String[]{"core-cp-init", "cr-cp-init", "apm-cp-init"};
}
