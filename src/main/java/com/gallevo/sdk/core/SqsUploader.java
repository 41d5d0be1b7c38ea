/*
 * Packs trip data points into encoded messages and sends them as Base64 text to an Amazon SQS
 * queue. The factory methods read the SDK key, driver and session from stored preferences and take
 * AWS credentials, region and queue URL from the parsed key; they return null at the first missing
 * piece. uploadDataPoints splits a list into batches and wraps each batch's encoded payload in a
 * message with its data type and sample rate. It serializes that message with a binary protocol
 * and stops at the first failure. Service failures and aborted client failures are recorded as
 * diagnostic debug data.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import okio.Buffer;
import okio.ByteString;
import com.amazonaws.AbortedException;
import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.sqs.AmazonSQSClient;
import com.amazonaws.services.sqs.model.InvalidMessageContentsException;
import com.amazonaws.services.sqs.model.SendMessageRequest;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.database.SdkPreferences;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;

import kotlinx.coroutines.Job;
import message.EncodedMessage;
import org.json.JSONException;
import org.json.JSONObject;
import protocol.BinaryProtocol;
import transport.ProtoWriter;

public final class SqsUploader {

  public final Context context;
  public final String sdkKey;
  public final String driverId;
  public final String sessionId;
  public final TripDataEncoder serializer;
  public final AmazonSQSClient sqsClient;
  public final String queueUrl;

  /**
   * Running total of Base64 characters sent by this instance across calls; each upload call logs
   * only the part it added.
   */
  public long bytesUploaded = 0;

  public SqsUploader(Context context,
                     String sdkKey,
                     String driverId,
                     String sessionId,
                     BasicAWSCredentials credentials,
                     String sqsUrl,
                     Region region) {
    this.context = context;
    this.sdkKey = sdkKey;
    this.driverId = driverId;
    this.sessionId = sessionId;

    ClientConfiguration clientConfig = new ClientConfiguration();
    // Connection and socket timeouts are both 10 seconds, so a stalled send fails instead of
    // waiting indefinitely.
    clientConfig.setConnectionTimeout(10000);
    clientConfig.setSocketTimeout(10000);
    this.sqsClient = new AmazonSQSClient(credentials, clientConfig);
    // The client's endpoint is the region's SQS endpoint.
    sqsClient.setRegion(region);

    queueUrl = sqsUrl;
    serializer = new TripDataEncoder();
  }

  /** The uploader for the stored SDK key's queue; null when it cannot be made. */
  public static SqsUploader create(final Context context) {
    return createFromContext(context);
  }

  /**
   * Returns null when uploads are disabled in the manifest or the stored key does not parse;
   * otherwise builds credentials from the key's access and secret keys.
   */
  public static SqsUploader createFromContext(final Context context) {
    if (SdkUtils.isUploadDisabled(context)) {
      SdkUtils.logDebug("SQSUploader", "createInstance",
        "Upload disabled in manifest");
      return null;
    }

    SdkPreferences preferences = SdkPreferences.getInstance(context);
    String sdkKey = preferences.getSdkConfig().sdkKey;

    SdkKey uploadConfig = SdkUtils.parseSdkKey(sdkKey);
    if (uploadConfig == null) {
      SdkUtils.logDebug("SQSUploader", "createInstance",
              "SDK key is null, cannot create uploader");
      return null;
    }

    BasicAWSCredentials credentials = new BasicAWSCredentials(
        uploadConfig.awsAccessKey, uploadConfig.awsSecretKey);

    // The sdkKey passed on is the stored config identifier, not the raw key that was parsed.
    return createFromParams(context,
            preferences.getSdkConfigIdentifier(),
            preferences.getDriverId(),
            preferences.getSessionId(),
            uploadConfig, credentials);
  }

  /**
   * Needs both a region that RegionUtils knows and a queue URL. Any exception while building the
   * client is logged and turned into null, so callers get either null or a built uploader.
   */
  public static SqsUploader createFromParams(Context context,
                                             String sdkKey,
                                             String driverId,
                                             String sessionId,
                                             SdkKey uploadConfig,
                                             BasicAWSCredentials credentials) {
    String awsRegionName = uploadConfig.awsRegion;
    Region region = RegionUtils.getRegion(awsRegionName);
    String sqsUrl = uploadConfig.sqsUrl;
    if (region == null || sqsUrl == null) {
      SdkUtils.logDebug("SQSUploader", "createInstance",
              "Failed to create uploader with AWS Region: %s, and SQS Url: %s",
              awsRegionName, sqsUrl);
      return null;
    }

    SqsUploader instance = null;
    try {
      SdkUtils.logDebug("SQSUploader", "createInstance",
          "Uploading to region: %s and queue: %s",
          region.getName(), sqsUrl);
      instance = new SqsUploader(context, sdkKey, driverId, sessionId,
          credentials, uploadConfig.sqsUrl, region);
    } catch (Exception e) {
      SdkUtils.logError("SQSUploader", "createInstance", 6, null,
              "Exception in creating SQS uploader", e.getMessage());
      SdkUtils.logDebug("SQSUploader", "createInstance", Log.getStackTraceString(e));
      return null;
    }

    return instance;
  }

  /**
   * Uploads data points to the SQS queue decided at creation time, in batches. Uploading stops at
   * the first batch that fails, so not all of the passed data may be uploaded.
   *
   * @param  dataPoints  The data points that need to uploaded to AWS SQS.
   * @param  parentJob   Uploading stops when this job is cancelled.
   * @return the timestamp of the last point that was sent to AWS SQS, or -1 if none was sent
   */
  public final long uploadDataPoints(List<DataPoint> dataPoints, Job parentJob) {

    // Returns -1 without sending anything for an empty list or a missing queue URL.
    if (dataPoints.size() == 0) {
      return -1;
    }

    if (queueUrl == null) {
      return -1;
    }

    // Batches aim at 192 KiB and allow 25% overhead over the first point's upload size. With
    // 100-byte points, 196608 / (5*100/4 = 125) gives 1572 points per batch.
    int blobSize = 192 * 1024;
    int numDatapoints = blobSize / (5 * dataPoints.get(0).uploadSizeBytes() / 4);

    long bytesUploadedAtStart = bytesUploaded;
    int uploadedCount = 0;
    long uploadedTill = -1;
    // With 1572 points per batch and 4000 points, batches cover indexes 0-1571, 1572-3143 and
    // 3144-3999, and the last one is shorter.
    for (int i = 0;
         i * numDatapoints < dataPoints.size();
         i++) {
      // Cancellation is only checked between batches, so a batch already being sent finishes
      // first, and the return value still covers every batch sent.
      if (parentJob.isCancelled()) {
        return uploadedTill;
      }
      int startIndex = i * numDatapoints;
      int endIndex = Math.min((i + 1) * numDatapoints,
              dataPoints.size());
      // subList is a view on the caller's list, so that list must not be structurally changed
      // while a batch is encoded.
      List<DataPoint> pointsToBeWritten = dataPoints.subList(startIndex, endIndex);

      try {
        byte[] payload = TripDataEncoder.encode(pointsToBeWritten);
        DataPoint firstPoint = pointsToBeWritten.get(0);
        // The batch's data type and sample rate come from its first point's class, so each batch
        // is taken to hold a single kind of point.
        Class<? extends DataPoint> dataPointClass = firstPoint.getClass();
        DataType dataType = DataTypes.toDataType(dataPointClass);
        if (dataType == null) {
          // The exception is only built, not thrown; uploading stops at this batch.
          new IllegalArgumentException(
                  String.format("Unknown DataPoint class %s",
                          pointsToBeWritten.get(0).getClass().getName()));
          break;
        }
        EncodedMessage encodedMessage = new EncodedMessage(6, 0);
        Short versionId = (short) 3;
        if (versionId == null) {
          throw new NullPointerException("Required field 'versionId' cannot be null");
        }
        encodedMessage.versionId = versionId;
        encodedMessage.dataType = dataType;
        if (driverId == null) {
          throw new NullPointerException("Required field 'driverId' cannot be null");
        }
        encodedMessage.driverId = driverId;
        encodedMessage.payload = ByteString.of(payload);
        encodedMessage.clientType = ClientType.android;
        encodedMessage.messageType = (short) 4;
        encodedMessage.sdkKey = sdkKey;
        encodedMessage.sessionId = sessionId;
        // Matching is by exact class: subclasses of these types, and any other class, leave
        // sampleRate unset.
        if (dataPointClass == HighFreqGps.class) {
          encodedMessage.sampleRate = Double.valueOf(2.0);
        } else if (dataPointClass == GPS.class) {
          encodedMessage.sampleRate = Double.valueOf(1.0);
        } else if (dataPointClass == Motion.class) {
          encodedMessage.sampleRate = Double.valueOf(5.0);
        }

        // The message is written into an in-memory buffer through the binary protocol. It is then
        // read back as bytes and Base64-encoded without line wraps, since the SQS message body is
        // text.
        Buffer buffer = new Buffer();
        try (ProtoWriter writer = new ProtoWriter(buffer)) {
          BinaryProtocol binaryProtocol = new BinaryProtocol(writer, 0);
          encodedMessage.getWriter().write(binaryProtocol);
          byte[] encodedBytes = buffer.readByteArray();
          String messageString = Base64.encodeToString(encodedBytes, Base64.NO_WRAP);

          SendMessageRequest sendMessageRequest = new SendMessageRequest();
          sendMessageRequest.setMessageAttributes(new HashMap<>());
          sendMessageRequest.setQueueUrl(queueUrl);
          sendMessageRequest.setMessageBody(messageString);
          sqsClient.sendMessage(sendMessageRequest);

          // Counts Base64 characters, about four thirds of the encoded bytes, and only after
          // sendMessage returns without throwing.
          bytesUploaded += messageString.length();
        }

      } catch (InvalidMessageContentsException ime) {
        // Every failure stops the whole upload with break and leaves uploadedTill at the last
        // batch that went through, so the caller can resend from there.
        SdkUtils.logDebug("SQSUploader", "uploadDataPointsBatch",
            NetworkUtils.createLogBuilder("Invalid JSON encoding: ").append(ime.toString()).toString());
        break;
      } catch (AmazonServiceException ase) {
        SdkUtils.logDebug("SQSUploader", "uploadDataPointsBatch",
            NetworkUtils.createLogBuilder("Amazon service could not receive the data. ")
              .append(pointsToBeWritten.get(0).getClass().getName())
              .append(". Num datapoints: ")
              .append(pointsToBeWritten.size())
              .append("\n")
              .append(ase.toString())
              .toString());
        // Service errors are always saved as diagnostics; client errors are saved only when the
        // request was aborted.
        saveAwsExceptionInfo(ase);
        break;
      } catch (AmazonClientException ace) {
        // Only an aborted request counts as not retryable; any other client failure is logged as
        // retryable and not recorded.
        boolean isRetryable = !(ace instanceof AbortedException);

        SdkUtils.logDebug("SQSUploader", "uploadDataPointsBatch",
            NetworkUtils.createLogBuilder("Amazon client could not send data.")
              .append("\nERROR: ")
              .append(ace.toString())
              .append(". isRetryable: ")
              .append(isRetryable)
              .toString());

        if (!isRetryable) {
          saveAwsExceptionInfo(ace);
        }
        break;
      } catch(IOException e) {
        SdkUtils.logDebug("SQSUploader", "uploadDataPointsBatch",
                NetworkUtils.createLogBuilder("Couldn't write Data to protocol: ")
                .append(e.getMessage())
                .toString());
        break;
      }

      // Advanced only after a batch is sent, so it holds the timestamp of the last point in the
      // last sent batch.
      uploadedTill = pointsToBeWritten.get(pointsToBeWritten.size() - 1).timestamp;
      uploadedCount += pointsToBeWritten.size();
    }

    if (uploadedCount != 0) {
      final DataPoint dataPoint = dataPoints.get(0);
      SdkUtils.logDebug("SQSUploader", "uploadDataPoints",
              "Uploaded %s. %d/%d points, %d bytes, till %d.",
              dataPoint.getClass().getSimpleName(), uploadedCount, dataPoints.size(),
              bytesUploaded - bytesUploadedAtStart, uploadedTill);
    }
    return uploadedTill;
  }

  /**
   * Builds a diagnostic record from the base debug JSON for the current time plus an info object
   * describing the exception. It queues the record as SdkDiagnostic debug data through the SDK
   * instance's data manager.
   */
  public final void saveAwsExceptionInfo(AmazonClientException e) {
    JSONObject debugJsonObject;

    SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);
    long nowMillis = SystemClockHolder.now();
    debugJsonObject = DebugDataManager.createBaseJson(sdkPreferences, nowMillis);
    try {
      debugJsonObject.put("diagnosticType", DiagnosticType.AwsExceptionInfo.value);
      JSONObject infoJsonObject = new JSONObject();

      if (e instanceof AmazonServiceException) {
        // serviceName, errorCode, errorType and statusCode are only on AmazonServiceException
        AmazonServiceException ase = (AmazonServiceException) e;
        infoJsonObject.put("exceptionClass", ase.getClass().getName());
        infoJsonObject.put("message", ase.getMessage());
        infoJsonObject.put("serviceName", ase.getServiceName());

        infoJsonObject.put("errorCode", ase.getErrorCode());

        infoJsonObject.put("errorType", ase.getErrorType());
        // The cast to Object lets this check compile, since the two exception classes are separate
        // subclasses; for a service exception it yields true.
        infoJsonObject.put("isRetryable", ! ((Object) ase instanceof AbortedException));

        infoJsonObject.put("statusCode", ase.getStatusCode());
      } else {
        infoJsonObject.put("exceptionClass", e.getClass().getName());
        infoJsonObject.put("message", e.getMessage());
        infoJsonObject.put("isRetryable", ! (e instanceof AbortedException));
      }

      GallevoImpl sdkInstance = GallevoImpl.getOrCreateInstance(context);
      sdkInstance.getDataManager().enqueueDebugData("SdkDiagnostic", debugJsonObject,
              infoJsonObject);
    } catch (JSONException je) {
      SdkUtils.logError("SQSUploader", "saveAwsExceptionInfoToDebugData", 6, null,
              NetworkUtils.createLogBuilder("JsonException in SdkDiagnostic debug data: ")
                      .append(e.getMessage())
                      .toString());
    }

  }
}
