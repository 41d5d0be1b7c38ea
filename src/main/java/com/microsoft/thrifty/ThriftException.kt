/*
 * Unchecked exception carrying only a message, so callers needn't declare it.
 */
package com.microsoft.thrifty

class ThriftException(message: String) : RuntimeException(message)
