/*
 * Holds one Android Context as a read-only property.
 */
package com.gm.guardian.util

import android.content.Context

class ContextHolder2(val context: Context)
