package util

import builders.AttributeBuilder

/** Adds a measured value under key; a value that could not be measured (null) is left out. */
fun AttributeBuilder.putValue(key: String, value: Any?) {
    if (value != null) put(key, value)
}

/** Adds a descriptive attribute under key; a missing (null) one is left out. */
fun AttributeBuilder.putAttribute(key: String, value: Any?) {
    if (value != null) put(key, value)
}
