// Stand-in accessor for Material's SwipeDismissBehavior: the direction a view may be swiped away in
// is kept in a field the served library does not expose (0: start to end, 1: end to start, 2: any).
package com.google.android.material.behavior;

public final class SwipeDirection {
    private SwipeDirection() {
    }

    public static int of(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}
