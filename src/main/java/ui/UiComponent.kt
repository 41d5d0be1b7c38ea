package ui

/** A component of the user interface. */
interface UiComponent
