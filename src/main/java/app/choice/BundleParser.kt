/*
 * Turns a dialog's arguments bundle into its list of choices and its initial selection, as plain
 * strings or as VehicleColor constants, and tests a list of Choice rows for any selected entry.
 * The kind passed to the constructor picks the role. The companion holds one shared instance per
 * kind, which the dialog subclasses and ChoiceViewModel call as plain functions.
 */
package app.choice

import android.os.Bundle
import app.roadside.VehicleColor
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 tells whether any choice is selected; kinds 1 and 3 read the choices from a bundle,
 * kinds 2 and 4 read the initial selection (3 and 4 as [VehicleColor]).
 */
class BundleParser : Lambda<Any?>, (Any?) -> Any? {
    val kind: Int

    constructor(kind: Int) : super(1) {
        this.kind = kind
    }

    /**
     * The kind fixes both the argument type expected and the result; an argument of another type
     * fails with a ClassCastException.
     */
    override fun invoke(param: Any?): Any? = when (this.kind) {
        0 -> {
            (checkNotNull(param as List<Choice<Any?>?>?)).any { it!!.isSelected }
        }
        1, 3 -> {
            this.parseChoices(param as Bundle)
        }
        2 -> {
            (param as Bundle).getString("initial_selection")
        }
        else -> {
            // Any kind not matched above lands here; a missing key gives null, and a name with no
            // matching constant makes valueOf throw IllegalArgumentException.
            val bundle = param as Bundle
            val string = bundle.getString("initial_selection")
            if (string != null) VehicleColor.valueOf(string) else null
        }
    }

    fun parseChoices(bundle: Bundle): List<Any> {
        return if (this.kind == 1) {
            (bundle.getStringArrayList("choices") as Any) as List<Any>
        } else (bundle.getStringArrayList("choices") as List<*>).map { name -> VehicleColor.valueOf(name as String) }
    }
    companion object {
        val selectionPredicate = BundleParser(0)

        val stringChoicesParser = BundleParser(1)

        val stringSelectionParser = BundleParser(2)

        val enumChoicesParser = BundleParser(3)

        val enumSelectionParser = BundleParser(4)
    }
}
