/*
 * Drives AppHelper's analytics calls under Robolectric and checks what reaches each SDK by reading
 * the event lists those SDK classes expose. setUp clears AppHelper's static instance and prefs
 * fields by reflection and sets ANDROID_ID before calling getInstance. This way the helper built
 * for each test sees this test's application and device id. The trackEvent2 test puts a recording
 * proxy into Adjust's default instance and puts null back in a finally block, so later tests get
 * Adjust without that handler.
 */
package com.zensavel.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;
import android.util.Pair;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustInstance;
import com.adjust.sdk.IActivityHandler;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.User;

import in.juspay.services.HyperServices;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
  private AppHelper helper;
  private Context context;

  @Before
  public void setUp() throws Exception {
    // AppHelper caches the instance and prefs statically; drop those of an earlier test's app.
    for (String name : new String[] {"instance", "prefs"}) {
      Field field = AppHelper.class.getDeclaredField(name);
      field.setAccessible(true);
      field.set(null, null);
    }
    context = RuntimeEnvironment.getApplication();
    // Set before any tracking call so that the stamped android_id and account_id both come out as
    // "dev1".
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
    helper = AppHelper.getInstance();
  }

  @Test
  public void trackEvent2FiltersStampsAndRoutes() throws Exception {
    // Adjust has no app token here, so it drops events; this handler receives them instead.
    List<AdjustEvent> adjusted = new ArrayList<>();
    Field handler = AdjustInstance.class.getDeclaredField("activityHandler");
    handler.setAccessible(true);
    // The dynamic proxy implements IActivityHandler; only trackEvent calls are recorded, and every
    // method call returns null and does nothing else.
    handler.set(Adjust.getDefaultInstance(), Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {IActivityHandler.class}, (proxy, method, args) -> {
          if (method.getName().equals("trackEvent")) {
            adjusted.add((AdjustEvent) args[0]);
          }
          return null;
        }));
    // The finally block restores the field even when an assertion fails, so the proxy never leaks
    // into another test.
    try {
      assertTrackEvent2Routes(adjusted);
    } finally {
      handler.set(Adjust.getDefaultInstance(), null);
    }
  }

  /**
   * Three calls run in order. A signup event checks filtering and stamping on the CleverTap side
   * and that Adjust saw nothing. A charged event checks the Adjust revenue event. The same charged
   * event after switching business mode to train checks that Adjust is skipped.
   */
  private void assertTrackEvent2Routes(List<AdjustEvent> adjusted) {
    HashMap<String, Object> signup = new HashMap<>();
    signup.put("seat", "");
    signup.put("fare", 120);
    // The empty "seat" string is what the helper filters out; the int 120 must pass through as the
    // same boxed Integer, and four stamp keys are added.
    helper.trackEvent2("signup", signup);

    Pair<String, Map<String, Object>> sent = AbhiBus.cleverTapApi.g0Events.get(0);
    assertEquals("signup", sent.first);
    assertEquals(120, sent.second.get("fare"));
    assertFalse(sent.second.containsKey("seat"));
    assertEquals("android app", sent.second.get("platform"));
    assertEquals("dev1", sent.second.get("android_id"));
    assertEquals("bus", sent.second.get("business"));
    assertEquals("dev1", sent.second.get("account_id"));
    // Branch is unstarted; its registration event is reported locally before it is handed on.
    assertTrue(logged("Complete Registration: ", "fare=120"));
    // A signup carries no revenue, so the proxy must not have seen any Adjust trackEvent.
    assertTrue(adjusted.isEmpty());

    HashMap<String, Object> charged = new HashMap<>();
    charged.put("amount", 450.5f);
    charged.put("order_id", "T123");
    helper.trackEvent2("charged", charged);
    // The float 450.5 comes back as the event's revenue with currency INR, and order_id is renamed
    // to the callback parameter OrderId.
    AdjustEvent revenue = adjusted.get(0);
    assertEquals(450.5, revenue.revenue, 0.001);
    assertEquals("INR", revenue.currency);
    assertEquals("T123", revenue.callbackParameters.get("OrderId"));

    // In train mode the same charged event adds nothing, so the list keeps the single event from
    // the bus-mode call.
    helper.setBusinessMode("train");
    helper.trackEvent2("charged", charged);
    assertEquals(1, adjusted.size());
  }

  @Test
  public void userProfileIsPushedOrLoggedIn() {
    // The JSON gives dob as day-month-year with dashes and the mobile number without a country
    // code; the pushed profile must show "05 Mar 1990", "+919876543210" and gender "m" as "Male".
    User user = new Gson().fromJson("{\"name\":\"Ravi\",\"accountId\":\"A1\",\"mobileNumber\":"
        + "\"9876543210\",\"gender\":\"m\",\"dob\":\"05-03-1990\"}", User.class);
    // With true the profile lands in i0Profiles and b0Profiles stays empty; with false it lands in
    // b0Profiles, still keyed by Identity A1.
    helper.sendUserProfile(user, true);
    Map<String, Object> profile = AbhiBus.cleverTapInstance.i0Profiles.get(0);
    assertEquals("05 Mar 1990", profile.get("DOB"));
    assertEquals("+919876543210", profile.get("Phone"));
    assertEquals("Male", profile.get("gender"));
    assertEquals("A1", profile.get("Identity"));
    assertTrue(AbhiBus.cleverTapInstance.b0Profiles.isEmpty());

    helper.sendUserProfile(user, false);
    assertEquals("A1", AbhiBus.cleverTapInstance.b0Profiles.get(0).get("Identity"));
  }

  @Test
  public void screenHitTagAndPrefetchArrive() throws Exception {
    Tracker tracker = AbhiBus.getTracker();
    // Cleared so that index 0 is the hit produced by trackScreen below.
    tracker.hits.clear();
    helper.trackScreen("Search");
    assertEquals("screenview", tracker.hits.get(0).get("hitType"));
    assertEquals("Search", tracker.hits.get(0).get("screenName"));

    helper.sendOneSignalTag("city", "Pune");
    assertEquals("Pune", OneSignal.tags.get("city"));

    // Cleared so that index 0 is the request made by this call.
    HyperServices.preFetchRequests.clear();
    helper.preFetchHyperServices(context);
    JSONObject request = HyperServices.preFetchRequests.get(0);
    assertEquals("in.juspay.hyperapi", request.getString("service"));
    // Only the presence of clientId in the payload is checked, not its value.
    assertTrue(request.getJSONObject("payload").has("clientId"));
  }

  @Test
  public void firebaseEventAndTrace() {
    List<Pair<String, android.os.Bundle>> events = FirebaseAnalytics.getInstance(context).events;
    events.clear();
    helper.logEvent("x");
    assertEquals("x", events.get(0).first);
    // logEvent with only a name hands Firebase a null Bundle.
    assertNull(events.get(0).second);

    List<Trace> traces = FirebasePerformance.getInstance().traces;
    traces.clear();
    // Two starts with one name create two Trace objects: the first is started once, the second is
    // created but left unstarted.
    helper.startTrace("search");
    helper.startTrace("search");
    assertEquals(1, traces.get(0).starts);
    assertEquals(0, traces.get(1).starts);
    // stopTrace stops the first trace and starts the second, so afterwards each trace shows
    // exactly one transition.
    helper.stopTrace("search");
    assertEquals(1, traces.get(0).stops);
    assertEquals(1, traces.get(1).starts);
  }

  /**
   * True when any log line under tag "m" begins with start and contains part anywhere; used to
   * find the local registration report.
   */
  private static boolean logged(String start, String part) {
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("m")) {
      if (item.msg.startsWith(start) && item.msg.contains(part)) {
        return true;
      }
    }
    return false;
  }
}
