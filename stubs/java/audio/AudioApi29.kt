// Stand-in for media3's API-level helpers of AudioAttributes (media3 keeps them private): the
// capture policy setter of API 29.
package audio

import android.media.AudioAttributes
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.Q)
object AudioApi29 {
    @JvmStatic
    fun setAllowedCapturePolicy(builder: AudioAttributes.Builder, policy: Int) {
        builder.setAllowedCapturePolicy(policy)
    }
}
