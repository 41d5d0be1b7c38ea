// Under the obfuscated name the bug SDK's file helpers use (its own call, merged into a Crashlytics
// package by the build that shipped it): run on the SDK's "Files-Encryption" executor, kind 1
// answers whether the file at [path] is stored encrypted (its name carries the "_e" marker that
// decryption removes).
package com.google.firebase.crashlytics.internal.common

import java.io.File
import java.util.concurrent.Callable

class g0_2(private val path: String, private val kind: Int) : Callable<Boolean> {
    override fun call(): Boolean = File(path).name.contains("_e")
}
