/*
 * Keeps app settings and server config in one shared preferences store, and also holds helpers for
 * analytics logging, seat parsing, slot dates and request signing. Most setters write a single key
 * and apply it; getters read the key back and turn stored JSON into model lists with Gson,
 * returning an empty list or null when nothing is stored. Analytics methods build an attribute map
 * or Bundle and pass it to logUserEvent or logFirebaseEvent, which log it locally and then send it
 * to Firebase. Signing is a two-step chain: generateRandomToken fills lastDeepLink and then calls
 * generateSignature, which uses that token as the HMAC key and leaves the result in hash.
 */
package com.zensavel.mobile.utils;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.R;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABChatConfig;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.ABResumeBookingConfig;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABSelectedFilterModel;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppHelper {

    private static final String logTag;
    /**
     * Static, so every instance reads and writes the same store; it must be set before any getter
     * or setter here runs, or the first prefs.edit() or prefs.getString() throws a
     * NullPointerException.
     */
    private static SharedPreferences prefs;
    private static Dialog progressDialog;

    // Random key for the HMAC signature
    private String lastDeepLink;
    /**
     * Holds the output of the last successful generateSignature call, as toHex renders the HMAC
     * bytes; it stays unchanged when signing throws.
     */
    private String hash;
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
        ArrayList<FilterModel> droppingIdFilter =  gson.fromJson(json, type);
        return  droppingIdFilter;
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
        ArrayList<FilterModel> operatorFilter =  gson.fromJson(json, type);
        return  operatorFilter;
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
            ArrayList<ABSelectedFilterModel> recentFilter =  gson.fromJson(json, type);
            return  recentFilter;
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
     * Each call creates a new single-thread executor, so loadFonts runs off the calling thread;
     * the handler is bound to the main looper, so anything loadFonts posts to it runs on the UI
     * thread.
     */
    public void startBackgroundTask(){
        Executor executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> loadFonts(handler));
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
     * Computes an HMAC-SHA256 over "ANDR" plus the Android id, keyed with lastDeepLink, and stores
     * the hex form in hash. lastDeepLink must already be set, which generateRandomToken does,
     * because a null key throws a NullPointerException that neither catch block handles.
     */
    public void generateSignature () throws SignatureException {
        String reqstring = "ANDR" + getAndroidId ();
        String TAG = logTag;
        logProfileUpdate (TAG, "Text: " + reqstring);
        try {

            String key = lastDeepLink;
            // getBytes() uses the platform default charset; the token only contains A-Z and 0-9,
            // so its bytes match in any ASCII-compatible charset.
            Key sk = new SecretKeySpec (key.getBytes (), "HmacSHA256");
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
     * giving 36^10, about 3.66 × 10^15, possible tokens. It stores the token in lastDeepLink and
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
                lastDeepLink = tokenBuilder.toString ();
                // After the loop the token is always 10 characters, so this check always passes
                // and generateSignature always runs.
                if (lastDeepLink != null && !TextUtils.isEmpty (lastDeepLink)) {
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
        ArrayList<ErrorHelpConfigModel> errorHelpConfigs = gson.fromJson ( jsonStringHelp, listType );
        return errorHelpConfigs;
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
                    String seatNumber = String.valueOf (seatarr[0]);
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
                    String seatNumber = String.valueOf (seatarr[0]);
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
            iconResid = R.drawable.ic_no_internet;
        } else if (key.equalsIgnoreCase ("Retrofit Error")) {
            iconResid = R.drawable.ic_generic_error;
        } else if (key.equalsIgnoreCase ("Buses Time")) {
            iconResid = R.drawable.ic_no_buses;
        } else if (key.equalsIgnoreCase ("Buses")) {
            iconResid = R.drawable.ic_bus_error;
        } else if (key.equalsIgnoreCase ("Buses Filter")) {
            iconResid = R.drawable.ic_filter_error;
        } else if (key.equalsIgnoreCase ("No Seats")) {
            iconResid = R.drawable.ic_no_seats;
        } else if (key.equalsIgnoreCase ("Transactions")) {
            iconResid = R.drawable.ic_no_transactions;
        } else if (key.equalsIgnoreCase ("Trips") || key.equalsIgnoreCase ("Upcoming Trips")) {
            iconResid = R.drawable.ic_no_upcoming;
        } else if (key.equalsIgnoreCase ("Past Trips")) {
            iconResid = R.drawable.ic_no_past;
        } else if (key.equalsIgnoreCase ("Cancelled Trips")) {
            iconResid = R.drawable.ic_no_cancelled;
        } else if (key.equalsIgnoreCase ("Unsuccessful Trips")) {
            iconResid = R.drawable.ic_no_unsuccessful;
        } else if (key.equalsIgnoreCase ("Profile Error") || key.equalsIgnoreCase ("Profile Signout Error")) {
            iconResid = R.drawable.ic_no_profile;
        } else if (key.equalsIgnoreCase ("Hotel Error")) {
            iconResid = R.drawable.ic_no_hotels;
        } else if (key.equalsIgnoreCase ("Hotel Filter Error")) {
            iconResid = R.drawable.ic_filter_hotels;
        } else if (key.equalsIgnoreCase ("Rental Filter Error")){
            iconResid = R.drawable.ic_hire_bus_filter_error;
        }else if (key.equalsIgnoreCase ("Notification Error")) {
            iconResid = R.drawable.ic_no_notifications;
        } else if (key.equalsIgnoreCase ("Bus Confirmation Error") || key.equalsIgnoreCase("Hotel Confirmation Error")) {
            iconResid = R.drawable.ic_confirmation_error;
        } else if (key.equalsIgnoreCase ("Bus Transaction error")){
            // Returns at once, unlike the other branches that set iconResid; the result is the
            // same because nothing follows the chain.
            return R.drawable.ic_booking_error;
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
                    String seatNumber = String.valueOf (seatarr[0]);
                    if (seatarr[4].trim ().equalsIgnoreCase ("n") && seatarr[5].trim ().equalsIgnoreCase ("F")) {
                        femaleSeatNumbers.add (seatNumber);
                    }
                }
            }
        }
        if (searchItem.getUpperDeck_seat_nos () != null && searchItem.getUpperDeck_seat_nos ().size () > 0) {
            for (String lowerDeckSeat : searchItem.getUpperDeck_seat_nos ()) {
                String[] seatarr = lowerDeckSeat.split (",");
                if (seatarr.length > 1) {
                    String seatNumber = String.valueOf (seatarr[0]);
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
     * Today's date is formatted with the four-digit year, two-digit month and two-digit day joined
     * by hyphens, using the default locale; it also serves as the default when no server date is
     * stored.
     */
    public String getServerDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String todaysDate = sdf.format(new Date());
        String serverDate = prefs.getString("serverDate", todaysDate);
        if(serverDate.equalsIgnoreCase("currentDate")){
            return serverDate;
        } else {
            return todaysDate;
        }
    }

}
