// Stand-in for the data transport runtime (Google's data transport is not served here): where
// and how urgently events go: backend name, extras and priority.
package transportruntime

import transport.TransportPriority

class DeliveryContext(val backendName: String?, val extras: ByteArray?, val priority: TransportPriority) {
    class Builder {
        var backendName: String? = null
        var extras: ByteArray? = null
        var priority: TransportPriority = TransportPriority.DEFAULT

        fun setBackendName(name: String?): Builder = apply { backendName = name }

        fun setPriority(value: TransportPriority): Builder = apply { priority = value }

        fun build(): DeliveryContext = DeliveryContext(backendName, extras, priority)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
