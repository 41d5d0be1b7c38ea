/*
 * Defines a Motion subtype that can only be made through its nested Builder. The Builder reuses
 * Motion.Builder's fields and build logic, then wraps the built Motion in an AccidentMotion. Each
 * setter override writes the same inherited field as the parent and differs only in returning this
 * Builder's type, so a chain of setters still ends in a build() typed as AccidentMotion.
 * AccidentSummary queries the DataStore for this type in a window around a collision, which keeps
 * these rows apart from plain Motion rows.
 */
package com.gallevo.sdk.data;

import androidx.annotation.Keep;

public class AccidentMotion extends Motion {

  /**
   * Private, so the Builder is the only way to make one; it hands an already built Motion to
   * Motion's constructor that takes a Motion.
   */
  private AccidentMotion(Motion motion) {
    super(motion);
  }

  public static class Builder extends Motion.Builder {

    public Builder() {
    }

    public Builder(Motion motion) {
      super(motion);
    }

    @Override
    public AccidentMotion build() {
      // super.build() assembles a plain Motion from the inherited fields, and that object is then
      // wrapped as an AccidentMotion.
      return new AccidentMotion(super.build());
    }

    @Override
    public Builder setAccelerationX(double accelerationX) {
      this.accelerationX = accelerationX;
      return this;
    }

    @Override
    public Builder setAccelerationY(double accelerationY) {
      this.accelerationY = accelerationY;
      return this;
    }

    @Override
    public Builder setAccelerationZ(double accelerationZ) {
      this.accelerationZ = accelerationZ;
      return this;
    }

    @Override
    public Builder setGyroscopeX(double gyroscopeX) {
      this.gyroscopeX = gyroscopeX;
      return this;
    }

    @Override
    public Builder setGyroscopeY(double gyroscopeY) {
      this.gyroscopeY = gyroscopeY;
      return this;
    }

    @Override
    public Builder setGyroscopeZ(double gyroscopeZ) {
      this.gyroscopeZ = gyroscopeZ;
      return this;
    }

    @Override
    public Builder setPitch(double pitch) {
      this.pitch = pitch;
      return this;
    }

    @Override
    public Builder setProximity(boolean proximity) {
      this.proximity = proximity;
      return this;
    }

    @Override
    public Builder setQuaternionW(double quaternionW) {
      this.quaternionW = quaternionW;
      return this;
    }

    @Override
    public Builder setQuaternionX(double quaternionX) {
      this.quaternionX = quaternionX;
      return this;
    }

    @Override
    public Builder setQuaternionY(double quaternionY) {
      this.quaternionY = quaternionY;
      return this;
    }

    @Override
    public Builder setQuaternionZ(double quaternionZ) {
      this.quaternionZ = quaternionZ;
      return this;
    }

    @Override
    public Builder setReceivedAtTimestamp(long receivedAtTimestamp) {
      this.receivedAtTimestamp = receivedAtTimestamp;
      return this;
    }

    @Override
    public Builder setRoll(double roll) {
      this.roll = roll;
      return this;
    }

    @Override
    public Builder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public Builder setYaw(double yaw) {
      this.yaw = yaw;
      return this;
    }
  }

  @Keep
  public static Class<?> getBuilderClass() {
    return Builder.class;
  }
}
