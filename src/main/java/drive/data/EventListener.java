/*
 * Callback interface that receives a StatusResult through onEvent.
 */
package drive.data;

public interface EventListener {
    void onEvent(StatusResult result);
}
