package app.pairing;

import com.google.protobuf.GeneratedMessageLite;

public abstract class PairResponseSwitchMap {
  /**
   * One slot per MethodToInvoke constant, looked up by ordinal. A slot left at 0 matches none of
   * the case numbers 1 to 7 set here.
   */
  public static final int[] $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$w0_2 = new int[GeneratedMessageLite.MethodToInvoke.values().length];

  // Constants missing at runtime are skipped.
  static {
    try {
      // Each constant gets a fixed case number; keep these numbers in step with whatever switch
      // reads the table.
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$w0_2[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$w0_2[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$w0_2[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$w0_2[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$w0_2[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$w0_2[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$w0_2[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
  }
}
