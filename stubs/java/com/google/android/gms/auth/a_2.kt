// Under the obfuscated name the bug SDK's file helpers use (its own call, merged into a Play services
// package by the build that shipped it): run on the SDK's "Files-Encryption" executor, kind 4 answers
// whether files such as [path] are to be encrypted, that is whether the SDK's encryption is on and
// the file is there.
package com.google.android.gms.auth

import app.report3.FeatureState
import settings.SettingsManager
import java.io.File
import java.util.concurrent.Callable

class a_2(private val path: String, private val kind: Int, private val flags: Int) : Callable<Boolean> {
    override fun call(): Boolean =
        SettingsManager.getEncryptionState() == FeatureState.ENABLED && File(path).exists()
}
