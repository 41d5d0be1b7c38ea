/*
 * A parse outcome that asks for a retry, carrying a reason and an optional server data update.
 */
package app.response

import app.flags.ServerDataUpdate

data class Retry(val retryReason: String, val serverDataUpdate: ServerDataUpdate?) :
    app.response.ParseOutcome()
