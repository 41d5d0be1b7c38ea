/*
 * Stores each received Boolean in updatedFlag and sets the view model's dialog mediator to true
 * once that value and otherFlag are both true. Both mode branches do the same.
 */
package app.home

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BooleanStateSetter  : Lambda<Unit>, Function1<Boolean?, Unit> {

    fun handleValue(value: Boolean?) {
        when (mode) {
            0 -> {
                // A null value throws here, before either flag is checked.
                updatedFlag.element = value!!
                if (value && otherFlag.element) {
                    homeViewModel.dialogMediator.setValue(true)
                }
            }
            else -> {
                updatedFlag.element = value!!
                val trunc = updatedFlag.element
                if (otherFlag.element && trunc) {
                    homeViewModel.dialogMediator.setValue(true)
                }
            }
        }
    }

    private val mode: Int
    private val updatedFlag: Ref.BooleanRef
    private val otherFlag: Ref.BooleanRef
    private val homeViewModel: HomeViewModel

    /**
     * The flags are Ref cells passed in by the caller, so writes to element are seen by every
     * holder of the same refs.
     */
    constructor(
        updatedFlag: Ref.BooleanRef,
        otherFlag: Ref.BooleanRef,
        homeViewModel: HomeViewModel,
        mode: Int
    ) : super(1) {
        this.mode = mode
        this.updatedFlag = updatedFlag
        this.otherFlag = otherFlag
        this.homeViewModel = homeViewModel
    }

    override fun invoke(t: Boolean?) {
        handleValue(t)
    }
}
