/*
 * A solver variable that carries its type, id, pivot index, an optional constant, a nine-entry
 * strengthVector and the list of rows that use it. Rows register through addClientRow. setConstant
 * and updateClientRows push a change to each registered row and then empty the list. reset returns
 * the object to an UNKNOWN type with no id and no registered rows, ready for reuse.
 */
package solver;

import java.util.Arrays;

/**
 * Represents a variable in the linear system.
 */
public final class SolverVariable implements Comparable {

    /**
     * Length of every strength vector; GoalRow compares vectors from index 8 down.
     */
    static final int MAX_STRENGTH = 9;


    public SolverVariableType type;
    public int id = -1;
    public int pivotIndex = -1;
    public int referenceCount = 0;


    public float constantValue;
    public boolean hasConstant = false;

    public final float[] tempStrengthVector = new float[MAX_STRENGTH];
    public final float[] strengthVector = new float[MAX_STRENGTH];
    public Row[] clientRows = new Row[16];
    public int clientCount = 0;
    public int lastUse = 0;
    public boolean inGoal;

    public SolverVariable(SolverVariableType type) {
        this.type = type;
    }

    // Registers a row that uses this variable; the array grows as needed.
    public void addClientRow(Row row) {
        // Adding a row that is already registered does nothing, so each row appears only once.
        for (int i = 0; i < clientCount; i++) {
            if (clientRows[i] == row) { // don't add if already inside!
                return;
            }
        }
        // Doubles the capacity, which starts at 16, whenever the array is full.
        if (clientCount >= clientRows.length) {
            clientRows = Arrays.copyOf(clientRows, clientRows.length * 2);
        }
        clientRows[clientCount] = row;
        clientCount++;
    }

    public void removeClientRow(Row row) {
        for (int i = 0; i < clientCount; i++) {
            if (clientRows[i] == row) {
                for (int j = i; j < clientCount - 1; j++) {
                    clientRows[j] = clientRows[j + 1];
                }
                clientCount--;
                return;
            }
        }
    }

    public void reset() {
        type = SolverVariableType.UNKNOWN;
        referenceCount = 0;
        id = -1;
        pivotIndex = -1;
        constantValue = 0;
        hasConstant = false;
        // Only the live slots are nulled; setting clientCount to 0 then marks the list empty.
        for (int i = 0; i < clientCount; i++) {
            this.clientRows[i] = null;
        }
        clientCount = 0;
        lastUse = 0;
        inGoal = false;
        Arrays.fill(strengthVector, 0);
    }

    @Override
    public int compareTo(Object o) {
        SolverVariable other = (SolverVariable) o;
        // Orders by id, the same key GoalRow sorts on.
        return this.id - other.id;
    }

    public void setConstant(LinearSystem linearSystem, float constantValue) {
        this.constantValue = constantValue;
        this.hasConstant = true;
        // The loop covers only the rows registered on entry; afterwards clientCount is set to 0,
        // so a row must register again to be notified later.
        final int count = clientCount;
        pivotIndex=-1;
        for (int i = 0; i < count; i++) {
            Row row = clientRows[i];
            row.updateFromVariable(linearSystem, this, false);
        }
        clientCount = 0;
    }

    public void updateClientRows(LinearSystem system, Row row) {
        int count= clientCount;
        for (int i = 0; i < count; i++) {
            Row curRow = clientRows[i];
            curRow.updateFromRow(system, row, false);
        }
        clientCount = 0;
    }

    @Override
    public String toString() {
        return "" + id;
    }
}
