package adviser

/** What connecting the realtime messenger gave (see realtimecore for the outcomes). */
abstract class RealtimeResult
