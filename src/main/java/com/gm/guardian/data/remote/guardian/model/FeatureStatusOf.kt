package com.gm.guardian.data.remote.guardian.model

/** The status a setting reports: [featureStatus] on is ACTIVE, off is INACTIVE. */
fun FeatureStatus(featureNotificationType: NotificationType, featureStatus: Boolean): FeatureStatus =
    if (featureStatus) FeatureStatus.ACTIVE else FeatureStatus.INACTIVE
