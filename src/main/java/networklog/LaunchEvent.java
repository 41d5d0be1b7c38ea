/*
 * Lists three launch stages: app creation, activity creation, activity start.
 */
package networklog;

public enum LaunchEvent {

	APP_CREATION,
	ACTIVITY_CREATION,
	ACTIVITY_START,

}
