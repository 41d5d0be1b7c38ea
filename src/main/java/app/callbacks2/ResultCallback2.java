/*
 * Single-method callback that hands a String result to its implementer.
 */
package app.callbacks2;

public interface ResultCallback2 {
    void onResult(String string);
}
