package app.bindings

/** The owner of the text-boundary helpers (getParagraphBoundary) that a function reference names. */
class TextBoundaryHelpers
