package com.gallevo.sdk.core;

import android.content.Context;

/**
 * The SDK's HTTP calls (DefaultHttpProvider): a GET of a resource path and a POST of a body, each
 * answered with the status code and the body or error body.
 */
public interface DriveEventListenerBase {
  HttpResponse get(Context context, String dataType, String resourcePath);

  HttpResponse post(Context context, String dataType, String data);
}
