package com.gm.guardian.util

/** The e-mail checks under the name the password-reset screens use; it is [ValidationUtil]. */
typealias InvalidEmailConfig = ValidationUtil
