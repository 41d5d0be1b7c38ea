// Stand-in for media3's extractor output (where extracted tracks go).
package app.media.extractor

interface ExtractorSink {
    fun endTracks()
}
