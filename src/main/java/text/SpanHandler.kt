package text

/** A handler of the spans of a text. */
interface SpanHandler
