package app.tasks4

/** What a write request stores: [content] as text. */
class Payload(val content: Any?)
