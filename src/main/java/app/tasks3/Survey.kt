package app.tasks3

/** A survey the SDK shows. */
typealias Survey = az.Survey
