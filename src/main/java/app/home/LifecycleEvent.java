/*
 * Two lifecycle stages, INIT and ON_RESUME, in that ordinal order.
 */
package app.home;

public enum LifecycleEvent {
	INIT,
	ON_RESUME
}
