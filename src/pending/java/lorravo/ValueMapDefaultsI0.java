/*
 * Holds one shared e3_2 object, built once at class load from l5_2.STRING, l5_2.MESSAGE and
 * CommonProtos$Value.l().
 */
package lorravo;

import com.google.protobuf.e3_2;
import com.google.protobuf.l5_2;

import io.heap.core.common.proto.CommonProtos$Value;

public abstract class ValueMapDefaultsI0 {
  public static final e3_2 defaultEntry =
      new e3_2(
          l5_2.STRING,
          l5_2.MESSAGE,
          CommonProtos$Value.l());
}
