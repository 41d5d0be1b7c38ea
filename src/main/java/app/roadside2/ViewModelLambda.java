/*
 * A zero-argument callback bound to a SelectVehicleFragment, whose action is chosen by index at
 * construction. Index 0 sends dismissDialog to the fragment's view model and returns Unit. Any
 * other index returns the fragment's view model factory.
 */
package app.roadside2;

import app.review.BaseFragment;

import com.gm.guardian.ui.roadside.selectVehicle.SelectVehicleFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelLambda extends kotlin.jvm.internal.Lambda<Object> implements Function0<Object> {
  public final int index;

  public final SelectVehicleFragment this$0;

  public ViewModelLambda(SelectVehicleFragment param1SelectVehicleFragment, int param1Int) {
    super(0);
    this.index = param1Int;
    this.this$0 = param1SelectVehicleFragment;
  }
  
  @Override
  public final Object invoke() {
    int index = this.index;
    BaseFragment fragment = this.this$0;
    switch (index) {
      // The view model is cast, so index 0 throws ClassCastException if the fragment's view model
      // is not a SelectVehicleViewModel.
      case 0:
        ((SelectVehicleViewModel) fragment.getViewModel()).handleUiEvent(SelectVehicleAction.dismissDialog);
        return Unit.INSTANCE;
      default:
        return fragment.getViewModelFactory();
    }
  }
}
