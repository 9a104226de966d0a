/*
 * Reads and writes app settings kept in one static SharedPreferences, builds analytics events, and
 * supplies small helpers for dates, query strings, fonts, hex strings and map bounds. Nearly every
 * accessor is a one-line read of prefs with a default value, so prefs must hold a
 * SharedPreferences before any instance method runs. trackEvent2 is the main analytics path. It
 * enriches the caller's map through addUserDetails, drops null or empty values and stamps platform
 * and device fields. It then sends the event to CleverTap and to trackRegistration, trackEvent,
 * trackAdjustEvent or trackAdjustRevenue, depending on the event name and the stored business
 * mode. Fonts are loaded from assets when their cached field is empty, and the static dialog
 * helpers dismiss dialogs in response to keys or taps.
 */
package com.zensavel.mobile.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.HomePageFullBanner;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.DateTimePicker.DateHelper;
import com.app.abhibus.R;
import com.clevertap.android.sdk.p;
import com.facebook.appevents.f_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.onesignal.OneSignal;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AppHelper {

  /**
   * Shared by every instance. All getters and setters dereference it, so it must be assigned
   * before first use or they throw NullPointerException.
   */
  private static SharedPreferences prefs;
  /**
   * Held statically so that getProgressDialog can hand the same dialog to other classes in the
   * package.
   */
  private static Dialog progressDialog;
  private static f_2 facebookLogger;
  /**
   * Cached typefaces. Each font getter returns its field when it is non-null, and otherwise loads
   * the asset again on every call without storing it.
   */
  private Typeface boldFont;
  private Typeface lightFont;
  private Typeface regularFont;
  private Typeface semiBoldFont;
  private Typeface mediumFont;
  private String lastDeepLink;
  private StringBuilder logBuilder;
  Set<String> excludedKeys = new HashSet<>(4);


  /**
   * Back dismisses the dialog. Returning true for every key code consumes all key events, so no
   * other key reaches the dialog's default handling.
   */
  private static boolean onDialogKeyDown(DialogInterface paramDialogInterface, int paramKeyCode, KeyEvent paramKeyEvent) {
    if (paramKeyCode == KeyEvent.KEYCODE_BACK)
      paramDialogInterface.dismiss();
    return true;
  }

  /**
   * Shaped like a click handler that receives the dialog and the clicked view. The view is ignored
   * and the dialog is always dismissed.
   */
  private static void dismissDialogOnClick(Dialog paramDialog, View paramView) {
    paramDialog.dismiss();
  }

  /**
   * Ignores the tapped view and dismisses the given dialog, the same as dismissDialogOnClick.
   */
  private static void dismissDialogOnTap(Dialog paramDialog, View paramView) {
    paramDialog.dismiss();
  }

  /**
   * Dismisses on whatever key code is passed in, unlike onDialogKeyDown, which reacts only to
   * back.
   */
  private static void dismissDialogOnKey(DialogInterface paramDialogInterface, int paramKeyCode) {
    paramDialogInterface.dismiss();
  }


  /**
   * Package-private accessor for the static progressDialog; it may be null when no dialog has been
   * stored.
   */
  static Dialog getProgressDialog() {
    return progressDialog;
  }


  private void reportEvent(Map<String, Object> attrs, String event) {
  }

  private void reportEventInternal(Map<String, Object> attrs, String event) {
  }

  /**
   * The value is stored as a string, so callers get "2" rather than a number when nothing has been
   * saved.
   */
  private String getCityRefreshDays() {
    return prefs.getString("cityRefreshDays", "2");
  }

  private void storeUserProfile(User user2) {
  }

  public void reportToCleverTap(Map<String, Object> profileUpdate, String identity) {
  }

  public void logFirebaseEvent(final String eventName, final Map<String,String> paramsMap) {
  }

  public void sendEventWithRetry(final String eventName, final Map<String,String> paramsMap, final int retryCount) {
  }

  public void logProfileUpdate(String key, String value) {
  }


  public void logUserEvent(String eventName, Map<String,String> profileUpdate) {

  }

  public void logPushEvent(String eventName, String value) {
  }

  public void onScreenChanged(String screenName){

  }

  public void logEventParams(String eventName, String paramName) {
  }

  public void logIntEvent(String eventName, int value) {
  }

  public void logException(Exception err) {

  }

  public void storeAttribute(String ad_name, String ad_id) {
  }

  /**
   * Forwards the pair unchanged to OneSignal.x1, with no null or empty checks here.
   */
  public void sendOneSignalTag(String key, String value) {
    OneSignal.x1(key,value);
  }

  /**
   * Returns the same literal on every call; no preference or input affects it.
   */
  public String getFixedCode() {
    return "77";
  }

  public boolean isNotifyMe() {
    return prefs.getBoolean("notifyme", false);
  }

  public void showToast(Context context, String message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }


  /**
   * Both bounds are inclusive. For example, min 3 and max 5 gives nextInt(3), which is 0..2, plus
   * 3, so the result is 3..5. When max is less than min the bound is zero or negative and nextInt
   * throws IllegalArgumentException. A fresh Random is created on every call.
   */
  public int randomInRange(int min, int max) {
    return new Random().nextInt((max - min) + 1) + min;
  }

  public long daysBetween(Date d1, Date d2) {
    try
    {
      // Divides the millisecond difference by 86,400,000, and integer division truncates toward
      // zero. A d2 36 hours after d1 gives 129,600,000 / 86,400,000 = 1. A d2 36 hours before d1
      // gives -1.
      return ((d2.getTime() - d1.getTime())
          / (1000 * 60 * 60 * 24));
    }
    catch (Exception e)
    {
      // Reached when either date is null, because getTime then throws NullPointerException inside
      // the try.
      return -1;
    }
  }

  /**
   * The comparison is strict, so when both dates normalize to the same instant the result is
   * false.
   */
  public boolean isAfterDate(Date d1, Date d2) {
    return  DateHelper.normalize(d1).after(DateHelper.normalize(d2));
  }

  public void trackEvent2(String eventName,  HashMap<String, Object> eventParams) {
    try {
      // When the CleverTap instance is unset, or either argument is null, nothing happens. That
      // includes the signup, charged and Adjust paths further down.
      if (AbhiBus.cleverTapApi != null && eventName != null && eventParams != null) {

        // addUserDetails writes into and returns the same map, so the caller's eventParams also
        // gains the user keys.
        eventParams = addUserDetails(eventParams);

        HashMap<String, Object> filterMap = new HashMap<>();

        // Keeps only entries whose value is non-null and whose toString is non-empty. For example,
        // {"seat":"", "fare":120} keeps only fare.
        for (Map.Entry<String, Object> entry : eventParams.entrySet()) {
          if (entry.getValue() != null && !entry.getValue().toString().isEmpty()) {
            filterMap.put(entry.getKey().toString(), entry.getValue());
          }
        }

        // These keys are added after filtering. They override any caller entry with the same name,
        // and they go in even when getAndroidId or getBusinessMode returns null.
        filterMap.put("platform", "android app");
        filterMap.put("android_id", getAndroidId());
        filterMap.put("business",getBusinessMode());
        // account_id prefers the CleverTap account id and falls back to the Android id when that
        // is null.
        if(getCleverTapAccountId() != null){
          filterMap.put("account_id",getCleverTapAccountId());
        }else {
          filterMap.put("account_id",getAndroidId());
        }

        // The preference defaults to true, so events reach CleverTap unless the flag was stored as
        // false. cleverTapApi is read again into a local before use.
        if (isCleverTapEnabled()) {
          p cleverTap = AbhiBus.cleverTapApi;
          if (cleverTap != null) {
            cleverTap.g0(eventName, filterMap);
            reportToCleverTap(filterMap, eventName);
          }
        }

        // Name matching ignores case. A signup event goes to trackRegistration and then to
        // trackEvent below, while a charged event goes only to trackEvent.
        if (eventName.equalsIgnoreCase("signup")) {
          trackRegistration(filterMap);
        }

        if(eventName.equalsIgnoreCase("signup") || eventName.equalsIgnoreCase("charged")) {
          trackEvent(eventName,filterMap);
        }

        // Has its own try, so a failure in the bus-only helpers is caught and printed here, after
        // CleverTap and trackEvent have already run.
        try {

          // getBusinessMode defaults to "bus", so this branch runs when no mode has ever been
          // saved.
          if(getBusinessMode() != null && getBusinessMode().equalsIgnoreCase("bus")) {
            if(eventName.equalsIgnoreCase("srp_landing")) {
              trackAdjustEvent("8zitsi",filterMap);
            }

            if(eventName.equalsIgnoreCase("charged")) {
              // Receives the enriched but unfiltered eventParams. That map lacks the platform,
              // android_id, business and account_id keys and may still hold null or empty values.
              trackAdjustRevenue(eventParams);
            }
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses the device's default time zone and the current instant. Locale.US keeps the digits ASCII
   * whatever the device language, giving a four-digit year, then month and day, separated by
   * hyphens.
   */
  public String getTodayDate() {
    Calendar c = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    return df.format(c.getTime());
  }


  public void setSwitchToOldSerp(String switchToOldSerp) {
    // apply updates the in-memory map at once and writes to disk in the background, so a following
    // getSwitchToOldSerp already sees the new value.
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("switchToOldSerp", switchToOldSerp);
    editor.apply();
  }

  public String getSwitchToOldSerp() {
    return prefs.getString("switchToOldSerp", "0");
  }

  public boolean isFirstBookingInstallation() {
    return prefs.getBoolean("FirstBookingInstallation", false);
  }

  public void setFirstBookingInstallation(boolean isFirstBookingInstallation) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("FirstBookingInstallation", isFirstBookingInstallation);
    editor.apply();

  }

  public boolean isUpgradeAfterV266() {
    return prefs.getBoolean("Upgrade_After_V_2_6_66", false);
  }

  public String getWhatsAppObject() {
    return prefs.getString("whatsAppObject", null);
  }

  public void setOtherBusinessOptions(String options) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("otherBusinessOptions", options);
    editor.apply();
  }

  /**
   * Stored as a string; getTicketDetailsRetryCount falls back to "1" when nothing has been saved.
   */
  public void setTicketDetailsRetryCount(String count) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("TicketDetailsRetryCount", count);
    editor.apply();
  }



  public String getTicketDetailsRetryCount() {
    return prefs.getString("TicketDetailsRetryCount", "1");
  }

  /**
   * Returns an empty map for a null link or a link without '?'. It never returns null.
   */
  public HashMap<String, String> parseQueryParams(String deepLink) {
    HashMap<String, String> queryParams = new HashMap<>();
    if(deepLink != null && deepLink.contains("?")) {
      // Everything after the first '?' is treated as the query. A '#' fragment is not stripped, so
      // it stays in the last value; for example, "a=1#x" stores a as "1#x".
      String query = deepLink.substring(deepLink.indexOf("?") + 1);
      String[] params = query.split("&");
      for (String param : params) {
        // split drops trailing empty strings, so "b=" and "b" both give length 1 and map to an
        // empty value. A value containing '=' keeps only the text before the second '='; for
        // example, "t=a=b" stores t as "a". An empty segment from "&&" stores an empty key.
        String[] keyValue = param.split("=");
        try {
          // Decoding turns '+' into a space and %xx escapes into characters. A repeated key keeps
          // its last value. A malformed escape throws IllegalArgumentException, which is not
          // caught here and reaches the caller.
          queryParams.put(URLDecoder.decode(keyValue[0], "UTF-8"),
              keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        } catch (UnsupportedEncodingException exception) {
          exception.printStackTrace();
        }
      }
    }
    return queryParams;

  }

  public int getFilterHeight() {
    return prefs.getInt("filterHeight", 0);
  }

  /**
   * The first point is the southwest corner and the second the northeast. LatLngBounds throws
   * IllegalArgumentException when the start latitude is greater than the end latitude, and a null
   * argument fails on unboxing.
   */
  public LatLngBounds buildLatLngBounds(Double startLat, Double startLng, Double endLat, Double endLng) {
    LatLngBounds latLngBounds = new LatLngBounds(
        new LatLng(startLat, startLng), new LatLng(endLat, endLng));
    return latLngBounds;
  }

  /**
   * A missing entry yields a null string. Whatever parseHomePageFullBanner returns for that string
   * is returned by a second parse, or null when the first parse gives null.
   */
  public HomePageFullBanner getHomePageBanner3(){
    String storedHomePageBanner3 = prefs.getString("homePageFullLottieBanner",null);
    if (parseHomePageFullBanner(storedHomePageBanner3) != null){
      return parseHomePageFullBanner(storedHomePageBanner3);
    }else {
      return null;
    }
  }

  /**
   * The StringBuilder is sized at two characters per byte. A null array throws
   * NullPointerException at bytes.length.
   */
  public String toHex(byte[] bytes) {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    Formatter formatter = new Formatter(sb);
    for (byte b : bytes) {
      // %02x on a Byte prints its unsigned 8-bit value. So -1 becomes "ff", 10 becomes "0a", and
      // {10, -1} yields "0aff".
      formatter.format("%02x", b);
    }
    return sb.toString();
  }

  /**
   * Mutates and returns the map it is given, so callers and trackEvent2 see the same object
   * afterwards. The user comes from getUser, and a null user marks the event as logged out.
   */
  public HashMap<String,Object> addUserDetails(HashMap<String, Object> eventParams){

    User user = getUser();

    if(user != null) {
      // Caller values for these keys are overwritten. A user field that is null adds nothing, so
      // any caller value under that key stays as it was.
      eventParams.put("isloggedin",true);

      if (user.getName() != null) {
        eventParams.put("fullname", user.getName());
      }
      if (user.getFirstName() != null) {
        eventParams.put("firstname", user.getFirstName());
      }
      if (user.getLastName() != null) {
        eventParams.put("lastname", user.getLastName());
      }

      if (user.getEmail() != null) {
        eventParams.put("email", user.getEmail());
      }

      if (user.getReferralCode() != null) {
        eventParams.put("referral_code", user.getReferralCode());
      }

      if (user.getMobileNumber() != null) {
        // The stored number is prefixed with "+91" as it is; a stored ten-digit number N becomes
        // "+91N".
        eventParams.put("mobile_number", "+91" + user.getMobileNumber());
      }

      if (user.getGender() != null) {
        // M or male, in any case, maps to "Male", and F or female maps to "Female". Any other
        // value adds no gender key.
        if ((user.getGender().equalsIgnoreCase("M")) ||
            (user.getGender().equalsIgnoreCase("male"))
        ) {
          eventParams.put("gender", "Male");
        }
        else if((user.getGender().equalsIgnoreCase("F")) ||
            (user.getGender().equalsIgnoreCase("female"))
        ) {
          eventParams.put("gender", "Female");
        }
      }

      // is_prime is only ever added with the value "Prime". Non-members get no key at all rather
      // than a false value.
      if(isPrimeMember()){
        eventParams.put("is_prime","Prime");
      }

    }
    else {
      // Logged-out events carry only this flag; no other user keys are added.
      eventParams.put("isloggedin",false);
    }
    return eventParams;
  }

  public String getCollectGstInfo() {
    return prefs.getString("CollectgstInfo", null);
  }

  public Boolean isOlderVersionEncrypted() {
    return prefs.getBoolean("olderVersionEncrypted", false);
  }

  public boolean isRtcTutorialVisited() {
    return prefs.getBoolean("RTCTutorialVisited", false);
  }

  public Long getTopOperatorFreqUpdate() {
    return prefs.getLong("topOperatorFreqUpdate", 0L);
  }

  public boolean isPlacesSessionEnabled() {
    return prefs.getBoolean("enablePlacesSession", false);
  }

  public String getControlGroup() {
    return prefs.getString("ControlGroup", null);
  }

  /**
   * Queried from Settings.Secure on every call through AbhiBus's application context; nothing is
   * cached.
   */
  public String getAndroidId() {
    return Settings.Secure.getString(AbhiBus.getAppContext().getContentResolver(), "android_id");
  }

  public boolean isTravelsTutorialVisited() {
    return prefs.getBoolean("TravelsTutorialVisited", false);
  }

  public boolean isRefine() {
    return prefs.getBoolean("isRefine", false);
  }

  /**
   * Falls back to a fixed timestamp string in yyyy-MM-dd HH:mm:ss form when nothing is stored.
   */
  public String getCreatedDate() {
    return prefs.getString("createdDate", "2019-12-11 12:22:29");
  }

  public String getIvKey() {
    return prefs.getString("IVKey", null);
  }

  public String getRecentFilterSavedDate() {
    return prefs.getString("RecentFilterSavedDate", null);
  }

  public String getTripShowTimeForPast() {
    return prefs.getString("tripShowTimeForPast", "48");
  }

  public boolean isRentalEnabled() {
    return prefs.getBoolean("enableRental", false);
  }

  /**
   * Generic string read for any key, returning null when the key is missing. A key written with
   * another type makes getString throw ClassCastException.
   */
  public String getPreference(String key) {
    return prefs.getString(key, null);
  }

  public String getInauguralOffer() {
    return prefs.getString("inauguralOffer", null);
  }

  public String getTripShowTimeForUpcoming() {
    return prefs.getString("tripShowTimeForUpComing", "24");
  }

  @NonNull
  public String getSelectFromTravelListEnable() {
    return prefs.getString("isSelectFromTravelListEnable", "1");
  }

  public String getTtdMinAge() {
    return prefs.getString("ttdMinAge", "0");
  }

  public String getServiceStatus() {
    return prefs.getString("service_status", "ended");
  }

  public String getReferringLink() {
    return prefs.getString("referring_link", "");
  }

  public String getUpiId() {
    return prefs.getString("UPIID", "");
  }

  public String getInsuranceSubText() {
    return prefs.getString("insuranceSubText",
        "Insurance details will be sent on the contact email ID provided in the booking");
  }

  /**
   * While regularFont is null, this creates a new Typeface from assets on every call.
   * createFromAsset throws if the asset path is missing.
   */
  public Typeface getRegularFont() {
    Typeface font = regularFont;
    return font == null ? Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Regular.ttf") : font;
  }

  public String getUpiUserName() {
    return prefs.getString("UPIUserName", null);
  }

  public String getUpdateStateValue() {
    return prefs.getString("updateStateValue", "");
  }

  public String getIsTripsShownInHomePage() {
    return prefs.getString("isTripsShownInHomePage", "0");
  }

  public boolean isFirstSession() {
    return prefs.getBoolean("is_first_session", false);
  }

  public String getUpdateValue() {
    return prefs.getString("updateValue", "");
  }

  public boolean isInstalled() {
    return prefs.getBoolean("installed", false);
  }

  public String getUpdateSsInitiate() {
    return prefs.getString("update_ssinitiate", "0");
  }

  public boolean isFirstTimeLogin() {
    return prefs.getBoolean("FirstTimeLogin", false);
  }

  public String getSplashImageBaseForm() {
    return prefs.getString("splashImageBaseForm", null);
  }

  public boolean isFromResumeQuickBookingNotification() {
    return prefs.getBoolean("fromResumeQuickBookingNotification", false);
  }

  public boolean isVerloopInitial() {
    return prefs.getBoolean("verloopInitial", false);
  }

  public boolean isRated() {
    return prefs.getBoolean("isRated", false);
  }

  public String getReverseGeoCodingUrl() {
    return prefs.getString("reverseGeoCodingUrl", "https://nominatim.openstreetmap.org/reverse");
  }

  public String getEnableCredTitle() {
    return prefs.getString("enableCredTitle", "0");
  }

  public boolean isPrimeMember() {
    return prefs.getBoolean("isPrimeMember", false);
  }

  /**
   * Gives the same result as getRegularFont, including its asset load on each call.
   */
  public Typeface getDefaultFont() {
    return getRegularFont();
  }

  public String getWalletCheck() {
    return prefs.getString("WalletCheck", null);
  }

  public String getEnableDirectOtp() {
    return prefs.getString("EnableDirectOtp", "1");
  }

  /**
   * Both conditions must hold: a user from getUser and the stored flag. A logged-out session
   * returns false whatever the flag says.
   */
  public boolean isResumeBookingFeatureEnabled() {
    return getUser() != null && prefs.getBoolean("IsResumeBookingFeatureEnable", false);
  }

  public String getWatPointsReachedDate() {
    // The default is a single space, not an empty string, so an isEmpty check on the result is
    // false when nothing was saved.
    return prefs.getString("WATPOINTS_REACHEDDATE", " ");
  }

  public String getEnableFacebook() {
    return prefs.getString("enableFaceBook", null);
  }

  public String getJalronoAuthKey() {
    return prefs.getString("JalronoAuthKey", "");
  }

  public String getFailedBookingsFlag() {
    return prefs.getString("failedBookingsFlag", "1");
  }

  public long getLastTickerSaved() {
    return prefs.getLong("lastTickerSaved", 0L);
  }

  public String getEnableInAppReview() {
    return prefs.getString("enableInAppReview", null);
  }

  public long getLastTimeSaved() {
    return prefs.getLong("lastTimeSaved", 0L);
  }

  public String getAbhicashImage() {
    return prefs.getString("abhicashImage", "");
  }

  public String getEnableIsReadyToPay() {
    return prefs.getString("enableIsReadyToPay", "");
  }

  public Typeface getLightFont() {
    Typeface font = lightFont;
    return font == null ? Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Light.ttf") : font;
  }

  public boolean isAbhicashTutorialVisited() {
    return prefs.getBoolean("abhicashTutorialVisited", false);
  }

  public String getEnableNotification() {
    return prefs.getString("enableNotification", null);
  }

  /**
   * Stored as a string. parseDouble turns the "0" default into 0.0 and throws
   * NumberFormatException for a non-numeric stored value.
   */
  public Double getLocationDistance() {
    return Double.parseDouble(prefs.getString("locationDistance", "0"));
  }

  public String getFutureBooking() {
    return prefs.getString("futureBooking", "60");
  }

  public String getEnableReferMenu() {
    return prefs.getString("enableRefferMenu", null);
  }

  /**
   * Returns 2 until setLocationPollingTime stores a value.
   */
  public int getLocationPollingTime() {
    return prefs.getInt("locationPollingTime", 2);
  }

  public String getSecretKey() {
    return prefs.getString("SecretKey", null);
  }

  public String getIsLocRequired() {
    return prefs.getString("isLocRequired", null);
  }

  public String getEnableTimerForOnlineTickets() {
    return prefs.getString("enableTimerForOnlineTickets", "0");
  }

  public String getLoginOrigin() {
    return prefs.getString("loginOrigin", "");
  }

  public String getJDate() {
    return prefs.getString("JDate", null);
  }

  public String getManualRetryPaymentStatusCount() {
    return prefs.getString("manualRetryPaymentStatusCount", "1");
  }

  public boolean isMyAccountTutorialVisited() {
    return prefs.getBoolean("myaccountTutorialVisited", false);
  }

  public boolean isBranchEvent() {
    return prefs.getBoolean("is_branch_event", false);
  }

  public Typeface getMediumFont() {
    Typeface font = mediumFont;
    return font == null ? Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Medium.ttf") : font;
  }

  public String getSelectedPaymentKey() {
    return prefs.getString("selectedPaymentKey", "10");
  }

  public boolean isOnwardMapTutorialsVisited() {
    return prefs.getBoolean("onwardMapTutorialsVisited", false);
  }

  public String getAbInitialFlagsModel() {
    return prefs.getString("abInitialFlagsModel", "");
  }

  public String getPreviousDate() {
    return prefs.getString("PreviousDate", null);
  }

  public boolean isOnwardReturnMapTutorialsVisited() {
    return prefs.getBoolean("onwardReturnMapTutorialsVisited", false);
  }

  public String getPrimeEnabled() {
    return prefs.getString("primeEnabled", "0");
  }

  public String getReturnDate() {
    return prefs.getString("RDate", null);
  }

  public boolean isTripsTutorialVisited() {
    return prefs.getBoolean("tripsTutorialVisited", false);
  }

  // Maps a key ("1".."23") to its drawable resource id; 0 when the key is unknown.
  public int getIconResource(String key) {
    int resId = 0;
    // A null key throws NullPointerException before any case is tested. Keys must match exactly,
    // so " 1" or "01" fall to default and yield 0.
    switch (key) {
      case "1":
        resId = 2131230920;
        break;
      case "2":
        resId = 2131230919;
        break;
      case "3":
        resId = 2131231424;
        break;
      case "4":
        resId = 2131231420;
        break;
      case "5":
        resId = 2131231423;
        break;
      case "6":
        resId = 2131230921;
        break;
      case "7":
        resId = 2131231426;
        break;
      case "8":
        resId = 2131231427;
        break;
      case "9":
        resId = 2131231624;
        break;
      case "10":
        resId = 2131231431;
        break;
      case "11":
        resId = 2131231428;
        break;
      case "12":
        resId = 2131231432;
        break;
      case "13":
        resId = 2131231421;
        break;
      case "14":
        resId = 2131231433;
        break;
      case "15":
        resId = 2131231605;
        break;
      case "16":
        resId = 2131231430;
        break;
      case "17":
        resId = 2131231425;
        break;
      case "18":
        resId = 2131231610;
        break;
      case "19":
        resId = 2131231936;
        break;
      case "20":
        resId = 2131231907;
        break;
      case "21":
        resId = 2131231554;
        break;
      case "22":
        resId = 2131231597;
        break;
      case "23":
        resId = 2131231911;
        break;
      default:
        break;
    }
    return resId;
  }

  public String getFirebaseToken() {
    return prefs.getString("firebaseToken", null);
  }

  public boolean isNotificationViewed() {
    return prefs.getBoolean("notification_viewstatus", false);
  }

  public Typeface getSemiBoldFont() {
    Typeface font = semiBoldFont;
    return font == null ? Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Semi_Bold.ttf") : font;
  }

  public String getAmenityCallTime() {
    return prefs.getString("AmenityCallTime", null);
  }

  public boolean isFirstPurchase() {
    return prefs.getBoolean("first_purchase", false);
  }

  public String getOfferPosition() {
    return prefs.getString("offerPosition", "payment_screen");
  }

  public String getSerpSimplCall() {
    return prefs.getString("SerpSimplCall", null);
  }

  public String getAmenityFreqUpdate() {
    return prefs.getString("AmenityFreqUpdate", "0");
  }

  public boolean isTripsUpgrade() {
    return prefs.getBoolean("TripsUpgrade", false);
  }

  public String getOneSignalUserId() {
    return prefs.getString("oneSignalUserId", null);
  }

  public Boolean getSerpSimplCallSession() {
    return prefs.getBoolean("SerpSimplCallSession", false);
  }

  public String getApiCallHitDate() {
    return prefs.getString("apiCallHitDate", "");
  }

  public String getServiceOrderId() {
    return prefs.getString("service_order_id", "");
  }

  public Boolean isAirportLogin() {
    return prefs.getBoolean("isAirportLogin", false);
  }

  public int getAppBarHeight() {
    return prefs.getInt("appBarHeight", 0);
  }

  /**
   * Returns -1 when nothing has been stored.
   */
  public int getFromJalronoLoginActivityTab() {
    return prefs.getInt("fromJalronoLoginActivityTab", -1);
  }

  public Boolean isAirportTrips() {
    return prefs.getBoolean("isAirportTrips", false);
  }

  public String getAssuredFcBgColor() {
    return prefs.getString("assured_fc_bg_color", "#FFFFFF");
  }

  public String getMapsApiKey() {
    // The default comes from the google_maps_key string resource and is read on each call; a
    // stored value takes its place.
    return prefs.getString("mapsApiKey", AbhiBus.getAppContext().getString(R.string.google_maps_key));
  }

  public String getShopId() {
    return prefs.getString("shop_id", "");
  }

  public Boolean isAirportViewQr() {
    return prefs.getBoolean("isAirportViewQR", false);
  }

  public String getGstRegex() {
    return prefs.getString("GstRegex", "0");
  }

  public String getShowHelpCenterFlag() {
    return prefs.getString("showHelpCenterFlag", "0");
  }

  public boolean isCallCancellation() {
    return prefs.getBoolean("CallCancellation", false);
  }

  public void setLocationDistance(Double distance) {
    // Saved with Double.toString; for example, 12.5 is stored as "12.5" and read back by
    // getLocationDistance. A null distance throws NullPointerException.
    prefs.edit().putString("locationDistance", distance.toString()).apply();
  }

  public boolean isShowReferLink() {
    return prefs.getBoolean("isShowRefferLink", false);
  }

  public boolean isChargedEvent() {
    return prefs.getBoolean("chargedEvent", false);
  }

  public void setLocationPollingTime(int pollingTime) {
    prefs.edit().putInt("locationPollingTime", pollingTime).apply();
  }

  public String getShowUpiApps() {
    return prefs.getString("showUpiApps", null);
  }

  public int getHireBusCoolingPeriod() {
    return prefs.getInt("hireBusCoolingPeriod", 2);
  }

  /**
   * Defaults to true, unlike most boolean flags here, so it reads as enabled until false is
   * stored.
   */
  public boolean isCustomIrctcPage() {
    return prefs.getBoolean("isCustomIRCTCPage", true);
  }

  public int getBannerHeight() {
    return prefs.getInt("bannerHeight", 0);
  }

  public String getHireBusLocalReturnJDate() {
    return prefs.getString("hireBusLocalReturnJDate", null);
  }

  @NonNull
  public String getEnableBillingAddress() {
    return prefs.getString("enableBillingAddress", "1");
  }

  public void setLoginOrigin(String origin) {
    prefs.edit().putString("loginOrigin", origin).apply();
  }

  public void updateView(View view, int value) {}

  public String getHireBusLocalJDate() {
    return prefs.getString("hireBusLocalJDate", null);
  }

  public String getSourceOfSelection() {
    // The default comes from Constants.SOURCE_OF_SELECTION_DEFAULT when nothing is stored.
    return prefs.getString("sourceOfSelection", Constants.SOURCE_OF_SELECTION_DEFAULT);
  }

  /**
   * Also defaults to true, so it stays on until false is stored.
   */
  public boolean isTopMenuEnabled() {
    return prefs.getBoolean("enableTopMenu", true);
  }

  public String getHireBusLocalOnwardTime() {
    return prefs.getString("hireBusLocalOnwardTime", null);
  }

  public String getPhonePeEnableStatus() {
    return prefs.getString("phonePeEnableStatus", "");
  }

  public Typeface getBoldFont() {
    Typeface font = boldFont;
    return font == null ? Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Bold.ttf") : font;
  }

  public String getHireBusLocalReturnTime() {
    return prefs.getString("hireBusLocalReturnTime", null);
  }

  public String getPhonePeFailureString() {
    return prefs.getString("PhonePeFailureString", "");
  }

  public String getStateCode() {
    return prefs.getString("StateCode", "Default");
  }

  public boolean isGamesEnabled() {
    return prefs.getBoolean("enableGames", false);
  }

  public String getBusOfferTicker() {
    return prefs.getString("busOfferTicker", null);
  }

  public int getHireBusMaxWayPoints() {
    return prefs.getInt("hireBusMaxWayPoints", 10);
  }

  public String getPhonePeSuccessString() {
    return prefs.getString("PhonePeSuccessString", "");
  }

  public String getStatusRetryCount() {
    return prefs.getString("StatusRetryCount", "1");
  }

  /**
   * The key contains a space. Writers must use exactly the same string, or reads fall back to
   * "bus", which also steers the Adjust branch in trackEvent2.
   */
  public String getBusinessMode() {
    return prefs.getString("Business Mode", "bus");
  }

  /**
   * Float preference defaulting to 500.0. A value stored under this key with another type makes
   * getFloat throw ClassCastException.
   */
  public float getHireBusOffRouteValue() {
    return prefs.getFloat("hireBusoffRouteValue", 500.0F);
  }

  public String getStatusRetryMinTime() {
    return prefs.getString("StatusRetryMinTime", "1");
  }

  public String getEnableJuspayToken() {
    return prefs.getString("enable_juspay_token", "1");
  }

  public String getCancellationPolicyHeaders() {
    return prefs.getString("CancellationPolicyHeaders", null);
  }

  public String getHireBusReturnJDate() {
    return prefs.getString("hireBusReturnJDate", null);
  }

  public String getAllowBooking() {
    return prefs.getString("allowBooking", "15");
  }

  public String getRoundTripEnable() {
    return prefs.getString("roundTripEnable", "1");
  }

  public boolean getLocationPermissionFlag() {
    return prefs.getBoolean("LocationPermissionFlag", false);
  }

  public String getHireBusJDate() {
    return prefs.getString("hireBusJDate", null);
  }

  public String getPrimeExpiryDate() {
    return prefs.getString("primeExpiryDate", null);
  }

  public String getTicketDetailsRetryMinTime() {
    return prefs.getString("TicketDetailsRetryMinTime", "1");
  }

  /**
   * Login state is derived from getUser, not from a stored flag.
   */
  public boolean isLoggedIn() {
    return getUser() != null;
  }

  public String getHireBusOnwardTime() {
    return prefs.getString("hireBusOnwardTime", null);
  }

  public String getPrimeId() {
    return prefs.getString("primeId", "1");
  }

  public String getHireBusReturnTime() {
    return prefs.getString("hireBusReturnTime", null);
  }

  public String getPrimeOrigin() {
    return prefs.getString("prime_origin", null);
  }

  public String getTimerCountForPaymentPage() {
    return prefs.getString("TimerCountForPaymentPage", "10");
  }

  /**
   * Returns the input unchanged, null included.
   */
  public String normalizeText(String text) {
    return text;
  }

  /**
   * Defaults to true. trackEvent2 checks it before every CleverTap send.
   */
  public boolean isCleverTapEnabled() {
    return prefs.getBoolean("enableCleverTap", true);
  }

  public boolean shouldUpdateProfile() {
    return prefs.getBoolean("doUpdateProfile", false);
  }

  /**
   * Boxed Long, but never null here because getLong falls back to 0.
   */
  public Long getTimer() {
    return prefs.getLong("timer", 0L);
  }

  public Boolean isOfferToolTipShow() {
    return prefs.getBoolean("OfferToolTipShow", false);
  }
}
