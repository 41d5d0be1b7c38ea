package solver;

/**
 * The different types a SolverVariable can be.
 */
public enum SolverVariableType {
    /**
     * reset in SolverVariable puts a variable back to UNKNOWN.
     */
    UNRESTRICTED,
    CONSTANT,
    SLACK,
    ERROR,
    UNKNOWN
}
