package app.pairing;

import com.google.protobuf.GeneratedMessageLite;

public abstract class SessionSwitchMap {
  /**
   * Read by MethodToInvoke ordinal, sized from values() at class load. A slot that is never
   * assigned keeps 0, which matches no case.
   */
  public static final int[] $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$w0_2 = new int[GeneratedMessageLite.MethodToInvoke.values().length];

  // Constants missing at runtime are skipped.
  static {
    try {
      // Case numbers 1 to 7 come from this assignment order; renumbering changes the branch taken
      // for that constant.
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
