/*
 * Empty abstract base type with no fields or methods, serving only as a common supertype.
 */
package app.home;

public abstract class ScreenStateBase {}
