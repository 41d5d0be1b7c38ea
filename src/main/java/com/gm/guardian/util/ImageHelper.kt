/*
 * Loads remote images through a shared Coil ImageLoader, either plain, masked or circle-cropped,
 * and prepares camera pictures by turning bitmaps upright from EXIF data, creating uniquely named
 * JPEG files and cutting out the central square. The suspend loaders build similar requests, print
 * any exception and return null or nothing instead of throwing. The instance wrappers forward to
 * companion functions, which can also be called without an instance.
 */
package com.gm.guardian.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import androidx.exifinterface.media.ExifInterface
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import java.io.File
import java.io.FileDescriptor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

class ImageHelper(
		private val context: Context,
		private val imageLoader: ImageLoader,
		private val maskTransformationFactory: ContextHolder2
) {

	suspend fun loadImage(url: String?): Drawable? {
		try {
			// From API 26 the result is a hardware bitmap, which a software Canvas cannot draw
			// into; older devices get ARGB_8888.
			val request = ImageRequest.Builder(context)
					.data(url)
					.bitmapConfig(if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888)
					.scale(Scale.FIT)
					.build()
			return imageLoader.execute(request).drawable
		} catch (e: Exception) {
			e.printStackTrace()
		}

		return null
	}

	suspend fun loadMaskedImage(url: String?, shape: Shape): Drawable? {
		if (url == null) return null

		try {
			val request = ImageRequest.Builder(context)
					.data(url)
					.transformations(when (shape) {
						// SQUARE applies ProfileImageMaskTransformation with the context held by
						// maskTransformationFactory. Both shapes use Scale.FILL rather than the
						// FIT used in loadImage.
						Shape.SQUARE -> ProfileImageMaskTransformation(maskTransformationFactory.context)
						Shape.CIRCLE -> CircleCropTransformation()
					})
					.bitmapConfig(if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888)
					.scale(Scale.FILL)
					.build()
			return imageLoader.execute(request).drawable
		} catch (e: Exception) {
			e.printStackTrace()
		}

		return null
	}

	suspend fun preloadImage(url: String?) {
		if (url == null) return

		try {
			val request = ImageRequest.Builder(context)
					.data(url)
					.bitmapConfig(if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888)
					.scale(Scale.FILL)
					.build()
			// The result is discarded, and any failure is printed and ignored.
			imageLoader.execute(request)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/** The bitmap turned upright by its EXIF orientation, read from [imagePath] or [fileDescriptor]. */
	fun fixOrientation(image: Bitmap, imagePath: String? = null, fileDescriptor: FileDescriptor? = null): Bitmap =
		image.fixOrientation(imagePath, fileDescriptor)

	/** A new, uniquely named JPEG file in [storageDir] for a camera picture. */
	fun createImageFile(storageDir: File): File = ImageHelper.createImageFile(storageDir)

	/** The bitmap's central square. */
	fun cropToSquare(image: Bitmap): Bitmap = image.cropToSquare()

	companion object {
		fun Bitmap.rotate(deg: Float): Bitmap {
			val matrix: Matrix = Matrix().apply { postRotate(deg) }
			// For 90 or 270 degrees the new bitmap takes the rotated bounds, so a 400x300 image
			// becomes 300x400; filtering is on.
			return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
		}

		fun createImageFile(storageDir: File): File {
			val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
			// createTempFile inserts a generated number before the suffix, so two files made in
			// the same second still get different names.
			return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
		}

		fun Bitmap.fixOrientation(bytes: String? = null, bFile: FileDescriptor? = null): Bitmap {
			// A path takes precedence over a descriptor. With neither, or with any orientation
			// other than 6, 3 or 8, the same bitmap is returned unchanged.
			val exif = when {
				bytes != null -> ExifInterface(bytes)
				bFile != null -> ExifInterface(bFile)
				else -> null
			}
			// EXIF orientation codes: 6 = rotated 90, 3 = rotated 180, 8 = rotated 270
			return when (exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				6 -> rotate(90f)
				3 -> rotate(180f)
				8 -> rotate(270f)
				else -> this
			}
		}

		fun Bitmap.cropToSquare(): Bitmap {
			// For a 400x300 bitmap, paddingX = min(0, -50) = -50, paddingY = 0 and the side is
			// 300. The image is then drawn at x = 300 - 400 + 50 = -50, which keeps the middle 300
			// columns.
			val paddingX = 0.coerceAtMost((height - width) / 2)
			val paddingY = 0.coerceAtMost((width - height) / 2)
			val imageDimension = min(width, height)
			val output = Bitmap.createBitmap(imageDimension, imageDimension, Bitmap.Config.ARGB_8888)

			Canvas(output).apply {
				drawBitmap(this@cropToSquare,
						(imageDimension - this@cropToSquare.width - paddingX).toFloat(),
						(imageDimension - this@cropToSquare.height - paddingY).toFloat(),
						null)
			}

			return output
		}
	}
}
