package app.okhttp;

import app.replay.ReplayBuffer;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

 public abstract class RequestState {

     public final Agent parent;
     public int phase;
     /**
      * -1 means the size is unknown or not yet computed.
      */
     public long requestSize = -1;
     public long responseSize = -1;
     public RequestContext context;
     public boolean enabled = true;
     public String parsedValue = null;
     public String label;
     public String headerName;
     public Exception exception = null;
     /** Request headers. */
     public Map requestHeaders = null;
     /** Response headers. */
     public Map responseHeaders = null;

     public RequestState(final Agent parent, final RequestContext context) {
         this.parent = parent;
         this.context = context;
         phase = 0;
     }

     /**
      * Returns a simple name for the type of request.
      */
     abstract public String getType();

     /**
      * Returns the truncated (if necessary) url.
      */
     abstract public String getTruncatedUrl();

     /**
      * Returns the host.
      */
     abstract public String getHost();

     /**
      * Returns the request method.
      */
     abstract public String getMethod();

     /**
      * Returns the full url.
      */
     abstract public URL getUrl();

     /**
      * Returns an object array with a state payload.
      */
     abstract public Object[] getStateArgs();

     abstract public void onFinish();

     /**
      * Stores the first captured group found in the given headers, cut to the
      * buffer's size limit, or null if there is none.
      *
      * @param headers
      *            header list
      */
     public final void parseFirstMatch(final List headers) {
         // A new buffer each call. Its data is used as the regex and its size as the length cap.
         final ReplayBuffer replayBuffer = new ReplayBuffer(10);
         String tmp = null;
         if (headers != null) {
             for (final Object header : headers) {
                 final Matcher matcher = ((Pattern) replayBuffer.data).matcher((String) header);
                 // Only the first matching header counts. group(1) can be null when that group
                 // took no part in the match, so parsedValue may be null even after a match.
                 if (matcher.find()) {
                     tmp = matcher.group(1);
                     break;
                 }
             }
             if (tmp != null) {
                 if (tmp.length() > replayBuffer.size) {
                     tmp = tmp.substring(0, replayBuffer.size);
                 }
             }
         }
         // A null list or no match also clears any earlier value.
         this.parsedValue = tmp;
     }

     @Override
     public final String toString() {
         return String.format("%s of %s.%s to %s", context, getType(), parent, getTruncatedUrl());
     }

}
