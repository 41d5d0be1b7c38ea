package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import drive.data.EstimatedDriveInfoCreator;

/**
 * The information associated with an estimated drive.
 */
public class EstimatedDriveInfo extends DriveInfo {

  /**
   * Hides DriveInfo.CREATOR so unparcelling yields an EstimatedDriveInfo rather than a plain
   * DriveInfo.
   */
  public static final Parcelable.Creator<EstimatedDriveInfo> CREATOR = new EstimatedDriveInfoCreator();

  // Lets the creator, which lives in another package, reach the private parcel constructor.
  public EstimatedDriveInfo(Parcel source, EstimatedDriveInfoCreator creator) {
    this(source);
  }

  public EstimatedDriveInfo() {
  }

  /**
   * Adds no fields, so the inherited writeToParcel already covers everything read here.
   */
  private EstimatedDriveInfo(Parcel source) {
    super(source);
  }
}
