package app.onboarding2

/**
 * What hears the phone's own call state (a cellular call ringing, answered or ended while an
 * adviser call is up). PhoneCallReceiver holds the running call service under this type.
 */
interface PhoneCallListener
