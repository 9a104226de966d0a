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
  private String lastDeepLink;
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
  private void setFonts(List list) {
    lightFont = (Typeface) list.get(0);
    regularFont = (Typeface) list.get(1);
    boldFont = (Typeface) list.get(2);
    semiBoldFont = (Typeface) list.get(3);
    mediumFont = (Typeface) list.get(4);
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
    // The bold variable is reused for the semi-bold and medium faces; only the list order decides
    // which field each ends up in.
    bold = Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(),
        "fonts/Abhibus_Font_Semi_Bold.ttf"
    );
    fetchedList.add(bold);
    bold = Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(),
        "fonts/Abhibus_Font_Medium.ttf"
    );
    fetchedList.add(bold);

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
    String tt = "";
    try {
      // String.valueOf of an Integer or Double here fails the cast and is caught, leaving tt as
      // its initial value.
      tt = String.valueOf(((Float) props.get("amount")).floatValue());
    } catch (Exception e) {
      e.printStackTrace();
    }
    adjustEvent.setRevenue(Double.parseDouble(tt), "INR");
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
    BranchEvent buo = new BranchEvent(
        io.branch.referral.util.BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);
    buo.setDescription("User created an account");
    for (Map.Entry<String, Object> entry : props.entrySet()) {
      buo.addCustomDataProperty(entry.getKey().toString(), entry.getValue().toString());
    }
    // The internal report is made before the Branch event is logged.
    reportEventInternal(props, "Complete Registration");
    buo.logEvent(AbhiBus.getAppContext());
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
    String lottieBannerImage = "{" +
        "   \"enable\": \"true\", " +
        "\"image\": \"https://static.busapp.example/app/lottie/assrued-v3.json\", " +
        " " +
        " \"redirectUrl\": \"busapp://main?redirectUrl=https://www.busapp.example/assured?app=1\"" +
        " }";
    String lottieBannerString = prefs.getString(
        "HomePageLottieBanner",
        lottieBannerImage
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
      ABQuickBooking abQuickBooking = gson.fromJson(string, ABQuickBooking.class);
      return abQuickBooking;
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
      ABInitialFlagsModel abInitialFlagsModel = gson.fromJson(
          json,
          ABInitialFlagsModel.class
      );
      return abInitialFlagsModel;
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
    String s = new String(valueDecoded, StandardCharsets.UTF_8);
    return s;
  }
}
