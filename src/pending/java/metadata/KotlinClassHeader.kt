/*
 * Stores one of two record shapes in a single set of loosely typed fields. The first is a header
 * built from a kind, a metadata version, value arrays, texts, a number and bytes. The second holds
 * seven texts, an extra object and a number. Each constructor fixes variant, and readers must
 * check it before casting kind, metadataVersion, extra or the value fields.
 */
package metadata

import com.google.firebase.crashlytics.internal.common.e0_2
import java.io.Serializable
import o50.b_2
import t50.g_2

/**
 * Holds one of two record shapes. [variant] is 1 for a header built from a kind and a metadata
 * version, 0 for the record of plain texts; the meaning of the other fields depends on it.
 */
class KotlinClassHeader {
    @JvmField val variant: Int
    @JvmField val firstText: String?
    @JvmField val secondText: String?
    @JvmField val kind: Any?
    @JvmField val metadataVersion: Any?
    @JvmField val extra: Any?
    @JvmField val firstValues: Serializable?
    @JvmField val secondValues: Serializable?
    @JvmField val thirdValues: Serializable?
    @JvmField val number: Int

    constructor(
        kind: b_2,
        metadataVersion: g_2,
        firstValues: Array<String>?,
        secondValues: Array<String>?,
        thirdValues: Array<String>?,
        firstText: String?,
        number: Int,
        secondText: String?,
        extra: ByteArray?
    ) {
        variant = 1
        this.kind = kind
        this.metadataVersion = metadataVersion
        this.firstValues = firstValues
        this.secondValues = secondValues
        this.thirdValues = thirdValues
        this.firstText = firstText
        this.number = number
        this.secondText = secondText
        this.extra = extra
    }

    /**
     * Texts three to seven go into fields named for the other shape: thirdText into kind,
     * fourthText into metadataVersion, and the fifth to seventh into the value fields.
     */
    constructor(
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        fourthText: String?,
        extra: e0_2?,
        fifthText: String?,
        sixthText: String?,
        seventhText: String?,
        number: Int
    ) {
        variant = 0
        this.firstText = firstText
        this.secondText = secondText
        this.kind = thirdText
        this.metadataVersion = fourthText
        this.extra = extra
        this.firstValues = fifthText
        this.secondValues = sixthText
        this.thirdValues = seventhText
        this.number = number
    }

    /**
     * Only variant 1 has custom text, the kind followed by " version=" and the metadata version;
     * variant 0 falls back to Object's identity text.
     */
    override fun toString(): String = when (variant) {
        1 -> "$kind version=$metadataVersion"
        else -> super.toString()
    }
}
