package app.lorsarix.details

import org.json.JSONObject

/** What a hang looked like when it was seen: the hung thread's data and every thread's details. */
class DetailsSnapshot(dataCollector: HangDetailsProvider, val threadsDetails: ThreadsDetails) {
    val mainThreadData: JSONObject = dataCollector.collect()
}
