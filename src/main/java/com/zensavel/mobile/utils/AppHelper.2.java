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
package com.zensavel.mobile.utils;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABResumeBookingConfig;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.zensavel.mobile.datamodel.ElasticSearchConfig;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.HomePageFullBanner;
import com.zensavel.mobile.datamodel.ReferralConfigDataModel;
import com.zensavel.mobile.datamodel.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppHelper {
/**
 * Shared by every instance because it is static. Every accessor dereferences it, so it must be
 * assigned before any getter or setter here is called.
 */
private static SharedPreferences prefs;
	/**
	 * Only needsStationRefresh reads or writes this field. It keeps its value between calls, so a
	 * call that takes none of the assigning branches returns the previous result.
	 */
	private boolean refreshNeeded = false;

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
	 * Mode 0 is Context.MODE_PRIVATE, so each call replaces the whole app-private file.
	 * hasRentalStationsFile later checks for this same file name. An IOException is only logged,
	 * and the caller gets no signal that the write failed.
	 */
	public void writeRentalStationsFile(String str, Context contextLocal) {
		try {
			OutputStreamWriter outputStreamWriter =
					new OutputStreamWriter(contextLocal.openFileOutput("rental_stations.json", 0));

			String result = str;
			outputStreamWriter.write(result);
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
		String dateString = "";
		SimpleDateFormat sdf1 = new SimpleDateFormat(patternName, Locale.US);
		dateString = sdf1.format(new Date());

		return dateString;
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
		List<String> hashMap = new ArrayList<String>();
		hashMap.addAll(haltEvents);
		String json = gson.toJson(hashMap);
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
	 * Reads a static int constant named "am_" plus className from the given class. For example,
	 * "wifi" looks up the field am_wifi. For a static field the object passed to getInt is
	 * ignored. A missing field, a non-int field or an inaccessible field prints the stack trace
	 * and returns -1.
	 */
	public int getStaticIntField(String className, Class<?> amenityConstantsClass) {
		int amenityConstantsCode = -1;
		try {

			Field checkfield = amenityConstantsClass.getDeclaredField("am_" + className);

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
	 * millisecond difference is divided by 86,400,000 with integer division, so partial days are
	 * dropped. Dates ten days apart give 10, and a reversed order gives -10. Any parse failure
	 * returns -1, which callers treat as invalid.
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
			dayCount = timeDiff / (1000 * 60 * 60 * 24);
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
		ABResumeBookingConfig resumeBookingconfig = null;

		try {
			Gson gson = new Gson();
			String str =prefs.getString("ResumeBookingConfig", null);
			resumeBookingconfig = gson.fromJson(str, ABResumeBookingConfig.class);
			return resumeBookingconfig;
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
			User obj = gson.fromJson(json, User.class);
			return obj;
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
		if (Character.isLetterOrDigit(strEmail.charAt(0)) == false) {
			return false;
		}

		Pattern pEmail = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@ [A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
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
			Calendar dateToReturn = Calendar.getInstance();
			dateToReturn.set(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]) - 1, Integer.parseInt(dateArray[2]));

			Calendar today = Calendar.getInstance();

			long diff = dateToReturn.getTimeInMillis() - today.getTimeInMillis();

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

		User userOld = AppHelper.getInstance().getUser();
		if (userOld != null) {
			user.putString("name", userOld.getName());
			user.putString("mobile_number", userOld.getMobileNumber());
			user.putString("email", userOld.getEmail());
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
	 * strEmail must be non-empty. The pattern needs the whole string to be letters, digits, dots
	 * or hyphens, then exactly one @, then letters and digits only, with no dot allowed after the
	 * @.
	 */
	public boolean isValidEmailLoose(String strEmail) {
		if (Character.isLetterOrDigit(strEmail.charAt(0)) == false) {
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

					long daysBetween = daysBetween(todayDate, calledDate);
					if(daysBetween >= cityRefreshDays)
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
		File getFile = contextLocal.getFileStreamPath(file);
		return getFile.exists();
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

		BigDecimal faredecimalBigDecimalFare = new BigDecimal(fare);
		finalFare = faredecimalBigDecimalFare.intValue();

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
			ArrayList<FilterModel> boardingIdList = gson.fromJson(json, type);
			return boardingIdList;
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

}
