/*
 * Holds a pair of boxed flags chosen by a type code: 1 gives false then true, and every other code
 * gives true and true.
 */
package com.gallevo.sdk.core;

public final class BooleanPair {
    public Boolean first;
    public Boolean second;

    public BooleanPair(int type) {
        switch (type) {
            case 0:
            default:
                this.first = true;
                this.second = true;
                break;
            case 1:
                this.first = false;
                this.second = true;
                break;
        }
    }
}
