/*
 * A card state holding only a label, compared by that label.
 */
package app.home

import app.home.CardState

data class FreshData(override val label: String) : CardState()
