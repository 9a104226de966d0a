/*
 * Wraps the app's shared-preferences store, analytics reporting and a set of seat-layout, amenity
 * and date helpers behind instance methods that act on static state. Most setters follow one
 * pattern: take an editor from the static prefs, write one key and apply it, so the write lands in
 * memory at once and reaches disk later. Several values are kept as Gson JSON and read back
 * through parse helpers that fall back to an empty list on blank or malformed text. The seat
 * helpers read comma-separated seat records, with field 0 as the seat number and field 1 as the
 * column, and getSingleSeatNos builds its answer on getIsolatedSeatNos.
 */
package com.zensavel.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.OtherBusinessOptions;
import com.zensavel.mobile.datamodel.User;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.app.abhibus.R;
import com.facebook.appevents.f_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppHelper {
	private static final String logTag;
	/**
	 * Shared by every instance; nearly every setter and getter here dereferences it, so it has to
	 * be assigned before the first such call or that call throws.
	 */
	private static SharedPreferences prefs;
	private StringBuilder logBuilder;
	/**
	 * Static, so every instance sends logEvent calls through this same object.
	 */
	private static f_2 facebookLogger;
	/**
	 * Read by buildAuthentication: its first five characters go before lastDeepLink and the rest
	 * after it, so it must hold at least five characters when that method runs.
	 */
	private String hash;
	/**
	 * Appended between the two parts of hash in buildAuthentication; StringBuilder appends a null
	 * value as the four letters null.
	 */
	private String lastDeepLink;
	/**
	 * Static guard for showInfoDialog: while it holds a dialog, later calls build and show
	 * nothing.
	 */
	private static Dialog alertDialog;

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
	public void saveDroppingFilter(String filteredId) {
		try {
			ArrayList<FilterModel> saved = getDroppingFilters();
			FilterModel fb = new FilterModel();
			fb.setFilterName(filteredId);
			for (int i = 0; i < saved.size(); i++) {
				if (saved.get(i).getFilterName().equalsIgnoreCase(filteredId)) {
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
		String savedDap = prefs.getString("otherBusinessOptions", null);
		return parseOtherBusinessOptions(savedDap);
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
		authentication.append(lastDeepLink);
		authentication.append(hash.substring(5));
		// Example: hash abcdefgh with lastDeepLink XY gives abcdeXYfgh, which encodeBase64 then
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
		String previousDateString = "";
		try {
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			Calendar c = Calendar.getInstance();
			c.setTime(formatter.parse(date));
			c.add(Calendar.DATE, noOfDays);
			previousDateString = formatter.format(c.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return previousDateString;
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
						String seat_no = String.valueOf(vals[0]);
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
						String seat_no = String.valueOf(vals[0]);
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
						String seat_no = String.valueOf(vals[0]);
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
					String seat_no = String.valueOf(vals[0]);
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
							String seat_no = String.valueOf(str[0].trim());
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
							String seat_no = String.valueOf(str[0].trim());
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
							seatNoMap.get(colValue).add(String.valueOf(str[0].trim()));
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
					Boolean checkFatres = isSingleFareEntry(seatNoMap, seatCols.getKey() - 1) || isSingleFareEntry(seatNoMap, seatCols.getKey() + 1);
					if (isolatedColSet.contains(colValue)) {
						if (checkFatres) {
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
							seatNoMap.get(colValue).add(String.valueOf(str[0]));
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
					Boolean checkFatres = isSingleFareEntry(seatNoMap, seatCols.getKey() - 1) || isSingleFareEntry(seatNoMap, seatCols.getKey() + 1);
					if (isolatedColSet.contains(colValue)) {
						if (checkFatres) {
							seatCols.getValue().remove(seatCols.getValue().size() - 1);
						}
						isolatedSeatNoList.addAll(seatCols.getValue());
					}
				}
			}
		}
		return isolatedSeatNoList;
	}

}
