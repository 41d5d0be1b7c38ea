/*
 * Builds a cold flow of avatar drawables for one user, so each collector repeats the work,
 * including the image download. It always emits an initials avatar first. If the profile has an
 * image URL, it loads that image through Coil's shared loader with a circle crop, and emits a
 * picture avatar when a drawable comes back.
 */
package app.avatar

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import com.gm.guardian.data.local.getUserColor
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.onstar.guardian.R
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.Transformation
import kotlinx.coroutines.flow.flow

class AvatarModel(
    val context: Context,
    val userProfile: UserProfile?,
    val avatarColor: Int?
) {
    val avatarFlow = flow {
        // A given avatarColor is mapped through getUserColor; with none, the mirage colour
        // resource is used. A missing first or last name gives Char.MIN_VALUE as its initial.
        val color = if (avatarColor != null) getUserColor(avatarColor) else context.getColor(R.color.mirage)

        // Initials avatar first, followed by the profile image once it has loaded.
        emit(AvatarDrawables.initials(context,
            userProfile?.firstName?.firstOrNull() ?: Char.MIN_VALUE,
            userProfile?.lastName?.firstOrNull() ?: Char.MIN_VALUE,
            color,
            null,
            1.0f,
            false))

        // Load the profile image
        val avatarUrl = userProfile?.imageUrl ?: return@flow
        // Hardware bitmaps exist only from API 26 (O). Older devices fall back to ARGB_8888.
        val bitmapConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bitmap.Config.HARDWARE
        } else {
            Bitmap.Config.ARGB_8888
        }
        val gmavatar = ImageRequest.Builder(context)
            .data(avatarUrl)
            .transformations(listOf<Transformation>(CircleCropTransformation()))
            .bitmapConfig(bitmapConfig)
            .build()
        val imageloader: ImageLoader = Coil.imageLoader(context)
        val result = imageloader.execute(gmavatar)

        // If the request yields no drawable, the flow ends and the initials avatar stays the last
        // value.
        val drawable = result.drawable ?: return@flow
        emit(AvatarDrawables.picture(context, drawable, avatarUrl, null, 1.0f, false))

    }
}
