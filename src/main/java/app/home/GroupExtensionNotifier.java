/*
 * Runs as a coroutine body that tells group members about a selected member pin carrying one
 * extension id. It does this only when the owner's group state holds a value. Which send path it
 * takes depends on two feature flags. With either flag on, it publishes through the Ably messenger
 * once per enabled flag; with both off, it falls back to the plain realtime send helper. It
 * finishes without suspending and returns Unit.
 */
package app.home;

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger;
import com.gm.guardian.util.FeatureFlag;

import adviser.MemberPinSelected;
import adviser.RealtimeSendHelper;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class GroupExtensionNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * The id wrapped, alone, in a one-element list inside each MemberPinSelected event.
    */
   public final String $extensionId;
   public final HomeViewModel owner;

   /**
    * Arity 2 matches the (scope, continuation) shape of invoke.
    */
   public GroupExtensionNotifier(HomeViewModel owner, String extensionId, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.$extensionId = extensionId;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Builds a fresh instance with the same owner and id, so every launch runs with its own
      // continuation.
      return new GroupExtensionNotifier(this.owner, this.$extensionId, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Ignores scope beyond passing it to create, then runs the body at once with Unit as the
      // result.
      return ((GroupExtensionNotifier)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure, before any message is sent.
      ResultKt.throwOnFailure(result);
      HomeViewModel viewModel = this.owner;
      // With no group yet, nothing is sent and the body just returns Unit.
      if (viewModel.getGroupState().getValue() != null) {
         boolean locationEnabled = viewModel.isFeatureFlagEnabled(FeatureFlag.LOCATION_EXTENSION);
         boolean notificationEnabled = viewModel.isFeatureFlagEnabled(FeatureFlag.NOTIFICATION_EXTENSION);
         RealtimeSendHelper messenger = viewModel.getRealtimeMessenger();
         // Example: location on and notification off makes one call, publishAppEvent(event, true,
         // false). With both flags on there are two calls: (event, true, true), then (event,
         // false, true).
         if (locationEnabled || notificationEnabled) {
            AblyRealtimeMessenger ablyMessenger;
            MemberPinSelected event;
            if (locationEnabled) {
               // Casts the messenger returned by getRealtimeMessenger to AblyRealtimeMessenger; if
               // that object is not an AblyRealtimeMessenger, a ClassCastException is thrown.
               ablyMessenger = (AblyRealtimeMessenger)messenger;
               event = new MemberPinSelected(CollectionsKt.listOf(this.$extensionId));
               ablyMessenger.publishAppEvent(event, true, notificationEnabled);
            }

            if (notificationEnabled) {
               ablyMessenger = (AblyRealtimeMessenger)messenger;
               event = new MemberPinSelected(CollectionsKt.listOf(this.$extensionId));
               // Each call passes the other flag's state as its third argument.
               ablyMessenger.publishAppEvent(event, false, locationEnabled);
            }
         } else {
            // Both flags are off, so a single event goes through the generic helper and not the
            // Ably-specific publish.
            RealtimeSendHelper.send(messenger, new MemberPinSelected(CollectionsKt.listOf(this.$extensionId)));
         }
      }

      return Unit.INSTANCE;
   }
}
