package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import drive.data.AnalyzedDriveInfoCreator;

/**
 * The information associated with an analyzed drive.
 */
public class AnalyzedDriveInfo extends DriveInfo {

  /**
   * Hides DriveInfo.CREATOR so unparcelling yields an AnalyzedDriveInfo, not a plain DriveInfo.
   */
  public static final Parcelable.Creator<AnalyzedDriveInfo> CREATOR = new AnalyzedDriveInfoCreator();

  // Lets the creator, which lives in another package, reach the private parcel constructor.
  public AnalyzedDriveInfo(Parcel source, AnalyzedDriveInfoCreator creator) {
    this(source);
  }

  public AnalyzedDriveInfo() {
  }

  /**
   * Adds no fields, so the inherited writeToParcel already covers everything read here.
   */
  private AnalyzedDriveInfo(Parcel source) {
    super(source);
  }
}
