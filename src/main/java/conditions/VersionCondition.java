package conditions;

/**
 * A targeting condition on the app version: an operator (greater_than, less_than, equal,
 * not_equal) and the value it compares with.
 */
public final class VersionCondition {
    /** What the condition is on (app_version, country, sessions_count ...). */
    public String attribute;
    public String operator;
    public String value;

    public VersionCondition(String operator, String value) {
        this.operator = operator;
        this.value = value;
    }

    @Override
    public String toString() {
        return "VersionCondition(operator=" + operator + ", value=" + value + ")";
    }
}
