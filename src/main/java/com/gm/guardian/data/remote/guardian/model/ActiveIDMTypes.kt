/*
 * Maps an identity-provider name string to one of two enum constants by case-insensitive match.
 */
package com.gm.guardian.data.remote.guardian.model

import java.util.Locale

enum class ActiveIDMTypes(val idmName: String) {

    COVISINT("covisint"),

    AZURE("azure");

    companion object {
        fun getIdmType(idm: String): ActiveIDMTypes {
            // Both sides are lowercased with the same locale, so "Azure" or "AZURE" resolves to
            // AZURE; an empty string falls to else.
            return when (idm.lowercase(Locale.getDefault())) {
                AZURE.idmName.lowercase(Locale.getDefault()) -> AZURE
                COVISINT.idmName.lowercase(Locale.getDefault()) -> COVISINT
                else -> {
                    // Defaulting to Covisint in case no known IDM is found
                    COVISINT
                }
            }
        }
    }

}
