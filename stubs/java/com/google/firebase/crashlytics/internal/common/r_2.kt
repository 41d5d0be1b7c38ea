// Stand-in (stubs/) for a Crashlytics internal type under its compiled name (firebase is not served
// here): only what app.settings4.SdkHelper implements, a value that writes itself as a protobuf field.
package com.google.firebase.crashlytics.internal.common

import proto.ProtoWriter

interface r_2 {
    fun c(output: ProtoWriter)
}
