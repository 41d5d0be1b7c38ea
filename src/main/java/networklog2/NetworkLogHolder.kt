/*
 * Pairs a network log with an attempt count, which starts at one.
 */
package networklog2

import networkmodel.NetworkLog

class NetworkLogHolder(val networkLog: NetworkLog) {
    var attemptCount: Int = 1
}
