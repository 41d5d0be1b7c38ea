package app.services

/** Builds the descriptions of the app that analytics messages and sessions carry. */
interface InfoBuilder
