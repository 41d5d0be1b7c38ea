package app.widget

import androidx.compose.runtime.Composer

/** The compiled compose code's group ends, in order: true ends a layout node, false a replaceable group. */
object ComposerHelpers {
    @JvmStatic
    fun y(composer: Composer, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
        for (endsNode in booleanArrayOf(first, second, third, fourth)) {
            if (endsNode) composer.endNode() else composer.endReplaceableGroup()
        }
    }
}
