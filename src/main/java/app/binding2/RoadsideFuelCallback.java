package app.binding2;

import app.roadside3.BackNavViewModel;
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideFuelType;

import kotlin.jvm.functions.Function0;

/**
 * Id 0 posts DIESEL to fuelType, and every other id posts REGULAR. viewModel must be set
 * before invoke() runs, or it throws NullPointerException. Always returns null.
 */
public final class RoadsideFuelCallback implements Function0 {
    public final int id;
    public BackNavViewModel viewModel;

    public RoadsideFuelCallback(int id) {
        this.id = id;
    }

    @Override  // kotlin.jvm.functions.Function0
    public Object invoke() {
        int id = this.id;
        switch(id) {
            case 0: {
                if(id == 0) {
                    this.viewModel.getFuelType().setValue(RoadsideFuelType.DIESEL);
                }
                else {
                    this.viewModel.getFuelType().setValue(RoadsideFuelType.REGULAR);
                }

                return null;
            }
            default: {
                if(id == 0) {
                    this.viewModel.getFuelType().setValue(RoadsideFuelType.DIESEL);
                }
                else {
                    this.viewModel.getFuelType().setValue(RoadsideFuelType.REGULAR);
                }

                return null;
            }
        }
    }
}
