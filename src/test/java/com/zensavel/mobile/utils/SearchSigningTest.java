/*
 * Checks AppHelper's search parameter map and analytics bundle, place lookup, request signing and
 * app-signature digest. It also covers the rental stations file and its refresh rule, map
 * directions and bounds, icon lookups, and network and location checks. setUp clears preferences
 * so that no stored hit date carries over, and the signing test resets the static instance by
 * reflection to get a helper with no token. Device state is set through Robolectric shadows of the
 * package, connectivity and location services before the helper reads it.
 */
package com.zensavel.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search parameters, request signing, the rental stations file, maps, icons and device checks. */
@RunWith(RobolectricTestRunner.class)
public class SearchSigningTest {

  private Application app;
  private AppHelper helper;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    helper = AppHelper.getInstance();
    AppHelper.getPreferences().edit().clear().commit();
  }

  @Test
  public void searchParamsBundleAndPlace() {
    // destinationName is empty and sourceId is absent, to show how each case is mapped.
    ABSearchData search = new Gson().fromJson("{'sourceName':'Hyderabad','destinationName':'',"
        + "'destinationId':'7','jDate':'2024-03-05'}", ABSearchData.class);
    // source_id is present with a null value, while destination_id is left out even though
    // destinationId is "7"; a null search gives an empty map.
    Map<String, String> params = helper.buildSearchParams(search);
    assertEquals("Hyderabad", params.get("source"));
    assertTrue(params.containsKey("source_id"));
    assertNull(params.get("source_id"));
    assertFalse(params.containsKey("destination_id"));
    assertTrue(helper.buildSearchParams(null).isEmpty());

    // The bundle omits the empty destination and the absent return date, yet Route still joins the
    // source, " - " and the empty destination.
    Bundle bundle = helper.buildSearchBundle(search);
    assertEquals("no", bundle.getString("isprime_member"));
    assertEquals("Hyderabad", bundle.getString("source"));
    assertEquals("Hyderabad - ", bundle.getString("Route"));
    assertEquals("2024-03-05", bundle.getString("onward_journey_date"));
    assertFalse(bundle.containsKey("destination") || bundle.containsKey("return_date"));

    // The shared list is cleared first. Matching ignores case and the entry added later wins, so
    // "vijayawada" finds "VIJAYAWADA". No match, or a null name, returns a model whose station
    // name is null.
    AbhiBus.getInstance().placeAutoCompleteList.clear();
    for (String json : new String[] {"{'stationName':'Vijayawada'}", "{'stationName':'Guntur'}",
        "{'stationName':'VIJAYAWADA'}"}) {
      AbhiBus.getInstance().placeAutoCompleteList.add(new Gson().fromJson(json, PlaceAutoCompleteModel.class));
    }
    PlaceAutoCompleteModel found = helper.findPlaceByStationName("vijayawada");
    assertEquals("VIJAYAWADA", found.getStationName());
    assertNull(helper.findPlaceByStationName("Pune").getStationName());
    assertNull(helper.findPlaceByStationName(null).getStationName());
  }

  @Test
  public void tokenSignsAndIsSplicedIntoAuthentication() throws Exception {
    // A fresh helper has no token yet, so signing has no key.
    Field instance = AppHelper.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    try {
      // With no token stored, generateSignature throws NullPointerException.
      AppHelper.getInstance().generateSignature();
      fail("signing without a token throws");
    } catch (NullPointerException expected) {
    }

    Settings.Secure.putString(app.getContentResolver(), "android_id", "a1b2c3");
    assertEquals("a1b2c3", AppHelper.getInstance().getAndroidId());
    // buildAuthentication returns Base64; decoded, it is 74 characters, with the 10-character
    // token at positions 5 to 14 inside the 64 hex digits of the hash.
    String spliced = AppHelper.getInstance().base64Decode(AppHelper.getInstance().buildAuthentication());
    assertEquals(74, spliced.length());
    String token = spliced.substring(5, 15);
    String hash = spliced.substring(0, 5) + spliced.substring(15);
    assertTrue(token.matches("[A-Z0-9]{10}"));
    assertTrue(hash.matches("[0-9a-f]{64}"));
    // The hash is recomputed as HMAC-SHA256, keyed with the token, over "ANDR" plus the android
    // id, then hex-encoded with toHex.
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(token.getBytes(), "HmacSHA256"));
    assertEquals(AppHelper.getInstance().toHex(mac.doFinal("ANDRa1b2c3".getBytes())), hash);

    // Robolectric installs the app without signatures, so ABKUtil throws and the helper says NO_DATA.
    assertEquals("NO_DATA", helper.getAppSignature());
    // Giving the package one signature makes the helper return a 64-hex-digit digest instead of
    // NO_DATA.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.app.abhibus").signatures =
        new Signature[] {new Signature("0102")};
    assertEquals("a12871fee210fb8619291eaea194581cbd2531e4b23759d225f6806923f63222",
        helper.getAppSignature());
  }

  @Test
  public void rentalStationsFileAndRefreshRule() {
    // With no file present, reading gives "" and no refresh is reported.
    assertFalse(helper.hasRentalStationsFile(app));
    assertEquals("", helper.readRentalStationsFile(app));
    assertFalse(helper.needsStationRefresh(app));

    // Newlines are dropped on read, and a written file with no recorded hit date reports that a
    // refresh is due.
    helper.writeRentalStationsFile("[{\"id\":1},\n{\"id\":2}]", app);
    assertTrue(helper.hasRentalStationsFile(app));
    assertEquals("[{\"id\":1},{\"id\":2}]", helper.readRentalStationsFile(app));
    assertTrue(helper.needsStationRefresh(app));

    // The default refresh interval is 2 days.
    SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    Calendar calendar = Calendar.getInstance();
    helper.setApiCallHitDate(day.format(calendar.getTime()));
    // Today's hit date is fresh, while a date exactly two days back counts as due, so the boundary
    // day itself triggers a refresh.
    assertFalse(helper.needsStationRefresh(app));
    calendar.add(Calendar.DATE, -2);
    helper.setApiCallHitDate(day.format(calendar.getTime()));
    assertTrue(helper.needsStationRefresh(app));
  }

  @Test
  public void mapsDirectionsAndBounds() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Intent.resolveActivity gives the explicit Maps component, so the view intent is started.
    AppHelper.openMapsDirections("17.4", "78.5", activity);
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals("com.google.android.maps.MapsActivity", started.getComponent().getClassName());
    // The destination query parameter is the latitude and longitude joined by a comma.
    assertEquals("17.4,78.5", started.getData().getQueryParameter("destination"));

    // The arguments are south latitude, west longitude, north latitude and east longitude;
    // swapping the latitudes makes LatLngBounds throw.
    LatLngBounds bounds = helper.buildLatLngBounds(17.0, 78.0, 18.0, 79.0);
    assertEquals(new LatLng(17.0, 78.0), bounds.southwest);
    assertTrue(bounds.contains(new LatLng(17.5, 78.5)));
    try {
      helper.buildLatLngBounds(18.0, 78.0, 17.0, 79.0);
      fail("a start north of the end throws");
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void iconsLoadAsDrawables() {
    // Keys "1" and "23" map to loadable drawables, while "01" gives 0, so keys are matched as
    // strings, not parsed as numbers.
    for (String key : new String[] {"1", "23"}) {
      assertNotNull(key, ContextCompat.getDrawable(app, helper.getIconResource(key)));
    }
    assertEquals(0, helper.getIconResource("01"));
    assertNotNull(ContextCompat.getDrawable(app, helper.getErrorIconResId("network")));
    // "Upcoming Trips" shares the icon of "Trips", an unknown key gives 0, and a null key throws
    // NullPointerException in both lookups.
    assertEquals(helper.getErrorIconResId("Trips"), helper.getErrorIconResId("Upcoming Trips"));
    assertEquals(0, helper.getErrorIconResId("Unknown"));
    try {
      helper.getErrorIconResId(null);
      fail("a null key throws");
    } catch (NullPointerException expected) {
    }
    try {
      helper.getIconResource(null);
      fail("a null key throws");
    } catch (NullPointerException expected) {
    }
  }

  @Test
  public void deviceChecks() {
    // Robolectric's connectivity service starts with an active network; clearing the active
    // network info makes the check false.
    assertTrue(helper.isNetworkAvailable());
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
    shadowOf(connectivity).setActiveNetworkInfo(null);
    assertFalse(helper.isNetworkAvailable());

    LocationManager location = app.getSystemService(LocationManager.class);
    shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    // Either provider enabled counts as location on: the network provider alone gives true, and
    // with both off the result is false.
    assertTrue(helper.isLocationEnabled(app));
    shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    assertFalse(helper.isLocationEnabled(app));
  }
}
