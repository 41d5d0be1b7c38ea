package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Loads an image, from a local path or an http(s) address, off the main thread into an image
 * view; the placeholder resource (when given) shows when it can't be read.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    private final WeakReference<ImageView> imageView;
    private final int placeholderResId;

    public ImageLoadTask(ImageView imageView) {
        this(imageView, 0);
    }

    public ImageLoadTask(ImageView imageView, int placeholderResId) {
        this.imageView = new WeakReference<>(imageView);
        this.placeholderResId = placeholderResId;
    }

    @Override
    protected Bitmap doInBackground(String... sources) {
        String source = sources.length > 0 ? sources[0] : null;
        if (source == null) return null;
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                try (InputStream in = new URL(source).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeFile(source);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView view = imageView.get();
        if (view == null) return;
        if (bitmap != null) view.setImageBitmap(bitmap);
        else if (placeholderResId != 0) view.setImageResource(placeholderResId);
    }
}
