// The rest of com.gm.guardian.DataBinderMapperImpl (its imports and the first switch's cases), waiting for app/binding2's EmailEntryBinding, RoadsideTrackingBinding, CreateAccountFragmentBindingImpl, ActiveCallOverlayBinding, RescueStatusBinding, CallSheetBinding, RescueTrackerBinding2, RoadsideTireChangeBinding, TrialBinding2, VerifyCodeBinding, SavedLocationSheetBinding, AddressEntryBinding2, AlertDetailsBinding, ManageMemberBinding, VehicleInfoBinding2, MemberDetailsSheetBinding, MapScreenBinding, ImageBorderBinding (pending: each reads view-model members or classes its screen's part has not written yet; CallSheetBinding waits on app/home/NurseLineRetryJob, which needs HomeViewModel.logHelper to save info logs and an accessibility blind-mode check); each goes back into the mapper when its binding compiles. Until then DataBindingUtil gives no binding for those layouts, so their screens stop there.
import app.binding2.SavedLocationSheetBinding;
import app.binding2.AlertDetailsBinding;
import app.binding2.ManageMemberBinding;
import app.binding2.VehicleInfoBinding2;
import app.binding2.MemberDetailsSheetBinding;
import app.binding2.ImageBorderBinding;
import app.binding2.CallSheetBinding;
        case  LAYOUT_FRAGMENTSAVEDLOCATIONDETAILS: {
          if ("layout/fragment_saved_location_details_0".equals(tag)) {
            return new AlertDetailsBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_saved_location_details is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTVEHICLEINFO: {
          if ("layout/fragment_vehicle_info_0".equals(tag)) {
            return new VehicleInfoBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_vehicle_info is invalid. Received: ", tag));
        }
        case  LAYOUT_MEMBERCONFIRMFAMILYITEM: {
          if ("layout/member_confirm_family_item_0".equals(tag)) {
            return new ImageBorderBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for member_confirm_family_item is invalid. Received: ", tag));
        }
        case  LAYOUT_SHEETCALL: {
          if ("layout/sheet_call_0".equals(tag)) {
            return new CallSheetBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for sheet_call is invalid. Received: ", tag));
        }
        case  LAYOUT_SHEETLOCATIONDETAILS: {
          if ("layout/sheet_location_details_0".equals(tag)) {
            return new SavedLocationSheetBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for sheet_location_details is invalid. Received: ", tag));
        }
        case  LAYOUT_SHEETMANAGEMEMBER: {
          if ("layout/sheet_manage_member_0".equals(tag)) {
            return new ManageMemberBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for sheet_manage_member is invalid. Received: ", tag));
        }
        case  LAYOUT_SHEETMEMBERDETAILS: {
          if ("layout/sheet_member_details_0".equals(tag)) {
            return new MemberDetailsSheetBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for sheet_member_details is invalid. Received: ", tag));
        }
