package com.google.firebase.crashlytics.internal.common

import proto.ProtoWriter

/** A value that writes itself as a protobuf field. */
interface r_2 {
    fun c(output: ProtoWriter)
}
