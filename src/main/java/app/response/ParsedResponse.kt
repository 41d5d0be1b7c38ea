/*
 * Pairs a parse state with an app configuration that may be absent.
 */
package app.response

import app.config4.AppConfiguration
import app.brilaro.Logger2

data class ParsedResponse(val state: Logger2, val configuration: AppConfiguration?)
