/*
 * Abstract base holding one Integer, fixed at construction and possibly null.
 */
package app.home;

public abstract class BoxedIntegerHolder {
    public final Integer value;

    public BoxedIntegerHolder(Integer value) {
        this.value = value;
    }
}
