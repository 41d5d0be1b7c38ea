package app.calrania

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import com.gm.guardian.data.remote.guardian.model.AccidentCallback
import q00.a_2

import yf.d_2

class AccidentCallbackAdapterHolder {

    val accidentCallbackAdapter: JsonAdapter<AccidentCallback>

    init {
        val builder = d_2(1)
        builder.a(a_2(6))
        val moshi = Moshi(builder)
        // Built once in init; every read of this property returns the same adapter instance.
        accidentCallbackAdapter = moshi.adapter(AccidentCallback::class.java)
    }
}
