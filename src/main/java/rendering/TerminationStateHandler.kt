package rendering

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import app.avatar.AvatarModel
import com.gm.guardian.data.remote.guardian.model.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The map marker of the member asking for help: their avatar (the initials on their colour, then
 * the profile picture once loaded, as [AvatarModel] gives them) as bitmaps.
 */
class TerminationStateHandler(context: Context, userProfile: UserProfile?, customerNumber: Int?) {
    val controllerResult: Flow<Bitmap> = AvatarModel(context, userProfile, customerNumber).avatarFlow.map { it.toBitmap() }
}
