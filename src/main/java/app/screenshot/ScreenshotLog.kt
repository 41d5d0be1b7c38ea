package app.screenshot

import android.graphics.Bitmap
import app.json.converter.ImageScaler
import org.json.JSONObject

/**
 * A screenshot log entry.
 */
internal class ScreenshotLog(
    var bitmap: Bitmap?,
    private val screenshotIdentifier: String?,
    private val screenName: String?,
    private val screenLongName: String?,
    private val orientation: String?,
    private val timestamp: Long,
) : JsonPayload {
    /**
     * Scales the incoming bitmap down to a quarter of its size.
     *
     * If either scaled side would be below the scaler's minimum size, the bitmap is instead
     * scaled so that its smaller side matches that minimum, keeping the aspect ratio.
     */
    fun scaleBitmap(bitmapScaler: ImageScaler) {
        // A null bitmap is left as it is.
        val originalBitmap = bitmap ?: return
        val origWidth = originalBitmap.width
        val origHeight = originalBitmap.height

        // Assume a scale factor of 0.25 as the default
        var widthDouble = 0.25 * origWidth
        var heightDouble = 0.25 * origHeight

        // Apply the minimum scale if needed
        if (widthDouble < bitmapScaler.minSize || heightDouble < bitmapScaler.minSize) {
            // Example: 1000x400 with minSize 200 gives a quarter size of 250x100. Since 100 < 200,
            // the smaller side 400 gives scale 0.5, so the result is 500x200.
            val size = if (origWidth > origHeight) origHeight else origWidth
            val scale = bitmapScaler.minSize.toDouble() / size

            // maintain aspect ratio
            widthDouble = scale * origWidth
            heightDouble = scale * origHeight
        }

        // toInt truncates, so 0.25 * 1001 = 250.25 becomes a width of 250.
        bitmap = Bitmap.createScaledBitmap(
            originalBitmap,
            widthDouble.toInt(),
            heightDouble.toInt(),
            true,
        )
    }

    override fun getType(): String = "SCREENSHOT"

    /**
     * The bitmap is not serialized; only the metadata fields are.
     */
    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("timestamp", timestamp)
        json.put("log_type", "SCREENSHOT")
        json.put("screenshot_identifier", screenshotIdentifier)
        json.put("screen_name", screenName)
        json.put("screen_long_name", screenLongName)
        json.put("orientation", orientation)
        return json
    }
}
