package roadside

/** What loading the roadside screens' data ends in. */
sealed class LoadingEvent

/** Call the adviser for [memberId]. */
class StartCall : LoadingEvent()

/** Call the adviser with the service codes of the request. */
class StartCallWithCodes(val memberId: String?, val primaryCode: String?, val secondaryCode: String?) : LoadingEvent()

/** The service selection was loaded. */
class SelectionLoaded(val selection: Any?) : LoadingEvent()

/** The member's vehicles were loaded. */
class VehiclesLoaded(val vehicles: List<Any?>) : LoadingEvent()

/** Loading failed. */
class Failure(val cause: Throwable?) : LoadingEvent()
