/*
 * Cleans up stored data for drivers other than the current one. For each given driver id it opens
 * that driver's store and uploads pending data when a Driver record allows an uploader to be
 * built. It then deletes the database and driver folder unless summary data is still waiting for
 * upload. Ids are handled in array order, and the first result other than SUCCESS is returned at
 * once, leaving later ids untouched. A cancelled job or a failed upload yields RETRY.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import com.amazonaws.auth.BasicAWSCredentials;
import com.gallevo.sdk.data.ClientSnapshot;
import com.gallevo.sdk.data.Driver;
import com.gallevo.sdk.database.SdkPreferences;
import com.gallevo.sdk.services.JobResult;
import com.gallevo.sdk.services.JobType;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.Job;
import androidx.work.Constraints;

public final class LameDuckCleanUpTask {
    public static final Constraints lameDuckConstraint = JobType.LAME_DUCK_WATERMARK.getRequiredConstraint();
    /**
     * Only data types in this set can hold back deletion when they still have points past their
     * upload watermark.
     */
    public static final EnumSet<DataType> uploadableDataTypes = EnumSet.copyOf(DataTypes.summaryTypes);
    public Context appContext;
    public String driverId;

    public static JobResult runCleanUpTask(Context context, String[] driverIds, Job job) {
        // A null array fails outright; an empty array skips the loop and returns SUCCESS.
        if (driverIds == null) {
            SdkUtils.logDebug("LameDuckCleanUpTask", "runCleanUpTask", "Couldn't fetch the driver id for lame duck task.");
            return JobResult.FAILURE;
        }
        for (String driverId : driverIds) {
            LameDuckCleanUpTask lameDuckCleanUpTask = new LameDuckCleanUpTask();
            lameDuckCleanUpTask.appContext = context;
            lameDuckCleanUpTask.driverId = driverId;
            SdkUtils.logDebug("LameDuckCleanUpTask", "runJob", "lameDuckCleanUpTask running");
            // An id equal to the current driver skips the block below, so its result stays FAILURE
            // and ends the loop.
            JobResult jobResult = JobResult.FAILURE;
            SdkPreferences preferences = SdkPreferences.getInstance(context);
            if (!preferences.getDriverId().equals(driverId)) {
                DataStore dataStore = DataStore.forDriver(context, driverId);
                SdkKey sdkKey = SdkUtils.parseSdkKey(preferences.getSdkConfig().sdkKey);
                ArrayList drivers = dataStore.query(Driver.class, 0L, SystemClockHolder.now(), 1);
                SqsUploader sqsUploader = null;
                // Without a Driver record no uploader is built, and the store goes straight to the
                // clean-up check.
                if (drivers.isEmpty()) {
                    SdkUtils.logDebug("LameDuckCleanUpTask", "getUploader", SdkUtils2.concat2("No driver point; skipping upload and cleaning db for: ", driverId));
                } else {
                    Driver driver = (Driver) drivers.get(0);
                    sqsUploader = SqsUploader.createFromParams(context, driver.applicationId, driverId, driver.userId, sdkKey, new BasicAWSCredentials(sdkKey.awsAccessKey, sdkKey.awsSecretKey));
                }
                // Short-circuit: with no uploader the upload job is not run; otherwise clean-up
                // continues only when that job reports SUCCESS, and any other outcome becomes
                // RETRY.
                if (sqsUploader == null || new SdkTaskRunner(context, 1).runJob(job) == JobResult.SUCCESS) {
                    SdkConfig sdkConfig = preferences.getSdkConfig();
                    UploadSdkConfig uploadSdkConfig = sdkConfig.upload;
                    Context taskContext = lameDuckCleanUpTask.appContext;
                    boolean cancelled = false;
                    boolean deleteData = true;
                    List enabledTypes;
                    if (uploadSdkConfig != null && (enabledTypes = uploadSdkConfig.enabledTypesUploadConfig) != null) {
                        ClientSnapshot clientSnapshot = dataStore.getClientSnapshot();
                        long now = SystemClockHolder.now();
                        TripDataFetcher tripDataFetcher = new TripDataFetcher(dataStore, sdkConfig);
                        for (Iterator iterator = enabledTypes.iterator(); iterator.hasNext(); ) {
                            DataTypeUploadConfig dataTypeUploadConfig = (DataTypeUploadConfig) iterator.next();
                            // Cancellation is checked before each type; it yields RETRY and
                            // nothing is deleted.
                            if (job.isCancelled()) {
                                cancelled = true;
                                break;
                            }
                            DataType dataType = dataTypeUploadConfig.dataType;
                            // A type counts as pending when it is in the uploadable set, is not
                            // ClientSnapshot, and has at least one point from its watermark plus
                            // one up to now; the first pending type ends the scan.
                            if (uploadableDataTypes.contains(dataType) && dataType != DataType.ClientSnapshot && !tripDataFetcher.fetchDataPoints(dataType, clientSnapshot.getUploadWatermark(dataType) + 1L, now, 1).isEmpty()) {
                                // Data still waiting for upload is kept unless uploads are disabled
                                deleteData = SdkUtils.isUploadDisabled(taskContext);
                                break;
                            }
                        }
                    }
                    if (cancelled) {
                        jobResult = JobResult.RETRY;
                    } else {
                        // With no upload config or no pending type, deleteData keeps its default
                        // of true.
                        if (deleteData) {
                            String databaseName = dataStore.getDatabaseName();
                            // The store is closed before its database file is deleted and is not
                            // used afterwards.
                            dataStore.close();
                            SdkUtils.logDebug("LameDuckCleanUpTask", "runJob", "Deleting DB: " + databaseName);
                            String taskDriverId = lameDuckCleanUpTask.driverId;
                            if (!taskContext.deleteDatabase(DataStore.databaseNameFor(taskDriverId))) {
                                new RuntimeException("Could not delete lame-duck DB: " + databaseName + " driverId: " + taskDriverId);
                            }
                            File sdkSubdirectory = SdkUtils.getSdkSubdirectory(taskContext, taskDriverId);
                            // A folder that cannot be removed is only logged; the result for this
                            // driver is still SUCCESS.
                            if (sdkSubdirectory.exists() && !SdkUtils2.deleteRecursively(sdkSubdirectory)) {
                                SdkUtils.logMessage("LameDuckCleanUpTask", "runJob", 6, null, new StringBuilder("Unable to delete Driver Folder ").append(taskDriverId).toString());
                            }
                        }
                        jobResult = JobResult.SUCCESS;
                    }
                } else {
                    jobResult = JobResult.RETRY;
                }
            }
            if (jobResult != JobResult.SUCCESS) {
                return jobResult;
            }
        }
        return JobResult.SUCCESS;
    }

}
