/*
 * Keeps the goal's variables in variables[0..sizeInUse), sorted by ascending id, each with a
 * nine-entry strengthVector. addVariable and removeVariable keep that order and each variable's
 * inGoal flag in step. updateFromRow substitutes another row for that row's axis variable, and
 * findPivotCandidate picks from the resulting strengths. Several methods overwrite
 * holder.axisOrNull as a scratch slot, so its value does not carry over between calls.
 */
package solver;

import dj.ViewModelFactoryProvider;
import app.service.ServiceHub;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Goal row of the solver. Keeps its variables together with their strength vectors
 * so that a pivot candidate can be picked among them.
 */
public final class GoalRow extends Row {
    public SolverVariable[] variables;
    /**
     * Sort buffer for addVariable, regrown whenever variables grows.
     */
    public SolverVariable[] tempE;
    public int sizeInUse;
    public ViewModelFactoryProvider holder;

    /**
     * Picks, among the non-excluded variables, the one with the smallest strength vector
     * compared from the highest strength down; the first pick must have a negative leading
     * strength.
     *
     * @return the chosen variable, or null if there is none
     */
    @Override
    public SolverVariable findPivotCandidate(boolean[] exclude) {
        // Index of the best candidate so far; -1 means none has qualified yet.
        int finalPivotCandidate = -1;
        for (int i = 0; i < sizeInUse; i++) {
            SolverVariable var = variables[i];
            // exclude is indexed by id, so it must be long enough to cover every live variable's
            // id.
            if (!exclude[var.id]) {
                holder.axisOrNull = var;
                if (finalPivotCandidate == -1) {
                    boolean decision = false;
                    // The highest nonzero strength decides: negative qualifies, positive rejects,
                    // and an all-zero vector never qualifies.
                    for (int j = SolverVariable.MAX_STRENGTH - 1; j >= 0; j--) {
                        float strength = ((SolverVariable) holder.axisOrNull).strengthVector[j];
                        if (strength > 0) {
                            break;
                        }
                        if (strength < 0) {
                            decision = true;
                            break;
                        }
                    }
                    if (decision) {
                        finalPivotCandidate = i;
                    }
                } else {
                    boolean decision = false;
                    // The first strength that differs, counting from the top, decides, and ties
                    // keep the earlier index; for example, a current pick whose top two entries
                    // are 0 and -1 loses to one with 0 and -2. Any vector smaller than one whose
                    // leading nonzero entry is negative must also lead with a negative entry, so
                    // every later pick still qualifies.
                    for (int j = SolverVariable.MAX_STRENGTH - 1; j >= 0; j--) {
                        float candidateStrength = ((SolverVariable) holder.axisOrNull).strengthVector[j];
                        float cmpStrength = variables[finalPivotCandidate].strengthVector[j];
                        if (candidateStrength == cmpStrength) {
                            continue;
                        }
                        if (candidateStrength < cmpStrength) {
                            decision = true;
                        }
                        break;
                    }
                    if (decision) {
                        finalPivotCandidate = i;
                    }
                }
            }
        }
        if (finalPivotCandidate == -1) {
            return null;
        }
        return variables[finalPivotCandidate];
    }


    /**
     * Indicates if the row holds no variables.
     *
     * @return true if no variable is in use, false otherwise
     */
    @Override
    public boolean isEmpty() {
        return sizeInUse == 0;
    }


    public GoalRow(ServiceHub provider) {
        super(provider);
    }

    @Override
    public void updateFromRow(LinearSystem system, Row goalRow, boolean flag) {
        SolverVariable goalVariable = goalRow.axis;

        // Without an axis variable there is nothing to substitute, so the goal stays as it is.
        if (goalVariable == null) {
            return;
        }

        ChatBubbleChannel solverVariableArrayMap = goalRow.strengthVectors;
        int count = solverVariableArrayMap.size();
        for (int i = 0; i < count; i++) {
            final SolverVariable variable = solverVariableArrayMap.getVariable(i);
            float value = solverVariableArrayMap.getValue(i);

            holder.axisOrNull = variable;
            // A variable already in the goal adds the goal variable's strengths, scaled by value,
            // to its own; for example, -1 plus 2 times 0.5 gives 0, and when all nine entries end
            // at 0 the variable leaves the goal.
            if (variable.inGoal) {
                boolean removeGoal = true;
                for (int s = 0; s < SolverVariable.MAX_STRENGTH; s++) {
                    float goalStrength = goalVariable.strengthVector[s];
                    ((SolverVariable) holder.axisOrNull).strengthVector[s] += goalStrength * value;
                    // Values within 0.0001 of zero are snapped to exactly 0, so rounding noise
                    // cannot keep a variable in the goal.
                    if (Math.abs(((SolverVariable) holder.axisOrNull).strengthVector[s]) < 0.0001F) {
                        ((SolverVariable) holder.axisOrNull).strengthVector[s] = 0;
                    } else {
                        removeGoal = false;
                    }
                }
                // a variable whose strengths all cancelled out leaves the goal
                if (removeGoal) {
                    ((GoalRow) holder.rowOrNull).removeVariable((SolverVariable) holder.axisOrNull);
                }
            } else {
                // A newcomer's strengths are overwritten rather than added to, so any values left
                // from earlier use are discarded.
                for (int j = 0; j < SolverVariable.MAX_STRENGTH; j++) {
                    float goalStrength = goalVariable.strengthVector[j];

                    if (goalStrength != 0) {
                        float newValue = goalStrength * value;
                        if (Math.abs(newValue) < 0.0001F) {
                            newValue = 0;
                        }
                        ((SolverVariable) holder.axisOrNull).strengthVector[j] = newValue;
                    } else {
                        ((SolverVariable) holder.axisOrNull).strengthVector[j] = 0;
                    }
                }
                addVariable(variable);
            }
            // Runs once per entry, adding goalRow.constantValue times that entry's coefficient
            // each time.
            constantValue += goalRow.constantValue * value;
        }
        // The substituted variable is now expressed through goalRow's entries, so it leaves the
        // goal; nothing happens if it was not there.
        removeVariable(goalVariable);
    }

    /**
     * Appends the given variable to the row and marks it as part of the goal.
     *
     * @param v the variable to add
     */
    public void addVariable(SolverVariable v) {
        if (sizeInUse + 1 > variables.length) {
            variables = Arrays.copyOf(variables, variables.length * 2);
            tempE = Arrays.copyOf(variables, variables.length * 2);
        }
        variables[sizeInUse] = v;
        sizeInUse++;
        // The full sort runs only when the new id is below the previous last id; for example, ids
        // 2 and 5 plus a new 3 give 2, 5, 3, which the sort turns into 2, 3, 5.
        if (sizeInUse > 1 && variables[sizeInUse - 2].id > v.id) {
            for (int i = 0; i < sizeInUse; i++) {
                tempE[i] = variables[i];
            }
            Arrays.sort(tempE, 0, sizeInUse, new Comparator<SolverVariable>() {
                @Override
                public int compare(SolverVariable o1, SolverVariable o2) {
                    return o1.id - o2.id;
                }
            });
            for (int i = 0; i < sizeInUse; i++) {
                variables[i] = tempE[i];
            }
        }
        // addVariable makes no duplicate check; updateFromRow adds only variables whose inGoal is
        // false, and setting this flag sends them to the accumulate branch next time.
        v.inGoal = true;
        v.addClientRow(this);
    }

    /**
     * Remove the given variable from the row
     *
     * @param v the variable to remove
     */
    public void removeVariable(SolverVariable v) {
        for (int i = 0; i < sizeInUse; i++) {
            if (variables[i] == v) {
                // Shifting left keeps the id order; only the first match is removed, and an absent
                // variable leaves the row unchanged.
                for (int j = i; j < sizeInUse - 1; j++) {
                    variables[j] = variables[j + 1];
                }
                sizeInUse--;
                v.inGoal = false;
                return;
            }
        }
    }

    @Override
    public String toString() {
        String result = " goal -> (" + constantValue + ") : ";
        for (int i = 0; i < sizeInUse; i++) {
            SolverVariable v = variables[i];
            holder.axisOrNull = v;
            result += holder + " ";
        }
        return result;
    }

}
