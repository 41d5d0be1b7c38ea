/*
 * Immutable set of SDK credentials and identifiers, copied from a DataBuilder. It holds the
 * application id, AWS access keys, handle, region, SQS URL, driver id, and an access token with
 * its expiry. Value equality and hashing cover all nine fields.
 */
package com.gallevo.sdk.core;

import builders.DataBuilder;
import app.zalvolio.api.DatabaseMigrator;

public final class SdkKey {

  /**
   * One shared DatabaseMigrator for all callers.
   */
  public static final DatabaseMigrator SERIALIZER = new DatabaseMigrator();

  public final String applicationId;
  public final String awsAccessKey;
  public final String awsSecretKey;
  public final String awsHandle;
  public final String awsRegion;
  public final String sqsUrl;
  public final String driverId;
  public final String accessToken;
  /**
   * Boxed, so a missing expiry is null rather than 0.
   */
  public final Long accessTokenExpiryTimestamp;

  /**
   * Each field is copied from the builder by cast; a value of the wrong type fails here with
   * ClassCastException.
   */
  public SdkKey(final DataBuilder builder) {
    this.applicationId = (String) builder.applicationId;
    this.awsAccessKey = (String) builder.awsAccessKey;
    this.awsSecretKey = (String) builder.awsSecretKey;
    this.awsHandle = (String) builder.awsHandle;
    this.awsRegion = (String) builder.awsRegion;
    this.sqsUrl = (String) builder.sqsUrl;
    this.driverId = (String) builder.driverId;
    this.accessToken = (String) builder.accessToken;
    this.accessTokenExpiryTimestamp = (Long) builder.accessTokenExpiryTimestamp;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof SdkKey)) {
      return false;
    }
    final SdkKey other = (SdkKey) o;
    // applicationId is dereferenced without a null check, so equals expects it non-null on this
    // side. Every other field matches when both sides are null or equal. The expiry is a Long and
    // goes through equals, because == alone would compare the boxes.
    return (this.applicationId == other.applicationId
        || this.applicationId.equals(other.applicationId))
        && (this.awsAccessKey == other.awsAccessKey
        || (this.awsAccessKey != null && this.awsAccessKey.equals(other.awsAccessKey)))
        && (this.awsSecretKey == other.awsSecretKey
        || (this.awsSecretKey != null && this.awsSecretKey.equals(other.awsSecretKey)))
        && (this.awsHandle == other.awsHandle
        || (this.awsHandle != null && this.awsHandle.equals(other.awsHandle)))
        && (this.awsRegion == other.awsRegion
        || (this.awsRegion != null && this.awsRegion.equals(other.awsRegion)))
        && (this.sqsUrl == other.sqsUrl
        || (this.sqsUrl != null && this.sqsUrl.equals(other.sqsUrl)))
        && (this.driverId == other.driverId
        || (this.driverId != null && this.driverId.equals(other.driverId)))
        && (this.accessToken == other.accessToken
        || (this.accessToken != null && this.accessToken.equals(other.accessToken)))
        && (this.accessTokenExpiryTimestamp == other.accessTokenExpiryTimestamp
        || (this.accessTokenExpiryTimestamp != null
            && this.accessTokenExpiryTimestamp.equals(other.accessTokenExpiryTimestamp)));
  }

  @Override
  public int hashCode() {
    // FNV-1 style mixing of the field hashes
    int hash = 16777619;
    // As in equals, applicationId must be non-null, and any other null field contributes 0 before
    // the multiply. Fields are mixed in declaration order, so reordering these lines changes every
    // hash value.
    hash = (hash ^ this.applicationId.hashCode()) * -2128831035;
    hash = (hash ^ (this.awsAccessKey == null ? 0 : this.awsAccessKey.hashCode())) * -2128831035;
    hash = (hash ^ (this.awsSecretKey == null ? 0 : this.awsSecretKey.hashCode())) * -2128831035;
    hash = (hash ^ (this.awsHandle == null ? 0 : this.awsHandle.hashCode())) * -2128831035;
    hash = (hash ^ (this.awsRegion == null ? 0 : this.awsRegion.hashCode())) * -2128831035;
    hash = (hash ^ (this.sqsUrl == null ? 0 : this.sqsUrl.hashCode())) * -2128831035;
    hash = (hash ^ (this.driverId == null ? 0 : this.driverId.hashCode())) * -2128831035;
    hash = (hash ^ (this.accessToken == null ? 0 : this.accessToken.hashCode())) * -2128831035;
    hash = (hash ^ (this.accessTokenExpiryTimestamp == null ? 0
        : this.accessTokenExpiryTimestamp.hashCode())) * -2128831035;
    return hash;
  }

  @Override
  public String toString() {
    // Every field is written out, except that awsSecretKey and accessToken are masked.
    final StringBuilder builder = NetworkUtils.createLogBuilder("SDKKey{");
    // Any non-null secret prints as ****, so the log line does not show its length or whether it
    // is empty.
    builder.append("applicationId=").append(this.applicationId)
        .append(", awsAccessKey=").append(this.awsAccessKey)
        .append(", awsSecretKey=").append(this.awsSecretKey == null ? "null" : "****")
        .append(", awsHandle=").append(this.awsHandle)
        .append(", awsRegion=").append(this.awsRegion)
        .append(", sqsUrl=").append(this.sqsUrl)
        .append(", driverId=").append(this.driverId)
        .append(", accessToken=").append(this.accessToken == null ? "null" : "****")
        .append(", accessTokenExpiryTimestamp=").append(this.accessTokenExpiryTimestamp)
        .append("}");
    return builder.toString();
  }
}
