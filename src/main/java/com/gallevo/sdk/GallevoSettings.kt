package com.gallevo.sdk

/** The settings-check result (errors and warnings) as the app's receiver reads it. */
typealias GallevoSettings = drive.data.ShiftLists

/** The kind of a settings error or warning. */
typealias GallevoSettingErrorType = drive.data.DriveIssue
