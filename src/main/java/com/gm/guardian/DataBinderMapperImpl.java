/*
 * Maps Android layout resource ids to the data-binding objects that serve them, for the androidx
 * data binding library. A static table turns each R.layout id into a compact internal code from 1
 * to 87. getDataBinder looks the id up and requires the root view to carry the exact tag expected
 * for that layout. It then builds the matching binding class, either through a one-argument
 * constructor or by collecting child views with ViewDataBinding.mapBindings and wiring the binding
 * inline. The View[] overload handles the four layouts whose bindings take an array of roots, and
 * getDataBinderMappers adds the library's base-adapters mapper beside this one.
 */
package com.gm.guardian;

import app.binding2.RoadsideJumpStartBindingImpl;
import app.binding2.SettingsBinding;
import app.binding2.EvreMexBinding2;
import app.binding2.EvreMexBindingImpl;
import app.binding2.AccountLinkingBindingImpl;
import app.binding2.VehicleAddedSuccessBinding;
import app.binding2.PlansBindingImpl;
import app.binding2.ActiveCallOverlayBinding;
import databinding.RoadsideLocationBindingImpl;
import app.binding2.SavedLocationSheetBinding;
import app.binding2.AlertDetailsBinding;
import app.binding2.ManageMemberBinding;
import app.binding2.MemberDetailsSheetBinding;
import app.binding2.ImageBorderBinding;
import app.binding2.CallSheetBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.onstar.guardian.R;

import java.util.ArrayList;
import java.util.List;

import app.binding2.RoadsideHomeBinding;
import app.binding2.MemberCardBinding;
import app.binding2.StickyOverlayBinding;
import app.binding2.CountrySelectionBindingImpl;
import app.binding2.LegalTermsBinding;
import app.binding2.SelectOfferBindingImpl;
import app.binding2.PasswordChangedBindingImpl;
import app.binding2.DialogLogoBinding;
import app.binding2.AccountMenuBinding;
import app.binding2.SingleLayoutBinding;
import app.binding2.LocationTypeBinding;
import app.binding2.ServiceTypeScreenBinding;
import app.binding2.CustomEditTextBinding;
import app.binding2.PermissionsFragmentBindingImpl;
import app.binding2.AdvisorReasonBinding;
import app.binding2.BadgeBinding;
import app.binding2.ConstraintBinding;
import app.binding2.SetLocationBinding;
import app.binding2.EditFieldBinding;
import app.binding2.SavedLocationAlertBinding;
import app.binding2.RoadsideServiceUsageBinding;
import app.binding2.ColorDescriptionBinding;
import app.binding2.CheckEmailBinding;
import app.binding2.SettingsFormBindingImpl;
import app.binding2.NavDrawerBinding;
import app.binding2.LockoutBinding;
import app.binding2.AddressBinding;
import app.binding2.SimpleWebViewBinding;
import app.binding2.PrivacyBinding;
import app.binding2.ProgressOverlayBinding;
import app.binding2.SkillUnavailableBinding;
import app.binding2.TwoLineBindingImpl;
import app.binding2.EnterEmailBindingImpl;
import app.binding2.TermsBinding;
import app.binding2.ProfileBindingImpl;
import app.binding2.CountryBindingImpl;
import app.binding2.ExistingPlanBindingImpl;
import app.binding2.NameUpdateBindingImpl;
import app.binding2.TitleSubtitleBinding;
import app.binding2.MockCollisionBinding;
import app.binding2.PlayerBinding;
import app.binding2.SantaCallBinding;
import app.binding2.AddMemberCodeBinding;
import app.binding2.WebViewBindingImpl;
import app.binding2.NotificationSettingsBindingImpl;
import app.binding2.RoadsideFuelBinding;
import app.binding2.OverlayBindingImpl;
import app.binding2.AccountConfirmedBindingImpl;
import app.binding2.RoadsideTrackingBinding;
import app.binding2.RescueTrackerBinding2;
import app.binding2.RescueStatusBinding;
import app.binding2.MapScreenBinding;
import app.binding2.RoadsideTireChangeBinding;
import app.binding2.HomeScreenBinding;
import app.binding2.ConfirmAccountBindingImpl;
import app.binding2.SavedLocationsBinding;
import app.binding2.ImageSheetBinding;
import app.binding2.PasswordEntryBinding;
import app.binding2.InviteeCodeBindingImpl;
import app.binding2.LocationTypeItemBinding;
import app.binding2.CreatePasswordBindingImpl;
import app.binding2.SeeDetailsBindingImpl;
import app.binding2.WheelCountBinding;
import app.binding2.TtyRttSettingsBinding;
import app.binding2.FamilyUsersBinding;
import app.binding2.AccountSelectBinding;
import app.binding2.EmailEntryBinding;
import app.binding2.CreateAccountFragmentBindingImpl;
import app.binding2.TrialBindingImpl;
import app.binding2.VerifyCodeBinding;
import app.binding2.AddressEntryBindingImpl;
import app.binding2.VehicleInfoBindingImpl;

import app.inject.CommonUtils;

/**
 * Holds no instance fields, so every call depends only on its arguments and the static lookup
 * table below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes run from 1 to 87 with no gaps and none is 0. SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder treats only values above 0 as known layouts. A new layout needs
   * a fresh code, a put in the static block and a case in the switch. Without the put it is
   * treated as unknown; with the put but no case, the tag is still checked and then null is
   * returned.
   */
  private static final int LAYOUT_ACTIONNOTIFICATIONBANNER = 1;

  private static final int LAYOUT_ACTIVECALLONHOLDOVERLAY = 2;

  private static final int LAYOUT_ACTIVITYCALL = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_FRAGMENTACCESSIBILITY = 5;

  private static final int LAYOUT_FRAGMENTACCOUNTLINKING = 6;

  private static final int LAYOUT_FRAGMENTACCOUNTLOADING = 7;

  private static final int LAYOUT_FRAGMENTADDGROUPMEMBER = 8;

  private static final int LAYOUT_FRAGMENTADDRESSENTRY = 9;

  private static final int LAYOUT_FRAGMENTAUTHENTICATION = 10;

  private static final int LAYOUT_FRAGMENTCONFIRMDETAILS = 11;

  private static final int LAYOUT_FRAGMENTCONFIRMFAMILY = 12;

  private static final int LAYOUT_FRAGMENTCOUNTRYSELECTION = 13;

  private static final int LAYOUT_FRAGMENTCREATEACCOUNT = 14;

  private static final int LAYOUT_FRAGMENTEMAILVERIFY = 15;

  private static final int LAYOUT_FRAGMENTENROLLMENT = 16;

  private static final int LAYOUT_FRAGMENTENTEREMAIL = 17;

  private static final int LAYOUT_FRAGMENTEXISTINGPLAN = 18;

  private static final int LAYOUT_FRAGMENTEXOPLAYER = 19;

  private static final int LAYOUT_FRAGMENTFUEL = 20;

  private static final int LAYOUT_FRAGMENTHOME = 21;

  private static final int LAYOUT_FRAGMENTINVITEECODE = 22;

  private static final int LAYOUT_FRAGMENTJUMPSTART = 23;

  private static final int LAYOUT_FRAGMENTLEGALTERMS = 24;

  private static final int LAYOUT_FRAGMENTLOCATIONTYPE = 25;

  private static final int LAYOUT_FRAGMENTLOCATIONS = 26;

  private static final int LAYOUT_FRAGMENTLOCKOUT = 27;

  private static final int LAYOUT_FRAGMENTMYFAMILY = 28;

  private static final int LAYOUT_FRAGMENTNAMEUPDATE = 29;

  private static final int LAYOUT_FRAGMENTNUMBER = 30;

  private static final int LAYOUT_FRAGMENTPASSWORDRESETACCOUNTCONFIRMED = 31;

  private static final int LAYOUT_FRAGMENTPASSWORDRESETCONFIRMACCOUNT = 32;

  private static final int LAYOUT_FRAGMENTPASSWORDRESETCREATEPW = 33;

  private static final int LAYOUT_FRAGMENTPASSWORDRESETEMAILENTRY = 34;

  private static final int LAYOUT_FRAGMENTPASSWORDRESETPWCHANGED = 35;

  private static final int LAYOUT_FRAGMENTPERMISSION = 36;

  private static final int LAYOUT_FRAGMENTPLANS = 37;

  private static final int LAYOUT_FRAGMENTPRIVACY = 38;

  private static final int LAYOUT_FRAGMENTPROFILE = 39;

  private static final int LAYOUT_FRAGMENTRESCUESTATUS = 40;

  private static final int LAYOUT_FRAGMENTROADSIDEWEB = 41;

  private static final int LAYOUT_FRAGMENTSAVEDLOCATIONDETAILS = 42;

  private static final int LAYOUT_FRAGMENTSAVEDLOCATIONS = 43;

  private static final int LAYOUT_FRAGMENTSEEDETAILS = 44;

  private static final int LAYOUT_FRAGMENTSELECTLOCATION = 45;

  private static final int LAYOUT_FRAGMENTSELECTOFFER = 46;

  private static final int LAYOUT_FRAGMENTSELECTSERVICE = 47;

  private static final int LAYOUT_FRAGMENTSETLOCATION = 48;

  private static final int LAYOUT_FRAGMENTSETTINGS = 49;

  private static final int LAYOUT_FRAGMENTSPLASHSCREEN = 50;

  private static final int LAYOUT_FRAGMENTTERMS = 51;

  private static final int LAYOUT_FRAGMENTTIRECHANGE = 52;

  private static final int LAYOUT_FRAGMENTTRIAL = 53;

  private static final int LAYOUT_FRAGMENTVEHICLEADDED = 54;

  private static final int LAYOUT_FRAGMENTVEHICLEINFO = 55;

  private static final int LAYOUT_FRAGMENTWHEELCOUNT = 56;

  private static final int LAYOUT_INCLUDECALLFORASSISTANCE = 57;

  /**
   * This code and codes 59, 84 and 85 are the four whose bindings are built from a View[]; they
   * are also the only cases the array overload of getDataBinder handles.
   */
  private static final int LAYOUT_INCLUDEROADSIDESERVICETYPE = 58;

  private static final int LAYOUT_INCLUDESERVICETYPEFORM = 59;

  private static final int LAYOUT_ITEMADDLOCATIONALERTS = 60;

  private static final int LAYOUT_ITEMAUTOCOMPLETESEARCHRESULT = 61;

  private static final int LAYOUT_ITEMAUTOCOMPLETESEARCHRESULTNODISTANCE = 62;

  private static final int LAYOUT_ITEMCOUNTRYSELECTION = 63;

  private static final int LAYOUT_LAYOUTMOCKDRIVECONTROLS = 64;

  private static final int LAYOUT_LAYOUTNOTIFICATIONCONTROLS = 65;

  private static final int LAYOUT_LAYOUTOVERLAY = 66;

  private static final int LAYOUT_LISTITEMACCOUNTLINKING = 67;

  private static final int LAYOUT_LISTITEMLOCATIONTYPE = 68;

  private static final int LAYOUT_MEMBERCONFIRMFAMILYITEM = 69;

  private static final int LAYOUT_MEMBERLISTITEM = 70;

  private static final int LAYOUT_NAVVIEWHEADER = 71;

  private static final int LAYOUT_PILLBADGE = 72;

  private static final int LAYOUT_ROADSIDESERVICETYPELISTITEM = 73;

  private static final int LAYOUT_SHEETALEXASKILLUNAVAILABLE = 74;

  private static final int LAYOUT_SHEETCALL = 75;

  private static final int LAYOUT_SHEETCONFIRMFAMILY = 76;

  private static final int LAYOUT_SHEETFOLLOWSANTA = 77;

  private static final int LAYOUT_SHEETLOCATIONDETAILS = 78;

  private static final int LAYOUT_SHEETMANAGEMEMBER = 79;

  private static final int LAYOUT_SHEETMAPTYPE = 80;

  private static final int LAYOUT_SHEETMEMBERDETAILS = 81;

  private static final int LAYOUT_SHEETTHREEDOTSSETTINGSMENU = 82;

  private static final int LAYOUT_SHEETTOWDETAILS = 83;

  private static final int LAYOUT_TOOLBARSEARCH = 84;

  private static final int LAYOUT_TOOLBARSEARCHTHIN = 85;

  private static final int LAYOUT_VEHICLELISTITEM = 86;

  /**
   * 87 is both the highest code and the number of entries in the lookup table, and the
   * SparseIntArray capacity below is sized to match it.
   */
  private static final int LAYOUT_VIEWRESCUETRACKER = 87;

  /**
   * Maps an R.layout resource id to its internal code and is shared by all callers as static
   * state. Its initial capacity of 87 equals the number of puts in the static block, so filling it
   * needs no growth.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(87);

  static {
    // Filled once, when the class is initialised and before any getDataBinder call can read it.
    // Example: R.layout.fragment_trial is stored with value 53, so a later get on that id yields
    // 53 and selects the fragment_trial case. A key put twice would keep only the later code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_notification_banner, LAYOUT_ACTIONNOTIFICATIONBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.active_call_on_hold_overlay, LAYOUT_ACTIVECALLONHOLDOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call, LAYOUT_ACTIVITYCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_accessibility, LAYOUT_FRAGMENTACCESSIBILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_linking, LAYOUT_FRAGMENTACCOUNTLINKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_loading, LAYOUT_FRAGMENTACCOUNTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_group_member, LAYOUT_FRAGMENTADDGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address_entry, LAYOUT_FRAGMENTADDRESSENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_authentication, LAYOUT_FRAGMENTAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_details, LAYOUT_FRAGMENTCONFIRMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_family, LAYOUT_FRAGMENTCONFIRMFAMILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_country_selection, LAYOUT_FRAGMENTCOUNTRYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_account, LAYOUT_FRAGMENTCREATEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_verify, LAYOUT_FRAGMENTEMAILVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enrollment, LAYOUT_FRAGMENTENROLLMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_email, LAYOUT_FRAGMENTENTEREMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_existing_plan, LAYOUT_FRAGMENTEXISTINGPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exo_player, LAYOUT_FRAGMENTEXOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fuel, LAYOUT_FRAGMENTFUEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invitee_code, LAYOUT_FRAGMENTINVITEECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jump_start, LAYOUT_FRAGMENTJUMPSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_legal_terms, LAYOUT_FRAGMENTLEGALTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_type, LAYOUT_FRAGMENTLOCATIONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_locations, LAYOUT_FRAGMENTLOCATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lockout, LAYOUT_FRAGMENTLOCKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_family, LAYOUT_FRAGMENTMYFAMILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_name_update, LAYOUT_FRAGMENTNAMEUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_number, LAYOUT_FRAGMENTNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_reset_account_confirmed, LAYOUT_FRAGMENTPASSWORDRESETACCOUNTCONFIRMED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_reset_confirm_account, LAYOUT_FRAGMENTPASSWORDRESETCONFIRMACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_reset_create_pw, LAYOUT_FRAGMENTPASSWORDRESETCREATEPW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_reset_email_entry, LAYOUT_FRAGMENTPASSWORDRESETEMAILENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_reset_pw_changed, LAYOUT_FRAGMENTPASSWORDRESETPWCHANGED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permission, LAYOUT_FRAGMENTPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_plans, LAYOUT_FRAGMENTPLANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy, LAYOUT_FRAGMENTPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rescue_status, LAYOUT_FRAGMENTRESCUESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_roadside_web, LAYOUT_FRAGMENTROADSIDEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_saved_location_details, LAYOUT_FRAGMENTSAVEDLOCATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_saved_locations, LAYOUT_FRAGMENTSAVEDLOCATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_see_details, LAYOUT_FRAGMENTSEEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_location, LAYOUT_FRAGMENTSELECTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_offer, LAYOUT_FRAGMENTSELECTOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_service, LAYOUT_FRAGMENTSELECTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_location, LAYOUT_FRAGMENTSETLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash_screen, LAYOUT_FRAGMENTSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms, LAYOUT_FRAGMENTTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tire_change, LAYOUT_FRAGMENTTIRECHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trial, LAYOUT_FRAGMENTTRIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vehicle_added, LAYOUT_FRAGMENTVEHICLEADDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vehicle_info, LAYOUT_FRAGMENTVEHICLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wheel_count, LAYOUT_FRAGMENTWHEELCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_call_for_assistance, LAYOUT_INCLUDECALLFORASSISTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_roadside_service_type, LAYOUT_INCLUDEROADSIDESERVICETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_service_type_form, LAYOUT_INCLUDESERVICETYPEFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_location_alerts, LAYOUT_ITEMADDLOCATIONALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_autocomplete_search_result, LAYOUT_ITEMAUTOCOMPLETESEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_autocomplete_search_result_no_distance, LAYOUT_ITEMAUTOCOMPLETESEARCHRESULTNODISTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country_selection, LAYOUT_ITEMCOUNTRYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mock_drive_controls, LAYOUT_LAYOUTMOCKDRIVECONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_notification_controls, LAYOUT_LAYOUTNOTIFICATIONCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_overlay, LAYOUT_LAYOUTOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_account_linking, LAYOUT_LISTITEMACCOUNTLINKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_location_type, LAYOUT_LISTITEMLOCATIONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_confirm_family_item, LAYOUT_MEMBERCONFIRMFAMILYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_list_item, LAYOUT_MEMBERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_view_header, LAYOUT_NAVVIEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pill_badge, LAYOUT_PILLBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.roadside_service_type_list_item, LAYOUT_ROADSIDESERVICETYPELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_alexa_skill_unavailable, LAYOUT_SHEETALEXASKILLUNAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_call, LAYOUT_SHEETCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_confirm_family, LAYOUT_SHEETCONFIRMFAMILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_follow_santa, LAYOUT_SHEETFOLLOWSANTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_location_details, LAYOUT_SHEETLOCATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_manage_member, LAYOUT_SHEETMANAGEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_map_type, LAYOUT_SHEETMAPTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_member_details, LAYOUT_SHEETMEMBERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_three_dots_settings_menu, LAYOUT_SHEETTHREEDOTSSETTINGSMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_tow_details, LAYOUT_SHEETTOWDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_search, LAYOUT_TOOLBARSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_search_thin, LAYOUT_TOOLBARSEARCHTHIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_list_item, LAYOUT_VEHICLELISTITEM);
    // This last put brings the table to 87 entries, one per internal code, with each code used
    // exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_rescue_tracker, LAYOUT_VIEWRESCUETRACKER);
  }

  @Override
  public final List<DataBinderMapper> getDataBinderMappers() {
    // The list always holds exactly one entry, the base-adapters mapper from the library, so the
    // capacity of 1 is exact. A new list and a new mapper are built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resource id goes to internal code through the table, and an unknown id returns null. Otherwise
   * the plain tag must be non-null, the code picks a case, and the tag is compared with the one
   * string expected for that layout. Each of the 87 codes has a case, and every case either
   * returns a binding or throws. Example: fragment_trial maps to 53, and a view tagged
   * "layout/fragment_trial_0" yields a new TrialBindingImpl; any other tag throws
   * IllegalArgumentException.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id that is not in the table comes back as 0 here, which is why no internal code
    // uses 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts never have their tag read and go straight to the final return null, so a
    // view without a tag fails only for ids found in the table.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag fails before the switch with a plain RuntimeException, a different type from
      // the IllegalArgumentException thrown for a wrong tag. A caller catching only
      // IllegalArgumentException will not catch this one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Case order does not follow code order. Java matches by value, so a case can be added
      // anywhere, but each code may appear only once.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTADDRESSENTRY: {
          // The tag must equal the expected string exactly. Because equals is called on the
          // literal, the comparison itself cannot throw, and a tag of another type, such as an
          // Integer, never matches.
          if ("layout/fragment_address_entry_0".equals(tag)) {
            return new AddressEntryBindingImpl(view);
          }
          // The message names the layout and carries the tag actually found, built by
          // CommonUtils.concatToString. Every case repeats this pattern with its own layout name.
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_address_entry is invalid. Received: ", tag));
        }
        // Binding class names do not follow layout names; here fragment_number is served by
        // VerifyCodeBinding. This switch is the one place that shows which class serves which
        // layout.
        case  LAYOUT_FRAGMENTNUMBER: {
          if ("layout/fragment_number_0".equals(tag)) {
            return new VerifyCodeBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_number is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTRIAL: {
          if ("layout/fragment_trial_0".equals(tag)) {
            return new TrialBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_trial is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCREATEACCOUNT: {
          if ("layout/fragment_create_account_0".equals(tag)) {
            return new CreateAccountFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_create_account is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPASSWORDRESETEMAILENTRY: {
          if ("layout/fragment_password_reset_email_entry_0".equals(tag)) {
            return new EmailEntryBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_password_reset_email_entry is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSAVEDLOCATIONDETAILS: {
          if ("layout/fragment_saved_location_details_0".equals(tag)) {
            return new AlertDetailsBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_saved_location_details is invalid. Received: ", tag));
        }
        // member_confirm_family_item is served by ImageBorderBinding through its single-view
        // constructor.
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
        // The two confirm-family layouts use the two EvreMex classes: sheet_confirm_family gets
        // EvreMexBinding2 here, and fragment_confirm_family in the next case gets
        // EvreMexBindingImpl.
        case  LAYOUT_SHEETCONFIRMFAMILY: {
          if ("layout/sheet_confirm_family_0".equals(tag)) {
            return new EvreMexBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for sheet_confirm_family is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCONFIRMFAMILY: {
          if ("layout/fragment_confirm_family_0".equals(tag)) {
            return new EvreMexBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_confirm_family is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTACCOUNTLINKING: {
          if ("layout/fragment_account_linking_0".equals(tag)) {
            return new AccountLinkingBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_account_linking is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTVEHICLEADDED: {
          if ("layout/fragment_vehicle_added_0".equals(tag)) {
            return new VehicleAddedSuccessBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_vehicle_added is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTVEHICLEINFO: {
          if ("layout/fragment_vehicle_info_0".equals(tag)) {
            return new VehicleInfoBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_vehicle_info is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPLANS: {
          if ("layout/fragment_plans_0".equals(tag)) {
            return new PlansBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_plans is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSELECTLOCATION: {
          if ("layout/fragment_select_location_0".equals(tag)) {
            // This is the only case that forwards the caller's bindingComponent. Every other case
            // either builds with the view alone or passes null in its place.
            return new RoadsideLocationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_select_location is invalid. Received: ", tag));
        }
        // This is the first of the cases that build the binding inline rather than through a
        // one-argument constructor. They all follow one order: check the tag, gather child views
        // with mapBindings, construct, set the flag field to -1L, clear or replace the root's
        // plain tag, store the binding under R.id.dataBinding, then call invalidateAll.
        case  LAYOUT_ACTIONNOTIFICATIONBANNER: {
          if ("layout/action_notification_banner_0".equals(tag)) {
            // ViewDataBinding.mapBindings walks the view tree and returns an array with 5 slots.
            // The root lands in slot 0, and the other views are placed by
            // StickyOverlayBinding.idToFlagMap, which maps view ids to slot numbers. The root's
            // plain tag is still set while this runs.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 5, null, StickyOverlayBinding.idToFlagMap);
            // Each cast trusts the slot layout fixed by the id map: slot 0 is the MotionLayout
            // root, slots 2 and 4 are text views, and slots 1 and 3 are plain views. Changing the
            // map or the layout without updating these indices gives a ClassCastException or
            // wrongly paired views.
            MotionLayout motionLayout = (MotionLayout) bindings[0];
            TextView firstTextView = (TextView) bindings[2];
            TextView secondTextView = (TextView) bindings[4];
            View firstView = (View) bindings[1];
            View secondView = (View) bindings[3];
            // The null first argument means no DataBindingComponent reaches this binding, even
            // when the caller supplied one.
            StickyOverlayBinding binding = new StickyOverlayBinding(null, view, motionLayout, firstTextView, secondTextView, firstView, secondView);
            // -1L has all 64 bits set, so every bit-coded flag in pendingFlags starts out marked
            // before the first evaluation.
            binding.pendingFlags = -1L;
            // The plain tag is cleared only after it has been checked above. This happens before
            // the binding is stored and invalidateAll() is called.
            binding.getRoot().setTag(null);
            // The binding is kept as a keyed tag under R.id.dataBinding, which is stored beside
            // the plain tag just cleared rather than in its place.
            view.setTag(R.id.dataBinding, binding);
            // invalidateAll runs last, after the flags, the root tag and the keyed binding are all
            // in place, so it acts on a fully wired binding.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for action_notification_banner is invalid. Received: ", tag));
        }
        // activity_call is served by ActiveCallOverlayBinding, and the next case,
        // active_call_on_hold_overlay, is served by SingleLayoutBinding.
        case  LAYOUT_ACTIVITYCALL: {
          if ("layout/activity_call_0".equals(tag)) {
            return new ActiveCallOverlayBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for activity_call is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVECALLONHOLDOVERLAY: {
          if ("layout/active_call_on_hold_overlay_0".equals(tag)) {
            return new SingleLayoutBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for active_call_on_hold_overlay is invalid. Received: ", tag));
        }
        case  LAYOUT_SHEETTOWDETAILS: {
          if ("layout/sheet_tow_details_0".equals(tag)) {
            return new RoadsideTrackingBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for sheet_tow_details is invalid. Received: ", tag));
        }
        // fragment_rescue_status is served by RescueTrackerBinding2, while view_rescue_tracker in
        // the next case is served by RescueStatusBinding. The names cross, so go by this switch
        // and not by the class names.
        case  LAYOUT_FRAGMENTRESCUESTATUS: {
          if ("layout/fragment_rescue_status_0".equals(tag)) {
            return new RescueTrackerBinding2(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_rescue_status is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWRESCUETRACKER: {
          if ("layout/view_rescue_tracker_0".equals(tag)) {
            return new RescueStatusBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for view_rescue_tracker is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCONFIRMDETAILS: {
          if ("layout/fragment_confirm_details_0".equals(tag)) {
            return new MapScreenBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_confirm_details is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTIRECHANGE: {
          if ("layout/fragment_tire_change_0".equals(tag)) {
            return new RoadsideTireChangeBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_tire_change is invalid. Received: ", tag));
        }
        // activity_main is served by NavDrawerBinding through its single-view constructor.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new NavDrawerBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for activity_main is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTACCESSIBILITY: {
          if ("layout/fragment_accessibility_0".equals(tag)) {
            return new TtyRttSettingsBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_accessibility is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTACCOUNTLOADING: {
          if ("layout/fragment_account_loading_0".equals(tag)) {
            return new TitleSubtitleBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_account_loading is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTADDGROUPMEMBER: {
          if ("layout/fragment_add_group_member_0".equals(tag)) {
            return new AddMemberCodeBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_add_group_member is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTAUTHENTICATION: {
          if ("layout/fragment_authentication_0".equals(tag)) {
            return new PasswordEntryBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_authentication is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCOUNTRYSELECTION: {
          if ("layout/fragment_country_selection_0".equals(tag)) {
            return new CountrySelectionBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_country_selection is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTEMAILVERIFY: {
          if ("layout/fragment_email_verify_0".equals(tag)) {
            return new CheckEmailBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_email_verify is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTENROLLMENT: {
          if ("layout/fragment_enrollment_0".equals(tag)) {
            // With 1 slot and no id map, only the root is collected into slot 0. The root of
            // fragment_enrollment must therefore itself be a WebView, or the cast fails.
            WebView webView = (WebView) ViewDataBinding.mapBindings(null, view, 1, null, null)[0];
            SimpleWebViewBinding binding = new SimpleWebViewBinding(null, view, webView);
            // The flag field is named dirtyFlags here, and mDirtyFlags or pendingFlags in other
            // inline cases. Each case writes the field its own class declares, always with -1L.
            binding.dirtyFlags = -1L;
            // This follows the same order as the action_notification_banner case: the plain tag is
            // dropped only after the tag check and mapBindings have both read it.
            binding.getRoot().setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_enrollment is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTENTEREMAIL: {
          if ("layout/fragment_enter_email_0".equals(tag)) {
            return new EnterEmailBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_enter_email is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTEXISTINGPLAN: {
          if ("layout/fragment_existing_plan_0".equals(tag)) {
            return new ExistingPlanBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_existing_plan is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTEXOPLAYER: {
          if ("layout/fragment_exo_player_0".equals(tag)) {
            // As in fragment_enrollment, one slot holds the root, which here must be a media3
            // PlayerView.
            PlayerView playerView = (PlayerView) ViewDataBinding.mapBindings(null, view, 1, null, null)[0];
            PlayerBinding binding = new PlayerBinding(null, view, playerView);
            // PlayerBinding names its flag field mDirtyFlags, and all its bits are set the same
            // way.
            binding.mDirtyFlags = -1L;
            binding.getRoot().setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_exo_player is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFUEL: {
          if ("layout/fragment_fuel_0".equals(tag)) {
            return new RoadsideFuelBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_fuel is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeScreenBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_home is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTINVITEECODE: {
          if ("layout/fragment_invitee_code_0".equals(tag)) {
            return new InviteeCodeBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_invitee_code is invalid. Received: ", tag));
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
        case  LAYOUT_FRAGMENTLOCATIONTYPE: {
          if ("layout/fragment_location_type_0".equals(tag)) {
            // Two slots are placed by LocationTypeBinding.SPARSE_IDS. The ScrollView root takes
            // slot 0 and the RecyclerView slot 1, which is why index 1 is read before index 0 and
            // the constructor takes the RecyclerView first.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 2, null, LocationTypeBinding.SPARSE_IDS);
            RecyclerView recyclerView = (RecyclerView) bindings[1];
            ScrollView scrollView = (ScrollView) bindings[0];
            // A null component is passed here as in the other inline cases, and the binding
            // receives only the two collected views.
            LocationTypeBinding binding = new LocationTypeBinding(null, view, recyclerView, scrollView);
            binding.dirtyFlags = -1L;
            binding.getRoot().setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_location_type is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLOCATIONS: {
          if ("layout/fragment_locations_0".equals(tag)) {
            return new ConstraintBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_locations is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLOCKOUT: {
          if ("layout/fragment_lockout_0".equals(tag)) {
            return new LockoutBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_lockout is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMYFAMILY: {
          if ("layout/fragment_my_family_0".equals(tag)) {
            return new FamilyUsersBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_my_family is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTNAMEUPDATE: {
          if ("layout/fragment_name_update_0".equals(tag)) {
            return new NameUpdateBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_name_update is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPASSWORDRESETACCOUNTCONFIRMED: {
          if ("layout/fragment_password_reset_account_confirmed_0".equals(tag)) {
            return new AccountConfirmedBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_password_reset_account_confirmed is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPASSWORDRESETCONFIRMACCOUNT: {
          if ("layout/fragment_password_reset_confirm_account_0".equals(tag)) {
            return new ConfirmAccountBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_password_reset_confirm_account is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPASSWORDRESETCREATEPW: {
          if ("layout/fragment_password_reset_create_pw_0".equals(tag)) {
            return new CreatePasswordBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_password_reset_create_pw is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPASSWORDRESETPWCHANGED: {
          if ("layout/fragment_password_reset_pw_changed_0".equals(tag)) {
            return new PasswordChangedBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_password_reset_pw_changed is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPERMISSION: {
          if ("layout/fragment_permission_0".equals(tag)) {
            return new PermissionsFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_permission is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPRIVACY: {
          if ("layout/fragment_privacy_0".equals(tag)) {
            return new PrivacyBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_privacy is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new ProfileBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_profile is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTROADSIDEWEB: {
          if ("layout/fragment_roadside_web_0".equals(tag)) {
            // Only the root is collected, so fragment_roadside_web must have a WebView as its
            // root.
            WebView webView = (WebView) ViewDataBinding.mapBindings(null, view, 1, null, null)[0];
            // WebViewBindingImpl is built with a null component and the single WebView, and its
            // flag field is mDirtyFlags.
            WebViewBindingImpl binding = new WebViewBindingImpl(null, view, webView);
            binding.mDirtyFlags = -1L;
            binding.getRoot().setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_roadside_web is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSAVEDLOCATIONS: {
          if ("layout/fragment_saved_locations_0".equals(tag)) {
            return new SavedLocationsBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_saved_locations is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEEDETAILS: {
          if ("layout/fragment_see_details_0".equals(tag)) {
            return new SeeDetailsBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_see_details is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSELECTOFFER: {
          if ("layout/fragment_select_offer_0".equals(tag)) {
            return new SelectOfferBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_select_offer is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSELECTSERVICE: {
          if ("layout/fragment_select_service_0".equals(tag)) {
            return new ServiceTypeScreenBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_select_service is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSETLOCATION: {
          if ("layout/fragment_set_location_0".equals(tag)) {
            return new SetLocationBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_set_location is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsFormBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSPLASHSCREEN: {
          if ("layout/fragment_splash_screen_0".equals(tag)) {
            return new ProgressOverlayBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_splash_screen is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTERMS: {
          if ("layout/fragment_terms_0".equals(tag)) {
            return new TermsBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_terms is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTWHEELCOUNT: {
          if ("layout/fragment_wheel_count_0".equals(tag)) {
            return new WheelCountBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for fragment_wheel_count is invalid. Received: ", tag));
        }
        // include_call_for_assistance is served by RoadsideHomeBinding through its single-view
        // constructor.
        case  LAYOUT_INCLUDECALLFORASSISTANCE: {
          if ("layout/include_call_for_assistance_0".equals(tag)) {
            return new RoadsideHomeBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for include_call_for_assistance is invalid. Received: ", tag));
        }
        case  LAYOUT_INCLUDEROADSIDESERVICETYPE: {
          if ("layout/include_roadside_service_type_0".equals(tag)) {
            // The single view is wrapped in a one-element array, and DialogLogoBinding's array
            // constructor is used, the same one the View[] overload calls.
            View[] views = {view};
            return new DialogLogoBinding(views);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for include_roadside_service_type is invalid. Received: ", tag));
        }
        case  LAYOUT_INCLUDESERVICETYPEFORM: {
          if ("layout/include_service_type_form_0".equals(tag)) {
            // As above, the lone view becomes a one-element array for AdvisorReasonBinding's array
            // constructor.
            View[] views = {view};
            return new AdvisorReasonBinding(views);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for include_service_type_form is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMADDLOCATIONALERTS: {
          if ("layout/item_add_location_alerts_0".equals(tag)) {
            return new SavedLocationAlertBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for item_add_location_alerts is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMAUTOCOMPLETESEARCHRESULT: {
          if ("layout/item_autocomplete_search_result_0".equals(tag)) {
            // Four slots are placed by AddressBinding.viewIdMap: slot 0 is the LinearLayout root
            // and slots 1 to 3 are text views. This constructor takes the view first, no
            // DataBindingComponent, and a trailing null.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, AddressBinding.viewIdMap);
            TextView firstTextView = (TextView) bindings[1];
            LinearLayout linearLayout = (LinearLayout) bindings[0];
            TextView secondTextView = (TextView) bindings[2];
            TextView thirdTextView = (TextView) bindings[3];
            AddressBinding binding = new AddressBinding(view, linearLayout, firstTextView, secondTextView, thirdTextView, null);
            binding.dirtyFlags = -1L;
            // Unlike the other inline cases, the root's plain tag is replaced with the fixed
            // string "heapIgnoreInteractions" rather than cleared, so getTag on this root
            // afterwards returns that string.
            binding.getRoot().setTag("heapIgnoreInteractions");
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for item_autocomplete_search_result is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMAUTOCOMPLETESEARCHRESULTNODISTANCE: {
          if ("layout/item_autocomplete_search_result_no_distance_0".equals(tag)) {
            // Four slots are placed by TwoLineBindingImpl.viewIdMap. The constructor receives the
            // LinearLayout root from slot 0 and the text views from slots 2 and 3.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, TwoLineBindingImpl.viewIdMap);
            ImageView imageView = (ImageView) bindings[1];
            LinearLayout linearLayout = (LinearLayout) bindings[0];
            TextView firstTextView = (TextView) bindings[2];
            TextView secondTextView = (TextView) bindings[3];
            TwoLineBindingImpl binding = new TwoLineBindingImpl(null, view, linearLayout, firstTextView, secondTextView);
            binding.dirtyFlags = -1L;
            // As with item_autocomplete_search_result, this root keeps the same fixed string tag
            // instead of null.
            binding.getRoot().setTag("heapIgnoreInteractions");
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for item_autocomplete_search_result_no_distance is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMCOUNTRYSELECTION: {
          if ("layout/item_country_selection_0".equals(tag)) {
            return new CountryBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for item_country_selection is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTMOCKDRIVECONTROLS: {
          if ("layout/layout_mock_drive_controls_0".equals(tag)) {
            return new MockCollisionBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for layout_mock_drive_controls is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTNOTIFICATIONCONTROLS: {
          if ("layout/layout_notification_controls_0".equals(tag)) {
            return new NotificationSettingsBindingImpl(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for layout_notification_controls is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTOVERLAY: {
          if ("layout/layout_overlay_0".equals(tag)) {
            // Five slots come from OverlayBindingImpl.overlayIds: the ConstraintLayout root in 0,
            // text views in 1 and 2, the ImageView in 3 and the Button in 4. The constructor takes
            // them in button, image, root, slot-2 text, slot-1 text order, so slot order and
            // argument order differ.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 5, null, OverlayBindingImpl.overlayIds);
            Button button = (Button) bindings[4];
            ImageView imageView = (ImageView) bindings[3];
            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
            TextView secondTextView = (TextView) bindings[2];
            TextView firstTextView = (TextView) bindings[1];
            OverlayBindingImpl binding = new OverlayBindingImpl(null, view, button, imageView, constraintLayout, secondTextView, firstTextView);
            binding.mDirtyFlags = -1L;
            binding.getRoot().setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for layout_overlay is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMACCOUNTLINKING: {
          if ("layout/list_item_account_linking_0".equals(tag)) {
            // Four slots come from AccountSelectBinding.sViewIndexMap, with the ConstraintLayout
            // root in slot 0 and the RadioButton in slot 3. The casts must stay in step with that
            // map.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, AccountSelectBinding.sViewIndexMap);
            TextView firstTextView = (TextView) bindings[1];
            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
            RadioButton radioButton = (RadioButton) bindings[3];
            TextView secondTextView = (TextView) bindings[2];
            AccountSelectBinding binding = new AccountSelectBinding(null, view, firstTextView, constraintLayout, radioButton);
            binding.mDirtyFlags = -1L;
            binding.getRoot().setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for list_item_account_linking is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMLOCATIONTYPE: {
          if ("layout/list_item_location_type_0".equals(tag)) {
            // Three slots come from LocationTypeItemBinding.sViewsWithIds: the LinearLayout root
            // in 0, the ImageView in 1 and the TextView in 2.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, LocationTypeItemBinding.sViewsWithIds);
            ImageView imageView = (ImageView) bindings[1];
            LinearLayout linearLayout = (LinearLayout) bindings[0];
            TextView textView = (TextView) bindings[2];
            LocationTypeItemBinding binding = new LocationTypeItemBinding(null, view, imageView, linearLayout, textView);
            binding.mDirtyFlags = -1L;
            binding.getRoot().setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for list_item_location_type is invalid. Received: ", tag));
        }
        // member_list_item is served by MemberCardBinding through its single-view constructor.
        case  LAYOUT_MEMBERLISTITEM: {
          if ("layout/member_list_item_0".equals(tag)) {
            return new MemberCardBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for member_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_NAVVIEWHEADER: {
          if ("layout/nav_view_header_0".equals(tag)) {
            return new AccountMenuBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for nav_view_header is invalid. Received: ", tag));
        }
        case  LAYOUT_PILLBADGE: {
          if ("layout/pill_badge_0".equals(tag)) {
            return new BadgeBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for pill_badge is invalid. Received: ", tag));
        }
        case  LAYOUT_ROADSIDESERVICETYPELISTITEM: {
          if ("layout/roadside_service_type_list_item_0".equals(tag)) {
            return new RoadsideServiceUsageBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for roadside_service_type_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_SHEETALEXASKILLUNAVAILABLE: {
          if ("layout/sheet_alexa_skill_unavailable_0".equals(tag)) {
            return new SkillUnavailableBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for sheet_alexa_skill_unavailable is invalid. Received: ", tag));
        }
        case  LAYOUT_SHEETFOLLOWSANTA: {
          if ("layout/sheet_follow_santa_0".equals(tag)) {
            return new SantaCallBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for sheet_follow_santa is invalid. Received: ", tag));
        }
        case  LAYOUT_SHEETMAPTYPE: {
          if ("layout/sheet_map_type_0".equals(tag)) {
            return new ImageSheetBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for sheet_map_type is invalid. Received: ", tag));
        }
        case  LAYOUT_SHEETTHREEDOTSSETTINGSMENU: {
          if ("layout/sheet_three_dots_settings_menu_0".equals(tag)) {
            return new SettingsBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for sheet_three_dots_settings_menu is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBARSEARCH: {
          if ("layout/toolbar_search_0".equals(tag)) {
            // The toolbar_search root is wrapped in a one-element array for
            // CustomEditTextBinding's array constructor, matching the array overload below.
            View[] views = {view};
            return new CustomEditTextBinding(views);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for toolbar_search is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBARSEARCHTHIN: {
          if ("layout/toolbar_search_thin_0".equals(tag)) {
            // The toolbar_search_thin root is wrapped the same way for EditFieldBinding.
            View[] views = {view};
            return new EditFieldBinding(views);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for toolbar_search_thin is invalid. Received: ", tag));
        }
        // vehicle_list_item, the last case, is served by ColorDescriptionBinding.
        case  LAYOUT_VEHICLELISTITEM: {
          if ("layout/vehicle_list_item_0".equals(tag)) {
            return new ColorDescriptionBinding(view);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for vehicle_list_item is invalid. Received: ", tag));
        }
      }
    }
    // This line is reached only for ids missing from the table, because every known code either
    // returns or throws inside the switch.
    return null;
  }

  /**
   * Builds a binding from an array of root views. Only the four array-constructor layouts have
   * cases here; any other known layout passes the tag check on views[0] and then returns null.
   * Example: fragment_trial maps to 53 and has no case here, so it yields null, yet it still
   * throws if views[0] has no tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An empty array returns null before any lookup, so views[0] below always exists.
    if(views.length == 0) {
      return null;
    }
    // This uses the same table and the same zero-for-missing rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining views go to the constructor without any
      // check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_INCLUDEROADSIDESERVICETYPE: {
          if ("layout/include_roadside_service_type_0".equals(tag)) {
            // The whole array goes to the constructor, so more than one root can be passed here,
            // whereas the single-view path always passes exactly one.
            return new DialogLogoBinding(views);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for include_roadside_service_type is invalid. Received: ", tag));
        }
        case  LAYOUT_INCLUDESERVICETYPEFORM: {
          if ("layout/include_service_type_form_0".equals(tag)) {
            return new AdvisorReasonBinding(views);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for include_service_type_form is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBARSEARCH: {
          if ("layout/toolbar_search_0".equals(tag)) {
            return new CustomEditTextBinding(views);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for toolbar_search is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBARSEARCHTHIN: {
          if ("layout/toolbar_search_thin_0".equals(tag)) {
            return new EditFieldBinding(views);
          }
          throw new IllegalArgumentException(CommonUtils.concatToString("The tag for toolbar_search_thin is invalid. Received: ", tag));
        }
      }
    }
    // This line is reached for ids missing from the table and for known layouts other than the
    // four handled above.
    return null;
  }
}
