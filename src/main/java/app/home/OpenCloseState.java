/*
 * Open or closed state as two constants, Opened then Closed.
 */
package app.home;

public enum OpenCloseState {
	Opened,
	Closed
}
