package com.gallevo.sdk

/** The kind of a settings error or warning: the SDK's DriveIssue. */
typealias GallevoSettingErrorType = drive.data.DriveIssue
