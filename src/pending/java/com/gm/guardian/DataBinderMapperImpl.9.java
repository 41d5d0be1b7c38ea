// The rest of com.gm.guardian.DataBinderMapperImpl (its imports and the first switch's cases), waiting for app/binding2's EmailEntryBinding, RoadsideTrackingBinding, CreateAccountFragmentBindingImpl, ActiveCallOverlayBinding, RescueStatusBinding, CallSheetBinding, RescueTrackerBinding2, RoadsideTireChangeBinding, TrialBinding2, VerifyCodeBinding, SavedLocationSheetBinding, AddressEntryBinding2, AlertDetailsBinding, ManageMemberBinding, VehicleInfoBinding2, MemberDetailsSheetBinding, MapScreenBinding, ImageBorderBinding (pending: each reads view-model members or classes its screen's part has not written yet; CallSheetBinding waits on app/home/NurseLineRetryJob, which needs HomeViewModel.logHelper to save info logs and an accessibility blind-mode check); each goes back into the mapper when its binding compiles. Until then DataBindingUtil gives no binding for those layouts, so their screens stop there.
import app.binding2.VehicleInfoBinding2;
        case  LAYOUT_FRAGMENTVEHICLEINFO: {
          if ("layout/fragment_vehicle_info_0".equals(tag)) {
            return new VehicleInfoBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_vehicle_info is invalid. Received: ", tag));
        }
