package app.home;

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger;
import com.gm.guardian.util.FeatureFlag;

import adviser.MemberPinSelected;
import adviser.RealtimeMessenger;
import collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import intrinsics.CoroutineState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultKt;

/**
 * Publishes a member-pin selection for one extension id over the realtime messenger. It does
 * nothing while there is no group state.
 */
public final class GroupExtensionNotifier extends SuspendLambda implements Function2 {
   public final String $extensionId;
   public final HomeViewModel owner;

   public GroupExtensionNotifier(HomeViewModel owner, String extensionId, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.$extensionId = extensionId;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new GroupExtensionNotifier(this.owner, this.$extensionId, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((GroupExtensionNotifier)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
      // Rethrows if resumed with a failure. The body never suspends, so it runs to completion in
      // one pass.
      ResultKt.throwOnFailure(result);
      HomeViewModel viewModel = this.owner;
      if (viewModel.groupState.getValue() != null) {
         boolean locationEnabled = viewModel.isFeatureFlagEnabled(FeatureFlag.LOCATION_EXTENSION);
         boolean notificationEnabled = viewModel.isFeatureFlagEnabled(FeatureFlag.NOTIFICATION_EXTENSION);
         RealtimeMessenger messenger = viewModel.realtimeMessenger;
         // With either flag on, the messenger must be the Ably implementation, or the casts below
         // throw.
         if (locationEnabled || notificationEnabled) {
            AblyRealtimeMessenger ablyMessenger;
            MemberPinSelected event;
            if (locationEnabled) {
               ablyMessenger = (AblyRealtimeMessenger)messenger;
               event = new MemberPinSelected(CollectionsKt.listOf(this.$extensionId));
               // Each publish passes whether the other extension is also enabled, so both paths
               // can run.
               ablyMessenger.publishAppEvent(event, true, notificationEnabled);
            }

            if (notificationEnabled) {
               ablyMessenger = (AblyRealtimeMessenger)messenger;
               event = new MemberPinSelected(CollectionsKt.listOf(this.$extensionId));
               ablyMessenger.publishAppEvent(event, false, locationEnabled);
            }
         } else {
            // With neither flag on, it falls back to the plain send path.
            RealtimeMessenger.send(messenger, new MemberPinSelected(CollectionsKt.listOf(this.$extensionId)));
         }
      }

      return Unit.INSTANCE;
   }
}
