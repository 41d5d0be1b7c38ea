/*
 * Holds one shared r1_2 built from the STRING and MESSAGE field types and the result of
 * CommonProtos$Value.r().
 */
package app.tracking2;

import com.google.protobuf.WireFormat;
import com.google.protobuf.r1_2;
import com.heapanalytics.android.internal.CommonProtos$Value;

public abstract class MapEntryDefaults {
  public static final r1_2 metadata =
      new r1_2(
          WireFormat.FieldType.STRING,
          WireFormat.FieldType.MESSAGE,
          CommonProtos$Value.r());
}
