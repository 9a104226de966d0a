/*
 * Stores app settings and server config as keys in a static SharedPreferences, and provides date,
 * text, drawable, analytics and logout helpers used across the app. Setters write a single key
 * with apply(). Getters read a key back and, for JSON values, rebuild the object with Gson,
 * returning a default or null when the key is missing or the JSON cannot be parsed. startTrace and
 * stopTrace share the traces queue and the traceRunning flag, so they must be called in matching
 * pairs. clearUserSession runs in a fixed order: it removes preference keys, deletes database
 * rows, ends third-party sessions, and then resets the sync markers.
 */
package com.zensavel.mobile.utils;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.Async.ABTransactionsInsertAsync;
import com.zensavel.mobile.datamodel.ABAccount;
import com.zensavel.mobile.datamodel.ABChatConfig;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABSelectedFilterModel;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.CardDetailsModel;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.OtherBusinessOptions;
import com.zensavel.mobile.datamodel.PlanConfig;
import com.zensavel.mobile.datamodel.PriceFilterResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;

import io.branch.referral.util.BranchEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Collection of utility functions to be used in various parts of the app.
 * This class is a Singleton. Don't create instance by yourself.
 */
public class AppHelper {

  /**
   * Shared by most getters and setters here. isLoggedInPassenger and the account-id pair instead
   * read the default SharedPreferences of the application instance directly.
   */
  private static SharedPreferences prefs;

  private static Dialog dialog;

  /**
   * List of queued traces
   */
  private ArrayList<Trace> traces = new ArrayList<>();

  /**
   * To check the trace status
   */
  private boolean traceRunning;

  /**
   * Decodes the resource through the application's Resources, so the context argument plays no
   * part. The copy made from it is one pixel narrower and one pixel shorter than the source. A
   * MULTIPLY color filter multiplies each pixel by the tint color, so white areas take the tint
   * and transparent areas stay transparent.
   */
  public Drawable getTintedDrawable(@DrawableRes int drawableRes, @ColorRes int colorRes, Context context) {
    Bitmap icon = BitmapFactory.decodeResource(AbhiBus.getInstance().getResources(),
      drawableRes);
    Bitmap mutableBitmap = Bitmap.createBitmap(icon, 0, 0,
      icon.getWidth() - 1, icon.getHeight() - 1);
    Paint p = new Paint();
    Canvas c = new Canvas(mutableBitmap);
    c.drawBitmap(mutableBitmap, 0, 0, p);
    BitmapDrawable drawable = new BitmapDrawable(AbhiBus.getInstance().getResources(), mutableBitmap);
    drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(AbhiBus.getInstance(), colorRes), PorterDuff.Mode.MULTIPLY));
    return drawable;
  }

  /**
   * Finds the title's TextView by searching the toolbar's children for its current title text, so
   * the title must already be set. If no view matches, nothing changes.
   */
  public void centerToolbarTitle(@NonNull final Toolbar toolbar) {
    final CharSequence title = toolbar.getTitle();
    final ArrayList<View> outViews = new ArrayList<>(1);
    toolbar.findViewsWithText(outViews, title, View.FIND_VIEWS_WITH_TEXT);
    if (!outViews.isEmpty()) {
      final TextView titleTextView = (TextView) outViews.get(0);
      titleTextView.setGravity(Gravity.CENTER);
      // The cast only works for a direct child of the toolbar. The right margin of 120 is in
      // pixels, not dp.
      final Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) titleTextView.getLayoutParams();
      layoutParams.width = Toolbar.LayoutParams.MATCH_PARENT;
      layoutParams.setMargins(0, 0, 120, 0);
      toolbar.requestLayout();
    }
  }

  /**
   * The result is end minus start in milliseconds. It is negative when end comes before start, and
   * 0 when either date is null because the NullPointerException is caught. Example: 10:00:05.000
   * minus 10:00:00.000 gives 5000.
   */
  public long getTimeDifference(Date startDate, Date endDate) {
    long timeDifference = 0;
    try {
      //milliseconds
      timeDifference = endDate.getTime() - startDate.getTime();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return timeDifference;
  }

  public boolean isLoggedInPassenger() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
    return prefs.getBoolean("isLoggedInPassenger", false);
  }

  public void setLocationPermissionFlag(boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("LocationPermissionFlag", value);
    editor.apply();
  }

  public void setRecentFilters(ArrayList<ABSelectedFilterModel> recentOperators) {
    SharedPreferences.Editor editor = prefs.edit();
    Gson gson = new Gson();
    String hashMapString = gson.toJson(recentOperators);
    editor.putString("RecentFilters", hashMapString);
    editor.apply();
  }

  public void setErrorHelpConfig(ArrayList<ErrorHelpConfigModel> errorHelpConfigs) {
    SharedPreferences.Editor editor = prefs.edit();
    Gson gson = new Gson();
    String hashMapString = gson.toJson(errorHelpConfigs);
    editor.putString("ErrorHelpConfigObj", hashMapString);
    editor.apply();
  }

  /**
   * Never returns null from its own checks. A missing key, text of length 0 or 1, or a parse
   * exception all leave the empty PriceFilterResponse created below.
   */
  public PriceFilterResponse getPriceFilterData() {
    String jsonText = prefs.getString("PriceFilterData", null);
    PriceFilterResponse model = null;
    model = new PriceFilterResponse();
    try {
      if (jsonText != null) {
        Gson gson = new Gson();
        if (jsonText.length() > 1) {
          model = gson.fromJson(jsonText, PriceFilterResponse.class);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return model;
  }

  public void setOfferPosition(String value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("offerPosition", value);
    editor.apply();
  }

  /**
   * dateTime must be "year-month-day" and time must be "hour:minute". Otherwise Integer.valueOf or
   * the array indexing throws, and nothing here catches it.
   */
  public String formatJourneyTime(Float jDuration, String dateTime, String time, int decideFormat) {
    Date updatedTime = null;
    String formattedTime;
    String[] val;
    String[] tim;
    val = dateTime.split("-");
    tim = time.split(":");
    int orignalMinutes = Math.round(jDuration);
    int hours = 0;
    // Example: a jDuration of 125.4 rounds to 125, and integer division by 60 gives 2. That 2 is
    // then added to the MINUTE field below.
    hours = orignalMinutes / 60;
    Calendar calendar = Calendar.getInstance();
    // Calendar months are zero-based, hence the minus 1. Seconds and milliseconds are not reset,
    // so they keep the values from Calendar.getInstance().
    calendar.set(Integer.valueOf(val[0]), Integer.valueOf(val[1]) - 1, Integer.valueOf(val[2]), Integer.valueOf(tim[0]), Integer.valueOf(tim[1]));
    calendar.add(Calendar.MINUTE, hours);
    updatedTime = calendar.getTime();
    // Date.toString uses the default time zone. The zone text is stripped so the string can be
    // read with a pattern that has no zone field.
    formattedTime = updatedTime.toString();
    if (formattedTime.contains("IST")) {
      formattedTime = formattedTime.replace("IST", "");
    } else if (formattedTime.contains("GMT")) {
      formattedTime = formattedTime.replace("GMT+05:30", "");
      logProfileUpdate("time", "" + formattedTime);
    }
    // decideFormat 0, 2 and 3 select the three patterns below. Any other value, including 1, falls
    // through to "dd.MM.yyyy".
    if (decideFormat == 0) {
      return formatDate("EEE MMM dd HH:mm:ss yyyy", "dd MMM, yyyy, HH:mm", formattedTime);
    } else if (decideFormat == 2) {
      return formatDate("EEE MMM dd HH:mm:ss yyyy", "yyyy-MM-dd.HH:mm", formattedTime);
    } else if (decideFormat == 3) {
      return formatDate("EEE MMM dd HH:mm:ss yyyy", "dd MMM yyyy, HH:mm", formattedTime);
    }
    return formatDate("EEE MMM dd HH:mm:ss yyyy", "dd.MM.yyyy", formattedTime);
  }

  public void setLocationData(String value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("locationData", value);
    editor.apply();
  }

  /**
   * Stores true unless enableTopMenu is "0" (null counts as enabled).
   */
  public void setEnableTopMenu(final String enableTopMenu) {
    final boolean showTopMenu = enableTopMenu == null || !enableTopMenu.equalsIgnoreCase("0");
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("enableTopMenu", showTopMenu);
    editor.apply();
  }

  public void setStateCode(String stateCode) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("StateCode", stateCode);
    editor.apply();
  }

  public void setRecentFilterSavedDate(String value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("RecentFilterSavedDate", value);
    editor.apply();
  }

  public void setFilterHeight(int height) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("filterHeight", height);
    editor.apply();
  }

  public void setOfferToolTipShow(Boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("OfferToolTipShow", value);
    editor.apply();
  }

  public void setStatusRetryCount(String count) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("StatusRetryCount", count);
    editor.apply();
  }

  public void setStatusRetryMinTime(String min) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("StatusRetryMinTime", min);
    editor.apply();
  }

  /**
   * Parses with Locale.US so month and day names are matched in English on every device. Returns
   * null if parsing fails.
   */
  public Date parseDate(String parseFormat, String date) {
    Date parsedData = null;
    try {
      parsedData = new SimpleDateFormat(parseFormat, Locale.US).parse(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return parsedData;
  }

  /**
   * If only the parse fails, the Calendar has already been created and is returned still set to
   * the current time. Null comes back only when the pattern itself is rejected.
   */
  public Calendar parseCalendar(String date, String parseFormat) {
    Calendar cal = null;
    try {
      DateFormat format = new SimpleDateFormat(parseFormat, Locale.US);
      cal = Calendar.getInstance();
      cal.setTime(format.parse(date));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cal;
  }

  /**
   * Keeps the most recently used operator names as JSON under "OperatorName", newest first. All
   * failures are swallowed.
   */
  public void addRecentOperator(String value) {
    try {
      ArrayList<FilterModel> mayUseFilters = getOperatorFilters();
      FilterModel model = new FilterModel();
      model.setFilterName(value);
      for (int i = 0; i < mayUseFilters.size(); i++) {
        if (mayUseFilters.get(i).getFilterName().equalsIgnoreCase(value)) {
          mayUseFilters.remove(model);
        }
      }
      // Caps the list. Example: with 6 stored names the last is dropped to leave 5, and the insert
      // below brings it back to 6.
      if (mayUseFilters.size() >= 6) {
        mayUseFilters.remove(mayUseFilters.size() - 1);
      }
      mayUseFilters.add(0, model);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("OperatorName", new Gson().toJson(mayUseFilters));
      editor.apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setCleverTapAccountId(String value) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("cleverTapAccountId", value);
    editor.apply();
  }

  public String getCleverTapAccountId() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
    return prefs.getString("cleverTapAccountId", null);
  }

  /**
   * Tracks a CleverTap event with the given attributes.
   */
  public void trackCleverTapEvent(String eventName, Map<String, Object> map) {
    // Sends nothing unless the static SDK instance, the event name and the map are all non-null,
    // and the enabled check below also passes. Any exception is caught, so the caller never sees a
    // failure.
    try {
      if (AbhiBus.cleverTapApi != null && eventName != null && map != null) {
        HashMap<String, Object> otherMap = new HashMap<>();
        for (Map.Entry entry : map.entrySet()) {
          // Leaves out null and empty values and turns every value into a String, so the SDK only
          // ever receives strings.
          if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString())) {
            otherMap.put(entry.getKey().toString(), entry.getValue().toString());
          }
        }
        otherMap.put("platform", "android app");
        otherMap.put("android_id", getAndroidId());
        otherMap.put("business", getBusinessMode());
        // Uses the stored account id when there is one, and the Android id otherwise, so
        // account_id is always present.
        if (getCleverTapAccountId() != null) {
          otherMap.put("account_id", getCleverTapAccountId());
        } else {
          otherMap.put("account_id", getAndroidId());
        }
        if (isCleverTapEnabled() && AbhiBus.cleverTapApi != null) {
          AbhiBus.cleverTapApi.pushEvent(eventName, otherMap);
          reportToCleverTap(otherMap, eventName);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the banner parsed from the stored "homePageActions" JSON, or null when parsing gives
   * nothing.
   */
  public HomePageBanner getHomePageBanner() {
    String jsonText = prefs.getString("homePageActions", null);
    if (parseHomePageBanner(jsonText) != null) {
      return parseHomePageBanner(jsonText);
    }
    return null;
  }

  public ABChatConfig getChatConfig() {
    ABChatConfig config = parseChatConfig(prefs.getString("chatConfig", null));
    if (config != null) {
      return config;
    }
    return null;
  }

  /**
   * Logs the user out locally. Returns true after the full cleanup, or false without touching the
   * database when a "User" entry is still stored after the removals above.
   */
  public boolean clearUserSession(Context context) {
    setCallCancellation(true);
    prefs.edit().remove("User").apply();
    prefs.edit().remove("User").apply();
    prefs.edit().remove("cleverTapAccountId").apply();
    prefs.edit().remove("topOperatorFreqUpdate").apply();
    prefs.edit().remove("SimplConsolidatedEligibilityCallConfig").apply();

    String userJson;
    Gson gson = new Gson();
    userJson = prefs.getString("User", null);
    if (userJson == null) {
      try {
        // Each table is handled in its own try block, so a failure on one table does not stop
        // cleanup of the rest. Only rows marked islogin = 1 are deleted from these four tables.
        if (SugarRecord.listAll(ABTrip.class).size() != 0) {
          List<ABTrip> allTrips = SugarRecord.find(ABTrip.class, "islogin=?", new String[]{"1"});
          for (ABTrip trip : allTrips) {
            trip.delete();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        if (SugarRecord.listAll(ABHireBusFareInfoResponse.class).size() != 0) {
          List<ABHireBusFareInfoResponse> allABHireBusTrips = SugarRecord.find(ABHireBusFareInfoResponse.class, "islogin=?", new String[]{"1"});
          for (ABHireBusFareInfoResponse trip : allABHireBusTrips) {
            trip.delete();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        if (SugarRecord.listAll(ABHireOnWayPoints.class).size() != 0) {
          List<ABHireOnWayPoints> abHireOnWayPoints = SugarRecord.find(ABHireOnWayPoints.class, "islogin=?", new String[]{"1"});
          for (ABHireOnWayPoints model : abHireOnWayPoints) {
            model.delete();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        if (SugarRecord.listAll(ABConditions.class).size() != 0) {
          List<ABConditions> abConditionlist = SugarRecord.find(ABConditions.class, "islogin=?", new String[]{"1"});
          for (ABConditions model : abConditionlist) {
            model.delete();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Delete all accounts
      try {
        // Accounts and saved passengers are deleted in full, whatever their islogin value.
        List<ABAccount> allAccounts = SugarRecord.listAll(ABAccount.class);
        if (allAccounts != null && allAccounts.size() > 0) {
          for (ABAccount account : allAccounts) {
            account.delete();
          }
        }
      } catch (Exception e) {

      }
      // Delete all saved passengers
      try {
        List<ABPassengerInfo> allBusPassengers = SugarRecord.listAll(ABPassengerInfo.class);
        if (allBusPassengers != null && allBusPassengers.size() > 0) {
          for (ABPassengerInfo passenger : allBusPassengers) {
            passenger.delete();
          }
        }
      } catch (Exception e) {
      }
      // Second pass over the saved passengers
      try {
        List<ABPassengerInfo> allFlightPassengers = SugarRecord.listAll(ABPassengerInfo.class);
        if (allFlightPassengers != null && allFlightPassengers.size() > 0) {
          for (ABPassengerInfo passenger : allFlightPassengers) {
            passenger.delete();
          }
        }
      } catch (Exception e) {
      }

      // Delete all top operators

      try {
        SugarRecord.deleteAll(ABTopOperatorResponse.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // After the local data is gone, this starts the async transactions task, logs out of the SDK
      // session and clears its stored key. It also clears the booking session and signs out of
      // Google when a context is given.
      new ABTransactionsInsertAsync().execute();
      JalronoSDKUtil.logout();
      getInstance().setJalronoAuthKey("");
      BookingSessionCleaner.clear();
      if (context != null) {
        signOutGoogle(context);
      }
      // Stores a LoadDetails with the current time and syncStatus false for both the cash and
      // trips sync, which marks them as not yet synced.
      LoadDetails loadDetails = new LoadDetails();
      loadDetails.setSyncDate(formatCurrentDateTime());
      loadDetails.setSyncStatus(false);
      saveAbhicashSync(loadDetails);
      saveTripsSync(loadDetails);
      setCrashlyticsUserId();
      trackUserLogin();
      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns true only when an option with id 1 has isSDKFlow equal to "1", ignoring case. A null
   * isSDKFlow counts as disabled.
   */
  public boolean isSdkFlowEnabled() {
    ArrayList<OtherBusinessOptions> options = getOtherBusinessOptions();
    for (int i = 0; i < options.size(); i++) {
      if (options.get(i).getId() == 1 && options.get(i).getIsSDKFlow() != null
        && options.get(i).getIsSDKFlow().equalsIgnoreCase("1")) {
        return true;
      }
    }
    return false;
  }

  /**
   * Copies the tags into a new List before turning them into JSON. A null argument throws from
   * addAll.
   */
  public void setNotificationTags(final ArrayList<String> notificationTags) {
    SharedPreferences.Editor editor = prefs.edit();
    final Gson gson = new Gson();
    final List<String> list = new ArrayList<>();
    list.addAll(notificationTags);
    final String hashMapString = gson.toJson(list);
    editor.putString("notificationTags", hashMapString);
    editor.apply();
  }

  public void setBranchEvent(boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("is_branch_event", value);
    editor.apply();
  }

  public void setAllowBooking(String value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("allowBooking", value);
    editor.apply();
  }

  public void setOptionalHomePageLottieBanner(String value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("optionalHomePageLottieBanner", value);
    editor.apply();
  }

  public void setFirebaseToken(String value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("firebaseToken", value);
    editor.apply();
  }

  public void setEnableGames(boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("enableGames", value);
    editor.apply();
  }

  public void setEnableTimerForOnlineTickets(String enableTimerForOnlineTickets) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("enableTimerForOnlineTickets", enableTimerForOnlineTickets);
    editor.apply();
  }

  public void setNotifyMe(boolean val) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("notifyme", val);
    editor.apply();
  }

  public void setShowRefferLink(boolean val) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("isShowRefferLink", val);
    editor.apply();
  }

  public void setEnableRefferMenu(String val) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("enableRefferMenu", val);
    editor.apply();
  }

  /**
   * Queues a firebase performance trace and starts the first queued one.
   */
  public void startTrace(final String myFirebaseTrace) {
    try {
      final Trace myTrace = FirebasePerformance.getInstance().newTrace(myFirebaseTrace);
      // Recreates the queue if it is null, so the trace is never lost. The new trace goes to the
      // tail. The no-argument startTrace() then acts on the queue.
      if (traces == null) {
        traces = new ArrayList<Trace>();
      }
      traces.add(myTrace);
      startTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stops the running firebase performance trace and starts the next queued one.
   */
  public void stopTrace(final String myFirebaseTrace) {
    try {
      // Acts only while traceRunning is true. It always stops the head of the queue, whatever name
      // is passed in, so starts and stops must follow the same first-in, first-out order.
      if (traceRunning && traces != null && traces.size() > 0) {
        Trace myTrace = traces.get(0);
        myTrace.stop();
        traceRunning = false;
        // The head is removed before the next trace starts, so traces.get(0) is always the trace
        // that is currently running.
        traces.remove(traces.get(0));
        if (traces.size() > 0) {
          startTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Logs the event to Branch and passes it on to reportEventInternal.
   */
  public void sendAnalyticsEvent(String name, HashMap<String, Object> map) {
    // Every key and value in the map must be non-null, because toString() is called on each one.
    // The event is handed to reportEventInternal before Branch logs it.
    BranchEvent firebaseAnaltics = new BranchEvent(name);
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      firebaseAnaltics.addCustomDataProperty(entry.getKey().toString(), entry.getValue().toString());
    }
    reportEventInternal(map, name);
    firebaseAnaltics.logEvent(AbhiBus.getInstance());
  }

  public void setChargedEvent(boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("chargedEvent", value);
    editor.apply();
  }

  /**
   * Returns null when the key is missing or parsing throws. Returns an empty PlanConfig when the
   * stored text is 0 or 1 characters long. Otherwise it returns the parsed object.
   */
  public PlanConfig getPlanConfig() {
    String jsonText = prefs.getString("planConfig", null);
    PlanConfig model = new PlanConfig();
    if (jsonText != null) {
      try {
        Gson gson = new Gson();
        if (jsonText.length() > 1) {
          return gson.fromJson(jsonText, PlanConfig.class);
        }
        return model;
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
    }
    return null;
  }

  public void setSrpExpFilter(String value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("srpExpFilter", value);
    editor.apply();
  }

  public void setShowUpiApps(String value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("showUpiApps", value);
    editor.apply();
  }

  public void setSourceOfSelection(String source) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("sourceOfSelection", source);
    editor.apply();
  }

  public void setEnableSocialLogin(String val) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("enableSocialLogin", val);
    editor.apply();
  }

  public void setOneSignalUserId(String val) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("oneSignalUserId", val);
    editor.apply();
  }

  public void setNotificationViewStatus(boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("notification_viewstatus", value);
    editor.apply();
  }

  /**
   * Returns true when either the GPS provider or the network provider is on. Returns false when
   * the system gives no LocationManager.
   */
  public boolean isLocationEnabled(Context context) {
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    if (lm != null) {
      return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    } else {
      return false;
    }
  }

  public void setOlderVersionEncrypted(boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("olderVersionEncrypted", value);
    editor.apply();
  }

  /**
   * Removes every preference whose key starts with "cred_". Each removal is applied on its own,
   * and other keys are left as they are.
   */
  public void clearCredentials() {
    SharedPreferences PREFS_TO_ERASE = prefs;
    for (HashMap.Entry<String, ?> entry : PREFS_TO_ERASE.getAll().entrySet()) {
      if (entry.getKey().toString().startsWith("cred_")) {
        // Remove the matching credential entry.
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(entry.getKey());
        editor.apply();
      }
    }
  }

  /**
   * The default of "0" means a missing key counts as disabled. Only "1", in any case, enables it.
   */
  public boolean isMlEnabled() {
    String mlEnable = prefs.getString("mlConfig", "0");
    return mlEnable != null && mlEnable.equalsIgnoreCase("1");
  }

  /**
   * Starts from the built-in list of card types, each with a name, a number regex and an image
   * URL. It then replaces that list with the server-supplied list from the initial flags whenever
   * that list is non-empty.
   */
  public ArrayList<CardDetailsModel> getCardTypes() {
    ArrayList<CardDetailsModel> cardTypes = new ArrayList<CardDetailsModel>();
    Gson gson = null;
    try {
      String jsonTxt = "[\n  {\"name\":\"Amex\",\"regex\":\"^3[47][0-9]{5,}$\",\"imageUrl\":\"https://static.busapp.example/img/app/icons/cards/amex-72.png\"},\n  {\"name\":\"Visa\",\"regex\":\"^4[0-9]{6,}$\",\"imageUrl\":\"https://static.busapp.example/img/app/icons/cards/visa-72.png\"},\n  {\"name\":\"MasterCard\",\"regex\":\"^5[1-5][0-9]{5,}$\",\"imageUrl\":\"https://static.busapp.example/img/app/icons/cards/master-64.png\"},\n  {\"name\":\"Maestro\",\"regex\":\"^(5018|5020|5038|6304|6759|6761|6763|62[0-9][0-9]|66[0-9][0-9]|61[0-9][0-9]|69[0-9][0-9]|56[0-9][0-9]|59[0-9][0-9]|63[0-9][0-9])[0-9]{8,15}$\",\"imageUrl\":\"https://static.busapp.example/img/app/icons/cards/Maestro-64.png\"},\n  {\"name\":\"Diners\",\"regex\":\"^3(?:0[0-5]|[68][0-9])[0-9]{4,}$\",\"imageUrl\":\"https://static.busapp.example/img/app/icons/cards/diners-club-3.png\"},\n  {\"name\":\"JCB\",\"regex\":\"^(?:2131|1800|35[0-9]{3})[0-9]{3,}$\",\"imageUrl\":\"https://static.busapp.example/img/app/icons/cards/jcb-72.png\"},\n  {\"name\":\"Discover\",\"regex\":\"^65[4-9][0-9]{13}|64[4-9][0-9]{13}|6011[0-9]{12}|(622(?:12[6-9]|1[3-9][0-9]|[2-8][0-9][0-9]|9[01][0-9]|92[0-5])[0-9]{10})$\",\"imageUrl\":\"https://static.busapp.example/img/app/icons/cards/discover-72.png\"},\n  {\"name\":\"Rupay\",\"regex\":\"^(6[0-9]{15}|818028[0-9]{10})$\",\"imageUrl\":\"https://static.busapp.example/img/app/icons/cards/rupay-72.png\"}\n]\n";
      gson = new Gson();
      cardTypes = (ArrayList<CardDetailsModel>) gson.fromJson(jsonTxt,
        new TypeToken<ArrayList<CardDetailsModel>>() {
        }.getType());
      String jsonText = getAbInitialFlagsModel();
      // The inner try keeps the built-in list if the flags JSON is malformed. If the built-in list
      // itself failed to parse, the empty list created above is returned.
      try {
        if (jsonText != null && !jsonText.isEmpty()) {
          ABInitialFlagsModel flagsModel = gson.fromJson(jsonText, ABInitialFlagsModel.class);
          if (flagsModel.getCardRegx() != null && !flagsModel.getCardRegx().isEmpty()) {
            cardTypes = flagsModel.getCardRegx();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cardTypes;
  }

  /**
   * Capitalizes the first character and every character that follows a space, and lowercases all
   * the rest. Example: "hELLO wORLD" becomes "Hello World", and "a-b" becomes "A-b" because only
   * spaces start a new word. Null or empty input returns "".
   */
  public String toTitleCase(String str) {
    String phrase = "";
    if (str != null && str.length() != 0) {
      char[] arr = str.toCharArray();
      phrase += Character.toUpperCase(arr[0]);
      for (int i = 1; i < arr.length; i++) {
        char e = arr[i];
        if (arr[i - 1] == ' ') {
          phrase += Character.toUpperCase(e);
        } else {
          phrase += Character.toLowerCase(e);
        }
      }
    }
    return phrase;
  }
}
