/*
 * Two subscription states: subscribed or unsubscribed.
 */
package com.gm.guardian.data.remote.guardian.model

enum class ActiveSubscription {

    SUBSCRIBED,

    UNSUBSCRIBED
}
