/*
 * Draws the select-vehicle content for a SelectVehicleFragment, in one of two layers chosen by
 * index. Any non-zero index wraps a new index-0 instance in a composable lambda and passes it to
 * ProvideScaledDensity, so the index-0 body runs inside that provider. The index-0 body reads the
 * view model's current uiState and calls selectVehicleContent with the saved vehicle list, the
 * state itself and a callback built from the view model.
 */
package app.roadside2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.bindings.FunctionRefAdapter;
import app.theme.DensityKt;

import com.gm.guardian.ui.roadside.selectVehicle.SelectVehicleFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentComposable extends kotlin.jvm.internal.Lambda implements Function2<Object, Object, Object> {
  public final int index;

  public final SelectVehicleFragment this$0;

  public ContentComposable(final SelectVehicleFragment this$0, int index) {
    super(2);
    this.index = index;
    this.this$0 = this$0;
  }

  public final void renderContent(final h0.k_2 p0, int p1) {
    int index = this.index;
    SelectVehicleFragment fragment = this.this$0;
    switch (index) {
      case 0:
        {
          // Skip when nothing changed and the composer can skip this group
          if ((p1 & 0xB) == 2) {
            h0.c0_2 composer = (h0.c0_2) p0;
            if (composer.w()) {
              composer.P();
              return;
            }
          }
          h0.k1_2 marker = h0.d0_2.a;
          // uiState is read here and read again on the next call, so the list and the state passed
          // beside it come from two separate reads.
          List vehicles = ((SelectVehicleUiState) ((SelectVehicleViewModel) fragment.getViewModel()).uiState.getValue()).savedRoadsideVehicles;
          SelectVehicleFragment.selectVehicleContent(this.this$0, new FunctionRefAdapter(fragment.getViewModel(), 9), vehicles,
              (SelectVehicleUiState) ((SelectVehicleViewModel) fragment.getViewModel()).uiState.getValue(), p0, 4160);
          return;
        }
      default:
        {
          // The same skip test as in index 0: for example, p1 = 2 gives 2 & 0xB = 2 and may skip,
          // while p1 = 3 gives 3 and always renders.
          if ((p1 & 0xB) == 2) {
            h0.c0_2 composer = (h0.c0_2) p0;
            if (composer.w()) {
              composer.P();
              return;
            }
          }
          h0.k1_2 marker = h0.d0_2.a;
          // The inner instance uses index 0, so this layer always leads to the vehicle content
          // above.
          DensityKt.ProvideScaledDensity(ComposableLambdaKt.composableLambda(p0, 2086898396, true, new ContentComposable(fragment, 0)), p0, 6);
          return;
        }
    }
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    // Both branches unbox the change mask and delegate to renderContent, which does the dispatch
    // on index.
    switch (this.index) {
      case 0:
        renderContent((h0.k_2) paramObject1, ((Number) paramObject2).intValue());
        return Unit.INSTANCE;
      default:
        renderContent((h0.k_2) paramObject1, ((Number) paramObject2).intValue());
        return Unit.INSTANCE;
    }
  }
}
