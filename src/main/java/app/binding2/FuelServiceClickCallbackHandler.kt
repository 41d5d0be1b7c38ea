package app.binding2

import app.roadside3.BackNavViewModel
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideFuelType

/** The fuel form's two options: kind 1 (the first option) chooses unleaded, kind 0 diesel. */
class FuelServiceClickCallbackHandler(private val kind: Int) : () -> Unit {
    var value: BackNavViewModel? = null

    override fun invoke() {
        value?.fuelType?.value = if (kind != 0) RoadsideFuelType.REGULAR else RoadsideFuelType.DIESEL
    }
}
