/*
 * Pairs a string key and value with startTime, exposed as timestampMillis.
 */
package app.telemetry2

class KeyValueTimestamp(key:String,value:String,startTime: Long) {

    val timestampMillis: Long = startTime
    val key:String = key
    val value: String = value

}
