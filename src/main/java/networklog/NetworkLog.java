/*
 * Contract for one logged record that combines app and device identity, session and user ids,
 * timing, lifecycle state and network request details. Most properties come as getter and setter
 * pairs. Some are read-only here, such as the type and timing values and the request and response
 * fields, and some are write-only, such as the first-seen time and the elapsed time. The interface
 * keeps no state of its own, so whether a setter's value shows up in a getter depends on the
 * implementing class.
 */
package networklog;

import java.util.Map;

public interface NetworkLog {

    /**
     * Raw Map, so callers get untyped keys and values and must cast what they read.
     */
    public abstract Map getAttributes();

    public abstract String getLocale();

	public abstract String getAppToken();

	public abstract void setAppToken(String appToken);

	public abstract String getDeviceId();

	public abstract void setDeviceId(String deviceId);

	public abstract String getBrand();

	public abstract void setBrand(String brand);

	public abstract String getModel();

	public abstract void setModel(String model);

	public abstract String getOsVersion();

	public abstract void setOsVersion(String osVersion);

	public abstract void setLocale(String locale);

	/**
	 * The crashed flag is a plain boolean, so it has no unset state; setCrashed below writes it.
	 */
	public abstract boolean isCrashed();

	public abstract String getType();

	public abstract String getSubtype();

	public abstract String getName();

	public abstract boolean isFinished();

	public abstract void setSessionId(String sessionId);

	public abstract long getId();

	public abstract String getUserUuid();

	public abstract void setUserUuid(String userUuid);

	public abstract String getSessionId();

	public abstract void setCrashed(boolean crashed);

	/**
	 * Boxed Long, so the return type allows no value, while setStartTime takes a primitive long
	 * and always supplies one.
	 */
	public abstract Long getStartTime();

	public abstract void setStartTime(long startTime);

	/**
	 * Boxed like the start time, and setEndTime also takes a Long, so an end time can be set back
	 * to null.
	 */
	public abstract Long getEndTime();

	public abstract void setEndTime(Long endTime);

	public abstract void setType(String type);

	public abstract void setSubtype(String subtype);

	public abstract void setName(String name);

	public abstract long getDuration();

	public abstract void setDuration(long duration);

	public abstract long getTimestamp();

	public abstract void setTimestamp(long timestamp);

	/**
	 * Read beside getState and setState; the interface itself does not tie the active flag to any
	 * state value.
	 */
	public abstract boolean isActive();

	public abstract void setState(int state);

	public abstract void flush();

	public abstract int getPriority();

	public abstract String getReferrer();

	public abstract void setReferrer(String referrer);

	public abstract String getTrace();

	public abstract void setTrace(String trace);

	public abstract Long getLastActivityTime();

	public abstract void setLastActivityTime(Long lastActivityTime);

	/**
	 * Write-only here: the interface declares no getter for the first-seen time.
	 */
	public abstract void setFirstSeenTime(Long firstSeenTime);

	public abstract int getState();

	public abstract String getScreenName();

	public abstract void setScreenName(String screenName);

	public abstract String getUrl();

	/** Replaces the url (a sanitizer's cleaned form of it). */
	public abstract void updateUrl(String url);

	/** Drops the request and response bodies and headers. */
	public abstract void clearContent();

	/**
	 * Write-only here; getDurationMillis and getDuration are separate accessors, and the interface
	 * does not link either one to this value.
	 */
	public abstract void setElapsed(long elapsed);

	public abstract long getDurationMillis();

	public abstract String getStatus();

	public abstract String getMethod();

	public abstract String getRadio();

	public abstract String getCarrier();

	/**
	 * Primitive int, so the type cannot report a missing response code as null.
	 */
	public abstract int getResponseCode();

	public abstract String getGrpcMethod();

	public abstract String getClientErrorMessage();

	public abstract int getClientErrorCode();

	public abstract long getRequestBodySize();

	public abstract String getRequestContentType();

	public abstract String getRequestHeaders();

	public abstract long getResponseBodySize();

	public abstract String getResponseContentType();

	public abstract String getResponseHeaders();

	public abstract long getResponseTime();

	public abstract boolean isBackground();

	public abstract String getGraphQlQueryName();

	public abstract String getServerSideError();

	public abstract boolean getUserModified();

	public abstract String getLatencySpans();

	public abstract String getExternalTraceId();

	/**
	 * Boxed Long, so, unlike the primitive timing getters, this one can return null when no
	 * external trace start time exists.
	 */
	public abstract Long getExternalTraceStartTime();

	public abstract String getAnalytics();

	public abstract String getErrorMessage();

	public abstract boolean getPresent();

	public abstract String getNetworkId();

	public abstract String getInfo();

	public abstract long getSpeed();

	public abstract int getLevel();

	public abstract String getGeneration();

	public abstract long getHeartbeat();

	public abstract String getVariant();

	public abstract long getReceivedTime();
}
