package app.media

/** The device a player plays on. */
class DeviceDetails
