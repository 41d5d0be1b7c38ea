/*
 * Builds an object whose superclass is seeded from one of thirty message classes, chosen by an
 * integer index passed to the constructor. The constructor calls a private static selector inside
 * the superclass constructor call, so the choice cannot depend on instance state. The selector
 * switches on the index and returns the static k() result of the matching class, cast unchecked to
 * the caller's type parameter. Indices 1 through 29 each map to one class, while 0 and every other
 * value fall back to Quota.
 */
package app.proto;

import com.google.api.Quota;
import com.google.api.QuotaLimit;
import com.google.api.ResourceDescriptor;
import com.google.api.ResourceReference;
import com.google.api.Service;
import com.google.api.SourceInfo;
import com.google.api.SystemParameter;
import com.google.api.SystemParameterRule;
import com.google.api.SystemParameters;
import com.google.api.Usage;
import com.google.api.UsageRule;
import com.google.cloud.audit.AuditLog;
import com.google.cloud.audit.AuthenticationInfo;
import com.google.cloud.audit.AuthorizationInfo;
import com.google.cloud.audit.RequestMetadata;
import com.google.firebase.perf.v1.NetworkConnectionInfo;
import com.google.firebase.perf.v1.TransportInfo;
import com.google.geo.type.Viewport;
import com.google.logging.type.HttpRequest;
import com.google.longrunning.CancelOperationRequest;
import com.google.longrunning.DeleteOperationRequest;
import com.google.longrunning.GetOperationRequest;
import com.google.longrunning.ListOperationsRequest;
import com.google.longrunning.ListOperationsResponse;
import com.google.longrunning.Operation;
import com.google.longrunning.OperationInfo;
import com.google.longrunning.WaitOperationRequest;
import com.google.protobuf.Any;
import com.google.protobuf.Api;
import com.google.protobuf.BoolValue;
import com.google.protobuf.m3_2;
import com.google.protobuf.x1_2;

public final class DefaultInstanceMessage extends x1_2
    implements m3_2 {
  /**
   * The index is never rejected, and any value outside 1 to 29 yields the Quota seed.
   */
  public DefaultInstanceMessage(int instanceOrder) {
    // The selection must be a static call because arguments to super are evaluated before this
    // object exists, and the explicit type argument fixes T for the unchecked casts.
    super(DefaultInstanceMessage.<x1_2MessageType>defaultInstance(instanceOrder));
  }

  // Picks the default message instance this builder starts from; the result
  // type is taken from the superclass constructor's parameter.
  @SuppressWarnings("unchecked")
  private static <T> T defaultInstance(int instanceOrder) {
    // For example, 4 returns Service.k(), 29 returns BoolValue.k(), and 30 or -1 reach the default
    // branch.
    switch (instanceOrder) {
      case 1:
        return (T) QuotaLimit.k();

      case 2:
        return (T) ResourceDescriptor.k();

      case 3:
        return (T) ResourceReference.k();

      case 4:
        return (T) Service.k();

      case 5:
        return (T) SourceInfo.k();

      case 6:
        return (T) SystemParameter.k();

      case 7:
        return (T) SystemParameterRule.k();

      case 8:
        return (T) SystemParameters.k();

      case 9:
        return (T) Usage.k();

      case 10:
        return (T) UsageRule.k();

      case 11:
        return (T) AuditLog.k();

      case 12:
        return (T) AuthenticationInfo.k();

      case 13:
        return (T) AuthorizationInfo.k();

      case 14:
        return (T) RequestMetadata.k();

      case 15:
        return (T) NetworkConnectionInfo.k();

      case 16:
        return (T) TransportInfo.k();

      case 17:
        return (T) Viewport.k();

      case 18:
        return (T) HttpRequest.k();

      case 19:
        return (T) CancelOperationRequest.k();

      case 20:
        return (T) DeleteOperationRequest.k();

      case 21:
        return (T) GetOperationRequest.k();

      case 22:
        return (T) ListOperationsRequest.k();

      case 23:
        return (T) ListOperationsResponse.k();

      case 24:
        return (T) Operation.k();

      case 25:
        return (T) OperationInfo.k();

      case 26:
        return (T) WaitOperationRequest.k();

      case 27:
        return (T) Any.k();

      case 28:
        return (T) Api.k();

      case 29:
        return (T) BoolValue.k();

      // Case 0 shares the default branch, so an unknown index returns Quota instead of throwing.
      case 0:
      default:
        return (T) Quota.k();
    }
  }
}
