/*
 * Exercises AppHelper's helpers that turn server JSON into lists: seat numbers by deck, amenities,
 * filtered notifications and darshan slots repeated per day. Each test parses JSON with Gson into
 * the response models, hands them to the singleton helper, and checks the exact contents and order
 * of what comes back. The preferences are emptied before every test, because one test switches
 * prime membership on and the helper reads it later.
 */
package com.zensavel.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABNotification;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Seat-layout answers, amenities, notifications and darshan slots. */
@RunWith(RobolectricTestRunner.class)
public class SeatAmenityTest {

  private AppHelper helper;

  @Before
  public void setUp() {
    helper = AppHelper.getInstance();
    // commit writes synchronously, so the emptied store is in place before the test body runs.
    AppHelper.getPreferences().edit().clear().commit();
  }

  /**
   * The TypeToken keeps the element type, so Gson builds real T objects rather than maps; Gson's
   * fromJson(String) reads leniently, which is why the single-quoted JSON here parses.
   */
  private static <T> ArrayList<T> list(String json, TypeToken<ArrayList<T>> type) {
    return new Gson().fromJson(json, type.getType());
  }

  @Test
  public void seatNumbersFromDeckRows() {
    Context context = RuntimeEnvironment.getApplication();
    // Fields: seat, column, row, ?, available, gender. Column 2 has single-seat columns on both
    // sides, so it is isolated and loses its last seat; an empty record is skipped.
    ABSeatResponse seats = new Gson().fromJson("{'lowerDeck_seat_nos':['L1,1,0,0,y,F',"
        + "'L2,2,0,0,y,M','L3,2,1,0,N,M','L5,2,2,0,y,M','L4,3,0,0,Y,f',''],"
        + "'upperDeck_seat_nos':['U1,1,0,0,y,F']}", ABSeatResponse.class);
    // Gender is matched without regard to case: L1 "F", L4 "f" and U1 "F" qualify, the lower deck
    // first and then the upper, each in record order.
    assertEquals(Arrays.asList("L1", "L4", "U1"), helper.getLadiesSeatNos(seats, context));
    // Availability is matched without regard to case as well: "y" and "Y" count and L3's "N" does
    // not, so the input order L5 then L4 is kept rather than sorted.
    assertEquals(Arrays.asList("L1", "L2", "L5", "L4", "U1"), helper.getAvailableSeatNos(seats, context));
    assertEquals(Arrays.asList("L2", "L3"), helper.getIsolatedSeatNos(seats));
    // Only L2 is expected, although L3 and L5 share its column.
    assertEquals(Arrays.asList("L2"), helper.getSingleSeatNos(seats));

    // "{}" leaves both deck lists unset, and each getter must give an empty list rather than
    // throw.
    ABSeatResponse noDecks = new Gson().fromJson("{}", ABSeatResponse.class);
    assertTrue(helper.getLadiesSeatNos(noDecks, context).isEmpty());
    assertTrue(helper.getAvailableSeatNos(noDecks, context).isEmpty());
    assertTrue(helper.getSingleSeatNos(noDecks).isEmpty());
  }

  @Test
  public void amenitiesOfTheBusSortedBySequence() {
    Context context = RuntimeEnvironment.getApplication();
    TypeToken<ArrayList<ABAmenities>> type = new TypeToken<ArrayList<ABAmenities>>() {};
    // The master list knows only id 9, with its own seqNo of 1.
    ArrayList<ABAmenities> master = list("[{'aminity_id':'9','seqNo':'1'}]", type);
    ArrayList<ABAmenities> bus = list("[{'aminity_id':'1','seqNo':'10'},{'aminity_id':'9','seqNo':'5'},"
        + "{'aminity_id':'3','seqNo':'2'},{'aminity_id':'77','seqNo':'1'}]", type);
    List<ABAmenities> result = helper.loadAmenities(context, master, bus);
    // Id 77 is left out although it has the lowest seqNo; the other three follow their bus seqNo
    // 2, 5 and 10. Compared as strings, "10" would come before "2".
    assertEquals(3, result.size());
    assertEquals("3", result.get(0).getAminity_id());
    assertEquals("2", result.get(0).getSeqNo());
    assertEquals("9", result.get(1).getAminity_id());
    assertEquals("1", result.get(2).getAminity_id());
    assertEquals("10", result.get(2).getSeqNo());

    // A bus with no amenities gives nothing, even though the master list has an entry.
    assertTrue(helper.loadAmenities(context, master, new ArrayList<>()).isEmpty());
  }

  @Test
  public void notificationsFilteredAndSortedByPriority() {
    ArrayList<ABNotification> items = list("[{'imageUrl':'a','isHome':'1','isPrime':'0','offerType':'1','priority':'3'},"
        + "{'imageUrl':'b','isHome':'1','isPrime':'0','offerType':'2'},"
        + "{'imageUrl':'c','isHome':'1','isPrime':'1','offerType':'1'},"
        + "{'imageUrl':'d','isHome':'0','isPrime':'0','offerType':'1','priority':'2'},"
        + "{'imageUrl':'e','isHome':'1','isPrime':'0','offerType':'3'},"
        + "{'imageUrl':'f','isHome':'1','isPrime':'0','offerType':'1','priority':'1','bannerType':'x'},null]",
        new TypeToken<ArrayList<ABNotification>>() {});
    // Left out are c (prime), d (not home), e (offerType 3) and the null entry. b, which has no
    // priority, comes ahead of f (1) and a (3).
    assertEquals("b f a", urls(helper.filterNotifications(items, "0", "1")));

    // A prime member off the home screen sees prime and non-prime items, but none with a bannerType.
    helper.setPrimeMember("1");
    // Now c and d pass and f drops out, while e is still left out. Items without a priority (b, c)
    // keep their input order ahead of d (2) and a (3).
    assertEquals("b c d a", urls(helper.filterNotifications(items, "1", "1")));
    assertTrue(helper.filterNotifications(new ArrayList<>(), "0", "1").isEmpty());
  }

  /**
   * Joins the image URLs with single spaces and no leading space, so an order error shows in one
   * string.
   */
  private static String urls(List<ABNotification> list) {
    StringBuilder text = new StringBuilder();
    for (ABNotification item : list) {
      text.append(text.length() > 0 ? " " : "").append(item.getImageUrl());
    }
    return text.toString();
  }

  @Test
  public void darshanSlotsCopiedForEachDay() throws Exception {
    TypeToken<ArrayList<TTDDarshanSlotInfo>> type = new TypeToken<ArrayList<TTDDarshanSlotInfo>>() {};
    ArrayList<TTDDarshanSlotInfo> slots =
        list("[{'id':'s1','duration':'2h','acPrice':'450','previous20Page':'p0'},{'id':'s2'}]", type);
    Date day = new SimpleDateFormat("dd/MM/yyyy").parse("10/09/2025");
    // Three rounds of copies of the two slots go onto the same list: 2 + 3 × 2 = 8.
    ArrayList<TTDDarshanSlotInfo> expanded = helper.expandDarshanSlots(slots, day, day, 3);
    assertSame(slots, expanded);
    assertEquals(8, expanded.size());
    // Indexes 2 to 7 are the copies: i % 2 picks s1 or s2, and i / 2 gives the round 1 to 3, which
    // is the number of days added to the start day.
    for (int i = 2; i < 8; i++) {
      assertEquals(i % 2 == 0 ? "s1" : "s2", expanded.get(i).getId());
      // Each step's copies carry the following day: 11, 12, then 13/09/2025.
      assertEquals((10 + i / 2) + "/09/2025",
          new Gson().toJsonTree(expanded.get(i)).getAsJsonObject().get("ttdSlotDate").getAsString());
    }
    // Index 6 is the third copy of s1, so the copy keeps its duration, price and page fields.
    assertEquals("2h", expanded.get(6).getDuration());
    assertEquals("450", expanded.get(6).getAcPrice());
    assertEquals("p0", expanded.get(6).getPrevious20Page());

    // A count of 0 adds no copies.
    assertEquals(8, helper.expandDarshanSlots(expanded, day, day, 0).size());
    assertTrue(helper.expandDarshanSlots(new ArrayList<>(), day, day, 3).isEmpty());
  }
}
