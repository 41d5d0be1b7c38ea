/*
 * Holds an AdviserOrigin event name together with a GUID string.
 */
package app.events4

import app.logging2.AdviserOrigin

class EventGuidPair(val eventName: AdviserOrigin, val guidString: String)
