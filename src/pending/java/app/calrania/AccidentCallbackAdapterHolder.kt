package app.calrania

import com.gm.guardian.data.remote.guardian.model.AccidentCallback
import q00.a_2
import q00.i0_2
import q00.n_2
import yf.d_2

class AccidentCallbackAdapterHolder {

    val accidentCallbackAdapter: n_2<AccidentCallback>

    init {
        val builder = d_2(1)
        builder.a(a_2(6))
        val moshi = i0_2(builder)
        // Built once in init; every read of this property returns the same adapter instance.
        accidentCallbackAdapter = moshi.a(AccidentCallback::class.java)
    }
}
