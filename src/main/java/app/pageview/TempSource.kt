/*
 * Bundles a source with its default flag and timestamp for addSource.
 */
package app.pageview

import io.heap.core.api.plugin.contract.Source
import java.util.Date

data class TempSource(
    val source: Source,
    val isDefault: Boolean,
    val timestamp: Date
)
