/*
 * A parse outcome whose server data update is required, unlike the one in a retry.
 */
package app.response

import app.flags.ServerDataUpdate

data class Success(val serverDataUpdate: ServerDataUpdate) : app.response.ParseOutcome()
