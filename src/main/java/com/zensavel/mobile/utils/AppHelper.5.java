/*
 * Provides shared helpers for the app's screens. Most setters write one key into the static prefs
 * and commit it with apply(). The JSON getters read a key from the same prefs and turn it into a
 * model with Gson, so a setter and its reader must agree on key name and value type. The dialog
 * builders inflate a popup, fill its views and hand clicks and key presses to separate handler
 * methods. The remaining helpers filter and sort notifications, build search parameters, format
 * dates, send analytics hits, read a stored file and expand darshan slot lists, each working only
 * from its arguments plus prefs.
 */
package com.zensavel.mobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABNotification;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.datamodel.SrpExpFilterResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDSlotDataObj;
import com.zensavel.mobile.viewmodels.BookingViewModel;
import com.app.abhibus.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppHelper {

  private static AppHelper instance = null;
  /**
   * Shared by every setter and getter that calls prefs directly, so it must be assigned before any
   * of them runs, or prefs.edit() and prefs.getString() throw NullPointerException;
   * setLoggedInPassenger is the exception and fetches the default preferences itself.
   */
  private static SharedPreferences prefs = null;

  private static Dialog progressDialog = null;
  private static Dialog alertDialog = null;

  private Typeface mediumFont, boldFont, boldFont2;

  public void setEnableFaceBook(String faceBook) {
    // apply() updates the in-memory preferences at once and writes to disk in the background, so a
    // read right after this call already sees the new value.
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("enableFaceBook", faceBook);
    editor.apply();
  }

  public void setLoggedInPassenger(boolean loggedInPassenger) {
    // Writes to the default SharedPreferences for the application context rather than to prefs, so
    // a reader must open that same store to see the flag.
    SharedPreferences sharedPref =
      PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext());
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putBoolean("isLoggedInPassenger", loggedInPassenger);
    editor.apply();
  }

  public void setSerpSimplCallSession(Boolean isCallled) {
    // Takes a boxed Boolean, so passing null fails with NullPointerException when it is unboxed
    // for putBoolean.
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("SerpSimplCallSession", isCallled);
    editor.apply();
  }

  /**
   * Shows the fare breakdown dialog: fareType "1" rows are only collected, "2" rows go negated
   * into the main fare list, and "3" rows and payment sources appear only for a "Cancelled"
   * booking; bookingStatus must not be null because equals is called on it.
   */
  public void showFareBreakupPopup(Context mContext, String collectedFare, String familyName, String bookingStatus, String pnrFare,  ArrayList<ABFareInfoResponse> abFareInfoList, ArrayList<FarePaymentSourcesResponse> farePaymentSourcesResponses){

    final Dialog dialog = new Dialog(mContext, R.style.MyAlertDialogTheme);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Outside taps still dismiss because of setCanceledOnTouchOutside(true) below, while key
    // presses are routed through onDialogKeyDown by the listener set further down.
    dialog.setCancelable(false);
    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_grey_border);
    dialog.setContentView(R.layout.fare_breakup_popup);
    dialog.setCanceledOnTouchOutside(true);

    final ImageView btnDialog = (ImageView) dialog.findViewById(R.id.close_popup);
    TextView farePopUpTitle = (TextView) dialog.findViewById(R.id.farePopUpTitle);
    TextView totalFare = (TextView) dialog.findViewById(R.id.totalFareAmount);
    TextView farePopUpSubTitle = (TextView) dialog.findViewById(R.id.farePopUpSubTitle);
    LinearLayout faresViewLayout= (LinearLayout) dialog.findViewById(R.id.faresViewLayout);
    LinearLayout discountFareLayout = (LinearLayout) dialog.findViewById(R.id.discountFareLayout);
    LinearLayout discountFaresViewLayout = (LinearLayout) dialog.findViewById(R.id.discountFaresViewLayout);
    LinearLayout bottomPaymentDetailsLayout= (LinearLayout) dialog.findViewById(R.id.bottomPaymentDetailsLayout);
    LinearLayout paymentDetailsFaresViewLayout= (LinearLayout) dialog.findViewById(R.id.paymentDetailsFaresViewLayout);
    TextView cancelRefundAmountAndPaidTextView= (TextView) dialog.findViewById(R.id.cancelRefundAmountAndPaidTextView);

    farePopUpTitle.setText(collectedFare);
    farePopUpSubTitle.setText(familyName);
    // Formats pnrFare through a string resource that takes the amount as its argument, so the
    // currency prefix comes from resources and not from the caller.
    String pnr_Fare = mContext.getResources().getString(R.string.rupee_string_with_value, pnrFare);
    totalFare.setText(pnr_Fare);

    // The label follows the status: a cancelled booking shows what was paid, any other status
    // shows the fare.
    if (bookingStatus.equals("Cancelled")) {
      cancelRefundAmountAndPaidTextView.setText("Total Amount Paid");
    } else {
      cancelRefundAmountAndPaidTextView.setText("Total Fare");
    }

    dialog.setOnKeyListener(new Dialog.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return onDialogKeyDown(dialog, keyCode, event);
      }
    });

    // Splits the fare rows by fareType in a single pass; a row with a null fareType, or a type
    // other than "1", "2" or "3", is dropped.
    ArrayList<ABFareInfoResponse> regularFares = new ArrayList<>();
    ArrayList<ABFareInfoResponse> refundFares = new ArrayList<>();
    ArrayList<ABFareInfoResponse> discountFares = new ArrayList<>();
    if (abFareInfoList != null) {
      for (int i = 0; i < abFareInfoList.size(); i++) {
          if (abFareInfoList.get(i).getFareType() != null && abFareInfoList.get(i).getFareType().equals("1")) {
            regularFares.add(abFareInfoList.get(i));
          } else if (abFareInfoList.get(i).getFareType() != null && abFareInfoList.get(i).getFareType().equals("2") && abFareInfoList.get(i).getAmount() != null && !abFareInfoList.get(i).getAmount().equals("0.00")) {
            refundFares.add(abFareInfoList.get(i));
          }  else if (abFareInfoList.get(i).getFareType() != null && abFareInfoList.get(i).getFareType().equals("3") && abFareInfoList.get(i).getAmount() != null && !abFareInfoList.get(i).getAmount().equals("0.00")) {
            discountFares.add(abFareInfoList.get(i));
          }
      }
    }

    // For a cancelled booking the discount and payment sections are shown or hidden by whether
    // they have rows; for other statuses their visibility is left as the layout sets it.
    if (bookingStatus.equals("Cancelled")) {

      if (refundFares.size() > 0) {
        // Refund rows go through the negated populate method so they read as deductions from the
        // paid total.
        populateFareInfoNegated(refundFares,faresViewLayout, mContext);
      }
      if (discountFares.size() > 0) {
        populateFareInfo(discountFares,discountFaresViewLayout, mContext);
        discountFareLayout.setVisibility(View.VISIBLE);
      } else {
        discountFareLayout.setVisibility(View.GONE);
      }

      // Both a null list and an empty list hide the payment details block.
      if (farePaymentSourcesResponses != null && farePaymentSourcesResponses.size() > 0) {
        populateFareItems(farePaymentSourcesResponses, paymentDetailsFaresViewLayout, mContext);
        bottomPaymentDetailsLayout.setVisibility(View.VISIBLE);
      }else {
        bottomPaymentDetailsLayout.setVisibility(View.GONE);
      }
    } else {
      if (refundFares.size() > 0) {
        populateFareInfoNegated(refundFares,faresViewLayout, mContext);
      }
    }

    // The close icon hands its click to dismissDialogOnClick along with the dialog it must close.
    btnDialog.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dismissDialogOnClick(dialog, v);
      }
    });
    dialog.show();
  }

  /**
   * Sends a Google Analytics event built from the Category, Action, Label and Value entries of
   * eventhit; a missing entry is passed on as null, and a null map throws before the try block.
   */
  public void sendAnalyticsEvent(String screenName, HashMap<String, String> eventhit) {
    String category = eventhit.get("Category");
    String action = eventhit.get("Action");
    String label = eventhit.get("Label");
    String value = eventhit.get("Value");

    try {

      // Value is optional, but when present it must parse as a long: for example "12" is sent as
      // 12, while "12.5" throws NumberFormatException, which is caught and printed so the event is
      // not sent at all.
      if (value == null) {
        AbhiBus.getTracker().send(new HitBuilders.EventBuilder()
          .setCategory(category)
          .setAction(action)
          .setLabel(label)
          .build());
      } else {
        AbhiBus.getTracker().send(new HitBuilders.EventBuilder()
          .setCategory(category)
          .setAction(action)
          .setLabel(label)
          .setValue(Long.parseLong(value))
          .build());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when no record is stored, since Gson gives null for a null input; malformed JSON
   * throws out of this method because nothing here catches it.
   */
  public ArrayList<PaymentErrorMessageModel> getPaymentErrorMessages() {
    final Gson gson = new Gson();
    String record = prefs.getString("PaymentErrorMessageModel", null);
    // The anonymous TypeToken carries the full List of PaymentErrorMessageModel type so Gson can
    // build typed elements; Gson creates an ArrayList for a List type, which lets the result be
    // held as ArrayList.
    ArrayList<PaymentErrorMessageModel> paymentErrorMessageModels = gson.fromJson(record, new TypeToken<List<PaymentErrorMessageModel>>() {
    }.getType());
    return paymentErrorMessageModels;
  }

  /**
   * Adds an id only together with its name and only when that name is non-empty, so a source named
   * "A" with id null still gives source=A and source_id=null, while an empty name adds neither
   * key.
   */
  public Map<String, String> buildSearchParams(ABSearchData abSearchData) {
    Map<String, String> params = new HashMap<>();
    if (abSearchData != null) {
      if (abSearchData.getSourceName() != null && abSearchData.getSourceName().length() > 0) {
        params.put("source", abSearchData.getSourceName());
        params.put("source_id", abSearchData.getSourceId());
      }

      if (abSearchData.getDestinationName() != null && abSearchData.getDestinationName().length() > 0) {
        params.put("destination", abSearchData.getDestinationName());
        params.put("destination_id", abSearchData.getDestinationId());
      }
    }

    return params;
  }

  /**
   * Skipped while the activity is finishing, because showing a dialog for an activity that is
   * going away can fail with a window token error.
   */
  public void showAlertMessage(Activity instance, String message) {
    if (!instance.isFinishing()) {
      AlertDialog alertDialog = new AlertDialog.Builder(instance).create();
      SpannableString spannableStringMessage = buildRobotoSpannable(message);
      alertDialog.setMessage(spannableStringMessage);
      // The single OK button uses the negative slot and passes its click to dismissDialogOnKey to
      // close the dialog.
      alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, instance.getString(R.string.alert_ok),
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  dismissDialogOnKey(dialog, which);
                }
              });
      alertDialog.show();
    }
  }


  public void setFailedBookingsFlag(String failedBookingFlag) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("failedBookingsFlag", failedBookingFlag);
    editor.apply();
  }

  public void setServiceOrderId(String s) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("service_order_id", s);
    editor.apply();
  }

  /**
   * Filters list by screen (bannerType "0" is home, any other value is not) and by whether
   * isPrimeMember() is true, then sorts the kept items by priority; list and bannerType must not
   * be null.
   */
  public ArrayList<ABNotification> filterNotifications(
    ArrayList<ABNotification> list, String bannerType, String offerType) {

    // Kept as the string "0" or "1" so it can be compared directly with each notification's
    // isPrime value.
    String isPrime = "0";
    boolean shouldShowPrime = isPrimeMember();
    if (shouldShowPrime) {
      isPrime = "1";
    }

    ArrayList<ABNotification> arrayList = new ArrayList<>();
    for (ABNotification abNotification : list
    ) {
      if (abNotification != null) {
        if (bannerType.equalsIgnoreCase("0")) {//home
          if (isPrime.equalsIgnoreCase("0")) {
            // Home, not prime: keeps items with isHome "1", isPrime "0", and an offerType equal to
            // offerType or "2", which passes for any requested offerType.
            if (abNotification.getIsHome() != null && abNotification.getIsHome().equalsIgnoreCase("1") &&
                    abNotification.getIsPrime() != null && abNotification.getIsPrime().equalsIgnoreCase(isPrime) &&
                    abNotification.getOfferType() != null && (abNotification.getOfferType().equalsIgnoreCase(offerType) || abNotification.getOfferType().equalsIgnoreCase("2"))) {
              arrayList.add(abNotification);
            }
          } else {
            // Home, prime: isPrime is not checked, but the item needs isHome "1", an empty or null
            // bannerType, a matching offerType or "2", and a non-empty imageUrl.
            if (abNotification.getIsHome() != null && abNotification.getIsHome().equalsIgnoreCase("1") &&
                    (abNotification.getBannerType() == null || abNotification.getBannerType().length() == 0) &&
                    abNotification.getOfferType() != null && (abNotification.getOfferType().equalsIgnoreCase(offerType) || abNotification.getOfferType().equalsIgnoreCase("2")) &&
                    abNotification.getImageUrl() != null && abNotification.getImageUrl().length() > 0) {
              arrayList.add(abNotification);
            }
          }

        } else {

          if (isPrime.equalsIgnoreCase("0")) {
            // Not home, not prime: keeps items with isPrime "0", an empty or null bannerType and a
            // matching offerType or "2"; for example with offerType "1", items typed "1" and "2"
            // pass and "3" is dropped.
            if (abNotification.getIsPrime() != null && abNotification.getIsPrime().equalsIgnoreCase(isPrime) &&
                    (abNotification.getBannerType() == null || abNotification.getBannerType().length() == 0) &&
                    abNotification.getOfferType() != null && (abNotification.getOfferType().equalsIgnoreCase(offerType) || abNotification.getOfferType().equalsIgnoreCase("2"))) {
              arrayList.add(abNotification);
            }
          } else {
            // Not home, prime: only bannerType and offerType are checked, so both prime and
            // non-prime items are shown.
            if ((abNotification.getBannerType() == null || abNotification.getBannerType().length() == 0) &&
                    abNotification.getOfferType() != null && (abNotification.getOfferType().equalsIgnoreCase(offerType) || abNotification.getOfferType().equalsIgnoreCase("2"))) {
              arrayList.add(abNotification);
            }
          }

        }
      }
    }

    // Orders by each item's priority string parsed as an int; a null priority counts as 0, a
    // non-numeric priority throws NumberFormatException out of the sort, and a negative one is
    // kept as parsed.
    class SortNotificationsItems implements Comparator<ABNotification> {

      // Used for sorting in ascending order of priority
      public int compare(ABNotification a, ABNotification b) {

        String sortFlag = "asc";

        int sPriorityOne = 0;
        if (a.getPriority() != null) {
            sPriorityOne = Integer.valueOf(a.getPriority());

        }
        if (sPriorityOne > 0) {
          sPriorityOne = sPriorityOne;
        } else {
          if (a.getPriority() != null) {
            int sPriority = Integer.valueOf(a.getPriority());
            if (sPriority > 0) {
              sPriorityOne = Integer.valueOf(a.getPriority());
            }
          }
        }
        int sPriorityTwo = 0;
        if (b.getPriority() != null) {
            sPriorityTwo = Integer.valueOf(b.getPriority());

        }
        if (sPriorityTwo > 0) {
          sPriorityTwo = sPriorityTwo;
        } else {
          if (b.getPriority() != null) {
            int sPriority = Integer.valueOf(b.getPriority());
            if (sPriority > 0) {
              sPriorityTwo = Integer.valueOf(b.getPriority());
            }
          }
        }

        // sortFlag is fixed at "asc", so the order is always ascending: priorities "3", null and
        // "1" sort as null (0), "1", "3".
        return (sortFlag.equalsIgnoreCase("asc")) ? Integer.compare(sPriorityOne, sPriorityTwo)
          : Integer.compare(sPriorityTwo, sPriorityOne);
      }
    }

    // Collections.sort is stable, so items with equal priority keep their filtered order.
    Collections.sort(arrayList, new SortNotificationsItems());
    return arrayList;
  }

  /**
   * Starts from the bundle returned by buildUserBundle and adds search keys to it; the new Bundle
   * created first is replaced before use.
   */
  public Bundle buildSearchBundle(ABSearchData abSearchData) {

    Bundle params = new Bundle();

    params = buildUserBundle();

    if (abSearchData != null) {
      if (abSearchData.getSourceName() != null && abSearchData.getSourceName().length() > 0) {
        params.putString("source_id", abSearchData.getSourceId());
        params.putString("source", abSearchData.getSourceName());
      }

      if (abSearchData.getDestinationName() != null && abSearchData.getDestinationName().length() > 0) {
        params.putString("destination_id", abSearchData.getDestinationId());
        params.putString("destination", abSearchData.getDestinationName());
      }

      // Route only needs both names to be non-null, so an empty source with destination "B" still
      // gives " - B".
      if (abSearchData.getSourceName() != null && abSearchData.getDestinationName() != null ) {
        params.putString("Route", abSearchData.getSourceName() + " - " + abSearchData.getDestinationName());
      }

      // Dates are copied as the strings held in abSearchData, without parsing or reformatting.
      if (abSearchData.getJDate() != null) {
        params.putString("onward_journey_date", abSearchData.getJDate());
      }

      if (abSearchData.getRdate() != null) {
        params.putString("return_date", abSearchData.getRdate());
      }
    }
    return params;
  }

  /**
   * Always returns an object: a missing record, a record of one character or less, or a parse
   * error all leave the empty PaymentUiConfigResponse created below.
   */
  public PaymentUiConfigResponse getPaymentUiConfig() {
    String record = prefs.getString("paymentUiConfigData", null);

    PaymentUiConfigResponse paymentUiConfigResponse = new PaymentUiConfigResponse();
    try {
      if (record != null) {
        final Gson gson = new Gson();
        if (record.length() > 1) {
          paymentUiConfigResponse = gson.fromJson(record, PaymentUiConfigResponse.class);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return paymentUiConfigResponse;

  }

  /**
   * Returns the file contents with the lines joined and no line breaks between them, or "" when
   * hasRentalStationsFile reports no file or reading fails.
   */
  public String readRentalStationsFile(Context context) {
    String ret = "";
    InputStream inputStream = null;
    try {
      if (hasRentalStationsFile(context)) {
        inputStream = context.openFileInput("rental_stations.json");

        if (inputStream != null) {
          InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
          BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
          String receiveString = "";
          StringBuilder stringBuilder = new StringBuilder();

          while ((receiveString = bufferedReader.readLine()) != null) {
            stringBuilder.append(receiveString);
          }

          inputStream.close();
          ret = stringBuilder.toString();
        }
      }
    } catch (FileNotFoundException e) {
      // Read errors are passed to logProfileUpdate and not thrown, so a caller cannot tell a
      // missing file from an empty one.
      logProfileUpdate("File not found: ", e.toString());
    } catch (IOException e) {
      logProfileUpdate("Can not read file: ", e.toString());
    }

    return ret;
  }

  public void setEnableInAppReview(String rateApp) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("enableInAppReview", rateApp);
    editor.apply();
  }

  public void setMlConfig(String mlConfig) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("mlConfig", mlConfig);
    editor.apply();
  }

  public void setServiceStatus(String s) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("service_status", s);
    editor.apply();
  }


  /**
   * Reparses rDateStr from one SimpleDateFormat pattern into another, for example a yyyy-MM-dd
   * input becomes dd/MM/yyyy with the same day, month and year; a null input or a parse failure
   * yields "".
   */
  public String formatDate(String date_string_format, String to_string_format, String rDateStr) {
    // Locale.US keeps month names and digits fixed whatever the device locale, so the patterns
    // match server strings on every device.
    DateFormat inputFormat = new SimpleDateFormat(date_string_format, Locale.US);
    Calendar cal = Calendar.getInstance();
    String FormattedDate = "";
    if (rDateStr != null) {
      try {
        Date d = inputFormat.parse(rDateStr);
        cal.setTime(d);
        DateFormat outputFormat = new SimpleDateFormat(to_string_format, Locale.US);
        FormattedDate = outputFormat.format(cal.getTime());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return FormattedDate;
  }

  /**
   * Same rules as getPaymentUiConfig: a missing, too-short or unparsable record gives an empty
   * BoardingMapResponse and never null.
   */
  public BoardingMapResponse getBoardingMap() {
    String record = prefs.getString("BoardingMapData", null);

    BoardingMapResponse boardingMapResponse = new BoardingMapResponse();
    try {
      if (record != null) {
        final Gson gson = new Gson();
        if (record.length() > 1) {
          boardingMapResponse = gson.fromJson(record, BoardingMapResponse.class);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return boardingMapResponse;
  }

  /**
   * Unlike the other JSON getters, this one returns null when no record is stored or parsing
   * throws; a stored record of length 0 or 1 gives an empty SrpExpFilterResponse.
   */
  public SrpExpFilterResponse getSrpExpFilter() {
    String record = prefs.getString("srpExpFilter", null);

    SrpExpFilterResponse srpExpFilterResponse = new SrpExpFilterResponse();
    try {
      if (record != null) {
        final Gson gson = new Gson();
        if (record.length() > 1) {
          srpExpFilterResponse = gson.fromJson(record, SrpExpFilterResponse.class);
        }
        return srpExpFilterResponse;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  public void setUpgradeAfterV266(boolean appUpgraded) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("Upgrade_After_V_2_6_66", appUpgraded);
    editor.apply();
  }

  /**
   * Appends copies of the slots to abDarshanSlotsList itself and returns that same list, so the
   * caller's list grows in place.
   */
  public ArrayList<TTDDarshanSlotInfo> expandDarshanSlots( ArrayList<TTDDarshanSlotInfo> abDarshanSlotsList, Date startDate, Date endDate, long numOfDaysBetween) {

    List<TTDSlotDataObj> newDateList = new ArrayList<>();

    // The size is taken before anything is appended, so the copying loop only sees the original
    // slots and does not pick up its own new entries.
    int countResponse = abDarshanSlotsList.size();

    // Makes one copy of every original slot per step: 2 slots with numOfDaysBetween 3 give 6
    // copies and a final list of 8; a count of zero or less leaves the list unchanged.
    for (int distance = 0; distance < numOfDaysBetween; distance++) {

      if(countResponse>0) {
        for (int i1 = 0; i1 < countResponse; i1++) {
          int count = i1;

          TTDDarshanSlotInfo ttdDarshanSlotInfo = abDarshanSlotsList.get(count);

          TTDSlotDataObj ttdSlotDataObj1 = new TTDSlotDataObj();
          Calendar c1 = Calendar.getInstance();
          c1.setTime(startDate);
          c1.add(Calendar.DATE, 1);   // number of days to add
          Date destDate1 = c1.getTime();
          // Each copy gets its slot date as a dd/MM/yyyy string derived from startDate.
          SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
          String travelDate1 = sdf.format(destDate1);
          ttdSlotDataObj1.setTtdSlotDate(travelDate1);

          ttdSlotDataObj1.setCountQry(ttdDarshanSlotInfo.getCountQry());
          ttdSlotDataObj1.setId(ttdDarshanSlotInfo.getId());
          ttdSlotDataObj1.setNext20Page(ttdDarshanSlotInfo.getNext20Page());
          ttdSlotDataObj1.setPageSize(ttdDarshanSlotInfo.getPageSize());
          ttdSlotDataObj1.setPrevious20Page(ttdDarshanSlotInfo.getPrevious20Page());
          ttdSlotDataObj1.setStartIndex(ttdDarshanSlotInfo.getStartIndex());
          ttdSlotDataObj1.setAccomodationName(ttdDarshanSlotInfo.getAccomodationName());
          ttdSlotDataObj1.setAddress(ttdDarshanSlotInfo.getAddress());
          ttdSlotDataObj1.setAllowedCapacity(ttdDarshanSlotInfo.getAllowedCapacity());
          ttdSlotDataObj1.setDuration(ttdDarshanSlotInfo.getDuration());
          ttdSlotDataObj1.setMinGuestLimit(ttdDarshanSlotInfo.getMinGuestLimit());
          ttdSlotDataObj1.setNonAcPrice(ttdDarshanSlotInfo.getNonAcPrice());
          ttdSlotDataObj1.setServiceId(ttdDarshanSlotInfo.getServiceId());
          ttdSlotDataObj1.setTmlUpDownCharges(ttdDarshanSlotInfo.getTmlUpDownCharges());
          newDateList.add(ttdSlotDataObj1);
        }

      }
    }

    // Converts each intermediate TTDSlotDataObj back into a TTDDarshanSlotInfo so the copies can
    // go into the same list type as the originals.
    for (int i = 0; i < newDateList.size(); i++) {

      TTDDarshanSlotInfo ttdDarshanSlotInfo1 = new TTDDarshanSlotInfo();
      TTDSlotDataObj ttdSlotDataObj = newDateList.get(i);
      ttdDarshanSlotInfo1.setTmlUpDownCharges(ttdSlotDataObj.getTmlUpDownCharges());
      ttdDarshanSlotInfo1.setServiceId(ttdSlotDataObj.getServiceId());
      ttdDarshanSlotInfo1.setNonAcPrice(ttdSlotDataObj.getNonAcPrice());
      ttdDarshanSlotInfo1.setMinGuestLimit(ttdSlotDataObj.getMinGuestLimit());
      ttdDarshanSlotInfo1.setDuration(ttdSlotDataObj.getDuration());
      ttdDarshanSlotInfo1.setAllowedCapacity(ttdSlotDataObj.getAllowedCapacity());
      ttdDarshanSlotInfo1.setAddress(ttdSlotDataObj.getAddress());
      ttdDarshanSlotInfo1.setAccomodationName(ttdSlotDataObj.getAccomodationName());
      ttdDarshanSlotInfo1.setAcPrice(ttdSlotDataObj.getAcPrice());
      ttdDarshanSlotInfo1.setStartIndex(ttdSlotDataObj.getStartIndex());
      ttdDarshanSlotInfo1.setPageSize(ttdSlotDataObj.getPageSize());
      ttdDarshanSlotInfo1.setNext20Page(ttdSlotDataObj.getNext20Page());
      ttdDarshanSlotInfo1.setId(ttdSlotDataObj.getId());
      ttdDarshanSlotInfo1.setCountQry(ttdSlotDataObj.getCountQry());
      ttdDarshanSlotInfo1.setTtdSlotDate(ttdSlotDataObj.getTtdSlotDate());

      // New entries follow all the originals, in the order they were made: all slots for the first
      // step, then all slots for the next.
      abDarshanSlotsList.add(ttdDarshanSlotInfo1);
    }


    return abDarshanSlotsList;
  }

  public void setEnableIsReadyToPay(String isReadyToPay) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("enableIsReadyToPay", isReadyToPay);
    editor.apply();
  }

  public void setManualRetryPaymentStatusCount(String manualRetryPaymentStatusCount) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("manualRetryPaymentStatusCount", manualRetryPaymentStatusCount);
    editor.apply();
  }

  public void setShopId(String s) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("shop_id", s);
    editor.apply();
  }

  /**
   * The copy row hands its click to onCopyRrnClicked together with the view model and fare, and
   * the close icon passes the dialog to dismissDialogOnTap.
   */
  public void showCopyRrnPopup(Context mContext, BookingViewModel mViewModel, String collectedFare) {

    // Same dialog setup as the fare popup: no title, rounded background, and dismissal by an
    // outside tap through setCanceledOnTouchOutside(true).
    final Dialog dialog = new Dialog(mContext, R.style.MyAlertDialogTheme);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(false);
    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_grey_border);
    dialog.setContentView(R.layout.copy_rrn_popup);
    dialog.setCanceledOnTouchOutside(true);

    final ImageView btnDialog = (ImageView) dialog.findViewById(R.id.close_popup);
    LinearLayout copyRRNLayout = (LinearLayout) dialog.findViewById(R.id.copyRRNLayout);

    copyRRNLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        onCopyRrnClicked(mViewModel, collectedFare, v);
      }
    });

    btnDialog.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dismissDialogOnTap(dialog, v);
      }
    });
    dialog.show();
  }

  /**
   * Sets the splash color when forSplash is true and the normal status bar color otherwise; a null
   * activity does nothing.
   */
  public void setStatusBarColor2(boolean forSplash, Activity mActivity) {
    if (mActivity != null) {
      try {
        if (forSplash) {     // For Splash Screen

          // From API 23 on, getColor takes the activity theme so themed color resources resolve;
          // earlier versions use the call without a theme.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(R.color.new_splash_theme_top_color, mActivity.getTheme()));
          } else {
            mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(R.color.new_splash_theme_top_color));
          }

        } else {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(R.color.status_bar_color, mActivity.getTheme()));
          } else {
            mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(R.color.status_bar_color));
          }

        }
      } catch (Exception e) {
        // On any failure it tries once more with the normal status bar color, and a second failure
        // is only printed, so this method never throws an Exception.
        e.printStackTrace();
        try {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(R.color.status_bar_color, mActivity.getTheme()));
          } else {
            mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(R.color.status_bar_color));
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    }
  }

  public void setBlacklistUrls(String blacklistUrls) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("blacklist_urls", blacklistUrls);
    editor.apply();
  }

  /**
   * Stored as a String under enableNotification, while setEnableNotificationIcon stores a boolean
   * under its own key, so each reader must use the matching getter type or SharedPreferences
   * throws ClassCastException.
   */
  public void setEnableNotification(String notificationButton) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("enableNotification", notificationButton);
    editor.apply();
  }

  public void setEnableNotificationIcon(boolean showNotification) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("enableNotificationIcon", showNotification);
    editor.apply();
  }

  public void setShowHelpCenterFlag(String s) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("showHelpCenterFlag", s);
    editor.apply();
  }
}
