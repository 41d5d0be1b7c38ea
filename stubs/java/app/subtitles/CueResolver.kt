// Stand-in for media3's CuesResolver (package-private in the served media3-exoplayer): keeps timed
// cues and answers which apply at a playback position.
package app.subtitles

import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming
import com.google.common.collect.ImmutableList

interface CueResolver {
    fun insertSorted(element: CuesWithTiming?, j: Long): Boolean

    fun getCuesAt(j: Long): ImmutableList<Cue>?

    fun discardUpTo(j: Long)

    fun getFloorSampleTimeUs(j: Long): Long

    fun getNextSampleTimeUs(j: Long): Long

    fun clear()
}
