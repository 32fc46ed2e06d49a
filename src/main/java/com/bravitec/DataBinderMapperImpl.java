/*
 * Resolves data binding objects for this app's layouts: given a layout resource id and an inflated
 * root view, it returns an instance of the matching binding class. getDataBinder turns the
 * resource id into a small internal id through INTERNAL_LAYOUT_ID_LOOKUP and rejects a root view
 * that has no tag. It then sends ids 1–50 to internalGetViewDataBinding0 and ids 51–92 to
 * internalGetViewDataBinding1, where the tag string is checked before the binding is built.
 * getLayoutId runs the reverse path, from a tag string to a resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. The constants, both lookup
 * tables and the switch cases describe the same 92 layouts and must be edited together.
 */
package com.bravitec;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravitec.databinding.ActivityAddAddressBindingImpl;
import com.bravitec.databinding.ActivityAddProfileBindingImpl;
import com.bravitec.databinding.ActivityAddProfilingBindingImpl;
import com.bravitec.databinding.ActivityAppointmentDashboardBindingImpl;
import com.bravitec.databinding.ActivityCategoryBindingImpl;
import com.bravitec.databinding.ActivityEditProfileBindingImpl;
import com.bravitec.databinding.ActivityFinalizeCollectionRequestBindingImpl;
import com.bravitec.databinding.ActivityIntroductionBindingImpl;
import com.bravitec.databinding.ActivityKnowledgeAreaBindingImpl;
import com.bravitec.databinding.ActivityLoginBindingImpl;
import com.bravitec.databinding.ActivityMainBindingImpl;
import com.bravitec.databinding.ActivityManageAddressBindingImpl;
import com.bravitec.databinding.ActivityMediaViewBindingImpl;
import com.bravitec.databinding.ActivityMyAppointmentBindingImpl;
import com.bravitec.databinding.ActivityMyAppointmentFilterBindingImpl;
import com.bravitec.databinding.ActivityNotificationBindingImpl;
import com.bravitec.databinding.ActivityOrderHistoryBindingImpl;
import com.bravitec.databinding.ActivityOrderHistoryFilterBindingImpl;
import com.bravitec.databinding.ActivityOrderSummaryBindingImpl;
import com.bravitec.databinding.ActivityOtpBindingImpl;
import com.bravitec.databinding.ActivityPaymentMethodBindingImpl;
import com.bravitec.databinding.ActivityPaymentWithdrawBindingImpl;
import com.bravitec.databinding.ActivityPickAddressBindingImpl;
import com.bravitec.databinding.ActivityProfilingBindingImpl;
import com.bravitec.databinding.ActivityRedeemCartBindingImpl;
import com.bravitec.databinding.ActivityRedeemHistoryBindingImpl;
import com.bravitec.databinding.ActivityRedeemHistoryDetailBindingImpl;
import com.bravitec.databinding.ActivityRedeemHistoryFilterBindingImpl;
import com.bravitec.databinding.ActivityRedeemPointBindingImpl;
import com.bravitec.databinding.ActivityRegisterBindingImpl;
import com.bravitec.databinding.ActivityReportIssueBindingImpl;
import com.bravitec.databinding.ActivityRescheduleAppointmentBindingImpl;
import com.bravitec.databinding.ActivitySelectAccountBindingImpl;
import com.bravitec.databinding.ActivitySelectAddressBindingImpl;
import com.bravitec.databinding.ActivitySelectFranchiseBindingImpl;
import com.bravitec.databinding.ActivitySellRecyclableBindingImpl;
import com.bravitec.databinding.ActivitySettingBindingImpl;
import com.bravitec.databinding.ActivitySplashBindingImpl;
import com.bravitec.databinding.ActivitySummaryBindingImpl;
import com.bravitec.databinding.ActivityTrackDriverBindingImpl;
import com.bravitec.databinding.ActivityTrackFranchiseBindingImpl;
import com.bravitec.databinding.ActivityTransferPointBindingImpl;
import com.bravitec.databinding.ActivityWalletHistoryBindingImpl;
import com.bravitec.databinding.ActivityWalletHistoryFilterBindingImpl;
import com.bravitec.databinding.DialogAppointmentStatusBindingImpl;
import com.bravitec.databinding.DialogComplainBindingImpl;
import com.bravitec.databinding.DialogFinalizePickupBindingImpl;
import com.bravitec.databinding.DialogImagePickerBindingImpl;
import com.bravitec.databinding.DialogImagePreviewSliderBindingImpl;
import com.bravitec.databinding.DialogLanguageBindingImpl;
import com.bravitec.databinding.DialogModuleBindingImpl;
import com.bravitec.databinding.DialogOtpCollectionBindingImpl;
import com.bravitec.databinding.DialogPincodeBindingImpl;
import com.bravitec.databinding.DialogProductDetailBindingImpl;
import com.bravitec.databinding.DialogProfileBindingImpl;
import com.bravitec.databinding.DialogRatingBindingImpl;
import com.bravitec.databinding.DialogRejectAppointmentBindingImpl;
import com.bravitec.databinding.FragmentHomeBindingImpl;
import com.bravitec.databinding.FragmentIntro1BindingImpl;
import com.bravitec.databinding.FragmentIntro2BindingImpl;
import com.bravitec.databinding.FragmentIntro3BindingImpl;
import com.bravitec.databinding.FragmentIntro4BindingImpl;
import com.bravitec.databinding.FragmentOrderHistoryBindingImpl;
import com.bravitec.databinding.FragmentSellRecycleBindingImpl;
import com.bravitec.databinding.ItemPaymentCoverflowBindingImpl;
import com.bravitec.databinding.RowAddressBindingImpl;
import com.bravitec.databinding.RowAppointmentStatusBindingImpl;
import com.bravitec.databinding.RowCategoryBindingImpl;
import com.bravitec.databinding.RowCollectionLogBindingImpl;
import com.bravitec.databinding.RowDialogFranchiseBindingImpl;
import com.bravitec.databinding.RowDialogPincodeBindingImpl;
import com.bravitec.databinding.RowDialogProfileBindingImpl;
import com.bravitec.databinding.RowHomeBindingImpl;
import com.bravitec.databinding.RowImagesBindingImpl;
import com.bravitec.databinding.RowLanguageBindingImpl;
import com.bravitec.databinding.RowMyAppointmentBindingImpl;
import com.bravitec.databinding.RowNotificationBindingImpl;
import com.bravitec.databinding.RowOrderCompletedBindingImpl;
import com.bravitec.databinding.RowOrderPendingBindingImpl;
import com.bravitec.databinding.RowOrderRejectedBindingImpl;
import com.bravitec.databinding.RowOrderSummaryBindingImpl;
import com.bravitec.databinding.RowProductBindingImpl;
import com.bravitec.databinding.RowProfilingBindingImpl;
import com.bravitec.databinding.RowReddemHistoryListBindingImpl;
import com.bravitec.databinding.RowReddemListBindingImpl;
import com.bravitec.databinding.RowRedeemHistoryBindingImpl;
import com.bravitec.databinding.RowReportModuleBindingImpl;
import com.bravitec.databinding.RowSelectFranchiseBindingImpl;
import com.bravitec.databinding.RowSelectProfilingBindingImpl;
import com.bravitec.databinding.RowSummaryBindingImpl;
import com.bravitec.databinding.RowTagBindingImpl;
import com.bravitec.databinding.RowWalletHistoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, because every table here is static, so separate instances answer every
 * call the same way. The only per-call allocations are the binding objects and the dependency
 * list.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 92 with no gaps. Two rules rest on this numbering. First, 0 must
   * stay unused, because SparseIntArray.get returns 0 for a missing key and getDataBinder treats 0
   * as unknown. Second, the value of an id, through (internalId - 1) / 50, fixes which of the two
   * switch methods must hold its case.
   */
  private static final int LAYOUT_ACTIVITYADDADDRESS = 1;

  private static final int LAYOUT_ACTIVITYADDPROFILE = 2;

  private static final int LAYOUT_ACTIVITYADDPROFILING = 3;

  private static final int LAYOUT_ACTIVITYAPPOINTMENTDASHBOARD = 4;

  private static final int LAYOUT_ACTIVITYCATEGORY = 5;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 6;

  private static final int LAYOUT_ACTIVITYFINALIZECOLLECTIONREQUEST = 7;

  private static final int LAYOUT_ACTIVITYINTRODUCTION = 8;

  private static final int LAYOUT_ACTIVITYKNOWLEDGEAREA = 9;

  private static final int LAYOUT_ACTIVITYLOGIN = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYMANAGEADDRESS = 12;

  private static final int LAYOUT_ACTIVITYMEDIAVIEW = 13;

  private static final int LAYOUT_ACTIVITYMYAPPOINTMENT = 14;

  private static final int LAYOUT_ACTIVITYMYAPPOINTMENTFILTER = 15;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 16;

  private static final int LAYOUT_ACTIVITYORDERHISTORY = 17;

  private static final int LAYOUT_ACTIVITYORDERHISTORYFILTER = 18;

  private static final int LAYOUT_ACTIVITYORDERSUMMARY = 19;

  private static final int LAYOUT_ACTIVITYOTP = 20;

  private static final int LAYOUT_ACTIVITYPAYMENTMETHOD = 21;

  private static final int LAYOUT_ACTIVITYPAYMENTWITHDRAW = 22;

  private static final int LAYOUT_ACTIVITYPICKADDRESS = 23;

  private static final int LAYOUT_ACTIVITYPROFILING = 24;

  private static final int LAYOUT_ACTIVITYREDEEMCART = 25;

  private static final int LAYOUT_ACTIVITYREDEEMHISTORY = 26;

  private static final int LAYOUT_ACTIVITYREDEEMHISTORYDETAIL = 27;

  private static final int LAYOUT_ACTIVITYREDEEMHISTORYFILTER = 28;

  private static final int LAYOUT_ACTIVITYREDEEMPOINT = 29;

  private static final int LAYOUT_ACTIVITYREGISTER = 30;

  private static final int LAYOUT_ACTIVITYREPORTISSUE = 31;

  private static final int LAYOUT_ACTIVITYRESCHEDULEAPPOINTMENT = 32;

  private static final int LAYOUT_ACTIVITYSELECTACCOUNT = 33;

  private static final int LAYOUT_ACTIVITYSELECTADDRESS = 34;

  private static final int LAYOUT_ACTIVITYSELECTFRANCHISE = 35;

  private static final int LAYOUT_ACTIVITYSELLRECYCLABLE = 36;

  private static final int LAYOUT_ACTIVITYSETTING = 37;

  private static final int LAYOUT_ACTIVITYSPLASH = 38;

  private static final int LAYOUT_ACTIVITYSUMMARY = 39;

  private static final int LAYOUT_ACTIVITYTRACKDRIVER = 40;

  private static final int LAYOUT_ACTIVITYTRACKFRANCHISE = 41;

  private static final int LAYOUT_ACTIVITYTRANSFERPOINT = 42;

  private static final int LAYOUT_ACTIVITYWALLETHISTORY = 43;

  private static final int LAYOUT_ACTIVITYWALLETHISTORYFILTER = 44;

  /**
   * Dialog ids start at 45 and span both switch methods: 45–50 are resolved in
   * internalGetViewDataBinding0 and 51–57 in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGAPPOINTMENTSTATUS = 45;

  private static final int LAYOUT_DIALOGCOMPLAIN = 46;

  private static final int LAYOUT_DIALOGFINALIZEPICKUP = 47;

  private static final int LAYOUT_DIALOGIMAGEPICKER = 48;

  private static final int LAYOUT_DIALOGIMAGEPREVIEWSLIDER = 49;

  /**
   * Last id of the first bucket: (50 - 1) / 50 = 0, so dialog_language is handled by
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_DIALOGLANGUAGE = 50;

  /**
   * First id of the second bucket: (51 - 1) / 50 = 1. Inserting a layout anywhere before this
   * point would shift every later value by one and move a case across the boundary between the two
   * switch methods.
   */
  private static final int LAYOUT_DIALOGMODULE = 51;

  private static final int LAYOUT_DIALOGOTPCOLLECTION = 52;

  private static final int LAYOUT_DIALOGPINCODE = 53;

  private static final int LAYOUT_DIALOGPRODUCTDETAIL = 54;

  private static final int LAYOUT_DIALOGPROFILE = 55;

  private static final int LAYOUT_DIALOGRATING = 56;

  private static final int LAYOUT_DIALOGREJECTAPPOINTMENT = 57;

  /**
   * Fragment ids are 58 through 64, and all of them fall in the second bucket.
   */
  private static final int LAYOUT_FRAGMENTHOME = 58;

  private static final int LAYOUT_FRAGMENTINTRO1 = 59;

  private static final int LAYOUT_FRAGMENTINTRO2 = 60;

  private static final int LAYOUT_FRAGMENTINTRO3 = 61;

  private static final int LAYOUT_FRAGMENTINTRO4 = 62;

  private static final int LAYOUT_FRAGMENTORDERHISTORY = 63;

  private static final int LAYOUT_FRAGMENTSELLRECYCLE = 64;

  /**
   * The one item_* layout takes id 65, between the fragment and row groups.
   */
  private static final int LAYOUT_ITEMPAYMENTCOVERFLOW = 65;

  /**
   * Row layouts take ids 66 through 92, the end of the numbering.
   */
  private static final int LAYOUT_ROWADDRESS = 66;

  private static final int LAYOUT_ROWAPPOINTMENTSTATUS = 67;

  private static final int LAYOUT_ROWCATEGORY = 68;

  private static final int LAYOUT_ROWCOLLECTIONLOG = 69;

  private static final int LAYOUT_ROWDIALOGFRANCHISE = 70;

  private static final int LAYOUT_ROWDIALOGPINCODE = 71;

  private static final int LAYOUT_ROWDIALOGPROFILE = 72;

  private static final int LAYOUT_ROWHOME = 73;

  private static final int LAYOUT_ROWIMAGES = 74;

  private static final int LAYOUT_ROWLANGUAGE = 75;

  private static final int LAYOUT_ROWMYAPPOINTMENT = 76;

  private static final int LAYOUT_ROWNOTIFICATION = 77;

  private static final int LAYOUT_ROWORDERCOMPLETED = 78;

  private static final int LAYOUT_ROWORDERPENDING = 79;

  private static final int LAYOUT_ROWORDERREJECTED = 80;

  private static final int LAYOUT_ROWORDERSUMMARY = 81;

  private static final int LAYOUT_ROWPRODUCT = 82;

  private static final int LAYOUT_ROWPROFILING = 83;

  private static final int LAYOUT_ROWREDDEMHISTORYLIST = 84;

  private static final int LAYOUT_ROWREDDEMLIST = 85;

  private static final int LAYOUT_ROWREDEEMHISTORY = 86;

  private static final int LAYOUT_ROWREPORTMODULE = 87;

  private static final int LAYOUT_ROWSELECTFRANCHISE = 88;

  private static final int LAYOUT_ROWSELECTPROFILING = 89;

  private static final int LAYOUT_ROWSUMMARY = 90;

  private static final int LAYOUT_ROWTAG = 91;

  /**
   * The highest id, and also the number of layouts, which matches the initial capacities given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. An id of 93 would still give (93 - 1)
   * / 50 = 1. An id of 101 would give 2, which no dispatch case in getDataBinder covers, so that
   * call would return null.
   */
  private static final int LAYOUT_ROWWALLETHISTORY = 92;

  /**
   * Maps R.layout resource ids to the internal constants above. The 92 is only an initial
   * capacity, and the array grows if more keys are put. A resource id absent from the table reads
   * back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(92);

  static {
    // The static initializer finishes during class initialization, before any method of the class
    // can run, so a lookup never sees a partly filled table. SparseIntArray.put replaces the value
    // of an existing key, so a repeated resource id would silently keep only its last pairing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_address, LAYOUT_ACTIVITYADDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_profile, LAYOUT_ACTIVITYADDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_profiling, LAYOUT_ACTIVITYADDPROFILING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appointment_dashboard, LAYOUT_ACTIVITYAPPOINTMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_finalize_collection_request, LAYOUT_ACTIVITYFINALIZECOLLECTIONREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_introduction, LAYOUT_ACTIVITYINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_knowledge_area, LAYOUT_ACTIVITYKNOWLEDGEAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_address, LAYOUT_ACTIVITYMANAGEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_view, LAYOUT_ACTIVITYMEDIAVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_appointment, LAYOUT_ACTIVITYMYAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_appointment_filter, LAYOUT_ACTIVITYMYAPPOINTMENTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_history, LAYOUT_ACTIVITYORDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_history_filter, LAYOUT_ACTIVITYORDERHISTORYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_summary, LAYOUT_ACTIVITYORDERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_otp, LAYOUT_ACTIVITYOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_method, LAYOUT_ACTIVITYPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_withdraw, LAYOUT_ACTIVITYPAYMENTWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pick_address, LAYOUT_ACTIVITYPICKADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profiling, LAYOUT_ACTIVITYPROFILING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_redeem_cart, LAYOUT_ACTIVITYREDEEMCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_redeem_history, LAYOUT_ACTIVITYREDEEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_redeem_history_detail, LAYOUT_ACTIVITYREDEEMHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_redeem_history_filter, LAYOUT_ACTIVITYREDEEMHISTORYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_redeem_point, LAYOUT_ACTIVITYREDEEMPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_issue, LAYOUT_ACTIVITYREPORTISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reschedule_appointment, LAYOUT_ACTIVITYRESCHEDULEAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_account, LAYOUT_ACTIVITYSELECTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_address, LAYOUT_ACTIVITYSELECTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_franchise, LAYOUT_ACTIVITYSELECTFRANCHISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sell_recyclable, LAYOUT_ACTIVITYSELLRECYCLABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_summary, LAYOUT_ACTIVITYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_track_driver, LAYOUT_ACTIVITYTRACKDRIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_track_franchise, LAYOUT_ACTIVITYTRACKFRANCHISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transfer_point, LAYOUT_ACTIVITYTRANSFERPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_history, LAYOUT_ACTIVITYWALLETHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_history_filter, LAYOUT_ACTIVITYWALLETHISTORYFILTER);
    // Dialog entries start here and cover internal ids 45 through 57.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_appointment_status, LAYOUT_DIALOGAPPOINTMENTSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_complain, LAYOUT_DIALOGCOMPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_finalize_pickup, LAYOUT_DIALOGFINALIZEPICKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_image_picker, LAYOUT_DIALOGIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_image_preview_slider, LAYOUT_DIALOGIMAGEPREVIEWSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_language, LAYOUT_DIALOGLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_module, LAYOUT_DIALOGMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_otp_collection, LAYOUT_DIALOGOTPCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pincode, LAYOUT_DIALOGPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_product_detail, LAYOUT_DIALOGPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_profile, LAYOUT_DIALOGPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rating, LAYOUT_DIALOGRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reject_appointment, LAYOUT_DIALOGREJECTAPPOINTMENT);
    // Fragment entries, internal ids 58 through 64.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro1, LAYOUT_FRAGMENTINTRO1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro2, LAYOUT_FRAGMENTINTRO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro3, LAYOUT_FRAGMENTINTRO3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro4, LAYOUT_FRAGMENTINTRO4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_history, LAYOUT_FRAGMENTORDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sell_recycle, LAYOUT_FRAGMENTSELLRECYCLE);
    // The single item layout, internal id 65.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payment_coverflow, LAYOUT_ITEMPAYMENTCOVERFLOW);
    // Row entries run from internal id 66 to the end of the block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_address, LAYOUT_ROWADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_appointment_status, LAYOUT_ROWAPPOINTMENTSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_category, LAYOUT_ROWCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_collection_log, LAYOUT_ROWCOLLECTIONLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_dialog_franchise, LAYOUT_ROWDIALOGFRANCHISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_dialog_pincode, LAYOUT_ROWDIALOGPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_dialog_profile, LAYOUT_ROWDIALOGPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_home, LAYOUT_ROWHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_images, LAYOUT_ROWIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_language, LAYOUT_ROWLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_my_appointment, LAYOUT_ROWMYAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_notification, LAYOUT_ROWNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_order_completed, LAYOUT_ROWORDERCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_order_pending, LAYOUT_ROWORDERPENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_order_rejected, LAYOUT_ROWORDERREJECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_order_summary, LAYOUT_ROWORDERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_product, LAYOUT_ROWPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_profiling, LAYOUT_ROWPROFILING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_reddem_history_list, LAYOUT_ROWREDDEMHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_reddem_list, LAYOUT_ROWREDDEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_redeem_history, LAYOUT_ROWREDEEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_report_module, LAYOUT_ROWREPORTMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_select_franchise, LAYOUT_ROWSELECTFRANCHISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_select_profiling, LAYOUT_ROWSELECTPROFILING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_summary, LAYOUT_ROWSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_tag, LAYOUT_ROWTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_wallet_history, LAYOUT_ROWWALLETHISTORY);
  }

  /**
   * Builds the binding for internal ids 1 through 50. Each case compares the root view's tag with
   * one fixed string. On a match it constructs the matching BindingImpl from the given component
   * and view; otherwise it throws an IllegalArgumentException that names the layout and echoes the
   * tag it received. An id outside 1–50 matches no case and reaches the null return, but
   * getDataBinder only calls this method when (id - 1) / 50 is 0.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case either returns or throws, so none falls through into the next, and the order of
    // the cases has no effect on the result.
    switch(internalId) {
      case  LAYOUT_ACTIVITYADDADDRESS: {
        // The literal is the receiver of equals, so any Object tag can be compared, and a tag that
        // is not a String never matches. Example: a view inflated from activity_add_address with
        // tag "layout/activity_add_address_0" gets a new ActivityAddAddressBindingImpl, while a
        // tag of "layout/activity_login_0" reaches the throw below.
        if ("layout/activity_add_address_0".equals(tag)) {
          return new ActivityAddAddressBindingImpl(component, view);
        }
        // The received tag is concatenated through its toString text, giving for example "The tag
        // for activity_add_address is invalid. Received: layout/activity_login_0", which shows
        // both the expected layout and the wrong one.
        throw new IllegalArgumentException("The tag for activity_add_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDPROFILE: {
        if ("layout/activity_add_profile_0".equals(tag)) {
          return new ActivityAddProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_profile is invalid. Received: " + tag);
      }
      // activity_add_profile (id 2) and activity_add_profiling (id 3) are separate layouts.
      // Because equals needs the whole string, neither one's tag satisfies the other's case.
      case  LAYOUT_ACTIVITYADDPROFILING: {
        if ("layout/activity_add_profiling_0".equals(tag)) {
          return new ActivityAddProfilingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_profiling is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPOINTMENTDASHBOARD: {
        if ("layout/activity_appointment_dashboard_0".equals(tag)) {
          return new ActivityAppointmentDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_appointment_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCATEGORY: {
        if ("layout/activity_category_0".equals(tag)) {
          return new ActivityCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITPROFILE: {
        if ("layout/activity_edit_profile_0".equals(tag)) {
          return new ActivityEditProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFINALIZECOLLECTIONREQUEST: {
        if ("layout/activity_finalize_collection_request_0".equals(tag)) {
          return new ActivityFinalizeCollectionRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_finalize_collection_request is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINTRODUCTION: {
        if ("layout/activity_introduction_0".equals(tag)) {
          return new ActivityIntroductionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_introduction is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKNOWLEDGEAREA: {
        if ("layout/activity_knowledge_area_0".equals(tag)) {
          return new ActivityKnowledgeAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_knowledge_area is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGEADDRESS: {
        if ("layout/activity_manage_address_0".equals(tag)) {
          return new ActivityManageAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEDIAVIEW: {
        if ("layout/activity_media_view_0".equals(tag)) {
          return new ActivityMediaViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_media_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYAPPOINTMENT: {
        if ("layout/activity_my_appointment_0".equals(tag)) {
          return new ActivityMyAppointmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_appointment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYAPPOINTMENTFILTER: {
        if ("layout/activity_my_appointment_filter_0".equals(tag)) {
          return new ActivityMyAppointmentFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_appointment_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATION: {
        if ("layout/activity_notification_0".equals(tag)) {
          return new ActivityNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERHISTORY: {
        if ("layout/activity_order_history_0".equals(tag)) {
          return new ActivityOrderHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_history is invalid. Received: " + tag);
      }
      // The tag for activity_order_history_filter begins with the activity_order_history name, but
      // matching is on the whole string and not a prefix, so each of the two cases accepts only
      // its own tag.
      case  LAYOUT_ACTIVITYORDERHISTORYFILTER: {
        if ("layout/activity_order_history_filter_0".equals(tag)) {
          return new ActivityOrderHistoryFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_history_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERSUMMARY: {
        if ("layout/activity_order_summary_0".equals(tag)) {
          return new ActivityOrderSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTP: {
        if ("layout/activity_otp_0".equals(tag)) {
          return new ActivityOtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_otp is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYMENTMETHOD: {
        if ("layout/activity_payment_method_0".equals(tag)) {
          return new ActivityPaymentMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_method is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYMENTWITHDRAW: {
        if ("layout/activity_payment_withdraw_0".equals(tag)) {
          return new ActivityPaymentWithdrawBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_withdraw is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPICKADDRESS: {
        if ("layout/activity_pick_address_0".equals(tag)) {
          return new ActivityPickAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pick_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROFILING: {
        if ("layout/activity_profiling_0".equals(tag)) {
          return new ActivityProfilingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profiling is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREDEEMCART: {
        if ("layout/activity_redeem_cart_0".equals(tag)) {
          return new ActivityRedeemCartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_redeem_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREDEEMHISTORY: {
        if ("layout/activity_redeem_history_0".equals(tag)) {
          return new ActivityRedeemHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_redeem_history is invalid. Received: " + tag);
      }
      // activity_redeem_history, its _detail and its _filter variants have ids 26, 27 and 28 and
      // three distinct tags, and each tag builds only its own binding class.
      case  LAYOUT_ACTIVITYREDEEMHISTORYDETAIL: {
        if ("layout/activity_redeem_history_detail_0".equals(tag)) {
          return new ActivityRedeemHistoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_redeem_history_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREDEEMHISTORYFILTER: {
        if ("layout/activity_redeem_history_filter_0".equals(tag)) {
          return new ActivityRedeemHistoryFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_redeem_history_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREDEEMPOINT: {
        if ("layout/activity_redeem_point_0".equals(tag)) {
          return new ActivityRedeemPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_redeem_point is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPORTISSUE: {
        if ("layout/activity_report_issue_0".equals(tag)) {
          return new ActivityReportIssueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_report_issue is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESCHEDULEAPPOINTMENT: {
        if ("layout/activity_reschedule_appointment_0".equals(tag)) {
          return new ActivityRescheduleAppointmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reschedule_appointment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTACCOUNT: {
        if ("layout/activity_select_account_0".equals(tag)) {
          return new ActivitySelectAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTADDRESS: {
        if ("layout/activity_select_address_0".equals(tag)) {
          return new ActivitySelectAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTFRANCHISE: {
        if ("layout/activity_select_franchise_0".equals(tag)) {
          return new ActivitySelectFranchiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_franchise is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELLRECYCLABLE: {
        if ("layout/activity_sell_recyclable_0".equals(tag)) {
          return new ActivitySellRecyclableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sell_recyclable is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUMMARY: {
        if ("layout/activity_summary_0".equals(tag)) {
          return new ActivitySummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKDRIVER: {
        if ("layout/activity_track_driver_0".equals(tag)) {
          return new ActivityTrackDriverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_track_driver is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKFRANCHISE: {
        if ("layout/activity_track_franchise_0".equals(tag)) {
          return new ActivityTrackFranchiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_track_franchise is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSFERPOINT: {
        if ("layout/activity_transfer_point_0".equals(tag)) {
          return new ActivityTransferPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_point is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWALLETHISTORY: {
        if ("layout/activity_wallet_history_0".equals(tag)) {
          return new ActivityWalletHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wallet_history is invalid. Received: " + tag);
      }
      // The wallet history filter layout, id 44, is the last activity layout. The dialog layouts
      // follow in the same method.
      case  LAYOUT_ACTIVITYWALLETHISTORYFILTER: {
        if ("layout/activity_wallet_history_filter_0".equals(tag)) {
          return new ActivityWalletHistoryFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wallet_history_filter is invalid. Received: " + tag);
      }
      // First dialog case, id 45. Only dialog ids up to 50 are resolved in this method.
      case  LAYOUT_DIALOGAPPOINTMENTSTATUS: {
        if ("layout/dialog_appointment_status_0".equals(tag)) {
          return new DialogAppointmentStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_appointment_status is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMPLAIN: {
        if ("layout/dialog_complain_0".equals(tag)) {
          return new DialogComplainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_complain is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINALIZEPICKUP: {
        if ("layout/dialog_finalize_pickup_0".equals(tag)) {
          return new DialogFinalizePickupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_finalize_pickup is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGIMAGEPICKER: {
        if ("layout/dialog_image_picker_0".equals(tag)) {
          return new DialogImagePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_image_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGIMAGEPREVIEWSLIDER: {
        if ("layout/dialog_image_preview_slider_0".equals(tag)) {
          return new DialogImagePreviewSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_image_preview_slider is invalid. Received: " + tag);
      }
      // Last case in this method, id 50. Any higher id belongs in internalGetViewDataBinding1.
      case  LAYOUT_DIALOGLANGUAGE: {
        if ("layout/dialog_language_0".equals(tag)) {
          return new DialogLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_language is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the cases above, for example 0 or 51. Returning
    // null instead of throwing makes such an id look the same as a layout this mapper does not
    // handle.
    return null;
  }

  /**
   * Follows the same contract as internalGetViewDataBinding0 (check the tag, then construct or
   * throw) for internal ids 51 through 92. getDataBinder routes every id in that range here,
   * because (51 - 1) / 50 and (92 - 1) / 50 both equal 1.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // id 51. A case must sit in the method whose bucket contains its constant's value; where it
      // sits inside the switch does not matter.
      case  LAYOUT_DIALOGMODULE: {
        if ("layout/dialog_module_0".equals(tag)) {
          return new DialogModuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_module is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGOTPCOLLECTION: {
        if ("layout/dialog_otp_collection_0".equals(tag)) {
          return new DialogOtpCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_otp_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPINCODE: {
        if ("layout/dialog_pincode_0".equals(tag)) {
          return new DialogPincodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pincode is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRODUCTDETAIL: {
        if ("layout/dialog_product_detail_0".equals(tag)) {
          return new DialogProductDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_product_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROFILE: {
        if ("layout/dialog_profile_0".equals(tag)) {
          return new DialogProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRATING: {
        if ("layout/dialog_rating_0".equals(tag)) {
          return new DialogRatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rating is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREJECTAPPOINTMENT: {
        if ("layout/dialog_reject_appointment_0".equals(tag)) {
          return new DialogRejectAppointmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reject_appointment is invalid. Received: " + tag);
      }
      // Fragment cases, ids 58 through 64.
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      // The four intro fragment layouts have tags that differ only in the digit, and each builds
      // its own binding class only for its own exact tag.
      case  LAYOUT_FRAGMENTINTRO1: {
        if ("layout/fragment_intro1_0".equals(tag)) {
          return new FragmentIntro1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINTRO2: {
        if ("layout/fragment_intro2_0".equals(tag)) {
          return new FragmentIntro2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINTRO3: {
        if ("layout/fragment_intro3_0".equals(tag)) {
          return new FragmentIntro3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINTRO4: {
        if ("layout/fragment_intro4_0".equals(tag)) {
          return new FragmentIntro4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro4 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERHISTORY: {
        if ("layout/fragment_order_history_0".equals(tag)) {
          return new FragmentOrderHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELLRECYCLE: {
        if ("layout/fragment_sell_recycle_0".equals(tag)) {
          return new FragmentSellRecycleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sell_recycle is invalid. Received: " + tag);
      }
      // id 65, the single item layout. The row layouts follow from 66.
      case  LAYOUT_ITEMPAYMENTCOVERFLOW: {
        if ("layout/item_payment_coverflow_0".equals(tag)) {
          return new ItemPaymentCoverflowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_coverflow is invalid. Received: " + tag);
      }
      // Row cases start here and continue to the end of this switch.
      case  LAYOUT_ROWADDRESS: {
        if ("layout/row_address_0".equals(tag)) {
          return new RowAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWAPPOINTMENTSTATUS: {
        if ("layout/row_appointment_status_0".equals(tag)) {
          return new RowAppointmentStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_appointment_status is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCATEGORY: {
        if ("layout/row_category_0".equals(tag)) {
          return new RowCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCOLLECTIONLOG: {
        if ("layout/row_collection_log_0".equals(tag)) {
          return new RowCollectionLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_collection_log is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWDIALOGFRANCHISE: {
        if ("layout/row_dialog_franchise_0".equals(tag)) {
          return new RowDialogFranchiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_dialog_franchise is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWDIALOGPINCODE: {
        if ("layout/row_dialog_pincode_0".equals(tag)) {
          return new RowDialogPincodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_dialog_pincode is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWDIALOGPROFILE: {
        if ("layout/row_dialog_profile_0".equals(tag)) {
          return new RowDialogProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_dialog_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWHOME: {
        if ("layout/row_home_0".equals(tag)) {
          return new RowHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWIMAGES: {
        if ("layout/row_images_0".equals(tag)) {
          return new RowImagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_images is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWLANGUAGE: {
        if ("layout/row_language_0".equals(tag)) {
          return new RowLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_language is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWMYAPPOINTMENT: {
        if ("layout/row_my_appointment_0".equals(tag)) {
          return new RowMyAppointmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_my_appointment is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWNOTIFICATION: {
        if ("layout/row_notification_0".equals(tag)) {
          return new RowNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_notification is invalid. Received: " + tag);
      }
      // row_order_completed, row_order_pending and row_order_rejected are three separate layouts
      // (ids 78–80), each with its own tag and binding class.
      case  LAYOUT_ROWORDERCOMPLETED: {
        if ("layout/row_order_completed_0".equals(tag)) {
          return new RowOrderCompletedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_order_completed is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWORDERPENDING: {
        if ("layout/row_order_pending_0".equals(tag)) {
          return new RowOrderPendingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_order_pending is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWORDERREJECTED: {
        if ("layout/row_order_rejected_0".equals(tag)) {
          return new RowOrderRejectedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_order_rejected is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWORDERSUMMARY: {
        if ("layout/row_order_summary_0".equals(tag)) {
          return new RowOrderSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_order_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPRODUCT: {
        if ("layout/row_product_0".equals(tag)) {
          return new RowProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPROFILING: {
        if ("layout/row_profiling_0".equals(tag)) {
          return new RowProfilingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_profiling is invalid. Received: " + tag);
      }
      // Two of these rows use the spelling "reddem" while row_redeem_history uses "redeem". Tags
      // are compared exactly, so each spelling reaches only its own case.
      case  LAYOUT_ROWREDDEMHISTORYLIST: {
        if ("layout/row_reddem_history_list_0".equals(tag)) {
          return new RowReddemHistoryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_reddem_history_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWREDDEMLIST: {
        if ("layout/row_reddem_list_0".equals(tag)) {
          return new RowReddemListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_reddem_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWREDEEMHISTORY: {
        if ("layout/row_redeem_history_0".equals(tag)) {
          return new RowRedeemHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_redeem_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWREPORTMODULE: {
        if ("layout/row_report_module_0".equals(tag)) {
          return new RowReportModuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_report_module is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSELECTFRANCHISE: {
        if ("layout/row_select_franchise_0".equals(tag)) {
          return new RowSelectFranchiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_select_franchise is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSELECTPROFILING: {
        if ("layout/row_select_profiling_0".equals(tag)) {
          return new RowSelectProfilingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_select_profiling is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSUMMARY: {
        if ("layout/row_summary_0".equals(tag)) {
          return new RowSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWTAG: {
        if ("layout/row_tag_0".equals(tag)) {
          return new RowTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_tag is invalid. Received: " + tag);
      }
      // id 92, the last case and the highest internal id in the mapper.
      case  LAYOUT_ROWWALLETHISTORY: {
        if ("layout/row_wallet_history_0".equals(tag)) {
          return new RowWalletHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_wallet_history is invalid. Received: " + tag);
      }
    }
    // Reached when internalId is outside 51–92, which the bucket routing in getDataBinder does not
    // send here.
    return null;
  }

  /**
   * Entry point for a layout with a single root view. It maps the resource id to an internal id,
   * requires a tag on the root view and picks a switch method by bucket. Trace: R.layout.row_home
   * gives 73, (73 - 1) / 50 = 1, so internalGetViewDataBinding1 compares the tag with
   * "layout/row_home_0" and returns a RowHomeBindingImpl on a match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With no default argument, SparseIntArray.get returns 0 for a layoutId not in the table,
    // which fails the check on the next line.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag check is inside this branch, so a view without a tag that is passed with an unknown
    // layoutId gets null and no exception.
    if(internalId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises a plain RuntimeException, while a present but wrong tag raises
        // IllegalArgumentException in the switch methods, so the two failures can be told apart.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division puts ids 1–50 in bucket 0 and ids 51–92 in bucket 1. Any other quotient
      // matches no case and falls through to the final null.
      switch((internalId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Also the result for any layout id that is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for a layout given as several root views. A null or empty array returns null before
   * any lookup. For a known layout it only checks that views[0] has a tag, throwing
   * RuntimeException if not. No path here constructs a binding, so every call that does not throw
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first element is read; the tags of the other views in the array are never looked
      // at.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout resource id. Example: "layout/row_tag_0" gives
   * R.layout.row_tag. A null tag and a string not in the map both give 0, so a caller cannot tell
   * those two cases apart.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // Returning here before touching InnerLayoutIdLookup means a null tag never causes that
      // holder class to be initialized.
      return 0;
    }
    // HashMap.get returns a boxed Integer, or null when the key is missing. The conditional on the
    // next line unboxes only a non-null value, so a missing key cannot raise a
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only BR id 0 is registered, with the name "_all". SparseArray.get returns null for any other
   * id, and that null is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on every call holding a fresh mapper from
   * androidx.databinding.library.baseAdapters. The data binding runtime can then consult that
   * mapper in addition to this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested static holder: the JVM initializes it on first access to sKeys, which is the first
   * convertBrIdToString call, and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * A lazily initialized holder for the tag-to-resource-id map. Its 92 entries are built on the
   * first getLayoutId call that has a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(92) rounds the capacity up to 128, giving a resize threshold of 128 × 0.75 = 96.
     * That is at least 92, so filling the map never triggers a rehash; more than 96 entries would
     * resize once.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(92);

    static {
      // Each key here is the same literal that the switch cases test. Changing a tag string in one
      // place but not the other would make getLayoutId and getDataBinder disagree about that
      // layout.
      sKeys.put("layout/activity_add_address_0", R.layout.activity_add_address);
      sKeys.put("layout/activity_add_profile_0", R.layout.activity_add_profile);
      sKeys.put("layout/activity_add_profiling_0", R.layout.activity_add_profiling);
      sKeys.put("layout/activity_appointment_dashboard_0", R.layout.activity_appointment_dashboard);
      sKeys.put("layout/activity_category_0", R.layout.activity_category);
      sKeys.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);
      sKeys.put("layout/activity_finalize_collection_request_0", R.layout.activity_finalize_collection_request);
      sKeys.put("layout/activity_introduction_0", R.layout.activity_introduction);
      sKeys.put("layout/activity_knowledge_area_0", R.layout.activity_knowledge_area);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_manage_address_0", R.layout.activity_manage_address);
      sKeys.put("layout/activity_media_view_0", R.layout.activity_media_view);
      sKeys.put("layout/activity_my_appointment_0", R.layout.activity_my_appointment);
      sKeys.put("layout/activity_my_appointment_filter_0", R.layout.activity_my_appointment_filter);
      sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
      sKeys.put("layout/activity_order_history_0", R.layout.activity_order_history);
      sKeys.put("layout/activity_order_history_filter_0", R.layout.activity_order_history_filter);
      sKeys.put("layout/activity_order_summary_0", R.layout.activity_order_summary);
      sKeys.put("layout/activity_otp_0", R.layout.activity_otp);
      sKeys.put("layout/activity_payment_method_0", R.layout.activity_payment_method);
      sKeys.put("layout/activity_payment_withdraw_0", R.layout.activity_payment_withdraw);
      sKeys.put("layout/activity_pick_address_0", R.layout.activity_pick_address);
      sKeys.put("layout/activity_profiling_0", R.layout.activity_profiling);
      sKeys.put("layout/activity_redeem_cart_0", R.layout.activity_redeem_cart);
      sKeys.put("layout/activity_redeem_history_0", R.layout.activity_redeem_history);
      sKeys.put("layout/activity_redeem_history_detail_0", R.layout.activity_redeem_history_detail);
      sKeys.put("layout/activity_redeem_history_filter_0", R.layout.activity_redeem_history_filter);
      sKeys.put("layout/activity_redeem_point_0", R.layout.activity_redeem_point);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_report_issue_0", R.layout.activity_report_issue);
      sKeys.put("layout/activity_reschedule_appointment_0", R.layout.activity_reschedule_appointment);
      sKeys.put("layout/activity_select_account_0", R.layout.activity_select_account);
      sKeys.put("layout/activity_select_address_0", R.layout.activity_select_address);
      sKeys.put("layout/activity_select_franchise_0", R.layout.activity_select_franchise);
      sKeys.put("layout/activity_sell_recyclable_0", R.layout.activity_sell_recyclable);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_summary_0", R.layout.activity_summary);
      sKeys.put("layout/activity_track_driver_0", R.layout.activity_track_driver);
      sKeys.put("layout/activity_track_franchise_0", R.layout.activity_track_franchise);
      sKeys.put("layout/activity_transfer_point_0", R.layout.activity_transfer_point);
      sKeys.put("layout/activity_wallet_history_0", R.layout.activity_wallet_history);
      sKeys.put("layout/activity_wallet_history_filter_0", R.layout.activity_wallet_history_filter);
      sKeys.put("layout/dialog_appointment_status_0", R.layout.dialog_appointment_status);
      sKeys.put("layout/dialog_complain_0", R.layout.dialog_complain);
      sKeys.put("layout/dialog_finalize_pickup_0", R.layout.dialog_finalize_pickup);
      sKeys.put("layout/dialog_image_picker_0", R.layout.dialog_image_picker);
      sKeys.put("layout/dialog_image_preview_slider_0", R.layout.dialog_image_preview_slider);
      sKeys.put("layout/dialog_language_0", R.layout.dialog_language);
      // This map is keyed by strings and ignores the internal ids, so the split between internal
      // ids 50 and 51 plays no part in it.
      sKeys.put("layout/dialog_module_0", R.layout.dialog_module);
      sKeys.put("layout/dialog_otp_collection_0", R.layout.dialog_otp_collection);
      sKeys.put("layout/dialog_pincode_0", R.layout.dialog_pincode);
      sKeys.put("layout/dialog_product_detail_0", R.layout.dialog_product_detail);
      sKeys.put("layout/dialog_profile_0", R.layout.dialog_profile);
      sKeys.put("layout/dialog_rating_0", R.layout.dialog_rating);
      sKeys.put("layout/dialog_reject_appointment_0", R.layout.dialog_reject_appointment);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_intro1_0", R.layout.fragment_intro1);
      sKeys.put("layout/fragment_intro2_0", R.layout.fragment_intro2);
      sKeys.put("layout/fragment_intro3_0", R.layout.fragment_intro3);
      sKeys.put("layout/fragment_intro4_0", R.layout.fragment_intro4);
      sKeys.put("layout/fragment_order_history_0", R.layout.fragment_order_history);
      sKeys.put("layout/fragment_sell_recycle_0", R.layout.fragment_sell_recycle);
      sKeys.put("layout/item_payment_coverflow_0", R.layout.item_payment_coverflow);
      sKeys.put("layout/row_address_0", R.layout.row_address);
      sKeys.put("layout/row_appointment_status_0", R.layout.row_appointment_status);
      sKeys.put("layout/row_category_0", R.layout.row_category);
      sKeys.put("layout/row_collection_log_0", R.layout.row_collection_log);
      sKeys.put("layout/row_dialog_franchise_0", R.layout.row_dialog_franchise);
      sKeys.put("layout/row_dialog_pincode_0", R.layout.row_dialog_pincode);
      sKeys.put("layout/row_dialog_profile_0", R.layout.row_dialog_profile);
      sKeys.put("layout/row_home_0", R.layout.row_home);
      sKeys.put("layout/row_images_0", R.layout.row_images);
      sKeys.put("layout/row_language_0", R.layout.row_language);
      sKeys.put("layout/row_my_appointment_0", R.layout.row_my_appointment);
      sKeys.put("layout/row_notification_0", R.layout.row_notification);
      sKeys.put("layout/row_order_completed_0", R.layout.row_order_completed);
      sKeys.put("layout/row_order_pending_0", R.layout.row_order_pending);
      sKeys.put("layout/row_order_rejected_0", R.layout.row_order_rejected);
      sKeys.put("layout/row_order_summary_0", R.layout.row_order_summary);
      sKeys.put("layout/row_product_0", R.layout.row_product);
      sKeys.put("layout/row_profiling_0", R.layout.row_profiling);
      // These keys are distinct, but HashMap.put on an existing key replaces its value, so each
      // tag must appear only once here.
      sKeys.put("layout/row_reddem_history_list_0", R.layout.row_reddem_history_list);
      sKeys.put("layout/row_reddem_list_0", R.layout.row_reddem_list);
      sKeys.put("layout/row_redeem_history_0", R.layout.row_redeem_history);
      sKeys.put("layout/row_report_module_0", R.layout.row_report_module);
      sKeys.put("layout/row_select_franchise_0", R.layout.row_select_franchise);
      sKeys.put("layout/row_select_profiling_0", R.layout.row_select_profiling);
      sKeys.put("layout/row_summary_0", R.layout.row_summary);
      sKeys.put("layout/row_tag_0", R.layout.row_tag);
      // Last of 92 puts, the same count as in INTERNAL_LAYOUT_ID_LOOKUP. A layout listed in only
      // one of the two tables could be resolved in one direction and not in the other.
      sKeys.put("layout/row_wallet_history_0", R.layout.row_wallet_history);
    }
  }
}
