package w4;

/** Stand-in for an obfuscated Firebase-internal type (Firebase is not served here) that app.pipeline.PipelineHandler implements; members as its callers use them. It is told a time value. */
public interface m_2 {
    void a(long value);
}
