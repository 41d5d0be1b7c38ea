/*
 * Report categories whose toString returns a lowercase tag, e.g. QUESTION gives "question", not
 * the constant name.
 */
package app.report3;

public enum ReportType {

    BUG("bug"),
    FEEDBACK("feedback"),
    QUESTION("question"),
    OTHER("other");

    private final String name;

    ReportType(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
