// The rest of com.gm.guardian.DataBinderMapperImpl (its imports and the first switch's cases), waiting for app/binding2's EmailEntryBinding, RoadsideTrackingBinding, CreateAccountFragmentBindingImpl, ActiveCallOverlayBinding, RescueStatusBinding, CallSheetBinding, RescueTrackerBinding2, RoadsideTireChangeBinding, TrialBinding2, VerifyCodeBinding, SavedLocationSheetBinding, AddressEntryBinding2, AlertDetailsBinding, ManageMemberBinding, VehicleInfoBinding2, MemberDetailsSheetBinding, MapScreenBinding, ImageBorderBinding (pending: each reads view-model members or classes its screen's part has not written yet; CallSheetBinding waits on app/home/NurseLineRetryJob, which needs HomeViewModel.logHelper to save info logs and an accessibility blind-mode check); each goes back into the mapper when its binding compiles. Until then DataBindingUtil gives no binding for those layouts, so their screens stop there.
import app.binding2.EmailEntryBinding;
import app.binding2.RoadsideTrackingBinding;
import app.binding2.CreateAccountFragmentBindingImpl;
import app.binding2.ActiveCallOverlayBinding;
import app.binding2.RescueStatusBinding;
import app.binding2.RescueTrackerBinding2;
import app.binding2.RoadsideTireChangeBinding;
import app.binding2.TrialBinding2;
import app.binding2.VerifyCodeBinding;
import app.binding2.AddressEntryBinding2;
import app.binding2.VehicleInfoBinding2;
import app.binding2.MapScreenBinding;
        case  LAYOUT_ACTIVITYCALL: {
          if ("layout/activity_call_0".equals(tag)) {
            return new ActiveCallOverlayBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for activity_call is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTADDRESSENTRY: {
          if ("layout/fragment_address_entry_0".equals(tag)) {
            return new AddressEntryBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_address_entry is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCONFIRMDETAILS: {
          if ("layout/fragment_confirm_details_0".equals(tag)) {
            return new MapScreenBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_confirm_details is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCREATEACCOUNT: {
          if ("layout/fragment_create_account_0".equals(tag)) {
            return new CreateAccountFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_create_account is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTNUMBER: {
          if ("layout/fragment_number_0".equals(tag)) {
            return new VerifyCodeBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_number is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPASSWORDRESETEMAILENTRY: {
          if ("layout/fragment_password_reset_email_entry_0".equals(tag)) {
            return new EmailEntryBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_password_reset_email_entry is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTRESCUESTATUS: {
          if ("layout/fragment_rescue_status_0".equals(tag)) {
            return new RescueTrackerBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_rescue_status is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTIRECHANGE: {
          if ("layout/fragment_tire_change_0".equals(tag)) {
            return new RoadsideTireChangeBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_tire_change is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTRIAL: {
          if ("layout/fragment_trial_0".equals(tag)) {
            return new TrialBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_trial is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTVEHICLEINFO: {
          if ("layout/fragment_vehicle_info_0".equals(tag)) {
            return new VehicleInfoBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_vehicle_info is invalid. Received: ", tag));
        }
        case  LAYOUT_SHEETTOWDETAILS: {
          if ("layout/sheet_tow_details_0".equals(tag)) {
            return new RoadsideTrackingBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for sheet_tow_details is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWRESCUETRACKER: {
          if ("layout/view_rescue_tracker_0".equals(tag)) {
            return new RescueStatusBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for view_rescue_tracker is invalid. Received: ", tag));
        }
