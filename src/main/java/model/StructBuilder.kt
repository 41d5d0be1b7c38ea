package model

import com.gallevo.sdk.core.ConfigMode

/** The fields of an SdkFlags struct (ids 1 to 4) as the key parser reads them. */
class StructBuilder(@Suppress("UNUSED_PARAMETER") kind: Int) {
    var firstField: Boolean? = null
    var secondField: Boolean? = null
    var thirdField: ConfigMode? = null
    var fourthField: Boolean? = null
}
