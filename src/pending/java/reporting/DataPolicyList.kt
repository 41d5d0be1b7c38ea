package reporting

import app.callbacks.MultiPurposeHolder

/**
 * The SDK's data disposal policies ([policies]); the shared instance is the SDK's list, which
 * [refresh] brings up to date with the user data's and the plug-ins' policies.
 */
class DataPolicyList(policies: List<Any?>) {
    @Volatile
    var policies: List<Any?> = policies
        private set

    fun refresh() {
        policies = MultiPurposeHolder.collectDataDisposalPolicies().policies
    }

    companion object {
        private val instance = DataPolicyList(emptyList())

        @JvmStatic
        fun getInstance(): DataPolicyList = instance
    }
}
