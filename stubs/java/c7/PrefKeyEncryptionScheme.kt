/*
 * STAND-IN (stubs/): security-crypto's name and value schemes (c7.*), each naming its tink key
 * template.
 */
package c7

import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.KeyTemplates

enum class PrefKeyEncryptionScheme(private val templateName: String) {
    AES256_SIV("AES256_SIV");

    val keyTemplate: KeyTemplate get() = KeyTemplates.get(templateName)
}

enum class PrefValueEncryptionScheme(private val templateName: String) {
    AES256_GCM("AES256_GCM");

    val keyTemplate: KeyTemplate get() = KeyTemplates.get(templateName)
}
