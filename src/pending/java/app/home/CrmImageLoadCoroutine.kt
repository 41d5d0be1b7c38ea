package app.home

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope

class CrmImageLoadCoroutine(private val alertViewModel: CrmAlertViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val image = alertViewModel.crmAlert.image
        // A null or blank image uses a bundled drawable resource instead of loading.
        val drawableResult : Drawable? = if (image.isNullOrBlank()) {
            x2.j_2.getDrawable(alertViewModel.appContext, 2131230904)
        } else {
            alertViewModel.imageUtil.loadImage(alertViewModel.crmAlert.image)
        }
        val liveData = alertViewModel.alertLiveData
        val bitmap : Bitmap? = drawableResult?.let { ny.a_2.K(it) }
        // Posts null when no drawable or bitmap is produced.
        liveData.i(bitmap?.let { y0.d_2(it) })
    }
}
