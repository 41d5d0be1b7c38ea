/*
 * Turns a CRM alert's image into a Compose ImageBitmap and posts it to the view model's
 * alertLiveData. A null or blank image selects a bundled drawable resource, and any other value
 * goes through ImageHelper.loadImage.
 */
package app.home

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.CoroutineScope

class CrmImageLoadCoroutine(private val alertViewModel: CrmAlertViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val image = alertViewModel.crmAlert.image
        val drawableResult : Drawable? = if (image.isNullOrBlank()) {
            ContextCompat.getDrawable(alertViewModel.appContext, 2131230904)
        } else {
            alertViewModel.imageUtil.loadImage(alertViewModel.crmAlert.image)
        }
        val liveData = alertViewModel.alertLiveData
        // A null drawable posts null to the LiveData.
        val bitmap : Bitmap? = drawableResult?.let { it.toBitmap() }
        liveData.postValue(bitmap?.asImageBitmap())
    }
}
