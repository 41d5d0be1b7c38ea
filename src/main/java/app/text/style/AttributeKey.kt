package app.text.style

/** The tag under which a text's annotated range is marked: LINK marks the tappable part. */
enum class AttributeKey { LINK }
