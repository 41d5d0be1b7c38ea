package app.pairing;

import com.google.protobuf.GeneratedMessageLite;
import com.heapanalytics.android.eventdef.EVRequest;
import com.heapanalytics.android.eventdef.EVSessionInfo;

public final class EventRequestBuilder extends GeneratedMessageLite.Builder {
  /**
   * Hands the instance to the superclass; the only field access happens in the setter below.
   */
  public EventRequestBuilder(GeneratedMessageLite instance) {
    super(instance);
  }

  /**
   * Replaces the session info on the held message. d() runs before the write, as before every
   * builder write in this package.
   */
  public final void setSessionInfo(EVSessionInfo value) {
    d();
    EVRequest.t((EVRequest) b, value);
  }
}
