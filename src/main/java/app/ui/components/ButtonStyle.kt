/*
 * Holds a button's visual settings as an immutable value with hand-written equals, hashCode and
 * toString. Six values come from the constructor and are copied into fields in init. border and
 * elevation are fixed at null and 0.dp for every instance, yet they still take part in all three
 * methods.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ButtonStyle(modifier: Modifier, text: String, textStyle: TextStyle, backgroundColor: Color, borderColor: Color, shape: Shape) {
    val modifier: Modifier
    val text: String
    val textStyle: TextStyle
    val backgroundColor: Color
    val borderColor: Color
    val shape: Shape
    /**
     * This is not a constructor parameter, so it is null in every instance and its comparison in
     * equals never tells two styles apart.
     */
    val border: BorderStroke? = null
    val elevation: Dp? = 0.dp

    init {
        this.modifier = modifier
        this.text = text
        this.textStyle = textStyle
        this.backgroundColor = backgroundColor
        this.borderColor = borderColor
        this.shape = shape
    }

    /**
     * Two styles are equal only when all eight fields match; modifier, textStyle and shape rely on
     * their own equals implementations.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is ButtonStyle) {
            return false
        }
        if (modifier != o.modifier) {
            return false
        }
        if (text != o.text) {
            return false
        }
        if (textStyle != o.textStyle) {
            return false
        }
        if (border != o.border) {
            return false
        }
        if (backgroundColor != o.backgroundColor) {
            return false
        }
        if (borderColor != o.borderColor) {
            return false
        }
        if (shape != o.shape) {
            return false
        }
        return if (elevation != o.elevation) {
            false
        } else true
    }

    /**
     * Combines the same eight fields that equals compares, using the usual 31 multiplier, so equal
     * styles hash alike; the null border adds 0.
     */
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + textStyle.hashCode()
        result = 31 * result + (border?.hashCode() ?: 0)
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + borderColor.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + (elevation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ButtonStyle(modifier=" + modifier + ", text=" + text + ", textStyle=" + textStyle + ", border=" + border + ", backgroundColor=" + backgroundColor + ", borderColor=" + borderColor + ", shape=" + shape + ", elevation=" + elevation + ')'
    }
}
