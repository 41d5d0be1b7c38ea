// Waits for app/binding2's AccountLinkingBinding2, ActiveCallOverlayBinding, AddressEntryBinding2, AlertDetailsBinding, CallSheetBinding, CountrySelectionBinding2, CreateAccountFragmentBindingImpl, EmailEntryBinding, EvreMexBinding2, EvreMexBindingImpl, ImageBorderBinding, LegalTermsBinding, ManageMemberBinding, MapScreenBinding, MemberDetailsSheetBinding, PasswordChangedBinding2, PlansBinding2, RescueStatusBinding, RescueTrackerBinding2, RoadsideJumpStartBindingImpl, RoadsideTireChangeBinding, RoadsideTrackingBinding, SavedLocationSheetBinding, SelectOfferBinding2, TitleSubtitleBinding, TrialBinding2, VehicleAddedSuccessBinding, VehicleInfoBinding2, VerifyCodeBinding and RoadsideLocationBindingImpl (pending, or missing); the rest of com.gm.guardian.DataBinderMapperImpl (its imports and the first switch's cases for these layouts), to go back into it when they compile. Nothing in the built code binds these layouts through a type it can see yet.
import app.binding2.EvreMexBindingImpl;
import app.binding2.RoadsideJumpStartBindingImpl;
import app.binding2.RoadsideLocationBindingImpl;
import app.binding2.EmailEntryBinding;
import app.binding2.CountrySelectionBinding2;
import app.binding2.LegalTermsBinding;
import app.binding2.SelectOfferBinding2;
import app.binding2.RoadsideTrackingBinding;
import app.binding2.PasswordChangedBinding2;
import app.binding2.CreateAccountFragmentBindingImpl;
import app.binding2.ActiveCallOverlayBinding;
import app.binding2.PlansBinding2;
import app.binding2.RescueStatusBinding;
import app.binding2.CallSheetBinding;
import app.binding2.AccountLinkingBinding2;
import app.binding2.EvreMexBinding2;
import app.binding2.TitleSubtitleBinding;
import app.binding2.RescueTrackerBinding2;
import app.binding2.RoadsideTireChangeBinding;
import app.binding2.TrialBinding2;
import app.binding2.VerifyCodeBinding;
import app.binding2.SavedLocationSheetBinding;
import app.binding2.VehicleAddedSuccessBinding;
import app.binding2.AddressEntryBinding2;
import app.binding2.AlertDetailsBinding;
import app.binding2.ManageMemberBinding;
import app.binding2.VehicleInfoBinding2;
import app.binding2.MemberDetailsSheetBinding;
import app.binding2.MapScreenBinding;
import app.binding2.ImageBorderBinding;
        case  LAYOUT_ACTIVITYCALL: {
          if ("layout/activity_call_0".equals(tag)) {
            return new ActiveCallOverlayBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for activity_call is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTACCOUNTLINKING: {
          if ("layout/fragment_account_linking_0".equals(tag)) {
            return new AccountLinkingBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_account_linking is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTACCOUNTLOADING: {
          if ("layout/fragment_account_loading_0".equals(tag)) {
            return new TitleSubtitleBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_account_loading is invalid. Received: ", tag));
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
        case  LAYOUT_FRAGMENTCONFIRMFAMILY: {
          if ("layout/fragment_confirm_family_0".equals(tag)) {
            return new EvreMexBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_confirm_family is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCOUNTRYSELECTION: {
          if ("layout/fragment_country_selection_0".equals(tag)) {
            return new CountrySelectionBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_country_selection is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCREATEACCOUNT: {
          if ("layout/fragment_create_account_0".equals(tag)) {
            return new CreateAccountFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_create_account is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTJUMPSTART: {
          if ("layout/fragment_jump_start_0".equals(tag)) {
            return new RoadsideJumpStartBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_jump_start is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLEGALTERMS: {
          if ("layout/fragment_legal_terms_0".equals(tag)) {
            return new LegalTermsBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_legal_terms is invalid. Received: ", tag));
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
        case  LAYOUT_FRAGMENTPASSWORDRESETPWCHANGED: {
          if ("layout/fragment_password_reset_pw_changed_0".equals(tag)) {
            return new PasswordChangedBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_password_reset_pw_changed is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPLANS: {
          if ("layout/fragment_plans_0".equals(tag)) {
            return new PlansBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_plans is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTRESCUESTATUS: {
          if ("layout/fragment_rescue_status_0".equals(tag)) {
            return new RescueTrackerBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_rescue_status is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSAVEDLOCATIONDETAILS: {
          if ("layout/fragment_saved_location_details_0".equals(tag)) {
            return new AlertDetailsBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_saved_location_details is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSELECTLOCATION: {
          if ("layout/fragment_select_location_0".equals(tag)) {
            return new RoadsideLocationBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_select_location is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSELECTOFFER: {
          if ("layout/fragment_select_offer_0".equals(tag)) {
            return new SelectOfferBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_select_offer is invalid. Received: ", tag));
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
        case  LAYOUT_FRAGMENTVEHICLEADDED: {
          if ("layout/fragment_vehicle_added_0".equals(tag)) {
            return new VehicleAddedSuccessBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_vehicle_added is invalid. Received: ", tag));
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
        case  LAYOUT_SHEETCONFIRMFAMILY: {
          if ("layout/sheet_confirm_family_0".equals(tag)) {
            return new EvreMexBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for sheet_confirm_family is invalid. Received: ", tag));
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
