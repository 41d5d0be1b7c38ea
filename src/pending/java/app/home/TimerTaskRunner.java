/*
 * Runs one of four jobs when the timer fires, chosen by the mode given at construction. The
 * receiver and state fields hold that mode's objects, and run casts them to the types the mode
 * expects. A wrong pairing fails with a ClassCastException at run time.
 */
package app.home;

import com.gallevo.sdk.core.l2_2;
import com.gallevo.sdk.core.se_2;
import com.gallevo.sdk.core.y6_2;

import java.util.ArrayList;
import java.util.TimerTask;

import concurrency.CoroutineJob;
import kotlin.Unit;
import websocket.Connection;
import websocket.ConnectionHost;

/** Timer task that runs one of several jobs, selected by the processing mode. */
public final class TimerTaskRunner extends TimerTask {
   public final int $processingMode;
   public final Object $receiver;
   public final Object $state;

   public TimerTaskRunner(int processingMode, Object receiver, Object state) {
      this.$processingMode = processingMode;
      this.$receiver = receiver;
      this.$state = state;
   }

   @Override
   public final void run() {
      switch (this.$processingMode) {
         // Mode 0 removes the state string's entry from the view model's memberTimeouts.
         case 0:
            ((HomeViewModel) this.$receiver).memberTimeouts.remove((String) this.$state);
            return;
         case 1:
            // Mode 1 returns early, while still holding the lock object from y6_2.b, if y6_2.a
            // reports true. Otherwise it leaves the lock and only then calls the two-argument a
            // with the state string.
            synchronized (y6_2.b((y6_2) this.$receiver)) {
               if (y6_2.a((y6_2) this.$receiver)) {
                  return;
               }
               Unit result = Unit.INSTANCE;
            }
            y6_2.a((y6_2) this.$receiver, (String) this.$state);
            return;
         case 2: {
            // Mode 2 passes CANCELLED when the job is already cancelled. Otherwise it passes
            // TIMEOUT only when l2_2.a() minus y6_2.c is over 25000; at exactly 25000 nothing is
            // passed.
            boolean cancelled = ((CoroutineJob) this.$receiver).isCancelled();
            Object state = this.$state;
            if (cancelled) {
               y6_2.a((y6_2) state, se_2.CANCELLED);
            } else {
               long now = l2_2.a();
               y6_2 classifier = (y6_2) state;
               if (now - y6_2.c(classifier) > 25000L) {
                  y6_2.a(classifier, se_2.TIMEOUT);
               }
            }
            return;
         }
         // Every mode other than 0 to 2 lands here; the constructor at the end uses 3. The
         // receiver list is cleared, filled with the host's connections, walked, and cleared
         // again. Walking this copy keeps the loop apart from the host's own collection.
         default: {
            Object state = this.$state;
            ((ArrayList) this.$receiver).clear();
            try {
               ((ArrayList) this.$receiver).addAll(((ConnectionHost) state).getConnections());
               // Example: with connectionLostTimeout at 60, the cutoff is 90000 ms before now.
               long minimumPongTime = System.currentTimeMillis() - ((ConnectionHost) state).connectionLostTimeout * 1500;
               for (Connection connection : (ArrayList<Connection>) this.$receiver) {
                  ConnectionHost.updateConnectionState((ConnectionHost) state, connection, minimumPongTime);
               }
            } catch (Exception e) {
               // failures during the connection check are ignored
            }
            ((ArrayList) this.$receiver).clear();
            return;
         }
      }
   }

   /**
    * Sets up mode 3 with a new empty list as the scratch buffer, which the timer reuses on every
    * run.
    */
   public TimerTaskRunner(ConnectionHost host) {
      this.$processingMode = 3;
      this.$state = host;
      this.$receiver = new ArrayList<>();
   }
}
