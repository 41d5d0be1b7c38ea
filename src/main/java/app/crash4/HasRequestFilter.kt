/*
 * Keeps only attachment pairs whose request was actually built.
 */
package app.crash4

import app.model.Attachment
import app.network6.RequestHolder

internal val HasRequestFilter = { it: Pair<Attachment, RequestHolder?> ->  it.second != null }
