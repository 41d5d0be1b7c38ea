package config

import time.TimeProvider

/** The agent's start settings: where it reports, under which application id and version. */
class AgentConfiguration(
    private val beaconUrl: String,
    val applicationId: String,
    val version: String,
    val timeProvider: TimeProvider
) {
    constructor(builder: Builder) : this(builder.beaconUrl, builder.applicationId, builder.version, builder.timeProvider)

    /** The settings as a server configuration sets them, one by one. */
    class Builder {
        @JvmField var beaconUrl = ""
        @JvmField var applicationId = ""
        @JvmField var version = ""
        @JvmField var timeProvider: TimeProvider = object : TimeProvider {}
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    fun endpointUrl(): String = beaconUrl
}
