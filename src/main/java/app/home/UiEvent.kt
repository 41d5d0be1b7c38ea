package app.home

/** A user interaction on the home map handed to the view model. */
abstract class UiEvent
