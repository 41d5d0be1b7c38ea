package app.features

import okhttp3.ResponseBody
import okio.Buffer
import java.nio.charset.Charset

/** Presents the SDK events pipeline's settings: [presenterService] holds the configs it reads. */
class OnboardingPresenter {
    var presenterService: Any? = null

    /** The weak listener that `compat.CompatHelper` created for this presenter. */
    var listener: androidx.databinding.s_2? = null

    /** The whole of a response body, read ahead without consuming it (network logs). */
    var buffer: Buffer? = null
    private var charset: Charset = Charsets.UTF_8

    constructor()

    constructor(body: ResponseBody) {
        val source = body.source()
        source.request(Long.MAX_VALUE)
        buffer = source.buffer
        charset = body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
    }

    /** The body's text; the response can still be read by its caller. */
    fun readBody(): String? = buffer?.clone()?.readString(charset)
}
