package app.network2

import java.lang.reflect.Type

/** Adapts a call to the form a service method returns, for the given response type. */
interface CallAdapter {
    fun responseType(): Type

    fun adapt(call: FeatureFlag): Any
}
