/*
 * Holds app-wide helpers behind a lazily created singleton: cached SharedPreferences access (plain
 * and AES-encrypted values, Gson-serialized models), bundled font loading, progress and alert
 * dialogs, fare-row rendering into a LinearLayout, and forwarding of profile, screen and revenue
 * events to analytics SDKs. getInstance must run before any instance method that reads or writes
 * the static prefs field, because it is what fills that field through getPreferences. Fonts are
 * read from assets off the caller and handed back through a Handler, so the Typeface fields stay
 * null until that post has run. Dialogs are held in static fields, so one progress dialog is
 * shared by the whole process.
 */
package com.zensavel.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.fragments.ABRouletteFragment;
import com.zensavel.mobile.viewmodels.BookingViewModel;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.app.abhibus.R;
import com.facebook.appevents.f_2;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;

import in.juspay.services.HyperServices;

import io.branch.referral.util.BranchEvent;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.clevertap.android.sdk.p;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OneSignal;
import com.orm.SugarRecord;
import com.zensavel.mobile.Async.ABTransactionsInsertAsync;
import com.zensavel.mobile.datamodel.ABAccount;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABChatConfig;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABNotification;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABResumeBookingConfig;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABSelectedFilterModel;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.CardDetailsModel;
import com.zensavel.mobile.datamodel.ElasticSearchConfig;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.HomePageFullBanner;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.OtherBusinessOptions;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.datamodel.PlanConfig;
import com.zensavel.mobile.datamodel.PriceFilterResponse;
import com.zensavel.mobile.datamodel.ReferralConfigDataModel;
import com.zensavel.mobile.datamodel.SrpExpFilterResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDSlotDataObj;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel;
import com.zensavel.mobile.utils.DateTimePicker.DateHelper;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Formatter;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

// Singleton helper that handles preferences, fonts, dialogs, fare lists and analytics events.
public class AppHelper {

  private static final String logTag = "m";
  private static SharedPreferences prefs;
  private static AppHelper instance;
  /**
   * Only one progress dialog exists at a time; showProgressDialog replaces it and its back handler
   * dismisses it.
   */
  private static Dialog progressDialog;
  /**
   * Static like the progress dialog; dismissAlert clears it, so it must be non-null when that
   * runs.
   */
  private static Dialog alertDialog;
  private String randomToken;
  private String hash;
  private StringBuilder stringBuilder;
  /**
   * Assigned only by setFonts, in the order loadFonts builds its list; null until that posted call
   * runs.
   */
  private Typeface boldFont, lightFont, regularFont, semiBoldFont, mediumFont;
  private boolean refreshNeeded = false;
  /**
   * Starts with capacity 4.
   */
  Set<String> excludedKeys = new HashSet<>(4);
  /**
   * Only the first entry is ever started, by startTrace.
   */
  private ArrayList<Trace> traces = new ArrayList<>();
  /**
   * Guards startTrace so the first trace is not started twice.
   */
  private boolean traceRunning;
  private static f_2 facebookLogger;

  /**
   * The font fields have no initializers, so they are all null here and the check always passes on
   * construction.
   */
  private AppHelper() {
    if (lightFont == null || regularFont == null || semiBoldFont == null || mediumFont == null
        || boldFont == null) {
      startBackgroundTask();
    }
  }

  /**
   * Returns true only if the key equal to value exists and its list has exactly one element; e.g.
   * with {3:[a], 5:[a,b]} value 3 gives true, value 5 gives false because its list has two
   * entries, and value 7 or an empty map gives false.
   */
  public static Boolean isSingleFareEntry(Map<Integer, List<String>> map, int value) {
    for (Map.Entry<Integer, List<String>> entry : map.entrySet()) {
      int key = entry.getKey();
      List<String> values = entry.getValue();
      // Each entry is visited in turn; a key that matches but has zero or several values does not
      // end the loop, it just never returns true.
      if (values.size() == 1) {
        if (key == value) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Creates the instance on first use without locking, then on every call ensures prefs is loaded
   * and reassigns the static facebookLogger from the application context.
   */
  public static AppHelper getInstance() {
    if (null == instance) {
      instance = new AppHelper();
    }
    // Instance methods read the static prefs directly, so this call is what makes them usable.
    getPreferences();
    facebookLogger = f_2.i(
        AbhiBus.getAppContext());
    return instance;
  }

  /**
   * Returns true if any character of value is in the set, searched anywhere in the string; e.g.
   * "abc_1" is true because underscore is listed, while "abc 1" is false since space is not. value
   * must be non-null.
   */
  public boolean hasSpecialCharacters(String value) {
    String specialCharactersString = "!@#$%^&*()_+\\-=\\[\\]{};':\",.<>?\\\\/";
    // Inside the brackets the backslashes escape the hyphen, both square brackets and a literal
    // backslash so they match as plain characters rather than forming a range or closing the
    // class.
    Pattern specialCharactersPattern = Pattern.compile("[" +
        specialCharactersString + "]"
    );
    Matcher matcher = specialCharactersPattern.matcher(value);

    if (matcher.find()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Resets the signed-in state in order: stored user, session, sign-out analytics, then prime and
   * notify flags; any exception stops the remaining steps and is only printed.
   */
  private void clearSession() {
    try {
      saveUser(null);
      clearUserSession(null);
      onScreenChanged("Android_Sign_Out");
      trackScreen("Logout");
      setPrimeMember("0");
      setPrimeExpiryDate(null);
      setNotifyMe(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The options must request the same web client id and email as the sign-in did; context is cast
   * to Activity for the listener, so callers must pass an Activity.
   */
  private void signOutGoogle(Context context) {
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
        GoogleSignInOptions.DEFAULT_SIGN_IN
    )
        .requestIdToken(
            context.getString(
                com.app.abhibus.R.string.default_web_client_id
            )
        )
        .requestEmail()
        .build();
    GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(context, gso);
    googleSignInClient
        .signOut()
        .addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
          @Override public void onComplete(@NonNull Task<Void> task) {

          }
        });
  }

  /**
   * Expects at least five Typefaces in the order light, regular, bold, semi-bold, medium; a
   * shorter list throws IndexOutOfBoundsException.
   */
  private void setFonts(List<Typeface> list) {
    lightFont = list.get(0);
    regularFont = list.get(1);
    boldFont = list.get(2);
    semiBoldFont = list.get(3);
    mediumFont = list.get(4);
  }

  /**
   * Builds all five Typefaces first and assigns none of them here; the handler post then runs
   * setFonts on the handler's thread, so the fields change in one step there.
   */
  private void loadFonts(Handler handler) {
    List<Typeface> fetchedList = new ArrayList<>();
    Typeface light = Typeface.createFromAsset(
        AbhiBus.getAppContext().getAssets(),
        "fonts/Abhibus_Font_Light.ttf"
    );
    fetchedList.add(light);
    Typeface regular = Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(),
        "fonts/Abhibus_Font_Regular.ttf"
    );
    fetchedList.add(regular);
    Typeface bold = Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(),
        "fonts/Abhibus_Font_Bold.ttf"
    );
    fetchedList.add(bold);
    Typeface semiBold = Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(),
        "fonts/Abhibus_Font_Semi_Bold.ttf"
    );
    fetchedList.add(semiBold);
    Typeface medium = Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(),
        "fonts/Abhibus_Font_Medium.ttf"
    );
    fetchedList.add(medium);

    handler.post(() -> setFonts(fetchedList));
  }

  /**
   * Dismisses and then drops the static reference so the dialog is not kept after closing; the
   * view argument is not read.
   */
  private static void dismissAlert(View view) {
    alertDialog.dismiss();
    alertDialog = null;
  }

  /**
   * Passes the RRN and a fixed confirmation message to the view model's clipboard helper; the view
   * argument is not read.
   */
  private static void copyRrnNumber(BookingViewModel bookingViewModel, String strRrn, View view) {
    bookingViewModel.copyToClipboard(strRrn, "RRN number has been copied");
  }

  /**
   * Builds a Google Maps directions URL from the raw latitude and longitude strings, e.g. "17.4"
   * and "78.5" give destination=17.4,78.5, and targets the Maps activity explicitly.
   */
  public static void openMapsDirections(
      String latitude,
      String longitude,
      Activity activity
  ) {
    String geoUri = "https://www.google.com/maps/dir/?api=1&destination=" +
        latitude +
        "," +
        longitude;
    Intent intent = new Intent(
        Intent.ACTION_VIEW,
        Uri.parse(geoUri)
    );
    intent.setPackage("com.google.android.apps.maps");
    intent.setClassName(
        "com.google.android.apps.maps",
        "com.google.android.maps.MapsActivity"
    );

    // The intent is started directly only when an activity is given and some installed component
    // resolves it.
    if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
      activity.startActivity(intent);
    } else {
      String url = "https://www.google.com/maps/dir/?api=1&destination=" +
          latitude +
          "," +
          longitude;
      Intent i = new Intent(activity, ABRouletteFragment.class);
      i.putExtra("url", url);
      i.setClassName(
          "com.google.android.apps.maps",
          "com.google.android.maps.MapsActivity"
      );
      activity.startActivity(i);
    }
  }

  /**
   * Dismisses only a dialog that exists and is showing; exceptions from dismissing are caught and
   * printed so callers need no guard.
   */
  public static void dismissDialog(Dialog dialog) {
    try {
      if (dialog != null) {
        if (dialog.isShowing()) {
          dialog.dismiss();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds the layout from scratch with one inflated row per source, using the index as the row
   * id, and adds a row only if its amount is null, "FREE", or a positive number.
   */
  private void populateFareItems(
      ArrayList<FarePaymentSourcesResponse> list,
      LinearLayout paymentSourcesLayout,
      Context context
  ) {
    // Clearing first means repeated calls replace rows instead of appending duplicates.
    paymentSourcesLayout.removeAllViews();
    for (int i = 0; i < list.size(); i++) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View layout = inflater.inflate(
          R.layout.row_fare_item_layout,
          null,
          false
      );

      layout.setId(i);
      TextView title = (TextView) layout.findViewById(R.id.fareTypeTextView);
      TextView fareAmount = (TextView) layout.findViewById(R.id.amountTextView);
      TextView pgModeTextView = layout.findViewById(R.id.pgModeTextView);
      title.setText(list.get(i).getTitle());

      // The PG mode label is only made visible when text exists; otherwise the row keeps the
      // layout's own visibility for it.
      if (list.get(i).getPgMode() != null && !list.get(i).getPgMode().isEmpty()) {
        pgModeTextView.setVisibility(View.VISIBLE);
        pgModeTextView.setText(list.get(i).getPgMode());
      }

      // Types "1" and "2" show "FREE" as is in green; any other amount is switched to grey and put
      // in the rupee format. For these types getAmount must be non-null.
      if (list.get(i).getType().equalsIgnoreCase("1") || list.get(i).getType().equalsIgnoreCase(
          "2"
      )) {
        fareAmount.setTextColor(context.getResources().getColor(R.color.greenColor));
        if(list.get(i).getAmount().equalsIgnoreCase("FREE")){
          fareAmount.setText(list.get(i).getAmount());
        }
        else {
          fareAmount.setTextColor(context.getResources().getColor(R.color.grey_text));
          fareAmount.setText(context.getResources().getString(R.string.rupee_string_with_value,
              list.get(i).getAmount()));
        }
      } else if (list.get(i).getAmount() != null && list.get(i).getAmount().length() > 0) {
        fareAmount.setText(
            context.getString(
                R.string.rupee_string_with_value,
                list.get(i).getAmount()
            )
        );
      }

      // Commas are stripped before parsing, so "1,250" becomes 1250.0 and the row is added, while
      // "0", "0.00" or "" are dropped. Any other non-numeric amount throws NumberFormatException
      // out of this method.
      if (list.get(i).getAmount() != null) {
        if(list.get(i).getAmount().equalsIgnoreCase("FREE")){
          paymentSourcesLayout.addView(layout);
        }
        else if (
            list.get(i).getAmount().length() > 0 &&
                Double.parseDouble(list.get(i).getAmount().replaceAll(",", "")) > 0
        ) {
          paymentSourcesLayout.addView(layout);
        }
      } else {
        paymentSourcesLayout.addView(layout);
      }
    }
  }

  /**
   * Sends a revenue event in INR taken from the "amount" entry, which must be a Float, plus the
   * order id as a callback parameter.
   */
  private static void trackAdjustRevenue(HashMap<String, Object> props) {
    AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
    String amountText = "";
    try {
      // String.valueOf of an Integer or Double here fails the cast and is caught, leaving
      // amountText as its initial value.
      amountText = String.valueOf(((Float) props.get("amount")).floatValue());
    } catch (Exception e) {
      e.printStackTrace();
    }
    adjustEvent.setRevenue(Double.parseDouble(amountText), "INR");
    adjustEvent.addCallbackParameter("OrderId", String.valueOf(props.get("order_id")));
    Adjust.trackEvent(adjustEvent);
  }

  /**
   * Same row building and filtering as populateFareItems for ABFareInfoResponse items, without the
   * PG mode label.
   */
  private void populateFareInfo(
      ArrayList<ABFareInfoResponse> list,
      LinearLayout fareInfoLayout,
      Context context
  ) {
    // Removing old rows first keeps the list from growing on each call.
    fareInfoLayout.removeAllViews();
    for (int i = 0; i < list.size(); i++) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE
      );
      View layout = inflater.inflate(
          R.layout.row_fare_item_layout,
          null,
          false
      );
      layout.setId(i);
      TextView title = (TextView) layout.findViewById(R.id.fareTypeTextView);
      TextView fareAmount = (TextView) layout.findViewById(R.id.amountTextView);
      title.setText(list.get(i).getTitle());
      // Types "1" and "2": "FREE" stays green, other amounts turn grey in the rupee format.
      if (list.get(i).getType().equalsIgnoreCase("1") || list
          .get(i)
          .getType()
          .equalsIgnoreCase("2")) {
        fareAmount.setTextColor(context.getResources().getColor(R.color.greenColor));
        if(list.get(i).getAmount().equalsIgnoreCase("FREE")){
          fareAmount.setText(list.get(i).getAmount());
        }
       else{
          fareAmount.setTextColor(context.getResources().getColor(R.color.grey_text));
          fareAmount.setText(context.getResources().getString(R.string.rupee_string_with_value,
              list.get(i).getAmount()));
        }
      } else if (list.get(i).getAmount() != null && list.get(i).getAmount().length() > 0) {
        fareAmount.setText(
            context.getString(
                R.string.rupee_string_with_value,
                list.get(i).getAmount()
            )
        );
      }

      // A row shows when the amount is null, "FREE", or greater than zero after commas are
      // removed; "0" and "" hide it.
      if (list.get(i).getAmount() != null) {
        if(list.get(i).getAmount().equalsIgnoreCase("FREE")){
          fareInfoLayout.addView(layout);
        }
        else if (
            list.get(i).getAmount().length() > 0 && Double.parseDouble(list
                .get(i)
                .getAmount()
                .replaceAll(",", "")) > 0
        ) {
          fareInfoLayout.addView(layout);
        }
      } else {
        fareInfoLayout.addView(layout);
      }
    }
  }

  /**
   * Same as populateFareInfo except that for types "1" and "2" a non-FREE amount uses the minus
   * rupee format and keeps the green color.
   */
  private void populateFareInfoNegated(
      ArrayList<ABFareInfoResponse> list,
      LinearLayout fareInfoLayout,
      Context context
  ) {
    fareInfoLayout.removeAllViews();
    for (int i = 0; i < list.size(); i++) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE
      );
      View layout = inflater.inflate(
          R.layout.row_fare_item_layout,
          null,
          false
      );
      layout.setId(i);
      TextView title = (TextView) layout.findViewById(R.id.fareTypeTextView);
      TextView fareAmount = (TextView) layout.findViewById(R.id.amountTextView);
      title.setText(list.get(i).getTitle());
      if (list.get(i).getType().equalsIgnoreCase("1") || list
          .get(i)
          .getType()
          .equalsIgnoreCase("2")) {
        fareAmount.setTextColor(context.getResources().getColor(R.color.greenColor));
        if(list.get(i).getAmount().equalsIgnoreCase("FREE")){
          fareAmount.setText(list.get(i).getAmount());
        }
       else{
          // Unlike the two sibling methods there is no switch to grey here, so these amounts stay
          // green.
          fareAmount.setText(context.getResources().getString(R.string.rupee_string_with_minus,
              list.get(i).getAmount()));
        }
      } else if (list.get(i).getAmount() != null && list.get(i).getAmount().length() > 0) {
        fareAmount.setText(
            context.getString(
                R.string.rupee_string_with_value,
                list.get(i).getAmount()
            )
        );
      }

      // Same visibility rule as the sibling methods: null, "FREE" or a positive comma-stripped
      // amount.
      if (list.get(i).getAmount() != null) {
        if(list.get(i).getAmount().equalsIgnoreCase("FREE")){
          fareInfoLayout.addView(layout);
        }
        else if (
            list.get(i).getAmount().length() > 0 && Double.parseDouble(list
                .get(i)
                .getAmount()
                .replaceAll(",", "")) > 0
        ) {
          fareInfoLayout.addView(layout);
        }
      } else {
        fareInfoLayout.addView(layout);
      }
    }
  }

  /**
   * Context is cast to Activity, so it must be one. If context is null or finishing, nothing is
   * shown and the previous static dialog, possibly null, is returned.
   */
  public static Dialog showProgressDialog(Context context) {
    if (context != null && !((Activity) context).isFinishing()) {
      // A dialog still showing is closed first, so at most one progress dialog is on screen.
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      progressDialog = new Dialog(context) {
        // setCancelable(false) stops the default back cancel, so this override is what still lets
        // back close the dialog.
        @Override public void onBackPressed() {
          getProgressDialog().dismiss();
        }
      };
      progressDialog.setContentView(R.layout.progress_dialog);
      WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
      Window window = progressDialog.getWindow();
      layoutParams.copyFrom(window.getAttributes());
      // Copies the window's current attributes and only widens them to full width and wrap-content
      // height.
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(layoutParams);
      progressDialog.setCancelable(false);
      progressDialog
          .getWindow()
          .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
      progressDialog.show();
    }
    return progressDialog;
  }

  /**
   * Every key and value goes into the Branch event as text, so a null value in props throws
   * NullPointerException before anything is logged.
   */
  private void trackRegistration(HashMap<String, Object> props) {
    BranchEvent branchEvent = new BranchEvent(
        io.branch.referral.util.BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);
    branchEvent.setDescription("User created an account");
    for (Map.Entry<String, Object> entry : props.entrySet()) {
      branchEvent.addCustomDataProperty(entry.getKey().toString(), entry.getValue().toString());
    }
    // The internal report is made before the Branch event is logged.
    reportEventInternal(props, "Complete Registration");
    branchEvent.logEvent(AbhiBus.getAppContext());
  }


  /**
   * Starts only the first trace and only once; an empty or null list, or a null first entry,
   * leaves traceRunning false so a later call can try again.
   */
  private void startTrace() {
    if (!traceRunning) {
      if (traces != null) {
        if (traces.size() > 0) {
          if (traces.get(0) != null) {
            traces.get(0).start();
            traceRunning = true;
          }
        }
      }
    }
  }

  /**
   * Loads the default shared preferences once and caches them in the static field;
   * markPassengerSynced opens the same file directly.
   */
  public static SharedPreferences getPreferences() {
    if (prefs == null) {
      prefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext());
    }
    return prefs;
  }


  /**
   * When no "HomePageLottieBanner" value is stored, the inline JSON is parsed instead; the result
   * is whatever parseHomePageBanner returns, including null.
   */
  public HomePageBanner getLottieBanner() {
    String defaultLottieBannerJson = "{" +
        "   \"enable\": \"true\", " +
        "\"image\": \"https://static.busapp.example/app/lottie/assrued-v3.json\", " +
        " " +
        " \"redirectUrl\": \"busapp://main?redirectUrl=https://www.busapp.example/assured?app=1\"" +
        " }";
    String lottieBannerString = prefs.getString(
        "HomePageLottieBanner",
        defaultLottieBannerJson
    );
    HomePageBanner homePageLottieBanner = parseHomePageBanner(lottieBannerString);
    if (homePageLottieBanner != null) {
      return homePageLottieBanner;
    } else {
      return null;
    }
  }

  /**
   * A missing key gives a null string, which Gson turns into a null result; malformed JSON throws
   * and is also mapped to null.
   */
  public ABQuickBooking getQuickBooking() {
    try {
      String string = prefs.getString("QuickBooking", null);
      Gson gson = new Gson();
      return gson.fromJson(string, ABQuickBooking.class);
    } catch (Exception e) {
      return null;
    }

  }

  /**
   * Loads the Roboto regular face from assets on every call and spans it over the whole text.
   */
  public SpannableString createStyledText(String text) {
    Typeface customFont = Typeface.createFromAsset(
        AbhiBus.getAppContext().getAssets(),
        "fonts/Roboto-Regular.ttf"
    );

    // Create a SpannableString
    SpannableString spannableString = new SpannableString(text);

    // Apply the custom typeface
    spannableString.setSpan(
        new CustomTypefaceSpan(
            "",
            customFont
        ),
        0,
        spannableString.length(),
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    );
    return spannableString;

  }

  public void setTimer(long time) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("timer", time);
    editor.apply();
  }

  public void setFirstPurchase(boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("first_purchase", value);
    editor.apply();
  }

  /**
   * Stores the email AES-encrypted with the secret and IV keys; if encryption fails, or email is
   * null, nothing is put and apply commits an unchanged editor.
   */
  public void setEmail(String email) {
    SharedPreferences.Editor editor = prefs.edit();
    try {
      email = UtilAES.encrypt(email.getBytes(), getSecretKey(), getIvKey());
      editor.putString("email", email);
    } catch (Exception e) {
      e.printStackTrace();
    }
    editor.apply();
  }

  public void setTicketDetailsRetryMinTime(String timems) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("TicketDetailsRetryMinTime", timems);
    editor.apply();
  }

  /**
   * Lowercases one char at a time with Character.toLowerCase, so no locale rules apply, e.g. "ABC"
   * gives "abc". A null value throws.
   */
  public String toLowerCaseString(String value) {
    String lowercaseString = "";
    for (int i = 0; i < value.length(); i++) {
      char ch = value.charAt(i);
      lowercaseString += Character.toLowerCase(ch);
    }

    return lowercaseString;
  }

  /**
   * Builds a profile map from the non-null user fields and sends it only when an instance exists
   * and isCleverTapEnabled is true; any exception is caught and printed.
   */
  public void sendUserProfile(User user, boolean isPush) {

    try {
      if (AbhiBus.cleverTapInstance != null && user != null) {

        HashMap<String, Object> userProfile = new HashMap<>();

        // The first name is written under both "firstname" and "name", since only getName is used
        // for each.
        if (user.getName() != null) {
          userProfile.put("firstname", user.getName());
        }
        if (user.getLastName() != null) {
          userProfile.put("lastname", user.getLastName());
        }
        if (user.getName() != null) {
          userProfile.put("name", user.getName());
        }

        if (user.getAccountId() != null) {
          userProfile.put("Identity",user.getAccountId());
        }

        if (user.getEmail() != null) {
          userProfile.put("email", user.getEmail());
        }

        // The mobile number is prefixed with +91 and written under two keys, "mobile_number" and
        // "Phone".
        if (user.getMobileNumber() != null) {
          userProfile.put("mobile_number", "+91" + user.getMobileNumber());
        }
        if (user.getMobileNumber() != null) {
          userProfile.put("Phone", "+91" + user.getMobileNumber());
        }

        // Accepts "M"/"male" and "F"/"female" in any case; any other value leaves gender out of
        // the profile.
        if (user.getGender() != null) {
          if (user.getGender().equalsIgnoreCase("M") || user
              .getGender()
              .equalsIgnoreCase("male")) {
            userProfile.put("gender", "Male");
          } else if (user.getGender().equalsIgnoreCase("F") || user
              .getGender()
              .equalsIgnoreCase("female")) {
            userProfile.put("gender", "Female");
          }
        }


        if (user.getDob() != null) {
          try {
            // A DOB like "05-03-1990" is reformatted to "05 Mar 1990" in an English default
            // locale; if parsing fails the original string is stored as is.
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");
            Date date = null;

            String formattedDate = user.getDob();

            try {
              date = sdf1.parse(user.getDob());
              formattedDate = sdf2.format(date);
            } catch (ParseException e) {
              e.printStackTrace();
            }

            userProfile.put("DOB", formattedDate);
          } catch (Exception e) {
            userProfile.put("DOB", user.getDob());

          }
        }

        if (user.getUpiId() != null) {
          userProfile.put("upiid", user.getUpiId());

        }
        // Only prime members get the "prime_user" key; others have no such entry.
        if (isPrimeMember()) {
          userProfile.put("prime_user", "Prime");
        }

        userProfile.put("android_id", getAndroidId());

        // isPush picks the PUSH PROFILE report and the i0 call; otherwise the ON USER LOGIN report
        // and the b0 call are used.
        if (isCleverTapEnabled() && AbhiBus.cleverTapInstance != null) {
          if (isPush) {
            reportToCleverTap(userProfile, "PUSH PROFILE");
            AbhiBus.cleverTapInstance.i0(userProfile);
          } else {
            reportToCleverTap(userProfile, "ON USER LOGIN");
            AbhiBus.cleverTapInstance.b0(userProfile);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the model from the "contactAddress" key; an empty or missing value returns null instead
   * of calling Gson.
   */
  public ABInitialFlagsModel getContactInitialFlags() {
    Gson gson = new Gson();
    String json = prefs.getString("contactAddress", "");
    if (json != null && !json.equalsIgnoreCase("")) {
      return gson.fromJson(
          json,
          ABInitialFlagsModel.class
      );
    } else {
      return null;
    }

  }

  /**
   * Builds a prefetch request with the client id payload, the service name and a fresh random
   * requestId, so each call sends a distinct request.
   */
  public void preFetchHyperServices(Context context) {
    JSONObject fetchRequest = new JSONObject();
    JSONObject payload = new JSONObject();

    try {
      payload.put("clientId", "YOUR_JUSPAY_CLIENT_ID");
      fetchRequest.put("payload", payload);
      fetchRequest.put("service", "in.juspay.hyperapi");
      fetchRequest.put("requestId", UUID.randomUUID().toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    HyperServices.preFetch(context, fetchRequest);
  }

  public void setAmenities(String json) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("ABAmenities", json);
    editor.apply();
  }

  public void setInstalled() {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("installed", true);
    editor.apply();
  }

  /**
   * Same pattern as setEmail: the encrypted value is stored, and a null or failing mobile leaves
   * the key unchanged.
   */
  public void setMobile(String mobile) {
    SharedPreferences.Editor editor = prefs.edit();
    try {
      mobile = UtilAES.encrypt(mobile.getBytes(), getSecretKey(), getIvKey());
      editor.putString("mobile", mobile);
    } catch (Exception e) {
      e.printStackTrace();
    }

    editor.apply();
  }

  public void setTimerCountForPaymentPage(String timer) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("TimerCountForPaymentPage", timer);
    editor.apply();
  }

  /**
   * The screen name stays set on the tracker, so later hits sent through it also carry this name
   * until it is changed.
   */
  public void trackScreen(String screen) {

    AbhiBus.getTracker().setScreenName(screen);
    AbhiBus.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
  }

  /**
   * Runs only while no user is stored, so a signed-out device is identified by its Android id
   * under both Identity and android_id.
   */
  public void trackUserLogin() {
    try {
      if (AbhiBus.cleverTapInstance != null && getUser() == null) {
        HashMap<String, Object> profileData = new HashMap<>();
        profileData.put("Identity",getAndroidId());
        profileData.put("android_id", getAndroidId());

        if (isCleverTapEnabled() && AbhiBus.cleverTapInstance != null) {
          reportToCleverTap(profileData, "ON USER LOGIN");
          AbhiBus.cleverTapInstance.b0(profileData);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Serializes the model with Gson under "abInitialFlagsModel"; a serialization error is printed
   * and nothing is written.
   */
  public void setInitialFlagsModel(ABInitialFlagsModel abInitialFlagsModel) {
    try {
      Gson gson = new Gson();
      String json = gson.toJson(abInitialFlagsModel);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("abInitialFlagsModel", json);
      editor.apply();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void setFirstTimeLogin(boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("FirstTimeLogin", value);
    editor.apply();
  }

  /**
   * Opens the default preferences directly, so it works even before getInstance has loaded the
   * static prefs.
   */
  public void markPassengerSynced() {
    SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(
        AbhiBus.getAppContext()
    );
    SharedPreferences.Editor editor = defaultPref.edit();
    editor.putBoolean("Sync Passenger v.2.5.1", true);
    editor.apply();
  }

  public void setTopOperatorFreqUpdate(Long flag) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("topOperatorFreqUpdate", flag);
    editor.apply();
  }

  public void setPrimeEnabled(String primeEnabled) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("primeEnabled", primeEnabled);
    editor.apply();
  }

  public void setFromJalronoLoginActivityTab(int tab) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("fromJalronoLoginActivityTab", tab);
    editor.apply();
  }

  /**
   * Stores the whole list as one Gson JSON array string under a single key.
   */
  public void setPaymentErrorMessages(ArrayList<PaymentErrorMessageModel> list) {
    SharedPreferences.Editor editor = prefs.edit();
    String paymentModelListString = new Gson().toJson(list);
    editor.putString("PaymentErrorMessageModel", paymentModelListString);
    editor.apply();
  }

  public void setTrainConProbBooking(String value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("trainConProbBooking", value);
    editor.apply();
  }

  /**
   * A missing key passes null to parseHomePageBanner; the result is returned as parsed, null
   * included.
   */
  public HomePageBanner getHomePageBanner() {
    String homePageBannerString = prefs.getString("homePageBanner", null);
    HomePageBanner homePageBanner = parseHomePageBanner(homePageBannerString);
    if (homePageBanner != null) {
      return homePageBanner;
    } else {
      return null;
    }
  }

  public void setAirportLogin(Boolean isAirportLogin) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("isAirportLogin", isAirportLogin);
    editor.apply();
  }


  /**
   * The key is stored as plain text, unlike email and mobile.
   */
  public void setMapsApiKey(String apiKey) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("mapsApiKey", apiKey);
    editor.apply();
  }

  public void setPaymentRetryEnable(int event) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("paymentRetryEnable", event);
    editor.apply();
  }

  public void setTrainConProbConfirmPage(String value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("trainConProbConfirmPage", value);
    editor.apply();
  }

  /**
   * Same behavior as trackScreen: the name stays on the tracker for the following hits.
   */
  public void trackScreenName(String screenName) {

    AbhiBus.getTracker().setScreenName(screenName);
    AbhiBus.getTracker().send(new HitBuilders.ScreenViewBuilder().build());

  }

  /**
   * Decodes with the DEFAULT flag and reads the bytes as UTF-8, e.g. "aGk=" gives "hi"; malformed
   * input makes Base64.decode throw IllegalArgumentException.
   */
  public String base64Decode(String strBase64) {
    byte[] valueDecoded = Base64.decode(strBase64, Base64.DEFAULT);
    return new String(valueDecoded, StandardCharsets.UTF_8);
  }

/*
 * Serves as the app's shared helper. Most methods save or read single values and JSON-serialized
 * models in one static SharedPreferences store, using Gson to turn stored strings into data-model
 * objects and back. Every writer follows the same edit, put, apply sequence, so a value is visible
 * in memory at once while the disk write happens in the background. The other methods are
 * stateless utilities for dates, email checks, Base64, fare rounding, reflection lookups, the
 * clipboard and fonts. A rental-stations JSON file, together with a stored hit date, decides when
 * a station refresh is due. Readers return different things for a missing, tiny or malformed
 * value, so check each one before relying on null.
 */

	/**
	 * Builds a display string such as "Friday, 05 Mar,<year> 02:07 PM". The current time is
	 * assembled as unpadded "y-M-d H:m" text and parsed back with a "yyyy-MM-dd HH:mm" pattern,
	 * which drops the seconds. It is then formatted as "yyyy-MMM-dd-hh-mm-aa" and split on "-"
	 * into six parts: year, month, day, 12-hour hour, minute and AM/PM. The parts are reordered
	 * behind the weekday name. Locale.US keeps the month names, weekday names and AM/PM markers in
	 * English.
	 */
	public String formatCurrentDateTime() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int monthNumber = cal.get(Calendar.MONTH);
		monthNumber++;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int minute = cal.get(Calendar.MINUTE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		String time = hour + ":" + minute;
		String currentDate = year + "-" + monthNumber + "-" + day + " " + time;
		String dayOfWeek = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		SimpleDateFormat sdf1;
		String dateString = "";

		try {
			// Setting the date to the given date
			cal.setTime(sdf.parse(currentDate));
			sdf1 = new SimpleDateFormat("yyyy-MMM-dd-hh-mm-aa", Locale.US);
			// Formats and reparses the same instant only to get a Date to derive the weekday from.
			// The 24-hour value 14:07, for example, becomes parts "02", "07" and "PM".
			Date date = sdf1.parse(sdf1.format(cal.getTime()));
			dateString = sdf1.format(cal.getTime());
			// Obtain day of week
			sdf = new SimpleDateFormat("EEEE", Locale.US);
			dayOfWeek = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String dateStringArray[] = dateString.split("-");
		String finalDateTime = "";
		if (dateStringArray != null && dateStringArray.length > 0) {
			String finalAmPm = dateStringArray[3] + ":" + dateStringArray[4] + " " + dateStringArray[5];
			finalDateTime = dayOfWeek + ", " + dateStringArray[2] + " " + dateStringArray[1] + "," + dateStringArray[0] + " " + finalAmPm;
		}
		return finalDateTime;
	}

	/**
	 * Splits the getInauguralOffer value on "-" and returns the part at valueIndex. If the value
	 * is null or has too few parts, it returns "". For "a-b-c", index 1 gives "b" and index 5
	 * gives "".
	 */
	public String getDatePart(int valueIndex) {
		String dateValue = "";

		if (getInauguralOffer() != null) {
			String[] str = getInauguralOffer().split("-");
			if (str.length > valueIndex)
				dateValue = str[valueIndex];
		}

		return dateValue;
	}

	/**
	 * Returns null when the key is absent, when the stored text is one character or shorter, or
	 * when Gson throws. The default object created below is therefore never returned; only a
	 * parsed model is.
	 */
	public ReferralConfigDataModel getReferralConfig() {

		String str = prefs.getString("referralConfig", null);
		ReferralConfigDataModel referralConfigData = new ReferralConfigDataModel();

		if (str != null) {
			try {
				Gson gson = new Gson();
				if (str.length() > 1) {
					referralConfigData = gson.fromJson(str, ReferralConfigDataModel.class);
					return referralConfigData;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public void setAirportTrips(Boolean status) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("isAirportTrips", status);
		prefsEditor.apply();
	}
	public void setGstRegex(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("GstRegex", state);
		prefsEditor.apply();
	}

	/**
	 * Null or empty input is ignored, so the previously stored config survives instead of being
	 * blanked.
	 */
	public void setPaymentUiConfigData(String data) {
		if (data != null && !data.isEmpty()) {
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putString("paymentUiConfigData", data);
			prefsEditor.apply();
		}
	}
	public void setTrainConProbPnr(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("trainConProbPnr", state);
		prefsEditor.apply();
	}
	/**
	 * Context.MODE_PRIVATE means each call replaces the whole app-private file.
	 * hasRentalStationsFile later checks for this same file name. An IOException is only logged,
	 * and the caller gets no signal that the write failed.
	 */
	public void writeRentalStationsFile(String str, Context contextLocal) {
		try {
			OutputStreamWriter outputStreamWriter =
					new OutputStreamWriter(contextLocal.openFileOutput("rental_stations.json", Context.MODE_PRIVATE));

			outputStreamWriter.write(str);
			outputStreamWriter.close();
		} catch (IOException e) {
			logProfileUpdate("Exception", "File write failed: " + e);
		}
	}

	/**
	 * str must be non-null. Base64.DEFAULT wraps output with line breaks every 76 characters and
	 * ends it with a newline. Removing every "\n" gives a single-line token that is safe to put in
	 * headers or URLs.
	 */
	public String encodeBase64(String str) {
		String encodeString = "";
		encodeString = Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
		encodeString = encodeString.replace("\n","");
		return encodeString;
	}

	/**
	 * patternName is used as a SimpleDateFormat pattern, so an invalid pattern throws
	 * IllegalArgumentException to the caller. Locale.US fixes month and day names regardless of
	 * device language.
	 */
	public String formatCurrentDate(String patternName) {
		SimpleDateFormat sdf1 = new SimpleDateFormat(patternName, Locale.US);
		return sdf1.format(new Date());
	}

	/**
	 * With no stored user the result is always FALSE. Otherwise the flag string decides: "0" and
	 * unknown values give FALSE, and "3" gives TRUE. "1" and "2" re-read the user, so with the
	 * user just found present, "1" yields TRUE and "2" yields FALSE.
	 */
	public Boolean getUserStatusFlag() {
		if (getUser() == null) {
			return Boolean.FALSE;
		} else {
			switch (getFailedBookingsFlag()) {
				case "0":
					return Boolean.FALSE;
				case "1":
					return getUser() == null ?Boolean.FALSE : Boolean.TRUE;
				case "2":
					return getUser() == null ? Boolean.TRUE : Boolean.FALSE;
				case "3":
					return Boolean.TRUE;
				default:
					return Boolean.FALSE;
			}
		}
	}

	public void setAirportViewQR(Boolean status) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("isAirportViewQR", status);
		prefsEditor.apply();
	}
	/**
	 * The list is copied and stored as a JSON array string under "HaltEvents". A null argument
	 * throws from addAll.
	 */
	public void setHaltEvents(ArrayList<String> haltEvents) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		Gson gson = new Gson();
		List<String> haltEventList = new ArrayList<String>();
		haltEventList.addAll(haltEvents);
		String json = gson.toJson(haltEventList);
		prefsEditor.putString("HaltEvents", json);
		prefsEditor.apply();
	}
	public void setPhonePeEnableStatus(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("phonePeEnableStatus", state);
		prefsEditor.apply();
	}
	public void setTrainConProbSerp(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("trainConProbSerp", state);
		prefsEditor.apply();
	}
	/**
	 * Uses the application context, so this works from any screen. The text replaces whatever the
	 * clipboard held.
	 */
	public void copyToClipboard(String content) {
		ClipboardManager clipboard = (ClipboardManager) AbhiBus.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(content);
	}

	/**
	 * Passes endDate as the "from" date, so the result is startDate minus endDate in whole days. A
	 * start five days after the end gives "5". Negative differences, and the -1 that
	 * getDaysBetweenDates returns on a parse failure, both give "".
	 */
	public String getDaysBetweenText(String startDate, String endDate) {
		String daysBetweenValue = "";
		if (startDate != null && !startDate.isEmpty() && endDate != null && !endDate.isEmpty()) {
			long daysBetween = getDaysBetweenDates(endDate, startDate);

			if (daysBetween >= 0)
				daysBetweenValue = String.valueOf(daysBetween);
		}

		return daysBetweenValue;
	}

	public void setAmenityCallTime(String amenityCallTime) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("AmenityCallTime", amenityCallTime);
		prefsEditor.apply();
	}
	public void setHelpCenter(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("helpCenter", state);
		prefsEditor.apply();
	}
	public void setPhonePeFailureString(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("PhonePeFailureString", state);
		prefsEditor.apply();
	}
	public void setTrainFreqCallCheckPrediction(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("TrainFreqCallCheckPrediction", state);
		prefsEditor.apply();
	}
	/**
	 * Counts exact, case-sensitive matches. Null or empty input gives 0, and ("a-b-c", '-') gives
	 * 2.
	 */
	public int countChar(String str, char c) {

		if (str == null || str.length() == 0)
			return 0;

		int count = 0;

		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == c)
				count++;
		}

		return count;
	}

	/**
	 * Returns the default display's width in pixels as reported by Display.getSize. It does not
	 * read a stored value.
	 */
	public int getScreenWidth(Context mContext) {
		WindowManager windowmanager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display d = windowmanager.getDefaultDisplay();
		Point p = new Point();
		d.getSize(p);
		return p.x;
	}
	/**
	 * Reads a static int constant named "am_" plus imageName from the given class. For example,
	 * "wifi" looks up the field am_wifi. For a static field the object passed to getInt is
	 * ignored. A missing field, a non-int field or an inaccessible field prints the stack trace
	 * and returns -1.
	 */
	public int getStaticIntField(String imageName, Class<?> amenityConstantsClass) {
		int amenityConstantsCode = -1;
		try {

			Field checkfield = amenityConstantsClass.getDeclaredField("am_" + imageName);

			amenityConstantsCode = checkfield.getInt(checkfield);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return amenityConstantsCode;
	}
	public void setAmenityFreqUpdate(String freqUpdate) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("AmenityFreqUpdate", freqUpdate);
		prefsEditor.apply();
	}
	public void setHireBusLocalReturnJDate(String jdate) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("hireBusLocalReturnJDate", jdate);
		prefsEditor.apply();
	}
	public void setPhonePeSuccessString(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("PhonePeSuccessString", state);
		prefsEditor.apply();
	}
	public void setTrainLiveTrackFreq(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("trainLiveTrackFreq", state);
		prefsEditor.apply();
	}
	/**
	 * Returns null when the key is null or empty. When the call succeeds, a null result is turned
	 * into "". Any exception also clears the session before null is returned, so callers must
	 * treat null as "logged out" as well as "no key".
	 */
	public String decryptText(String text, String key) {

		if (key != null && key.length() > 0) {
			try {
				String returnStr = null;
				returnStr = com.scottyab.aescrypt.a_2.b(text, key);
				if (returnStr==null)
					returnStr="";
				return returnStr;
			} catch (Exception e) {
				e.printStackTrace();
				clearSession();
				return null;
			}
		}

		return null;
	}

	/**
	 * Both strings must be "yyyy-MM-dd"; the parse also accepts trailing text after the date. The
	 * millisecond difference is divided by 86,400,000 and rounded, so a day shortened or lengthened
	 * by a daylight-saving change still counts as one. Dates ten days apart give 10, and a reversed
	 * order gives -10. Any parse failure returns -1, which callers treat as invalid.
	 */
	public long getDaysBetweenDates(String fromDate, String toDate) {

		long dayCount = 0;

		Date fromDateValue, toDateValue;
		DateFormat format;
		format = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
		try {
			fromDateValue = format.parse(fromDate);
			toDateValue = format.parse(toDate);
			long timeDiff = toDateValue.getTime() - fromDateValue.getTime();
			dayCount = Math.round(timeDiff / (1000.0 * 60 * 60 * 24));
		} catch (Exception e) {
			dayCount = -1;
		}

		return dayCount;
	}

	/**
	 * Gson returns null for a null string, so a missing key yields null, and malformed JSON is
	 * silently swallowed. Unlike getResumeBookingData, nothing is printed on failure.
	 */
	public ABResumeBookingConfig getResumeBookingConfig() {
		try {
			Gson gson = new Gson();
			String str =prefs.getString("ResumeBookingConfig", null);
			return gson.fromJson(str, ABResumeBookingConfig.class);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Every call deserializes a new User from the stored JSON. Changes made to the returned object
	 * are not saved unless written back. Malformed JSON is not caught here and propagates to the
	 * caller.
	 */
	public User getUser() {
		Gson gson = new Gson();
		String json = prefs.getString("User", null);
		if (json != null) {
			return gson.fromJson(json, User.class);
		} else {
			return null;
		}
	}

	public void setApiCallHitDate(String apiCallHitDate) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("apiCallHitDate", apiCallHitDate);
		prefsEditor.apply();
	}

	public void setHireBusLocalJDate(String jdate) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("hireBusLocalJDate", jdate);
		prefsEditor.apply();
	}
	public void setPlacesSessionEnabled(boolean state) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("enablePlacesSession", state);
		prefsEditor.apply();
	}
	public void setTrainsOffers(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("trainsOffers", state);
		prefsEditor.apply();
	}

	/**
	 * Reads with a default of "", so a missing key and a stored value of one character or less
	 * both return "".
	 */
	public String getResumeBookingConfigString() {
		try {
			String str =prefs.getString("ResumeBookingConfig", "");
			if (str.length()>1){
				return str;
			}
		} catch (Exception e) {
		}
		return "";
	}

	// Use the following method to determine if a given input string is an email
	// id or not.
	public boolean isValidEmail(String strEmail) {
		if (strEmail.isEmpty() || Character.isLetterOrDigit(strEmail.charAt(0)) == false) {
			return false;
		}

		Pattern pEmail = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		Matcher mEmail = pEmail.matcher(strEmail);
		if(mEmail.matches()){
			return mEmail.matches();
		}
		pEmail = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		mEmail = pEmail.matcher(strEmail);
		return mEmail.matches();
	}

	public void setAppBarHeight(int height) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("appBarHeight", height);
		prefsEditor.apply();
	}
	public void setHireBusLocalOnwardTime(String time) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("hireBusLocalOnwardTime", time);
		prefsEditor.apply();
	}
	public void setPlanConfig(String str) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("planConfig", str);
		prefsEditor.apply();
	}
	public void setTrainRunningStatusFreq(String freqUpdate) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("trainRunningStatusFreq", freqUpdate);
		prefsEditor.apply();
	}
	/**
	 * Expects "yyyy-M-d" numbers. The month is reduced by one because Calendar months start at 0.
	 * Calendar.set changes only the date fields, so the target keeps the current time of day, and
	 * a date one day ahead gives exactly 1. Math.abs makes past dates count the same as future
	 * ones. Bad input prints the stack trace and returns 0.
	 */
	public long getDaysUntil(String dateStr) {
		try {
			long days;
			String[] dateArray = dateStr.split("-");
			Calendar targetDate = Calendar.getInstance();
			targetDate.set(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]) - 1, Integer.parseInt(dateArray[2]));

			Calendar today = Calendar.getInstance();

			long diff = targetDate.getTimeInMillis() - today.getTimeInMillis();

			days = TimeUnit.DAYS.convert(Math.abs(diff), TimeUnit.MILLISECONDS);
			logProfileUpdate("Days in Future", "Difference: " + TimeUnit.DAYS.convert(Math.abs(diff), TimeUnit.MILLISECONDS));
			return days;
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Absent key or a parse failure gives null. A stored value of one character or less gives an
	 * empty ABResumeBookingData rather than null, which differs from getReferralConfig.
	 */
	public ABResumeBookingData getResumeBookingData() {
		String str = prefs.getString("resumeBookingData", null);
		ABResumeBookingData resumeBookingData = new ABResumeBookingData();

		if (str != null) {
			try {
				Gson gson = new Gson();
				if (str.length() > 1) {
					resumeBookingData = gson.fromJson(str, ABResumeBookingData.class);
				}
				return resumeBookingData;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
	/**
	 * Builds an analytics-style Bundle. isprime_member is always set to "yes" or "no". For a
	 * stored user, the profile fields and is_loggedin_user "yes" are added. Otherwise only the
	 * decrypted mobile and email are added, and each only when non-null.
	 */
	public Bundle buildUserBundle() {

		Bundle user = new Bundle();

		if(isPrimeMember()) {
			user.putString("isprime_member","yes");
		}
		else
			user.putString("isprime_member","no");

		User currentUser = AppHelper.getInstance().getUser();
		if (currentUser != null) {
			user.putString("name", currentUser.getName());
			user.putString("mobile_number", currentUser.getMobileNumber());
			user.putString("email", currentUser.getEmail());
			user.putString("is_loggedin_user", "yes");
		} else {
			user.putString("is_loggedin_user", "no");
			if (getDecryptedMobile() != null)
				user.putString("mobile_number", getDecryptedMobile());
			if (getDecryptedEmail() != null)
				user.putString("email", getDecryptedEmail());
		}
		return user;
	}

	/**
	 * An empty strEmail gives false. The pattern needs the whole string to be letters, digits, dots
	 * or hyphens, then exactly one @, then letters and digits only, with no dot allowed after the
	 * @.
	 */
	public boolean isValidEmailLoose(String strEmail) {
		if (strEmail.isEmpty() || Character.isLetterOrDigit(strEmail.charAt(0)) == false) {
			return false;
		}

		Pattern pEmail = Pattern.compile("[A-Za-z0-9\\.\\-]+(\\@){1}[A-Za-z0-9]+");
		Matcher mEmail = pEmail.matcher(strEmail);
		if(mEmail.matches()){
			return mEmail.matches();
		}
		pEmail = Pattern.compile("[A-Za-z0-9\\.\\-]+(\\@){1}[A-Za-z0-9]+");
		mEmail = pEmail.matcher(strEmail);
		return mEmail.matches();
	}

	/**
	 * The stored key uses snake case, "assured_fc_bg_color", unlike the method name. Readers must
	 * use that exact string.
	 */
	public void setAssuredFcBgColor(String bgColor) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("assured_fc_bg_color", bgColor);
		prefsEditor.apply();
	}
	public void setHireBusLocalReturnTime(String time) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("hireBusLocalReturnTime", time);
		prefsEditor.apply();
	}
	public void markAppRated() {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("isRated", true);
		prefsEditor.apply();
	}
	/**
	 * The key is stored exactly as "trains_home_baanner". Any reader must use the same spelling or
	 * it will find nothing.
	 */
	public void setTrainsHomeBanner(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("trains_home_baanner", state);
		prefsEditor.apply();
	}
	/**
	 * Without the rental-stations file the answer is false. With the file but no recorded hit
	 * date, it is true. Otherwise it compares the days between today and the stored hit date with
	 * the configured refresh days. With a setting of "7", a result of 7 or more means refresh.
	 * getCityRefreshDays must be numeric, or Integer.valueOf throws. If it is blank, the previous
	 * refreshNeeded value is returned.
	 */
	public boolean needsStationRefresh(Context contextLocal) {
		int cityRefreshDays;
		Date calledDate, todayDate = null;
		if (hasRentalStationsFile(contextLocal)) {
			if (getApiCallHitDate().isEmpty())
				refreshNeeded = true;
			else {
				if (getCityRefreshDays() != null && !getCityRefreshDays().isEmpty()) {
					cityRefreshDays = Integer.valueOf(getCityRefreshDays());
					calledDate = parseDate("yyyy-MM-dd", getApiCallHitDate());
					Calendar cal = Calendar.getInstance();
					// Formats today with no time part and parses it back, so the comparison uses
					// midnight rather than the current clock time.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
					String date = dateFormat.format(cal.getTime());

					todayDate = parseDate("yyyy-MM-dd", date);

					if(daysBetween(calledDate, todayDate) >= cityRefreshDays)
						refreshNeeded = true;
					else
						refreshNeeded = false;
				}
			}
		} else {
			refreshNeeded = false;
		}
		return refreshNeeded;
	}
	/**
	 * Same contract as getResumeBookingConfigString: a missing or one-character value yields "".
	 */
	public String getResumeBookingDataString() {
		String strData  =prefs.getString("resumeBookingData", "");
		try {
			if (strData.length() > 1) {
				return strData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Returns an empty map when no user is stored. Gender is put even when null, which HashMap
	 * allows, while the other fields are added only when non-null.
	 */
	public Map<String, String> getUserProfileMap() {
		Map<String, String> mapUserProfile = new HashMap<String, String>();

		User currentUser = getUser();
		if (currentUser != null) {
			if (currentUser.getFirstName() != null)
				mapUserProfile.put("firstname", currentUser.getFirstName());

			if (currentUser.getLastName() != null)
				mapUserProfile.put("lastname", currentUser.getLastName());

			if (currentUser.getName() != null)
				mapUserProfile.put("fullname", currentUser.getName());

			mapUserProfile.put("gender", currentUser.getGender());

			if (currentUser.getMobileNumber() != null)
				mapUserProfile.put("mobile_number", currentUser.getMobileNumber());

			if (currentUser.getEmail() != null)
				mapUserProfile.put("email", currentUser.getEmail());
		}

		return mapUserProfile;
	}
	public void setBannerHeight(int height) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("bannerHeight", height);
		prefsEditor.apply();

	}
	public void setHireBusMaxWayPoints(int wayPoints) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("hireBusMaxWayPoints", wayPoints);
		prefsEditor.apply();
	}
	public void setPriceFilterData(String strData) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("PriceFilterData", strData);
		prefsEditor.apply();
	}
	public void markTravelsTutorialVisited() {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("TravelsTutorialVisited", true);
		prefsEditor.apply();
	}
	/**
	 * Mirrors decryptText: null or empty key gives null, a null result becomes "", and an
	 * exception clears the session and returns null.
	 */
	public String encryptText(String text, String key) {

		if (key != null && key.length() > 0) {
			try {
				String value = com.scottyab.aescrypt.a_2.d(text, key);
				if (value==null)
					value="";
				return value;

			} catch (Exception e) {
				e.printStackTrace();
				clearSession();
				return null;
			}
		}

		return null;
	}
	/**
	 * Follows the getResumeBookingData contract: a short stored value gives a default
	 * ElasticSearchConfig, and absence or a parse error gives null.
	 */
	public ElasticSearchConfig getElasticSearchConfig() {
		String str = prefs.getString("elasticSearchConfig", null);
		ElasticSearchConfig elasticSearchConfig1 = new ElasticSearchConfig();

		if (str != null) {
			try {
				Gson gson = new Gson();
				if (str.length() > 1) {
					elasticSearchConfig1 = gson.fromJson(str, ElasticSearchConfig.class);
				}
				return elasticSearchConfig1;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
	/**
	 * Keeps a most-recent-first list of at most four boarding names. When four are already stored,
	 * the last entry is dropped before the new one is inserted at index 0. Removing an earlier
	 * entry with the same name depends on FilterModel's equals. Any failure is printed and leaves
	 * the stored list unchanged.
	 */
	public void addRecentBoarding(String boardingName) {

		try {
			ArrayList<FilterModel> boardingList = getBoardingList();

			FilterModel selModel = new FilterModel();
			selModel.setFilterName(boardingName);

			for (int i = 0; i < boardingList.size(); i++) {
				if (boardingList.get(i).getFilterName().equalsIgnoreCase(boardingName))
					boardingList.remove(selModel);
			}

			if (boardingList.size() >= 4)
				boardingList.remove(boardingList.size() - 1);

			boardingList.add(0, selModel);

			SharedPreferences.Editor prefsEditor = prefs.edit();
			Gson gson = new Gson();
			String json = gson.toJson(boardingList);
			prefsEditor.putString("BoardingId", json);
			prefsEditor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The key is stored as "hireBusoffRouteValue", with a lowercase "off", and as a float. Readers
	 * must use getFloat with that exact key.
	 */
	public void setHireBusOffRouteValue(float routeValue) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putFloat("hireBusoffRouteValue", routeValue);
		prefsEditor.apply();
	}
	public void setPrimeExpiryDate(String primeExpiryDate) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("primeExpiryDate", primeExpiryDate);
		prefsEditor.apply();
	}
	public void setTripShowTimeForPast(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("tripShowTimeForPast", state);
		prefsEditor.apply();
	}
	/**
	 * A null string gives null, and malformed JSON prints the stack trace and gives null. A string
	 * of one character or less returns an empty HomePageFullBanner.
	 */
	public HomePageFullBanner parseHomePageFullBanner(String str) {
		HomePageFullBanner homePageFullBanner1 = new HomePageFullBanner();
		if (str != null) {
			try {
				Gson gson = new Gson();
				if (str.length() > 1) {
					homePageFullBanner1 = gson.fromJson(str, HomePageFullBanner.class);
				}
				return homePageFullBanner1;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
	public void setBoardingMapData(String data) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("BoardingMapData", data);
		prefsEditor.apply();
	}
	public void setHireBusReturnJDate(String jdate) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("hireBusReturnJDate", jdate);
		prefsEditor.apply();
	}
	public void setPrimeId(String primeID) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("primeId", primeID);
		prefsEditor.apply();
	}
	public void setTripShowTimeForUpComing(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("tripShowTimeForUpComing", state);
		prefsEditor.apply();
	}

	/**
	 * Same contract as parseHomePageFullBanner, applied to HomePageBanner.
	 */
	public HomePageBanner parseHomePageBanner(String str) {
		HomePageBanner homePageBanner1 = new HomePageBanner();
		if (str != null) {
			try {
				Gson gson = new Gson();
				if (str.length() > 1) {
					homePageBanner1 = gson.fromJson(str, HomePageBanner.class);
				}
				return homePageBanner1;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Loads the font from assets on every call. The span covers the whole text, and
	 * SPAN_INCLUSIVE_INCLUSIVE extends it to characters later inserted at either end.
	 */
	public SpannableString buildRobotoSpannable(String content) {

		Typeface robotoFont = Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Roboto-Light.ttf");

		SpannableString typefaceSpan = new SpannableString(content);

		typefaceSpan.setSpan(new CustomTypefaceSpan("", robotoFont), 0, typefaceSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		return typefaceSpan;
	}

	public void setBusOfferTicker(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("busOfferTicker", state);
		prefsEditor.apply();
	}
	public void setRoundTripEnable(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("roundTripEnable", state);
		prefsEditor.apply();
	}
	public void setPrimeOrigin(String primeOrigin) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("prime_origin", primeOrigin);
		prefsEditor.apply();
	}
	/**
	 * The key is "isTripsShownInHomePage" even though the value is a String, not a boolean.
	 */
	public void setTripsShownInHomePage(String state) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("isTripsShownInHomePage", state);
		prefsEditor.apply();
	}

	/**
	 * getFileStreamPath resolves into the same private directory that openFileOutput writes to, so
	 * this detects the file saved by writeRentalStationsFile.
	 */
	public boolean hasRentalStationsFile(Context contextLocal) {
		String file = "rental_stations.json";
		File stationsFile = contextLocal.getFileStreamPath(file);
		return stationsFile.exists();
	}
	/**
	 * Unlike the other JSON readers, this one has no try/catch, so malformed "SSinitiateData" JSON
	 * throws to the caller. A missing key gives null.
	 */
	public ABInitiateAppResponse getInitiateAppResponse() {
		String str =prefs.getString("SSinitiateData", null);
		ABInitiateAppResponse abResponseObj = new ABInitiateAppResponse();
		if (str!=null) {
			Gson gson = new Gson();
			abResponseObj = gson.fromJson(str, ABInitiateAppResponse.class);
			return abResponseObj;
		}
		else
			return null;
	}

	/**
	 * The key contains a space, "Business Mode". Readers must match it exactly.
	 */
	public void setBusinessMode(String businessMode) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("Business Mode", businessMode);
		prefsEditor.apply();
	}
	public void setHireBusJDate(String jdate) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("hireBusJDate", jdate);
		prefsEditor.apply();
	}
	/**
	 * Stores the profile first, then sends it, then records the account id when present. An
	 * exception at any step skips the later ones and is only printed, including the NPE caused by
	 * a null user.
	 */
	public void saveUserSession(User user, boolean isPrime) {
		try {

			storeUserProfile(user);
			sendUserProfile(user, isPrime);
			if (user.getAccountId() != null)
				setCleverTapAccountId(user.getAccountId());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setTtdMinAge(String minAge) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("ttdMinAge", minAge);
		prefsEditor.apply();
	}

	/**
	 * Truncates fare toward zero, so 123.9 becomes 123, then works with its nearest tens below and
	 * above (120 and 130). With isRoundTen, the result is the higher ten minus 1 when the value
	 * sits at or past the midpoint, and the lower ten minus 1 otherwise. So 123 gives 119, and
	 * both 125 and 127 give 129. An exact ten such as 120 gives 119. Without isRoundTen, every
	 * value gives the higher ten minus 1, so 123 gives 129.
	 */
	public int roundToTen(double fare, boolean isRoundTen) {
		int nearestLowerTen = 0;
		int nearestHigherTen = 0;

		int finalFare = 0;

		finalFare = new BigDecimal(fare).intValue();

		nearestLowerTen = (finalFare / 10) * 10;
		nearestHigherTen = nearestLowerTen + 10;

		int closerToHigherTen = nearestHigherTen - finalFare;
		int closerToLowerTen = finalFare - nearestLowerTen;

		if (isRoundTen) {
			if (closerToHigherTen == closerToLowerTen)
				finalFare = nearestHigherTen - 1;
			else if (closerToLowerTen > closerToHigherTen)
				finalFare = nearestHigherTen - 1;
			else
				finalFare = nearestLowerTen - 1;
		} else
			finalFare = nearestHigherTen - 1;

		return finalFare;
	}
	/**
	 * Returns a new, mutable list on every call. Nothing is stored, or an empty string, gives an
	 * empty list. Changes are saved only when written back, as addRecentBoarding does.
	 */
	public ArrayList<FilterModel> getBoardingList() {

		Gson gson = new Gson();
		String json = prefs.getString("BoardingId", "");
		if (json != null && !json.equalsIgnoreCase("")) {
			Type type = new TypeToken<ArrayList<FilterModel>>() {}.getType();
			return gson.fromJson(json, type);
		} else
			return new ArrayList<>();
	}
	/**
	 * Works like getDatePart but splits the getWhatsAppObject value instead. Out-of-range indexes
	 * and a null value give "".
	 */
	public String getSecondaryDatePart(int valueIndex) {
		String dateValue = "";

		if (getWhatsAppObject() != null) {
			String[] str = getWhatsAppObject().split("-");

			if (str.length > valueIndex)
				dateValue = str[valueIndex];
		}

		return dateValue;
	}
	public void setCallCancellation(Boolean status) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("CallCancellation", status);
		prefsEditor.apply();

	}
	public void setHireBusOnwardTime(String time) {

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("hireBusOnwardTime", time);
		prefsEditor.apply();
	}


/*
 * Keeps app settings and server config in one shared preferences store, and also holds helpers for
 * analytics logging, seat parsing, slot dates and request signing. Most setters write a single key
 * and apply it; getters read the key back and turn stored JSON into model lists with Gson,
 * returning an empty list or null when nothing is stored. Analytics methods build an attribute map
 * or Bundle and pass it to logUserEvent or logFirebaseEvent, which log it locally and then send it
 * to Firebase. Signing is a two-step chain: generateRandomToken fills randomToken and then calls
 * generateSignature, which uses that token as the HMAC key and leaves the result in hash.
 */


    /**
     * Replaced by a new builder on each generateRandomToken call, so it only ever holds the latest
     * 10 characters.
     */
    private StringBuilder tokenBuilder;


    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read straight after this call already sees the new value; the other setters follow the same
     * pattern.
     */
    public void setUpiId (String upiId){

        Editor editor = prefs.edit ();

        editor.putString ("UPIID", upiId);

        editor.apply ();
    }


/**
 * A missing key comes back as the default "", which gives a new empty list rather than null, so
 * callers can iterate the result without a null check.
 */
public ArrayList<FilterModel> getDroppingFilters() {
        Gson gson = new Gson();
        String json = prefs.getString("DroppingId", "");
        if (json == null || json.equalsIgnoreCase("")) {
        return new ArrayList<FilterModel>();
        }

        Type type = new TypeToken<ArrayList<FilterModel>>() {}.getType();
        return gson.fromJson(json, type);
    }

    public void setCancellationPolicyHeaders(String cancellationPolicyHeaders){
        Editor editor = prefs.edit();
        editor.putString("CancellationPolicyHeaders", cancellationPolicyHeaders);
        editor.apply();
    }


    public void setHireBusReturnTime(String hireBusReturnTime){
        Editor editor = prefs.edit();
        editor.putString("hireBusReturnTime", hireBusReturnTime);
        editor.apply();
    }

    public void setDoUpdateProfile (boolean doUpdateProfile){
        Editor editor = prefs.edit ();
        editor.putBoolean("doUpdateProfile", doUpdateProfile);
        editor.apply ();
    }

    public void setUpiUserName (String upiUserName){

        Editor editor = prefs.edit ();

        editor.putString ("UPIUserName", upiUserName);

        editor.apply ();
    }


    /**
     * Same read path as getDroppingFilters, under the "OperatorName" key: missing or empty JSON
     * gives an empty list.
     */
    public ArrayList<FilterModel> getOperatorFilters() {
        Gson gson = new Gson();
        String json = prefs.getString("OperatorName", "");
        if (json == null || json.equalsIgnoreCase("")) {
        return new ArrayList<FilterModel>();
        }

        Type type = new TypeToken<ArrayList<FilterModel>>() {}.getType();
        return gson.fromJson(json, type);
    }

    public void setChatConfig(String chatConfig){
        Editor editor = prefs.edit();
        editor.putString("chatConfig", chatConfig);
        editor.apply();
    }

    public void setHomePageActions(String homePageActions){
        Editor editor = prefs.edit();
        editor.putString("homePageActions", homePageActions);
        editor.apply();
    }

    /**
     * Stores the booking as JSON under "QuickBooking"; if serialisation throws, the exception is
     * swallowed and the value stored earlier stays in place.
     */
    public void setQuickBooking(ABQuickBooking quickBooking) {
        try {
            String json = new Gson().toJson(quickBooking);
            Editor editor = prefs.edit();
            editor.putString("QuickBooking", json);
            editor.apply();
        }catch (Exception e){

        }
    }


    public void setUpdateStateValue (String updateStateValue){

        Editor editor = prefs.edit ();

        editor.putString ("updateStateValue", updateStateValue);

        editor.apply ();
    }



    /**
     * Adds a "status" of "YES" or "NO" to the user profile attributes, depending on whether
     * getUser() returns a user, and logs them as one event; any exception is only printed, so
     * reporting never interrupts the caller.
     */
    public void reportLoginStatus () {

        try {
            Map<String, String> evAttr = new HashMap<> ();
            // The HashMap made on the line above is discarded; the attributes used are the ones
            // getUserProfileMap returns, and the puts below add to that map.
            evAttr = getUserProfileMap ();

            if (getUser () != null) {
                evAttr.put ("status", "YES");
            } else {
                evAttr.put ("status", "NO");
            }
            logUserEvent ("Android_IsLoggedin", evAttr);

        } catch (final Exception e) {

            e.printStackTrace ();
        }

    }


    /**
     * Unlike the filter getters above, this one reads with a null default, but the result is the
     * same: no stored JSON gives an empty list.
     */
    public ArrayList<ABSelectedFilterModel> getRecentFilters() {
        Gson gson = new Gson();
        String json = prefs.getString("RecentFilters", null);
        if (json != null) {
            Type type = new TypeToken<ArrayList<ABSelectedFilterModel>>() {}.getType();
            return gson.fromJson(json, type);
        }else{
            return new ArrayList<ABSelectedFilterModel>();
        }
    }

    public void setEnableCleverTap(boolean isCleverTap){
        Editor editor = prefs.edit();
        editor.putBoolean("enableCleverTap", isCleverTap);
        editor.apply();
    }

    public void setHomePageFullLottieBanner(String homePageFullLottieBanner) {
        Editor editor = prefs.edit();
        editor.putString("homePageFullLottieBanner", homePageFullLottieBanner);
        editor.apply();
    }

        public void setUpdateValue (String updateValue){

        Editor editor = prefs.edit ();

        editor.putString ("updateValue", updateValue);

        editor.apply ();
    }


    public void markRtcTutorialVisited(){
        Editor editor = prefs.edit();
        editor.putBoolean("RTCTutorialVisited", true);
        editor.apply();
    }

    /**
     * Sends the success and renewal flags exactly as given, plus the origin from getPrimeOrigin
     * and a lowercase "yes"/"no" login flag, as one event; failures are only printed.
     */
    public void reportPrimeConfirmation (String success, String isPrimeRenewal) {

        try {
            Map<String, String> evAttr = new HashMap<> ();
            evAttr = getUserProfileMap ();
            evAttr.put ("success", success);
            evAttr.put ("isprimerenew", isPrimeRenewal);
            String origin = getPrimeOrigin ();
            evAttr.put ("origin", origin);

            if (getUser () != null) {
                evAttr.put ("isloggedin", "yes");
            } else {
                evAttr.put ("isloggedin", "no");
            }
            logUserEvent ("android_prime_confirmation", evAttr);

        } catch (final Exception e) {

            e.printStackTrace ();
        }

    }

    /**
     * Each call creates a new single-thread executor, so loadFonts runs off the calling thread,
     * and shuts it down, so its thread ends once loadFonts has run; the handler is bound to the
     * main looper, so anything loadFonts posts to it runs on the UI thread.
     */
    public void startBackgroundTask(){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> loadFonts(handler));
        executor.shutdown();
    }

        public void setCollectGstInfo (String collectGstInfo){

        Editor editor = prefs.edit ();

        editor.putString ("CollectgstInfo", collectGstInfo);

        editor.apply ();
    }

    public void setHomePageLottieBanner(String homePageLottieBanner){
        Editor editor = prefs.edit();
        editor.putString("HomePageLottieBanner", homePageLottieBanner);
        editor.apply();
    }

    public void setHomePageBanner(String homePageBanner){
        Editor editor = prefs.edit();
        editor.putString("homePageBanner", homePageBanner);
        editor.apply();
    }


    public void setUpdateSsInitiate (String updateSsInitiate){

        Editor editor = prefs.edit ();

        editor.putString ("update_ssinitiate", updateSsInitiate);

        editor.apply ();
    }

    /**
     * Computes an HMAC-SHA256 over "ANDR" plus the Android id, keyed with randomToken, and stores
     * the hex form in hash. randomToken must already be set, which generateRandomToken does,
     * because a null key throws a NullPointerException that neither catch block handles.
     */
    public void generateSignature () throws SignatureException {
        String reqstring = "ANDR" + getAndroidId ();
        logProfileUpdate (logTag, "Text: " + reqstring);
        try {

            // getBytes() uses the platform default charset; the token only contains A-Z and 0-9,
            // so its bytes match in any ASCII-compatible charset.
            Key sk = new SecretKeySpec (randomToken.getBytes (), "HmacSHA256");
            Mac mac = Mac.getInstance (sk.getAlgorithm ());
            mac.init (sk);
            // HmacSHA256 always gives 32 bytes, whatever the lengths of the key and the message.
            byte[] rawHmac = mac.doFinal (reqstring.getBytes ());
            hash = toHex (rawHmac);
        } catch (NoSuchAlgorithmException e) {
            // Both checked crypto failures are rethrown as SignatureException with a fixed
            // message; the original exception is not attached as the cause.
            throw new SignatureException ("error building signature, no such algorithm in device " + "HmacSHA256");
        } catch (InvalidKeyException e) {
            throw new SignatureException ("error building signature, invalid key " + "HmacSHA256");
        }
    }


    // Finds the place whose station name matches; an empty model if none does
    public PlaceAutoCompleteModel findPlaceByStationName(String placeStationName) {
        // Starts as a new empty model, so a null or empty name, or no match, returns that empty
        // model and never null.
        PlaceAutoCompleteModel autoCompleteModeltemp = new PlaceAutoCompleteModel ();
        for (PlaceAutoCompleteModel autoCompleteModel : AbhiBus.getInstance ().placeAutoCompleteList) {
            // The loop does not break, so when several entries share a station name, ignoring
            // case, the last one in the list wins. Every entry compared must have a non-null
            // station name.
            if (placeStationName != null && !placeStationName.isEmpty ()
                    && autoCompleteModel.getStationName ().equalsIgnoreCase (placeStationName)) {
                autoCompleteModeltemp = autoCompleteModel;
            }
        }

        return autoCompleteModeltemp;
    }

    /**
     * Missing keys give a null sync date and a false status, which callers receive as never
     * synced.
     */
    public LoadDetails getAbhicashLoadDetails() {
        LoadDetails loadDetails = new LoadDetails();
        loadDetails.setSyncDate(prefs.getString("load_abhicash_date", null));
        loadDetails.setSyncStatus(prefs.getBoolean("load_abhicash_status", false));
        return loadDetails;
    }

        public void setContactAddress(ABInitialFlagsModel contactAddress){
        Editor editor = prefs.edit();
        editor.putString("contactAddress", new Gson().toJson(contactAddress));
        editor.apply();
    }

        public void setHotelFutureBooking (String hotelFutureBooking){

        Editor editor = prefs.edit ();

        editor.putString ("hotelFutureBooking", hotelFutureBooking);

        editor.apply ();
    }


    public void setReferralConfig(String referralConfig){
        Editor editor = prefs.edit();
        editor.putString("referralConfig", referralConfig);
        editor.apply();
    }

    public void setVerloopInitial(boolean isVerloopInitial) {
        Editor editor = prefs.edit();
        editor.putBoolean("verloopInitial", isVerloopInitial);
        editor.apply();
    }

    /**
     * Draws 10 characters, each independently from the 36-symbol alphabet with SecureRandom,
     * giving 36^10, about 3.66 × 10^15, possible tokens. It stores the token in randomToken and
     * then signs with it. Signing errors and any other exception are only printed, so hash can
     * keep its earlier value.
     */
    public void generateRandomToken () {

            try {
                tokenBuilder = new StringBuilder ();
                String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
                SecureRandom random = new SecureRandom ();
                int pos;
                int len = 10;
                while (len != 0) {
                    pos = random.nextInt (chars.length ());
                    tokenBuilder.append (chars.charAt (pos));
                    len--;
                }
                randomToken = tokenBuilder.toString ();
                // After the loop the token is always 10 characters, so this check always passes
                // and generateSignature always runs.
                if (randomToken != null && !TextUtils.isEmpty (randomToken)) {
                    try {
                        generateSignature ();
                    } catch (SignatureException e) {
                        e.printStackTrace ();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace ();
            }
    }




    /**
     * Returns null rather than an empty list when the key is missing, because Gson returns null
     * for null input; for a List type Gson builds an ArrayList, which is why the assignment works.
     * Callers must null-check the result.
     */
    public ArrayList<ErrorHelpConfigModel> getErrorHelpConfigs(){
        String jsonStringHelp = prefs.getString("ErrorHelpConfigObj",null);
        Gson gson = new Gson ();
        Type listType = new TypeToken<List<ErrorHelpConfigModel>> () {
        }.getType ();
        return gson.fromJson ( jsonStringHelp, listType );
    }



    /**
     * Each seat entry is a comma-separated string whose field 0 is the seat number. The seat is
     * collected when field 4 is "n" and field 5 is "M", ignoring case and surrounding spaces.
     * Example: "L3,a,b,c, n ,M" adds "L3". Entries with only one field are skipped, but any entry
     * with two or more must have at least six, because indexes 4 and 5 are read.
     */
    public ArrayList<String> getMaleSeatNumbers (ABSeatResponse searchItem, Context context) {
        ArrayList<String> maleSeatNumbers = new ArrayList<> ();
        if (searchItem.getLowerDeck_seat_nos () != null && searchItem.getLowerDeck_seat_nos ().size () > 0) {
            for (String lowerDeckSeat : searchItem.getLowerDeck_seat_nos ()) {
                String[] seatarr = lowerDeckSeat.split (",");
                if (seatarr.length > 1) {
                    String seatNumber = seatarr[0];
                    if (seatarr[4].trim ().equalsIgnoreCase ("n") && seatarr[5].trim ().equalsIgnoreCase ("M")) {
                        maleSeatNumbers.add (seatNumber);
                    }
                }
            }
        }
        // The upper deck is scanned after the lower deck with the same rule, so the result lists
        // lower-deck seats first, each in the order it arrived.
        if (searchItem.getUpperDeck_seat_nos () != null && searchItem.getUpperDeck_seat_nos ().size () > 0) {
            for (String upperDeckSeat : searchItem.getUpperDeck_seat_nos ()) {
                String[] seatarr = upperDeckSeat.split (",");
                if (seatarr.length > 1) {
                    String seatNumber = seatarr[0];
                    if (seatarr[4].trim ().equalsIgnoreCase ("n") && seatarr[5].trim ().equalsIgnoreCase ("M")) {
                        maleSeatNumbers.add (seatNumber);

                    }
                }
            }
        }
        return maleSeatNumbers;
    }

    /**
     * Same defaults as getAbhicashLoadDetails, read from the trips keys.
     */
    public LoadDetails getTripsLoadDetails() {
        LoadDetails loadDetails = new LoadDetails();
        loadDetails.setSyncDate(prefs.getString("load_trips_date", null));
        loadDetails.setSyncStatus(prefs.getBoolean("load_trips_status", false));
        return loadDetails;
    }

    /**
     * Writes three entries through logPushEvent: a separator line, the message (which may be
     * null), and the whole stack trace flattened into one bracketed string by Arrays.toString.
     */
    public void logError(String TAG, Throwable e){
        logPushEvent(TAG, "===============ERROR======================================");
        logPushEvent(TAG, e.getMessage());
        logPushEvent(TAG, Arrays.toString(e.getStackTrace()));
    }


        public void setControlGroup (String controlGroup){

        Editor editor = prefs.edit ();

        editor.putString ("ControlGroup", controlGroup);

        editor.apply ();
    }


    public void setIvKey(String ivKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("IVKey", ivKey);
        editor.apply();
    }

    public void setReferringLink (String link){

        Editor editor = prefs.edit ();

        editor.putString ("referring_link", link);

        editor.apply ();
    }

    public void setWalletCheck (String walletCheck){

        Editor editor = prefs.edit ();

        editor.putString ("WalletCheck", walletCheck);

        editor.apply ();
    }

    /**
     * Missing or blank JSON, or JSON that fails to parse, leaves the initial empty list in place,
     * so the result is never null from those paths.
     */
    public  ArrayList<ABAmenities> getAmenities2() {
        Gson gson = new Gson();
        String amenities = prefs.getString("ABAmenities", null);
        ArrayList<ABAmenities> abamenities  = new ArrayList<>();

        if(amenities != null && amenities.trim().length() > 0) {
            try {
                abamenities = gson.fromJson(amenities, new TypeToken<List<ABAmenities>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return abamenities;
    }

    /**
     * Matches the key ignoring case, in order, against a fixed set of error names. Several names
     * share an icon, such as "Trips" and "Upcoming Trips". An unknown key returns 0, which Android
     * treats as no resource, and a null key throws a NullPointerException at the first comparison.
     */
    public int getErrorIconResId (String key) {
        int iconResid = 0;
        if (key.equalsIgnoreCase ("Network")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_no_internet;
        } else if (key.equalsIgnoreCase ("Retrofit Error")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_generic_error;
        } else if (key.equalsIgnoreCase ("Buses Time")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_no_buses;
        } else if (key.equalsIgnoreCase ("Buses")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_bus_error;
        } else if (key.equalsIgnoreCase ("Buses Filter")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_filter_error;
        } else if (key.equalsIgnoreCase ("No Seats")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_no_seats;
        } else if (key.equalsIgnoreCase ("Transactions")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_no_transactions;
        } else if (key.equalsIgnoreCase ("Trips") || key.equalsIgnoreCase ("Upcoming Trips")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_no_upcoming;
        } else if (key.equalsIgnoreCase ("Past Trips")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_no_past;
        } else if (key.equalsIgnoreCase ("Cancelled Trips")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_no_cancelled;
        } else if (key.equalsIgnoreCase ("Unsuccessful Trips")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_no_unsuccessful;
        } else if (key.equalsIgnoreCase ("Profile Error") || key.equalsIgnoreCase ("Profile Signout Error")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_no_profile;
        } else if (key.equalsIgnoreCase ("Hotel Error")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_no_hotels;
        } else if (key.equalsIgnoreCase ("Hotel Filter Error")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_filter_hotels;
        } else if (key.equalsIgnoreCase ("Rental Filter Error")){
            iconResid = com.zensavel.mobile.R.drawable.ic_hire_bus_filter_error;
        }else if (key.equalsIgnoreCase ("Notification Error")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_no_notifications;
        } else if (key.equalsIgnoreCase ("Bus Confirmation Error") || key.equalsIgnoreCase("Hotel Confirmation Error")) {
            iconResid = com.zensavel.mobile.R.drawable.ic_confirmation_error;
        } else if (key.equalsIgnoreCase ("Bus Transaction error")){
            // Returns at once, unlike the other branches that set iconResid; the result is the
            // same because nothing follows the chain.
            return com.zensavel.mobile.R.drawable.ic_booking_error;
        }
        return iconResid;
    }

    public void setCreatedDate (String createdDate){

        Editor editor = prefs.edit ();

        editor.putString ("createdDate", createdDate);

        editor.apply ();
    }

    public void setInauguralOffer (String inauguralOffer){

        Editor editor = prefs.edit ();

        editor.putString ("inauguralOffer", inauguralOffer);

        editor.apply ();
    }

    public void setEnableRental(boolean check) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("enableRental", check);

        editor.apply();
    }


    public void setWatPointsReachedDate (String reachedDate){
        // Both date patterns and the raw value go to formatDate, and whatever string formatDate
        // returns is stored, not the value passed in.
        String watReachedDateFormat = formatDate ("dd MMM yy, HH", "yyyy-MM-dd", reachedDate);
        Editor editor = prefs.edit ();

        editor.putString ("WATPOINTS_REACHEDDATE", watReachedDateFormat);

        editor.apply ();
    }

    /**
     * A null string gives null without calling Gson; malformed JSON makes Gson throw, and that
     * exception reaches the caller.
     */
    public ABChatConfig parseChatConfig(String chatConfig){
        ABChatConfig chat = null;
        if(chatConfig != null){
            Gson gson = new Gson();
            chat = gson.fromJson(chatConfig, ABChatConfig.class);
        }

        return chat;
    }

    public void logEvent (String eventName) {

        String TAG = "FIREBASE ANALYTICS";
        logProfileUpdate (TAG, "FIREBASE ANALYTICS EVENTNAME " + eventName);
        // A null bundle means the event goes to Firebase with no parameters, and logFirebaseEvent
        // skips the key listing.
        Bundle bundle = null;
        logFirebaseEvent (eventName, bundle);
    }

    /**
     * Generic string writer under any key; it can overwrite a key that a dedicated setter here
     * also writes.
     */
    public void savePreference(String pref, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(pref, value);
        editor.apply();
    }

        /**
         * Only "0" and "1" change the stored flag, to false and true; any other string still calls
         * apply but leaves the flag as it was. A null argument throws before anything is written.
         */
        public void setMultipleInsuranceCheck (String multipleInsuranceCheck){

        Editor editor = prefs.edit ();

        if (multipleInsuranceCheck.equalsIgnoreCase ("0")){
            editor.putBoolean ("isMultipleInsuranceCheck", false);
        } else if(multipleInsuranceCheck.equalsIgnoreCase ("1")){
            editor.putBoolean ("isMultipleInsuranceCheck", true);
        }
        editor.apply ();
    }

    public void setFirstTimeRentals(boolean isFirstTimeRentals){
        Editor editor = prefs.edit();
        editor.putBoolean("isFirstTimeRentals", isFirstTimeRentals);
        editor.apply();
    }

    public void setWhatsAppObject(String whatsAppObject){
        Editor editor = prefs.edit();
        editor.putString("whatsAppObject", whatsAppObject);
        editor.apply();
    }


    /**
     * Builds travel-style event parameters from a search. The content id and name join source and
     * destination with "-"; for example, source id 12 and destination id 45 give "12-45".
     * Currency, region and country are fixed values, and the city is the destination name.
     */
    public Bundle createDestinationEventBundle(ABSearchData searchData) {
        Bundle bundle2 = new Bundle();
        String fbId = "";
        String fbName = "";
        String fbContentType = "";
        String fbCurrency = "";
        String fbDateStart = "";
        String fbCity = "";
        String fbRegion = "";
        String fbCountry = "";
        fbId = searchData.getSourceId() + "-" + searchData.getDestinationId();
        fbName = searchData.getSourceName() + "-" + searchData.getDestinationName();

        fbDateStart = searchData.getJDate();
        fbContentType = "destination";
        fbCurrency = "INR";
        fbCity = searchData.getDestinationName();
        fbRegion = "India";
        fbCountry = "India";
        bundle2.putString("fb_content_id",
                fbId);
        bundle2.putString("fb_content_type",
                fbContentType);
        bundle2.putString("fb_content_name",
                fbName);
        bundle2.putString("fb_currency",
                fbCurrency);
        bundle2.putString("fb_travel_start",
                fbDateStart);
        // fb_travel_end is added only for a return trip, so one-way searches give a bundle without
        // that key.
        if (searchData.getRdate() != null) {
            bundle2.putString("fb_travel_end",
                    searchData.getRdate());
        }
        bundle2.putString("fb_city",
                fbCity);
        bundle2.putString("fb_region",
                fbRegion);
        bundle2.putString("fb_country",
                fbCountry);

        return bundle2;
    }

    /**
     * Sorts the accommodation slots, stamps each with the start date, then replaces the list with
     * the one expandDarshanSlots builds from the start date, end date and day count. Any exception
     * is printed and the object is returned as it stands, possibly half updated.
     */
    public TTDDarshanSlotInfo assignSlotDates (TTDDarshanSlotInfo selectedDetails) {
        Date stDate = new Date ();
        Date edDate = new Date ();
        ArrayList<TTDDarshanSlotInfo> ttdDarshanSlotInfoArrayList = new ArrayList<> ();

        SimpleDateFormat mDateformat = new SimpleDateFormat ("dd/MM/yyyy");
        try {
            // If either date fails to parse, the variables that are not parsed keep the current
            // time set above, so the duration below can come out as 0 or as a day gap measured
            // from now.
            try {
                edDate = mDateformat.parse (selectedDetails.getTtdAccEndDate ());
                stDate = mDateformat.parse (selectedDetails.getTtdAccStartDate ());
            } catch (ParseException e) {
                e.printStackTrace ();
            }

            long duration = edDate.getTime () - stDate.getTime ();
            // Milliseconds divided by 86,400,000 and cut to whole days; for example, an end date
            // three days after the start gives 259,200,000 ms and a duration of 3.
            duration = duration / (1000 * 60 * 60 * 24);

            // Durations are compared as text, not as numbers, so "10" sorts before "2"; the list
            // returned by the getter is sorted in place.
            Collections.sort (selectedDetails.getTtdAccommodationList (), new Comparator<TTDDarshanSlotInfo> () {
                public int compare(TTDDarshanSlotInfo v1, TTDDarshanSlotInfo v2) {
                    return v1.getDuration ().compareToIgnoreCase (v2.getDuration ());
                }
            });

            for (int i = 0; i < selectedDetails.getTtdAccommodationList ().size (); i++) {
                ttdDarshanSlotInfoArrayList.add (selectedDetails.getTtdAccommodationList ().get (i));

                // The start date is parsed again on every pass, so every slot in this loop gets
                // the same formatted start date; per-slot dates come only from expandDarshanSlots.
                String dtStart = selectedDetails.getTtdAccStartDate ();
                Calendar cal = Calendar.getInstance ();
                try {
                    cal.setTime (mDateformat.parse (dtStart));
                } catch (ParseException e) {
                    e.printStackTrace ();
                }

                String value = mDateformat.format (cal.getTime ());
                ttdDarshanSlotInfoArrayList.get (i).setTtdSlotDate (value);

            }

            selectedDetails.setTtdAccommodationList (ttdDarshanSlotInfoArrayList);

            selectedDetails.setTtdAccommodationList (AppHelper.getInstance ().expandDarshanSlots (selectedDetails.getTtdAccommodationList (), stDate, edDate, duration));
        } catch (Exception e){
            e.printStackTrace ();
        }

        return selectedDetails;

    }


    /**
     * First logs each bundle key and value as "key - value" lines through logProfileUpdate, then
     * sends the event to FirebaseAnalytics using the application context. A failure in either step
     * is printed and never thrown to the caller.
     */
    public void logFirebaseEvent(String eventname, Bundle bundle) {
        try {
            StringBuilder sbundle = new StringBuilder ();

            if (bundle != null && bundle.keySet () != null) {
                for (String key : bundle.keySet ()) {
                    sbundle.append (key + " - " + bundle.get (key) + " \n");
                }
            }
            String TAG = "FIREBASE ANALYTICS";
            logProfileUpdate (TAG, "FIREBASE ANALYTICS EVENTNAME " + eventname);
            logProfileUpdate (TAG, "FIREBASE ANALYTICS KEY " + sbundle);


            FirebaseAnalytics logger = FirebaseAnalytics.getInstance (AbhiBus.getAppContext ());
            logger.logEvent (eventname, bundle);
        } catch (final Exception e) {
            e.printStackTrace ();
        }

    }


        public void setCurrentLat (String currentLat){

        Editor editor = prefs.edit ();

        editor.putString ("CurrentLat", currentLat);

        editor.apply ();
    }


    public void setFirstSession(boolean isFirstSession) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_first_session", isFirstSession);
        editor.apply();
    }


    /**
     * Stores the config as JSON and derives the separate feature flag from it: enable equal to
     * "1", ignoring case, turns the flag on; "0", any other value, or null turns it off. A null
     * config or any exception also turns it off, but then leaves the JSON stored earlier in place.
     */
    public void setResumeBookingConfig(ABResumeBookingConfig config) {
        try {
            Gson gson = new Gson();
            if (config != null) {
                String json = gson.toJson(config);
                Editor editor = prefs.edit();
                editor.putString("ResumeBookingConfig", json);
                editor.apply();

                if (config.getEnable() != null && config.getEnable().equalsIgnoreCase("1")) {
                    setResumeBookingFeatureEnabled(true);
                } else {
                    setResumeBookingFeatureEnabled(false);
                }
            } else {
                setResumeBookingFeatureEnabled(false);
            }
        } catch (Exception e) {
            setResumeBookingFeatureEnabled(false);
        }
    }

    public void setAbhicashImage(String abhicashImage) {
        Editor editor = prefs.edit();
        editor.putString("abhicashImage", abhicashImage);
        editor.apply();
    }


            /**
             * Same field rules as getMaleSeatNumbers, except that field 5 must be "F": each entry
             * with two or more fields needs at least six, and lower-deck seats come before
             * upper-deck ones.
             */
            public ArrayList<String> getFemaleSeatNumbers (ABSeatResponse searchItem, Context context) {
        ArrayList<String> femaleSeatNumbers = new ArrayList<> ();
        if (searchItem.getLowerDeck_seat_nos () != null && searchItem.getLowerDeck_seat_nos ().size () > 0) {
            for (String lowerDeckSeat : searchItem.getLowerDeck_seat_nos ()) {
                String[] seatarr = lowerDeckSeat.split (",");
                if (seatarr.length > 1) {
                    String seatNumber = seatarr[0];
                    if (seatarr[4].trim ().equalsIgnoreCase ("n") && seatarr[5].trim ().equalsIgnoreCase ("F")) {
                        femaleSeatNumbers.add (seatNumber);
                    }
                }
            }
        }
        if (searchItem.getUpperDeck_seat_nos () != null && searchItem.getUpperDeck_seat_nos ().size () > 0) {
            for (String upperDeckSeat : searchItem.getUpperDeck_seat_nos ()) {
                String[] seatarr = upperDeckSeat.split (",");
                if (seatarr.length > 1) {
                    String seatNumber = seatarr[0];
                    if (seatarr[4].trim ().equalsIgnoreCase ("n") && seatarr[5].trim ().equalsIgnoreCase ("F")) {
                        femaleSeatNumbers.add (seatNumber);
                    }
                }
            }
        }

        return femaleSeatNumbers;
    }

    /**
     * Uses the signed-in user's mobile number as the Crashlytics user id and falls back to the
     * Android id when there is no user or no number; a failure goes to logException and is not
     * thrown.
     */
    public void setCrashlyticsUserId() {
        try {
            String userId = "";
            if (getUser() != null && getUser().getMobileNumber() != null) {
                userId = getUser().getMobileNumber();
            } else {
                userId = getAndroidId();
            }
            FirebaseCrashlytics.getInstance().setUserId(userId);
        } catch (Exception e) {
            logException(e);
        }

    }



        public void setCurrentLon (String currentLon){

        Editor editor = prefs.edit ();

        editor.putString ("CurrentLon", currentLon);

        editor.apply ();
    }

    public void setFromResumeQuickBookingNotification(boolean fromResumeNotification) {
        Editor editor = prefs.edit ();
        editor.putBoolean("fromResumeQuickBookingNotification", fromResumeNotification);
        editor.apply ();
    }


    /**
     * A null string makes Gson return null, which setResumeBookingConfig treats as disabled;
     * malformed JSON is caught here and also disables the feature.
     */
    public void saveResumeBookingConfigJson(String resumeBookingConfig) {
        try {
            ABResumeBookingConfig config = new Gson().fromJson( resumeBookingConfig, ABResumeBookingConfig.class );
            setResumeBookingConfig(config);
        } catch (Exception e) {
            setResumeBookingFeatureEnabled(false);
        }
    }

    public void markAbhicashTutorialVisited() {
        Editor editor = prefs.edit();
        editor.putBoolean("abhicashTutorialVisited", true);
        editor.apply();
    }

    /**
     * Returns null when no JSON is stored under "abhiWin"; malformed JSON makes Gson throw to the
     * caller.
     */
    public ABInitialFlagsModel getAbhiWin(){
        Gson gson = new Gson ();
        ABInitialFlagsModel initialFlagsModel = null;
        String jsonString = prefs.getString("abhiWin",null);
        if(jsonString != null){
            initialFlagsModel = gson.fromJson ( jsonString, ABInitialFlagsModel.class );
        }

        return initialFlagsModel;
    }

    /**
     * Missing, blank or unparseable JSON all give an empty list, so the result is never null from
     * those paths.
     */
    public ArrayList<String> getNotificationTags() {
        String tags = prefs.getString("notificationTags", null);

        Gson gson = new Gson();
        ArrayList<String> notificationTags  = new ArrayList<>();
        if(tags != null && tags.trim().length() > 0) {
            try {
                notificationTags = gson.fromJson(tags, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return notificationTags;
    }


    /**
     * Returns the stored server date. When none is stored, or the stored value is the placeholder
     * "currentDate", today's date is returned instead, formatted with the four-digit year,
     * two-digit month and two-digit day joined by hyphens, using the default locale.
     */
    public String getServerDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String todaysDate = sdf.format(new Date());
        String serverDate = prefs.getString("serverDate", todaysDate);
        if(serverDate.equalsIgnoreCase("currentDate")){
            return todaysDate;
        } else {
            return serverDate;
        }
    }


/*
 * Wraps the app's shared-preferences store, analytics reporting and a set of seat-layout, amenity
 * and date helpers behind instance methods that act on static state. Most setters follow one
 * pattern: take an editor from the static prefs, write one key and apply it, so the write lands in
 * memory at once and reaches disk later. Several values are kept as Gson JSON and read back
 * through parse helpers that fall back to an empty list on blank or malformed text. The seat
 * helpers read comma-separated seat records, with field 0 as the seat number and field 1 as the
 * column, and getSingleSeatNos builds its answer on getIsolatedSeatNos.
 */
	private StringBuilder logBuilder;

	/**
	 * Context must be an Activity, since the cast otherwise throws and the exception is only
	 * printed. With no focused view there is no window token to hand over, so the method returns
	 * early and the keyboard stays as it is.
	 */
	public void hideKeyboard(Context context) {
		try {
			InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

			View view = ((Activity) context).getCurrentFocus();
			if (view == null) {
				return;
			}
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Writes the REQUEST banner and then the url through storeAttribute, passing the request as
	 * the first argument both times; the banner is stored before the url for that request.
	 */
	public void logRequest(String request, String url){
		storeAttribute(request, "===============REQUEST======================================");
		storeAttribute(request, url);
	}

	public void setCustomIrctcPage(boolean flag) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isCustomIRCTCPage", flag);
		editor.apply();
	}

	/**
	 * Only "0" and "1", case ignored, change the stored flag; any other value leaves the earlier
	 * isPrimeMember untouched while apply still runs on an empty edit. A null flag throws.
	 */
	public void setPrimeMember(String flag) {
		SharedPreferences.Editor editor = prefs.edit();
		if (flag.equalsIgnoreCase("0")) {
			editor.putBoolean("isPrimeMember", false);
		} else if (flag.equalsIgnoreCase("1")) {
			editor.putBoolean("isPrimeMember", true);
		}
		editor.apply();
	}

	/**
	 * A null argument puts a null string, which SharedPreferences treats as removing the key, so
	 * passing null clears saved resume data instead of storing text. Serialisation failures are
	 * printed and nothing is written.
	 */
	public void saveResumeBookingData(ABResumeBookingData resumeBookingData) {
		try {
			String json = null;
			if (resumeBookingData != null) {
				json = new Gson().toJson(resumeBookingData, ABResumeBookingData.class);
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("resumeBookingData", json);
			editor.apply();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void saveFutureBooking(String flag) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("futureBooking", flag);
		editor.apply();
	}

	/**
	 * Same order as logRequest: the RESPONSE banner is stored before the url for this response.
	 */
	public void logResponse(String response, String url){
		storeAttribute(response, "===============RESPONSE======================================");
		storeAttribute(response, url);
	}

	/**
	 * A null Boolean throws when it is unboxed for putBoolean.
	 */
	public void setRefine(Boolean flag){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isRefine", flag);
		editor.apply();
	}

	/**
	 * Replaces the whole cached initiate response with its Gson form; Gson turns a null response
	 * into the text null, so the key is kept rather than removed.
	 */
	public void saveInitiateData(ABInitiateAppResponse InitiateData) {
		String json = new Gson().toJson(InitiateData);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("SSinitiateData", json);
		editor.apply();
	}

	public void setLocRequired(String flag) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("isLocRequired", flag);
		editor.apply();
	}

	/**
	 * Stores the URL banner and then the message, both under the url argument, in that order.
	 */
	public void logUrl(String url, String message){
		storeAttribute(url, "===============URL======================================");
		storeAttribute(url, message);
	}

	/**
	 * Keeps a most-recent-first list of dropping filter names under DroppingId as JSON, read back
	 * through getDroppingFilters. The new entry is always put at index 0. Example: with A, B, C, D
	 * saved, saving E trims D and stores E, A, B, C. A null name in the saved list makes
	 * equalsIgnoreCase throw, which is printed and leaves the stored list as it was.
	 */
	public void saveDroppingFilter(String filterName) {
		try {
			ArrayList<FilterModel> saved = getDroppingFilters();
			FilterModel fb = new FilterModel();
			fb.setFilterName(filterName);
			for (int i = 0; i < saved.size(); i++) {
				if (saved.get(i).getFilterName().equalsIgnoreCase(filterName)) {
					saved.remove(fb);
				}
			}
			// keep at most four recent filters, newest first
			if (saved.size() >= 4) {
				saved.remove(saved.size() - 1);
			}
			saved.add(0, fb);
			String json = new Gson().toJson(saved);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("DroppingId", json);
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turning the feature off first clears booking session state through BookingSessionCleaner and
	 * then stores false; turning it on stores true and leaves any session state alone.
	 */
	public void setResumeBookingFeatureEnabled(boolean flag) {
		if(!flag){
			BookingSessionCleaner.clear();
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("IsResumeBookingFeatureEnable", flag);
		editor.apply();
	}

	public void setSecretKey(String SecretKey) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("SecretKey", SecretKey);
		editor.apply();
	}

	/**
	 * Writes the sync date and status in one editor so both land in the same apply; loadDetails
	 * must be non-null.
	 */
	public void saveAbhicashSync(LoadDetails loadDetails) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("load_abhicash_date", loadDetails.getSyncDate());
		editor.putBoolean("load_abhicash_status", loadDetails.getSyncStatus());
		editor.apply();
	}

	/**
	 * Passes the event name and bundle on to facebookLogger; any exception, including one from a
	 * null logger, is printed and swallowed so the caller carries on.
	 */
	public void logEvent(String event, Bundle data){
		try {
			facebookLogger.g(event, data);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void setSplashImageBaseUrl(String splashFormBaseUrl) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("splashImageBaseForm", splashFormBaseUrl);
		editor.apply();
	}

	public void setJalronoAuthKey(String flag) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("JalronoAuthKey", flag);
		editor.apply();
	}

	public void setSelectFromTravelList(@NonNull String infoText) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("isSelectFromTravelListEnable", infoText);
		editor.apply();
	}

	/**
	 * Same pairing as saveAbhicashSync, under the trips keys.
	 */
	public void saveTripsSync(LoadDetails loadDetails) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("load_trips_date", loadDetails.getSyncDate());
		editor.putBoolean("load_trips_status", loadDetails.getSyncStatus());
		editor.apply();
	}

	/**
	 * Returns what parseHomePageBanner makes of the stored optionalHomePageLottieBanner text, or
	 * null; when nothing was saved the parser is handed null.
	 */
	public HomePageBanner getHomePageLottieBanner() {
		String optionalHomePageBannerResponse = prefs.getString("optionalHomePageLottieBanner", null);
		if (parseHomePageBanner(optionalHomePageBannerResponse) != null) {
			return parseHomePageBanner(optionalHomePageBannerResponse);
		}
		return null;
	}

	public void setDynamicImageUrl(String dynamicImage) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("dynamicImageUrl", dynamicImage);
		editor.apply();
	}

	public void setJuspayToken(String flag) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("enable_juspay_token", flag);
		editor.apply();
	}

	public void setJDate(String jDate) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("JDate", jDate);
		editor.apply();
	}

	public void setMyAccountTutorialVisited() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("myaccountTutorialVisited", true);
		editor.apply();
	}

	/**
	 * Unlike the banner getters this does not return null for a missing key, because
	 * parseOtherBusinessOptions turns absent text into an empty list.
	 */
	public ArrayList<OtherBusinessOptions> getOtherBusinessOptions() {
		return parseOtherBusinessOptions(prefs.getString("otherBusinessOptions", null));
	}

	/**
	 * Callers get NO_DATA instead of an exception when ABKUtil throws.
	 */
	public String getAppSignature() {
		String signature = "NO_DATA";
		try {
			signature = ABKUtil.getAppSignature("com.app.abhibus", AbhiBus.getAppContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signature;
	}

	/**
	 * Gson stores a null user as the text null, not as a removed key.
	 */
	public void saveUser(User user) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("User", new Gson().toJson(user));
		editor.apply();
	}

	public void setElasticSearchConfig(String flag) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("elasticSearchConfig", flag);
		editor.apply();
	}

	public void setLastTickerSaved(long time) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("lastTickerSaved", time);
		editor.apply();
	}

	public void setSelectedPaymentKey(String selectedKey) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("selectedPaymentKey", selectedKey);
		editor.apply();
	}

	public void setOnwardMapTutorialsVisited() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("onwardMapTutorialsVisited", true);
		editor.apply();
	}

	/**
	 * Null, empty or whitespace-only input skips Gson and returns a new empty list; malformed JSON
	 * is printed and the empty list is returned, because the assignment does not happen.
	 */
	public ArrayList<OtherBusinessOptions> parseOtherBusinessOptions(String response) {
		ArrayList<OtherBusinessOptions> otherBusinessOptionsArrayList = new ArrayList<>();
		if (response != null && response.trim().length() > 0) {
			try {
				otherBusinessOptionsArrayList = new Gson().fromJson(response,new TypeToken<List<OtherBusinessOptions>>() {}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return otherBusinessOptionsArrayList;
	}

	public void setEnableBillingAddress(@NonNull String noFields) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("enableBillingAddress", noFields);
		editor.apply();
	}

	public void setLastTimeSaved(long time) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("lastTimeSaved", time);
		editor.apply();
	}

	public void setPreviousDate(String previousDate) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("PreviousDate", previousDate);
		editor.apply();
	}

	public void setOnwardReturnMapTutorialsVisited() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("onwardReturnMapTutorialsVisited", true);
		editor.apply();
	}

	// the secret is spliced into the hash after its fifth character
	public String buildAuthentication() {
		// generateRandomToken runs first on every call, so hash is set before it is split here; a
		// hash shorter than five characters makes substring throw.
		generateRandomToken();
		StringBuilder authentication = new StringBuilder();
		authentication.append(hash.substring(0, 5));
		authentication.append(randomToken);
		authentication.append(hash.substring(5));
		// Example: hash abcdefgh with randomToken XY gives abcdeXYfgh, which encodeBase64 then
		// encodes.
		return encodeBase64(authentication.toString());
	}

	/**
	 * Reads from the default preferences of the app context rather than the static prefs field,
	 * and returns an empty string when no token was saved.
	 */
	public String getDeviceToken() {
		return PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext()).getString("deviceToken", (""));
	}

	public void setEnableCredTitle(String enableCredTitleInfo) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("enableCredTitle", enableCredTitleInfo);
		editor.apply();
	}

	public void setRDate(String rdate) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("RDate", rdate);
		editor.apply();
	}

	public void setTripsTutorialVisited() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("tripsTutorialVisited", true);
		editor.apply();
	}

	/**
	 * Parses date as yyyy-MM-dd, shifts it by noOfDays and formats it back the same way; a
	 * negative count moves backwards and Calendar carries across month and year ends. A null or
	 * unparsable date is printed and an empty string is returned. Locale.US keeps the digits ASCII
	 * whatever the device locale.
	 */
	public String addDaysToDate(String date, int noOfDays) {
		String shiftedDateString = "";
		try {
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			Calendar c = Calendar.getInstance();
			c.setTime(formatter.parse(date));
			c.add(Calendar.DATE, noOfDays);
			shiftedDateString = formatter.format(c.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shiftedDateString;
	}

	/**
	 * Builds a pool from the bundled amenities.json asset followed by masterAmenitiesList, then
	 * keeps pool entries whose aminity id matches one in busAmenitiesList. The matching bus
	 * entry's sequence number is written onto the pooled object itself, so objects the caller
	 * passed in masterAmenitiesList are changed too. An id found both in the asset and in the
	 * master list is added to the result once for each copy.
	 */
	public ArrayList<ABAmenities> loadAmenities( Context context,ArrayList<ABAmenities> masterAmenitiesList,ArrayList<ABAmenities> busAmenitiesList ) {
		ArrayList<ABAmenities> amenityItems = new ArrayList<>();
		try {
			InputStream is = context.getAssets().open("amenities.json");
			if (is != null) {
				// The whole asset is read in one call into a buffer sized by available(); any read
				// or parse failure is printed, and the pool then holds only masterAmenitiesList.
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				String jsonString = new String(buffer, StandardCharsets.UTF_8);
				ABSeatListResponse seatListResp = new Gson().fromJson(jsonString, ABSeatListResponse.class);
				ArrayList<ABAmenities> master = seatListResp.getAmenities();
				if (master != null) {
					amenityItems.addAll(master);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		if(masterAmenitiesList != null){
			amenityItems.addAll(masterAmenitiesList);
		}
		// keep only the bus's amenities, taking their sequence numbers for sorting
		ArrayList<ABAmenities> seqAmenities = new ArrayList<>();
		// With a null or empty busAmenitiesList the result is empty, whatever the pool holds.
		if(busAmenitiesList!=null && busAmenitiesList.size() > 0) {
			for (int i = 0; i < amenityItems.size(); i++) {
				for (int j=0;j<busAmenitiesList.size();j++) {
					if (busAmenitiesList.get(j).getAminity_id().equalsIgnoreCase( amenityItems.get(i).getAminity_id())) {
						ABAmenities amenity = amenityItems.get(i);
						amenity.setSeqNo(busAmenitiesList.get(j).getSeqNo());
						seqAmenities.add(amenity);
					}
				}
			}
		}
		// Sequence numbers are compared as integers, so 2 sorts before 10; a null or non-numeric
		// seqNo throws NumberFormatException out of the method, since the sort sits outside the
		// try.
		Collections.sort(seqAmenities, new Comparator<ABAmenities>() {
			@Override
			public int compare(ABAmenities amenitie1, ABAmenities amenitie2) {
				if (Integer.parseInt(amenitie1.getSeqNo()) < Integer.parseInt(amenitie2.getSeqNo())) {
					return -1;
				}
				if (Integer.parseInt(amenitie1.getSeqNo()) > Integer.parseInt(amenitie2.getSeqNo())) {
					return 1;
				}
				return 0;
			}
		});
		return seqAmenities;
	}

	// seats that are available (field 4 "y") and reserved for ladies (field 5 "F")
	public ArrayList<String> getLadiesSeatNos(ABSeatResponse seatListResponse, Context context) {
		// Scans the lower deck and then the upper deck, so lower-deck seats come first; field 0 is
		// kept untrimmed as the seat number, and records with a single field are skipped. Both
		// tests ignore case, so a record "L1,3,0,0,Y,f" yields L1. seatListResponse must be
		// non-null, while either deck list may be null or empty.
		ArrayList<String> ladiesSeatNoList = new ArrayList<>();

		if (seatListResponse.getLowerDeck_seat_nos() != null && seatListResponse.getLowerDeck_seat_nos().size() > 0) {
			for (String st : seatListResponse.getLowerDeck_seat_nos()) {
					String[] vals = st.split(",");
					if(vals.length>1) {
						String seat_no = vals[0];
						if (vals[4].trim().equalsIgnoreCase("y") && vals[5].trim().equalsIgnoreCase("F")) {
							ladiesSeatNoList.add(seat_no);
						}
					}
			}
		}

		if (seatListResponse.getUpperDeck_seat_nos() != null && seatListResponse.getUpperDeck_seat_nos().size() > 0) {
			for (String st : seatListResponse.getUpperDeck_seat_nos()) {
					String[] vals = st.split(",");
					if(vals.length>1) {
						String seat_no = vals[0];
						if (vals[4].trim().equalsIgnoreCase("y") && vals[5].trim().equalsIgnoreCase("F")) {
							ladiesSeatNoList.add(seat_no);
						}
					}
			}
		}
		return ladiesSeatNoList;
	}

	/**
	 * Same fallback as parseOtherBusinessOptions: missing or blank text and bad JSON both give an
	 * empty list.
	 */
	public ArrayList<String> getHaltEvents() {
		String savedEvents = prefs.getString("HaltEvents", null);
		ArrayList<String> haltEvents = new ArrayList<>();
		if (savedEvents != null && savedEvents.trim().length() > 0) {
			try {
				haltEvents = new Gson().fromJson(savedEvents, new TypeToken<List<String>>() {}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return haltEvents;
	}

	/**
	 * Decrypts the stored email with UtilAES using getSecretKey and getIvKey; when no email is
	 * stored it returns null without reading either key.
	 */
	public String getDecryptedEmail() {
		String b64_email = prefs.getString("email", null);
		if (b64_email != null) {
			return UtilAES.decrypt(b64_email, getSecretKey(), getIvKey());
		}
		return null;
	}

	public void setEnableDefaultIrctcButtons(boolean flag) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("enableDefaultIRCTCBtns", flag);
		editor.apply();
	}

	public void setServerDate(String serverDate) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("serverDate", serverDate);
		editor.apply();
	}

	/**
	 * Each entry becomes an Adjust partner parameter through toString, so a null map, key or value
	 * throws before anything is reported. reportEvent receives the same params before
	 * Adjust.trackEvent sends the event.
	 */
	public void trackAdjustEvent(String eventToken, HashMap<String, Object> params) {
		AdjustEvent event = new AdjustEvent(eventToken);
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			event.addPartnerParameter(entry.getKey().toString(), entry.getValue().toString());
		}
		reportEvent(params, eventToken);
		Adjust.trackEvent(event);
	}

	/**
	 * Same deck order and record parsing as getLadiesSeatNos, but only field 4 is tested;
	 * "L1,3,0,0,y,M" yields L1 whatever field 5 holds.
	 */
	public ArrayList<String> getAvailableSeatNos(ABSeatResponse seatListResponse, Context context) {
		ArrayList<String> availableSeatNoList = new ArrayList<>();
		if (seatListResponse.getLowerDeck_seat_nos() != null && seatListResponse.getLowerDeck_seat_nos().size() > 0) {
			for (String st : seatListResponse.getLowerDeck_seat_nos()) {
					String[] vals = st.split(",");
					if(vals.length>1) {
						String seat_no = vals[0];
						if (vals[4].trim().equalsIgnoreCase("y")) {
							availableSeatNoList.add(seat_no);
						}
					}
			}
		}

		if (seatListResponse.getUpperDeck_seat_nos() != null && seatListResponse.getUpperDeck_seat_nos().size() > 0) {
			for (String st : seatListResponse.getUpperDeck_seat_nos()) {
				String[] vals = st.split(",");
				if(vals.length>1) {
					String seat_no = vals[0];
					if (vals[4].trim().equalsIgnoreCase("y")) {
						availableSeatNoList.add(seat_no);
					}
				}
			}
		}
		return availableSeatNoList;
	}

	/**
	 * Same lookup as getHomePageLottieBanner, reading the helpCenter key.
	 */
	public HomePageBanner getHelpCenterBanner() {
		String helpCenter = prefs.getString("helpCenter", null);
		if (parseHomePageBanner(helpCenter) != null) {
			return parseHomePageBanner(helpCenter);
		}
		return null;
	}

	/**
	 * Same as getDecryptedEmail, for the stored mobile value.
	 */
	public String getDecryptedMobile() {
		String b64_mobile = prefs.getString("mobile", null);
		if (b64_mobile != null) {
			return UtilAES.decrypt(b64_mobile, getSecretKey(), getIvKey());
		}
		return null;
	}

	/**
	 * Only Wi-Fi and mobile count as connected, so any other active network type returns false.
	 * getActiveNetworkInfo reports an active network, not whether it reaches the internet.
	 */
	public boolean isNetworkAvailable() {
		boolean hasNet = false;
		ConnectivityManager conManager = (ConnectivityManager) AbhiBus.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = conManager.getActiveNetworkInfo();

		if (activeNetwork != null) {
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
				hasNet = true;
			} else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
				hasNet = true;
			}
		}
		return hasNet;
	}

	/**
	 * Appends ", " after every value and then cuts the last two characters: ["A", "B"] gives "A,
	 * B". An empty list gives empty text, and so does a list holding one empty string; null
	 * elements come out as null.
	 */
	public String joinWithComma(ArrayList<String> values) {
		StringBuilder joined = new StringBuilder();
		for (String inputString : values) {
			joined.append(inputString);
			joined.append(", ");
		}
		if (joined.length() > 0) {
			joined.setLength(joined.length() - 2);
		}
		return joined.toString();
	}

	public void setEnableDirectOtp(String flag) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("EnableDirectOtp", flag);
		editor.apply();
	}

	public void setSerpSimplCall(String flag) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("SerpSimplCall", flag);
		editor.apply();
	}

	/**
	 * Builds and shows the dialog only while the static alertDialog is null; a call made while it
	 * is set shows nothing, even with different text. Each entry of paragraphs becomes one
	 * inflated row in messageView, in array order.
	 */
	public void showInfoDialog(Context context, String title, String[] paragraphs) {
		if (alertDialog == null) {
			alertDialog = new Dialog(context);
			alertDialog.setContentView(R.layout.custom_alert_dialog_layout);
			alertDialog.setCancelable(false);

			TextView textViewtitle = alertDialog.findViewById(R.id.titleTextView);
			LinearLayout messageView = alertDialog.findViewById(R.id.messageView);
			CardView dismissButton = alertDialog.findViewById(R.id.dismissButton);

			textViewtitle.setText(title);

			LayoutInflater inflater = LayoutInflater.from(context);

			// Removes any children the layout itself declares inside messageView before the
			// paragraphs are added.
			messageView.removeAllViews();
			for (String str : paragraphs) {
				View paragraphView = inflater.inflate(R.layout.row_info_description, messageView, false);
				TextView textView = paragraphView.findViewById(R.id.textView);
				textView.setText(str);
				messageView.addView(paragraphView);
			}

			// The clicked view is handed to dismissAlert, the only route from this dialog back
			// out.
			dismissButton.setOnClickListener(view -> dismissAlert(view));

			alertDialog.show();
		}
	}

	// isolated seats that are still available
	public ArrayList<String> getSingleSeatNos(ABSeatResponse seatListResponse) {
		// Takes getIsolatedSeatNos as candidates and keeps those whose own record has field 4
		// equal to y, case ignored, checking the lower deck and then the upper. When no isolated
		// seat exists it returns an empty list without scanning the decks. A candidate is matched
		// on the trimmed field 0 of each record.
		ArrayList<Integer> singleSeatFareCols = new ArrayList<>();
		ArrayList<String> singleSeatNoList = new ArrayList<>();
		ArrayList<String> isolatedSeatNoList = getIsolatedSeatNos(seatListResponse);
		if (isolatedSeatNoList.size() > 0) {
			if (seatListResponse.getLowerDeck_seat_nos() != null) {
				String str[];
				for (String s : seatListResponse.getLowerDeck_seat_nos()) {
						str = s.split(",");
						if(str.length>1) {
							String seat_no = str[0].trim();
							if (isolatedSeatNoList.contains(seat_no) && str[4].trim().equalsIgnoreCase("y")) {
								singleSeatNoList.add(seat_no);
							}
						}
				}
			}
			if (seatListResponse.getUpperDeck_seat_nos() != null) {
				String str[];
				for (String s : seatListResponse.getUpperDeck_seat_nos()) {
						str = s.split(",");
						if(str.length>1) {
							String seat_no = str[0].trim();
							if (isolatedSeatNoList.contains(seat_no) && str[4].trim().equalsIgnoreCase("y")) {
								singleSeatNoList.add(seat_no);
							}
						}
				}
			}
		}
		return singleSeatNoList;
	}

	/**
	 * Reads from the default preferences of the app context and returns false when the flag was
	 * never set.
	 */
	public Boolean isPassengerSynced() {
		return PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext()).getBoolean("Sync Passenger v.2.5.1", false);
	}

	// groups seats by column (field 1) and collects seats of columns with no multi-seat neighbour column
	public ArrayList<String> getIsolatedSeatNos(ABSeatResponse seatListResponse) {
		// Per deck: collect the distinct columns, map each column to its seat numbers in record
		// order, drop from the column set every column isSingleFareEntry accepts, and mark a
		// column isolated when neither neighbour column is left in the set. Example: with columns
		// 1, 2, 3 and isSingleFareEntry true for 1 and 3 only, the set keeps 2; column 1 still
		// sees 2 and column 3 sees 2, but column 2 sees neither 1 nor 3 and is isolated. A
		// non-numeric column field throws NumberFormatException out of the method.
		String str[];
		ArrayList<String> isolatedSeatNoList = new ArrayList<>();
		if (seatListResponse.getLowerDeck_seat_nos() != null) {
			HashSet<Integer> colValueSet = new HashSet<>();
			HashSet<Integer> isolatedColSet = new HashSet<>();

			for (String s : seatListResponse.getLowerDeck_seat_nos()) {
					str = s.split(",");
					if(str.length>1) {
						colValueSet.add(Integer.parseInt(str[1].trim()));
					}
			}
			Map<Integer, List<String>> seatNoMap = new HashMap<>();

			for (Integer colValue : colValueSet) {
				// Every column gets its list before seats are added, so the get a few lines down
				// finds a list for each column.
				seatNoMap.put(colValue, new ArrayList<>());
			}

			for (String s : seatListResponse.getLowerDeck_seat_nos()) {
					str = s.split(",");
					if(str.length>1) {
						int colValue = Integer.parseInt(str[1].trim());
						if (colValueSet.contains(colValue)) {
							seatNoMap.get(colValue).add(str[0].trim());
						}
					}
			}

			if (colValueSet.size() > 0) {
				// The iterator's own remove is used so the set can shrink while it is walked.
				for (Iterator<Integer> iter = colValueSet.iterator(); iter.hasNext(); ) {
					Integer el = iter.next();
					if (isSingleFareEntry(seatNoMap, el)) {
						iter.remove();
					}
				}
			}
			if (colValueSet.size() > 0) {
				for (String s : seatListResponse.getLowerDeck_seat_nos()) {
						str = s.split(",");
						if(str.length>1) {
							int colValue = Integer.parseInt(str[1].trim());
							// Tested once per record, so a column is added as many times as it has
							// seats; the set keeps one copy.
							if (!(colValueSet.contains(colValue - 1) || colValueSet.contains(colValue + 1))) {
								isolatedColSet.add(colValue);
							}
						}
				}
			}
			if (isolatedColSet.size() > 0) {
				// seatNoMap is a HashMap, so columns are visited in no set order and the returned
				// seats follow that order, not the layout.
				for (Map.Entry<Integer, List<String>> seatCols : seatNoMap.entrySet()) {
					int colValue = seatCols.getKey();
					// Computed for every column, but it is only used for isolated ones.
					Boolean neighbourIsSingleSeat = isSingleFareEntry(seatNoMap, seatCols.getKey() - 1) || isSingleFareEntry(seatNoMap, seatCols.getKey() + 1);
					if (isolatedColSet.contains(colValue)) {
						if (neighbourIsSingleSeat) {
							// Drops the column's last seat in record order when either neighbour
							// column passes isSingleFareEntry; every column in the map got at
							// least one seat from its own record, so the list is never empty here.
							seatCols.getValue().remove(seatCols.getValue().size() - 1);
						}
						isolatedSeatNoList.addAll(seatCols.getValue());
					}
				}
			}
		}
		// Repeats the lower-deck steps with a new set and map, so columns on one deck never affect
		// the other, and upper-deck seats are appended after the lower-deck ones; seat numbers in
		// this map are stored untrimmed.
		if (seatListResponse.getUpperDeck_seat_nos() != null) {
			HashSet<Integer> colValueSet = new HashSet<>();
			HashSet<Integer> isolatedColSet = new HashSet<>();

			for (String s : seatListResponse.getUpperDeck_seat_nos()) {
					str = s.split(",");
					if(str.length>1) {
						colValueSet.add(Integer.parseInt(str[1].trim()));
					}
			}
			Map<Integer, List<String>> seatNoMap = new HashMap<>();

			for (Integer colValue : colValueSet) {
				seatNoMap.put(colValue, new ArrayList<>());
			}

			for (String seatNo : seatListResponse.getUpperDeck_seat_nos()) {
					str = seatNo.split(",");
					if(str.length>1) {
						int colValue = Integer.parseInt(str[1].trim());
						if (colValueSet.contains(colValue)) {
							seatNoMap.get(colValue).add(str[0]);
						}
					}
			}

			if (colValueSet.size() > 0) {
				for (Iterator<Integer> iter = colValueSet.iterator(); iter.hasNext(); ) {
					Integer el = iter.next();
					if (isSingleFareEntry(seatNoMap, el)) {
						iter.remove();
					}
				}
			}

			if (colValueSet.size() > 0) {
				for (String s : seatListResponse.getUpperDeck_seat_nos()) {
						str = s.split(",");
						if(str.length>1) {
							int colValue = Integer.parseInt(str[1].trim());
							if (!(colValueSet.contains(colValue - 1) || colValueSet.contains(colValue + 1))) {
								isolatedColSet.add(colValue);
							}
						}
				}
			}
			if (isolatedColSet.size() > 0) {
				for (Map.Entry<Integer, List<String>> seatCols : seatNoMap.entrySet()) {
					int colValue = seatCols.getKey();
					Boolean neighbourIsSingleSeat = isSingleFareEntry(seatNoMap, seatCols.getKey() - 1) || isSingleFareEntry(seatNoMap, seatCols.getKey() + 1);
					if (isolatedColSet.contains(colValue)) {
						if (neighbourIsSingleSeat) {
							seatCols.getValue().remove(seatCols.getValue().size() - 1);
						}
						isolatedSeatNoList.addAll(seatCols.getValue());
					}
				}
			}
		}
		return isolatedSeatNoList;
	}


/*
 * Provides shared helpers for the app's screens. Most setters write one key into the static prefs
 * and commit it with apply(). The JSON getters read a key from the same prefs and turn it into a
 * model with Gson, so a setter and its reader must agree on key name and value type. The dialog
 * builders inflate a popup, fill its views and hand clicks and key presses to separate handler
 * methods. The remaining helpers filter and sort notifications, build search parameters, format
 * dates, send analytics hits, read a stored file and expand darshan slot lists, each working only
 * from its arguments plus prefs.
 */



  private Typeface boldFont2;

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
    // returned as ArrayList.
    return gson.fromJson(record, new TypeToken<List<PaymentErrorMessageModel>>() {
    }.getType());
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
  public void showAlertMessage(Activity activity, String message) {
    if (!activity.isFinishing()) {
      AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
      SpannableString spannableStringMessage = buildRobotoSpannable(message);
      alertDialog.setMessage(spannableStringMessage);
      // The single OK button uses the negative slot and passes its click to dismissDialogOnKey to
      // close the dialog.
      alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.alert_ok),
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

          TTDDarshanSlotInfo ttdDarshanSlotInfo = abDarshanSlotsList.get(i1);

          TTDSlotDataObj ttdSlotDataObj1 = new TTDSlotDataObj();
          Calendar c1 = Calendar.getInstance();
          c1.setTime(startDate);
          c1.add(Calendar.DATE, distance + 1);   // number of days to add
          Date destDate1 = c1.getTime();
          // Each copy gets its slot date as a dd/MM/yyyy string, startDate plus distance + 1 days.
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
          ttdSlotDataObj1.setAcPrice(ttdDarshanSlotInfo.getAcPrice());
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
      ttdDarshanSlotInfo1.setPrevious20Page(ttdSlotDataObj.getPrevious20Page());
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
   * The copy row hands its click to copyRrnNumber together with the view model and fare, and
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
        copyRrnNumber(mViewModel, collectedFare, v);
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

/*
 * Stores app settings and server config as keys in a static SharedPreferences, and provides date,
 * text, drawable, analytics and logout helpers used across the app. Setters write a single key
 * with apply(). Getters read a key back and, for JSON values, rebuild the object with Gson,
 * returning a default or null when the key is missing or the JSON cannot be parsed. startTrace and
 * stopTrace share the traces queue and the traceRunning flag, so they must be called in matching
 * pairs. clearUserSession runs in a fixed order: it removes preference keys, deletes database
 * rows, ends third-party sessions, and then resets the sync markers.
 */
/**
 * Collection of utility functions to be used in various parts of the app.
 * This class is a Singleton. Don't create instance by yourself.
 */


  private static Dialog dialog;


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

  public void setRecentFilters(ArrayList<ABSelectedFilterModel> recentFilters) {
    SharedPreferences.Editor editor = prefs.edit();
    Gson gson = new Gson();
    String recentFiltersJson = gson.toJson(recentFilters);
    editor.putString("RecentFilters", recentFiltersJson);
    editor.apply();
  }

  public void setErrorHelpConfig(ArrayList<ErrorHelpConfigModel> errorHelpConfigs) {
    SharedPreferences.Editor editor = prefs.edit();
    Gson gson = new Gson();
    String errorHelpConfigsJson = gson.toJson(errorHelpConfigs);
    editor.putString("ErrorHelpConfigObj", errorHelpConfigsJson);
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
    // Example: a jDuration of 125.4 rounds to 125 minutes (2 hours), which are added to the MINUTE
    // field below.
    hours = orignalMinutes / 60;
    Calendar calendar = Calendar.getInstance();
    // Calendar months are zero-based, hence the minus 1. Seconds and milliseconds are not reset,
    // so they keep the values from Calendar.getInstance().
    calendar.set(Integer.valueOf(val[0]), Integer.valueOf(val[1]) - 1, Integer.valueOf(val[2]), Integer.valueOf(tim[0]), Integer.valueOf(tim[1]));
    calendar.add(Calendar.MINUTE, orignalMinutes);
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
      ArrayList<FilterModel> operatorFilters = getOperatorFilters();
      FilterModel model = new FilterModel();
      model.setFilterName(value);
      for (int i = 0; i < operatorFilters.size(); i++) {
        if (operatorFilters.get(i).getFilterName().equalsIgnoreCase(value)) {
          operatorFilters.remove(model);
        }
      }
      // Caps the list. Example: with 6 stored names the last is dropped to leave 5, and the insert
      // below brings it back to 6.
      if (operatorFilters.size() >= 6) {
        operatorFilters.remove(operatorFilters.size() - 1);
      }
      operatorFilters.add(0, model);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("OperatorName", new Gson().toJson(operatorFilters));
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
  public HomePageBanner getHomePageActions() {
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
    final String tagsJson = gson.toJson(list);
    editor.putString("notificationTags", tagsJson);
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
  public void trackEvent(String name, HashMap<String, Object> map) {
    // Every key and value in the map must be non-null, because toString() is called on each one.
    // The event is handed to reportEventInternal before Branch logs it.
    BranchEvent branchEvent = new BranchEvent(name);
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      branchEvent.addCustomDataProperty(entry.getKey().toString(), entry.getValue().toString());
    }
    reportEventInternal(map, name);
    branchEvent.logEvent(AbhiBus.getInstance());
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
    for (HashMap.Entry<String, ?> entry : prefs.getAll().entrySet()) {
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
      cardTypes = gson.fromJson(jsonTxt,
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



  /**
   * Back dismisses the dialog. Returning true for every key code consumes all key events, so no
   * other key reaches the dialog's default handling.
   */
  private static boolean onDialogKeyDown(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
    if (keyCode == KeyEvent.KEYCODE_BACK)
      dialogInterface.dismiss();
    return true;
  }

  /**
   * Shaped like a click handler that receives the dialog and the clicked view. The view is ignored
   * and the dialog is always dismissed.
   */
  private static void dismissDialogOnClick(Dialog dialog, View view) {
    dialog.dismiss();
  }

  /**
   * Ignores the tapped view and dismisses the given dialog, the same as dismissDialogOnClick.
   */
  private static void dismissDialogOnTap(Dialog dialog, View view) {
    dialog.dismiss();
  }

  /**
   * Dismisses on whatever key code is passed in, unlike onDialogKeyDown, which reacts only to
   * back.
   */
  private static void dismissDialogOnKey(DialogInterface dialogInterface, int keyCode) {
    dialogInterface.dismiss();
  }


  /**
   * Package-private accessor for the static progressDialog; it may be null when no dialog has been
   * stored.
   */
  static Dialog getProgressDialog() {
    return progressDialog;
  }


  private void reportEvent(Map<String, Object> attrs, String event) {
    Log.d(logTag, event + ": " + attrs);
  }

  private void reportEventInternal(Map<String, Object> attrs, String event) {
    Log.d(logTag, event + ": " + attrs);
  }

  /**
   * The value is stored as a string, so callers get "2" rather than a number when nothing has been
   * saved.
   */
  private String getCityRefreshDays() {
    return prefs.getString("cityRefreshDays", "2");
  }

  private void storeUserProfile(User user) {
    saveUser(user);
  }

  public void reportToCleverTap(Map<String, Object> profileUpdate, String label) {
    Log.d(logTag, label + ": " + profileUpdate);
  }

  /**
   * Copies the map into a Bundle for logFirebaseEvent(String, Bundle), which logs it locally and
   * then sends it to Firebase.
   */
  public void logFirebaseEvent(final String eventName, final Map<String,String> paramsMap) {
    Bundle bundle = new Bundle();
    for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
      bundle.putString(entry.getKey(), entry.getValue());
    }
    logFirebaseEvent(eventName, bundle);
  }

  public void sendEventWithRetry(final String eventName, final Map<String,String> paramsMap, final int retryCount) {
  }

  public void logProfileUpdate(String key, String value) {
    Log.d(logTag, key + ": " + value);
  }


  public void logUserEvent(String eventName, Map<String,String> profileUpdate) {
    logFirebaseEvent(eventName, profileUpdate);
  }

  public void logPushEvent(String eventName, String value) {
    Log.d(logTag, eventName + ": " + value);
  }

  /** Sends the screen name as a Firebase event, as logEvent does. */
  public void onScreenChanged(String screenName){
    logEvent(screenName);
  }

  public void logEventParams(String eventName, String paramName) {
  }

  public void logIntEvent(String eventName, int value) {
  }

  public void logException(Exception err) {
    Log.e(logTag, "Exception", err);
  }

  public void storeAttribute(String key, String value) {
    Log.d(logTag, key + ": " + value);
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
        // Only the first '=' splits key from value, so "t=a=b" stores t as "a=b". "b=" and "b"
        // both map to an empty value. An empty segment from "&&" stores an empty key.
        String[] keyValue = param.split("=", 2);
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
    return new LatLngBounds(
        new LatLng(startLat, startLng), new LatLng(endLat, endLng));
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
