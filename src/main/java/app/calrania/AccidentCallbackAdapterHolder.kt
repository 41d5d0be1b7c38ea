/*
 * Builds a Moshi JSON adapter for AccidentCallback once, at construction, and exposes it for
 * reuse.
 */
package app.calrania

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import com.gm.guardian.data.remote.guardian.model.AccidentCallback

class AccidentCallbackAdapterHolder {

    val accidentCallbackAdapter: JsonAdapter<AccidentCallback>

    init {
        val builder = Moshi.Builder()
        val moshi = builder.build()
        // nullSafe makes a JSON null decode to null and a null value encode as JSON null instead
        // of throwing.
        accidentCallbackAdapter = moshi.adapter(AccidentCallback::class.java).nullSafe()
    }
}
