package com.gallevo.sdk.core

import model.StructBuilder

/** The struct an SDK key parser reads when its adapter is the flags adapter (id 28). */
class SdkFlags(builder: StructBuilder) {
    val firstField: Boolean? = builder.firstField
    val secondField: Boolean? = builder.secondField
    val mode: ConfigMode? = builder.thirdField
    val fourthField: Boolean? = builder.fourthField
}

/** The mode an SdkFlags struct carries (field 3, an i32). */
enum class ConfigMode(val value: Int) {
    Default(0);

    companion object {
        /** The mode with the value, or null when none has it. */
        @JvmStatic
        fun findByValue(value: Int): ConfigMode? = values().firstOrNull { it.value == value }
    }
}
