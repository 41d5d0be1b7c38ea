/*
 * Supplies a notification container for each of the three drive states that f0_2 asks for. Each
 * method wraps a newly built ErrorLogger notification for the given context in a new e0_2, so all
 * three states receive the same kind of notification.
 */
package com.gm.guardian.common.notification

import android.content.Context

import androidx.annotation.NonNull

import pager.ErrorLogger

import drive.data.NotificationContainer as e0_2
import drive.data.NotificationContainerProvider as f0_2

internal class GuardianGallevoNotificationProvider : f0_2 {

    override fun getInDriveNotificationContainer(@NonNull context: Context): e0_2 =
        e0_2(ErrorLogger.buildNotification(context))

    override fun getMaybeInDriveNotificationContainer(@NonNull context: Context): e0_2 =
        e0_2(ErrorLogger.buildNotification(context))

    override fun getWaitingForDriveNotificationContainer(@NonNull context: Context): e0_2 =
        e0_2(ErrorLogger.buildNotification(context))
}
