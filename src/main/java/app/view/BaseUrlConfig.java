/*
 * Keeps a base URL, a headers map and an optional application context.
 */
package app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

public final class BaseUrlConfig {
  /**
   * Shared lock object.
   */
  public static final Object LOCK = new Object();

  public final String baseUrl;

  public final Map headers;

  public final Context context;

  public BaseUrlConfig(Drawable.Callback drawableCallback, String baseUrl, Map headers) {
    // Make sure a non-empty base url ends with a slash.
    if (!TextUtils.isEmpty(baseUrl) && baseUrl.charAt(baseUrl.length() - 1) != '/') {
      // For example, api/v1 becomes api/v1/; null or empty values, and values that already end in
      // a slash, are left as they are.
      baseUrl += '/';
    }
    this.baseUrl = baseUrl;
    this.headers = headers;
    if (drawableCallback instanceof View) {
      // The application context is kept rather than the view's own context, and any callback that
      // is not a View leaves context null.
      this.context = ((View) drawableCallback).getContext().getApplicationContext();
    } else {
      this.context = null;
    }
  }
}
