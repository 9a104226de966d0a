/*
 * Checks that signing out through clearUserSession, or a failed decryptText, removes the user's
 * stored keys and database rows. Before each test, the static AppHelper instance and preferences
 * are reset by reflection, a user is saved, and every session key is made sure to exist. The
 * database check saves rows of the FILTERED classes with islogin "1" and "0" and expects only the
 * "0" row to remain. Every row of the other three classes is expected to go.
 */
package com.zensavel.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.zensavel.mobile.datamodel.ABAccount;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
  /**
   * These keys must all be absent after sign-out.
   */
  private static final String[] SESSION_KEYS = {"User", "cleverTapAccountId", "topOperatorFreqUpdate",
      "SimplConsolidatedEligibilityCallConfig", "resumeBookingData"};
  /**
   * Each of these classes has a public islogin field; it decides which of its rows survive.
   */
  private static final Class<?>[] FILTERED = {ABTrip.class, ABHireBusFareInfoResponse.class,
      ABHireOnWayPoints.class, ABConditions.class};
  private AppHelper helper;
  private SharedPreferences prefs;

  @Before
  public void signIn() throws Exception {
    // AppHelper caches the instance and prefs statically; drop those of an earlier test's app.
    for (String name : new String[] {"instance", "prefs"}) {
      // getDeclaredField throws if AppHelper renames these private static fields.
      Field field = AppHelper.class.getDeclaredField(name);
      field.setAccessible(true);
      // The target is null because the fields are static.
      field.set(null, null);
    }
    helper = AppHelper.getInstance();
    prefs = AppHelper.getPreferences();
    helper.saveUser(new Gson().fromJson("{\"name\":\"Ravi\",\"accountId\":\"A1\"}", User.class));
    helper.setCleverTapAccountId("A1");
    helper.setJalronoAuthKey("key");
    for (String key : SESSION_KEYS) {
      // Keys the setters did not write are seeded with "{}", so each contains check below starts
      // from true; apply updates the in-memory map at once.
      if (!prefs.contains(key)) {
        prefs.edit().putString(key, "{}").apply();
      }
    }
  }

  @Test
  public void clearUserSessionDeletesSignedInRowsOnly() throws Exception {
    // Each class gets one round for islogin "1" and one for "0".
    for (String islogin : new String[] {"1", "0"}) {
      for (Class<?> entity : FILTERED) {
        // This needs a public no-argument constructor and a public islogin field on each entity.
        SugarRecord row = (SugarRecord) entity.getDeclaredConstructor().newInstance();
        entity.getField("islogin").set(row, islogin);
        row.save();
      }
      new ABAccount().save();
      new ABPassengerInfo().save();
      new ABTopOperatorResponse().save();
    }
    // This confirms that both rounds saved rows before sign-out.
    assertEquals(2, SugarRecord.listAll(ABAccount.class).size());

    // setup moves the activity to resumed, which gives clearUserSession a live activity.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    assertTrue(helper.clearUserSession(activity));

    assertNull(helper.getUser());
    for (String key : SESSION_KEYS) {
      assertFalse(key, prefs.contains(key));
    }
    // The auth key is reset to an empty string rather than removed.
    assertEquals("", helper.getJalronoAuthKey());
    for (Class<?> entity : FILTERED) {
      List<?> rows = SugarRecord.listAll(entity);
      assertEquals(entity.getSimpleName(), 1, rows.size());
      assertEquals("0", entity.getField("islogin").get(rows.get(0)));
    }
    assertEquals(0, SugarRecord.listAll(ABAccount.class).size());
    assertEquals(0, SugarRecord.listAll(ABPassengerInfo.class).size());
    assertEquals(0, SugarRecord.listAll(ABTopOperatorResponse.class).size());
  }

  @Test
  public void failedDecryptionClearsSessionAndFlags() {
    // These flags are set so the check can show that a failed decryption resets them too.
    helper.setPrimeMember("1");
    helper.setPrimeExpiryDate("2030-01-01");
    helper.setNotifyMe(true);

    // A text that is not Base64 makes decryption fail, which signs the user out (clearSession).
    assertNull(helper.decryptText("not encrypted", "key"));

    assertNull(helper.getUser());
    assertFalse(prefs.contains("cleverTapAccountId"));
    assertFalse(helper.isPrimeMember());
    assertNull(helper.getPrimeExpiryDate());
    assertFalse(helper.isNotifyMe());
  }
}
