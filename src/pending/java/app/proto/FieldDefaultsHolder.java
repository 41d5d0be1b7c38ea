/*
 * Holds one shared constant built from two l5_2 values and a boxed zero long.
 */
package app.proto;

import com.google.protobuf.e3_2;
import com.google.protobuf.l5_2;

public abstract class FieldDefaultsHolder {
  public static final e3_2 DEFAULT_OPTION =
      new e3_2(l5_2.STRING,
          l5_2.INT64,
          Long.valueOf(0L));
}
