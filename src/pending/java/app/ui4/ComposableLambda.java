/*
 * Two-argument Compose callback that replays one of six composable calls with its stored arguments
 * when invoked with a Composer and a changed value. kind picks the call and fixes how arg0 through
 * arg3 are cast. The second constructor always sets kind 5 and stores its modifier in arg1. Each
 * call receives changedFlags with its lowest bit set, plus defaultFlags; the changed value given
 * to invoke is not passed on.
 */
package app.ui4;

import com.launchdarkly.sdk.android.q0_2;

import app.render.ThemeColors;
import app.render.Shapes;
import app.render.Typography;

import app.support2.AppUtils;

import app.bridge.MultiRoleHandler;

import androidx.compose.runtime.Composer;
import app.shared.util.ComposeAndroidHelpers;

import app.text.style.TextStyle;

import kotlin.jvm.internal.Lambda;

import t0.StateHolder;

import u1.NavigationEvent;

import u30.FunctionBase;

import w60.LocaleListHelper;

import y0.OutlinedColors;

import j2.ActionButton;
import j2.ActionScope;
import j2.ActionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda extends Lambda implements Function2 {
  public final int kind;
  public final Object arg0;
  public final Object arg1;
  public final Object arg2;
  public final Object arg3;
  public final int changedFlags;
  public final int defaultFlags;

  /**
   * General constructor: the caller chooses kind, and the four arguments must match the types that
   * the chosen branch casts them to.
   */
  public ComposableLambda(
    Object arg0,
    Object arg1,
    Object arg2,
    FunctionBase arg3,
    int changedFlags,
    int defaultFlags,
    int kind
  ) {
    super(2);
    this.kind = kind;
    this.arg0 = arg0;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  /**
   * Constructor for the titled-text case; its argument order differs from the field order, so
   * modifier lands in arg1 and the first string in arg0.
   */
  public ComposableLambda(
    StateHolder modifier,
    String arg0,
    String arg2,
    String arg3,
    int changedFlags,
    int defaultFlags
  ) {
    super(2);
    this.kind = 5;
    this.arg1 = modifier;
    this.arg0 = arg0;
    this.arg2 = arg2;
    this.arg3 = arg3;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  /**
   * Example: changedFlags 6 reaches the callee as 7, since bit 0 is always forced on, while values
   * with bit 0 already set pass through unchanged.
   */
  public final void render(Composer scope, int changed) {
    switch (kind) {
      // Kind 0 renders a lazy layout from a LazyItemSource.
      case 0: {
        AppUtils.LazyLayoutContent(
          (LazyItemSource) arg0,
          (StateHolder) arg1,
          (MultiRoleHandler) arg2,
          (Function2) arg3,
          scope,
          changedFlags | 1,
          defaultFlags
        );
        break;
      }
      // Kind 1 passes theme colors, typography, shapes and content.
      case 1: {
        q0_2.f(
          (ThemeColors) arg0,
          (Typography) arg1,
          (Shapes) arg2,
          (Function2) arg3,
          scope,
          changedFlags | 1,
          defaultFlags
        );
        break;
      }
      // Kind 2 shows an action button from its state, callback, scope and content.
      case 2: {
        ActionButton.show(
          (ActionState) arg0,
          (Function0) arg1,
          (ActionScope) arg2,
          (Function2) arg3,
          scope,
          changedFlags | 1,
          defaultFlags
        );
        break;
      }
      case 3: {
        AppUtils.ClickableText(
          (String) arg0,
          (NavigationEvent) arg1,
          (TextStyle) arg2,
          (Function0) arg3,
          scope,
          changedFlags | 1,
          defaultFlags
        );
        break;
      }
      case 4: {
        LocaleListHelper.localeRow(
          (String) arg0,
          (StateHolder) arg1,
          (OutlinedColors) arg2,
          (Function0) arg3,
          scope,
          changedFlags | 1,
          defaultFlags
        );
        break;
      }
      // Every kind outside 0 to 4 falls through to TitledText, which is where kind 5 ends up.
      default: {
        ComposeAndroidHelpers.TitledText(
          (StateHolder) arg1,
          (String) arg0,
          (String) arg2,
          (String) arg3,
          scope,
          changedFlags | 1,
          defaultFlags
        );
      }
    }
  }

  /**
   * If p1 is not a Composer or p2 is not a Number, the call fails with a ClassCastException before
   * render runs.
   */
  @Override
  public Object invoke(Object p1, Object p2) {
    // All branches do the same thing. p1 must be a Composer and p2 a Number, and the result is
    // always Unit.
    switch (kind) {
      case 0:
        render((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
      case 1:
        render((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
      case 2:
        render((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
      case 3:
        render((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
      case 4:
        render((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
      default:
        render((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
  }
}
