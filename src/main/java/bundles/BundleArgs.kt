package bundles

import android.os.Bundle

/** The Int stored under [key], or null when the key is absent. */
fun Bundle.readNumberArg(key: String): Int? = if (containsKey(key)) getInt(key) else null
