// Stand-in for media3's API-level helpers of AudioAttributes (media3 keeps them private): the
// spatialization setter of API 32.
package audio

import android.media.AudioAttributes
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.S_V2)
object AudioApi32 {
    @JvmStatic
    fun setSpatializationBehavior(builder: AudioAttributes.Builder, behavior: Int) {
        builder.setSpatializationBehavior(behavior)
    }
}
