package com.gallevo.sdk.core

/** The file upload the upload tasks belong to. */
typealias FileUploadTask = FileUploader
