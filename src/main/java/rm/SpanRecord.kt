package rm

/** A stored APM span: its row id ([b]), duration in µs ([c]), start timestamp ([d]) and type ([f]). */
class SpanRecord {
    @JvmField var b = 0L
    @JvmField var c = 0L
    @JvmField var d = 0L
    @JvmField var f: String? = null
}
