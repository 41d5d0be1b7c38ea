package com.gallevo.sdk.core

/** The upload part of the SDK config, under the name the upload tasks use. */
typealias UploadConfig = UploadSdkConfig
