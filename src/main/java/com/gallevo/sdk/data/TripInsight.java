package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.RatingScale;

/** A trip's scores and star ratings from the scorer, kept under the trip's start timestamp. */
public class TripInsight extends DataPoint {

  public double rapidAccelerationScore;
  public RatingScale rapidAccelerationRating;
  public double hardBrakeScore;
  public RatingScale hardBrakeRating;
  public double hardTurnScore;
  public RatingScale hardTurnRating;
  public double phoneUseScore;
  public RatingScale phoneUseRating;
  public double overSpeedingScore;
  public RatingScale overSpeedingRating;
  public double gallevoScore;

  public TripInsight(double rapidAccelerationScore, RatingScale rapidAccelerationRating,
      double hardBrakeScore, RatingScale hardBrakeRating, double hardTurnScore,
      RatingScale hardTurnRating, double phoneUseScore, RatingScale phoneUseRating,
      double overSpeedingScore, RatingScale overSpeedingRating, double gallevoScore,
      long tripTimestamp) {
    this.rapidAccelerationScore = rapidAccelerationScore;
    this.rapidAccelerationRating = rapidAccelerationRating;
    this.hardBrakeScore = hardBrakeScore;
    this.hardBrakeRating = hardBrakeRating;
    this.hardTurnScore = hardTurnScore;
    this.hardTurnRating = hardTurnRating;
    this.phoneUseScore = phoneUseScore;
    this.phoneUseRating = phoneUseRating;
    this.overSpeedingScore = overSpeedingScore;
    this.overSpeedingRating = overSpeedingRating;
    this.gallevoScore = gallevoScore;
    this.timestamp = tripTimestamp;
  }

  @Override
  public int uploadSizeBytes() {
    return 104;
  }

  @Override
  public String toString() {
    return "TripInsight{timestamp=" + timestamp + ", gallevoScore=" + gallevoScore + "}";
  }
}
