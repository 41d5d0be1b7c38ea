/*
 * Signals that a cached group id value is null, with a fixed message.
 */
package com.gm.guardian.ui.roadside

class NullGroupIdException : Exception("The cached group id value is null")
