package com.gallevo.sdk.data;

/**
 * A fix recorded at the high rate used while a trip is in progress; stored apart from the
 * ordinary fixes.
 */
public class HighFreqGps extends GPS {

  public HighFreqGps() {
  }

  public HighFreqGps(GPS other) {
    super(other);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof HighFreqGps && super.equals(o);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  /** Copies a fix into a high-rate one. */
  public static class Builder extends GPS.Builder {
    public Builder() {
      super(new HighFreqGps());
    }

    public Builder(GPS source) {
      super(source == null ? new HighFreqGps() : source);
    }

    @Override
    protected GPS newInstance(GPS source) {
      return new HighFreqGps(source);
    }

    @Override
    public HighFreqGps build() {
      return (HighFreqGps) super.build();
    }
  }
}
