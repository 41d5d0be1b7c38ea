package com.gallevo.sdk.core

import okhttp3.Request
import okhttp3.RequestBody
import java.net.URL

/** The request builder calls the SDK's upload code makes: the target URL and a POST body. */
fun Request.Builder.setUrl(url: URL): Request.Builder = url(url)

fun Request.Builder.setBody(body: RequestBody): Request.Builder = post(body)
