/*
 * Accepts an int only when InteractionKind.forNumber returns a constant for it; the one shared
 * instance holds no state.
 */
package lorravo;

import com.google.protobuf.Internal;

public final class InteractionKindVerifier implements Internal.EnumVerifier {
  public static final InteractionKindVerifier instance = new InteractionKindVerifier();

  @Override
  public boolean isInRange(int number) {
    return InteractionKind.forNumber(number) != null;
  }
}
