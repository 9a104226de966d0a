/*
 * Checks that AppHelper's settings, kept in its SharedPreferences, give fixed defaults when unset
 * and come back unchanged after being set. It covers plain values, models stored as JSON, capped
 * lists of recent names, and what each getter returns on null, empty or broken stored text. setUp
 * empties the store before each test. For the broken cases, raw text is written under the helper's
 * own keys through getPreferences, because the setters take models.
 */
package com.zensavel.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.CardDetailsModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

  private final Gson gson = new Gson();
  private AppHelper helper;

  @Before
  public void setUp() {
    helper = AppHelper.getInstance();
    AppHelper.getPreferences().edit().clear().commit();
  }

  @Test
  public void plainSettingsComeBackAsStoredAndGiveDefaultsWhenUnset() {
    // The defaults when unset are "0", false, 2, 0, 500 and 0.0; the zero deltas make the float
    // checks exact.
    assertEquals("0", helper.getPrimeEnabled());
    assertFalse(helper.isFirstPurchase());
    assertEquals(2, helper.getLocationPollingTime());
    assertEquals(Long.valueOf(0L), helper.getTimer());
    assertEquals(500.0f, helper.getHireBusOffRouteValue(), 0f);
    assertEquals(0.0, helper.getLocationDistance(), 0);

    helper.setPrimeEnabled("1");
    helper.setFirstPurchase(true);
    helper.setLocationPollingTime(7);
    // The value is above the int range, so it comes back whole only if it is stored as a long.
    helper.setTimer(1700000000123L);
    helper.setHireBusOffRouteValue(250.5f);
    helper.setLocationDistance(12.5);
    assertEquals("1", helper.getPrimeEnabled());
    assertTrue(helper.isFirstPurchase());
    assertEquals(7, helper.getLocationPollingTime());
    assertEquals(Long.valueOf(1700000000123L), helper.getTimer());
    assertEquals(250.5f, helper.getHireBusOffRouteValue(), 0f);
    assertEquals(12.5, helper.getLocationDistance(), 0);

    // A stored server date comes back; the "currentDate" placeholder gives the device's date.
    String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    helper.setServerDate("currentDate");
    assertEquals(today, helper.getServerDate());
    helper.setServerDate("2026-12-01");
    assertEquals("2026-12-01", helper.getServerDate());
  }

  @Test
  public void modelsStoredAsJsonComeBackWithTheirFields() {
    helper.saveUser(gson.fromJson("{\"name\":\"Asha\",\"accountId\":\"42\",\"mobileNumber\":\"9876543210\"}", User.class));
    User user = helper.getUser();
    assertEquals("Asha", user.getName());
    assertEquals("42", user.getAccountId());
    assertEquals("9876543210", user.getMobileNumber());

    String card = "{\"name\":\"Visa\",\"regex\":\"^4[0-9]{6,}$\",\"imageUrl\":\"https://cdn.test/visa.png\"}";
    // The card list lives inside the initial-flags model, and getCardTypes reads it back from
    // there.
    helper.setInitialFlagsModel(gson.fromJson("{\"cardRegx\":[" + card + "]}", ABInitialFlagsModel.class));
    ArrayList<CardDetailsModel> cards = helper.getCardTypes();
    assertEquals(1, cards.size());
    // An exact string match means the stored card keeps these three fields and gains no other
    // non-null one.
    assertEquals(card, gson.toJson(cards.get(0)));

    String banner = "{\"enable\":\"1\",\"image\":\"https://cdn.test/b.png\",\"redirectUrl\":\"https://x.test/offers\"}";
    // The banner goes in as JSON text and comes out as a model; writing it back must give the same
    // text.
    helper.setHomePageBanner(banner);
    assertEquals(banner, gson.toJson(helper.getHomePageBanner()));

    // A model with no fields set is still stored, and reads back as non-null.
    helper.setQuickBooking(new ABQuickBooking());
    assertNotNull(helper.getQuickBooking());

    helper.setPaymentErrorMessages(new ArrayList<>(Arrays.asList(
        new PaymentErrorMessageModel(), new PaymentErrorMessageModel())));
    List<PaymentErrorMessageModel> messages = helper.getPaymentErrorMessages();
    assertEquals(2, messages.size());
    // The instanceof check shows the elements are rebuilt as real models; with the element type
    // lost, Gson would give maps here.
    assertTrue(messages.get(1) instanceof PaymentErrorMessageModel);
  }

  @Test
  public void recentListsKeepTheNewestNamesFirstWithoutRepeats() {
    for (String name : new String[] {"Ameerpet", "Kukatpally", "Miyapur", "Lakdikapul", "Uppal"}) {
      helper.addRecentBoarding(name);
    }
    // Five names went in, but the list holds four, newest first, so "Ameerpet" is dropped.
    assertEquals(Arrays.asList("Uppal", "Lakdikapul", "Miyapur", "Kukatpally"), names(helper.getBoardingList()));
    helper.addRecentBoarding("miyapur");
    // A repeat is matched without regard to case: "miyapur" replaces "Miyapur" and moves to the
    // front, and the list stays at four.
    assertEquals(Arrays.asList("miyapur", "Uppal", "Lakdikapul", "Kukatpally"), names(helper.getBoardingList()));

    for (int i = 1; i <= 7; i++) {
      helper.addRecentOperator("Operator " + i);
    }
    // The operator list is capped at six, so "Operator 1" is dropped.
    assertEquals(Arrays.asList("Operator 7", "Operator 6", "Operator 5", "Operator 4", "Operator 3", "Operator 2"),
        names(helper.getOperatorFilters()));
  }

  @Test
  public void emptyAndMalformedValuesGiveWhatEachMethodPromises() {
    // With nothing stored, the model getters give null and the boarding list is empty.
    assertNull(helper.getUser());
    assertNull(helper.getQuickBooking());
    assertNull(helper.getPaymentErrorMessages());
    assertNull(helper.getHomePageBanner());
    assertTrue(helper.getBoardingList().isEmpty());
    // The lottie banner has a built-in default when unset, unlike the home-page banner.
    JsonObject lottie = gson.toJsonTree(helper.getLottieBanner()).getAsJsonObject();
    assertEquals("true", lottie.get("enable").getAsString());
    assertTrue(lottie.get("image").getAsString().endsWith("/lottie/assrued-v3.json"));
    assertTrue(lottie.get("redirectUrl").getAsString().startsWith("busapp://main?redirectUrl="));

    // Saving null must not throw, and it leaves no user behind.
    helper.saveUser(null);
    assertNull(helper.getUser());
    helper.setHomePageBanner("");
    // An empty string gives a banner with no fields, not null.
    assertEquals("{}", gson.toJson(helper.getHomePageBanner()));
    helper.setHomePageBanner("{\"enable\":");
    // Truncated JSON gives null rather than an exception, for both banners and the quick booking.
    assertNull(helper.getHomePageBanner());
    helper.setHomePageLottieBanner("{\"enable\":");
    assertNull(helper.getLottieBanner());
    // The key must match the one AppHelper uses, or this check would pass without ever reading the
    // broken text.
    AppHelper.getPreferences().edit().putString("QuickBooking", "{\"a\":").commit();
    assertNull(helper.getQuickBooking());
    AppHelper.getPreferences().edit().putString("abInitialFlagsModel", "{\"cardRegx\":").commit();
    // Broken flags make getCardTypes fall back to a built-in list whose first entry is named
    // "Amex".
    assertEquals("Amex", gson.toJsonTree(helper.getCardTypes().get(0)).getAsJsonObject().get("name").getAsString());
  }

  private static List<String> names(List<FilterModel> list) {
    List<String> names = new ArrayList<>();
    for (FilterModel model : list) {
      names.add(model.getFilterName());
    }
    return names;
  }
}
