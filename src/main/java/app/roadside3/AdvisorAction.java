/*
 * Actions in the roadside flow; calling an advisor is the only one.
 */
package app.roadside3;

public enum AdvisorAction {
    CALL_ADVISOR;
}
