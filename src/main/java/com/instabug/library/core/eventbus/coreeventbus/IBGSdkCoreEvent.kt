package com.instabug.library.core.eventbus.coreeventbus

/** An event of the SDK's core bus: its type and an optional value. */
open class IBGSdkCoreEvent(val type: String, val value: String? = null) {
    override fun equals(other: Any?): Boolean =
        other is IBGSdkCoreEvent && other.type == type && other.value == value

    override fun hashCode(): Int = type.hashCode() * 31 + (value?.hashCode() ?: 0)

    override fun toString(): String = "IBGSdkCoreEvent(type=$type, value=$value)"
}
