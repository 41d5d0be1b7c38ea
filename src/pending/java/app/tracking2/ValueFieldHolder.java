/*
 * Holds one static r1_2, built once at class load from y3_2.STRING, y3_2.MESSAGE and
 * CommonProtos$Value.r(), and shared through the class.
 */
package app.tracking2;

import com.google.protobuf.r1_2;
import com.google.protobuf.y3_2;
import com.heapanalytics.android.internal.CommonProtos$Value;

public abstract class ValueFieldHolder {
    public static final r1_2 valueDescriptor = new r1_2(y3_2.STRING, y3_2.MESSAGE, CommonProtos$Value.r());
}
