package app.avatar

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import com.gm.guardian.data.local.getUserColor
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.launchdarkly.sdk.android.q0_2
import com.onstar.guardian.R
import kotlinx.coroutines.flow.flow

class AvatarModel(
    val context: Context,
    val userProfile: UserProfile?,
    val avatarColor: Int?
) {
    /**
     * Emits at most two avatars. With no profile, or no image URL, only the initials one is
     * emitted. Missing or empty names give Char.MIN_VALUE instead of an initial.
     */
    val avatarFlow = flow {
        // Without a stored colour index, the mirage colour is used.
        val color = if (avatarColor != null) getUserColor(avatarColor) else context.getColor(R.color.mirage)

        // Initials avatar first, followed by the profile image once it has loaded.
        emit(q0_2.z(context,
            userProfile?.firstName?.firstOrNull() ?: Char.MIN_VALUE,
            userProfile?.lastName?.firstOrNull() ?: Char.MIN_VALUE,
            color,
            null,
            1.0f,
            false))

        // Load the profile image
        val avatarUrl = userProfile?.imageUrl ?: return@flow
        // Hardware bitmaps exist only from API 26 (O). Older devices decode to ARGB_8888.
        val bitmapConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bitmap.Config.HARDWARE
        } else {
            Bitmap.Config.ARGB_8888
        }
        val gmavatar = l8.c_2(
            context,
            avatarUrl,
            v30.l0_2.a,
            arrayOf<o8.b_2>(o8.a_2()).toList(),
            bitmapConfig,
            null,
            null,
            q8.c_2.b,
            l8.e_2.b
        )
        val imageloader: b8.i_2 = b8.b_2.a(context)
        val realImageLoader = imageloader as b8.s_2
        val result = realImageLoader.a(gmavatar)

        // A load with no drawable ends the flow, leaving the initials avatar as the last emission.
        val drawable = result.a() ?: return@flow
        emit(q0_2.A(context, drawable, avatarUrl, null, 1.0f, false))

    }
}
