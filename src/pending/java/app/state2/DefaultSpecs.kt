package app.state2

import i40.FloatCompanion

object DefaultSpecs {

    /**
     * One float per converter: whole-number converters use 1.0, plain floats 0.01, and others 0.5
     * or 0.1.
     */
    val defaultSpecsByKey: Map<ViewDataBindingBase<out Any>, Float> = mapOf(
        DataStore.intConverter to 1.0f,
        DataStore.intSizeConverter to 1.0f,
        DataStore.intOffsetConverter to 1.0f,
        DataStore.floatConverter(FloatCompanion) to 0.01f,
        DataStore.rectConverter to 0.5f,
        DataStore.sizeConverter to 0.5f,
        DataStore.offsetConverter to 0.5f,
        DataStore.dpConverter to 0.1f,
        DataStore.dpOffsetConverter to 0.1f
    )
}
