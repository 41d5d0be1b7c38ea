/*
 * One-argument predicates over roadside choices, with behaviour picked by the kind number each
 * instance holds. Kind 0 tests a fuel type for non-null; kinds 1 to 5 take a set of tire positions
 * and go through matches, which checks either for more than one tire or for one given position.
 * invoke is the Function1 entry point and returns the Boolean as an Object.
 */
package app.roadside3;

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideFuelType;
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideTirePosition;

import java.util.Set;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
  Predicates over a roadside selection; kind selects which check is made.
*/
public final class RoadsideSelectionPredicate extends Lambda implements Function1 {
    public static final RoadsideSelectionPredicate FRONT_LEFT_TIRE = new RoadsideSelectionPredicate(4);
    public static final RoadsideSelectionPredicate FRONT_RIGHT_TIRE = new RoadsideSelectionPredicate(5);
    /**
     * Fixed at construction; the shared constants use the values 0 to 5.
     */
    public final int kind;
    public static final RoadsideSelectionPredicate FUEL_SELECTED = new RoadsideSelectionPredicate(0);
    public static final RoadsideSelectionPredicate MULTIPLE_TIRES = new RoadsideSelectionPredicate(1);
    public static final RoadsideSelectionPredicate BACK_LEFT_TIRE = new RoadsideSelectionPredicate(2);
    public static final RoadsideSelectionPredicate BACK_RIGHT_TIRE = new RoadsideSelectionPredicate(3);

    public RoadsideSelectionPredicate(int kind) {
        // The 1 passed up is the lambda's arity, its single argument.
        super(1);
        this.kind = kind;
    }

    /**
     * Any kind other than 1 to 4 falls to default and checks FRONT_RIGHT. For the set
     * {FRONT_RIGHT, BACK_LEFT}, FRONT_RIGHT_TIRE (kind 5) returns true, and MULTIPLE_TIRES also
     * returns true because the size 2 is above 1.
     */
    public final Boolean matches(Set<RoadsideTirePosition> set) {
        switch (this.kind) {
            case 1:
                // An empty set or a set with one tire gives false.
                return set.size() > 1;
            case 2:
                return set.contains(RoadsideTirePosition.BACK_LEFT);
            case 3:
                return set.contains(RoadsideTirePosition.BACK_RIGHT);
            case 4:
                return set.contains(RoadsideTirePosition.FRONT_LEFT);
            default:
                return set.contains(RoadsideTirePosition.FRONT_RIGHT);
        }
    }

    @Override
    public Object invoke(Object value) {
        // The argument is cast on each call, so a value of the wrong type throws
        // ClassCastException; kinds 1 to 5 all pass through matches, which branches on kind again.
        switch (this.kind) {
            case 0:
                // Only a null fuel type gives false; any selected type gives true.
                return ((RoadsideFuelType) value) != null;
            case 1:
                return this.matches((Set) value);
            case 2:
                return this.matches((Set) value);
            case 3:
                return this.matches((Set) value);
            case 4:
                return this.matches((Set) value);
            default:
                return this.matches((Set) value);
        }
    }
}
