/*
 * A failure card state holding a label, printed as Failed(label=...).
 */
package app.home

import app.home.CardState

data class FailedData(override val label: String) : CardState() {
    override fun toString(): String = "Failed(label=$label)"
}
