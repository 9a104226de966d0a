/*
 * Checks AppHelper's date arithmetic and formatting, and its text-validation, Base64, hex,
 * query-string and rounding helpers, by calling the helper directly and comparing results. setUp
 * takes the shared helper and clears its preferences so that no value stored by another test
 * affects these calls. The journey-time checks change the JVM default time zone and restore it in
 * a finally block.
 */
package com.zensavel.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppHelper's date and text helpers. */
@RunWith(RobolectricTestRunner.class)
public class DateTextTest {

  private AppHelper helper;

  @Before
  public void setUp() {
    helper = AppHelper.getInstance();
    AppHelper.getPreferences().edit().clear().commit();
  }

  @Test
  public void datesFormatShiftAndCompare() throws Exception {
    SimpleDateFormat shown = new SimpleDateFormat("EEEE, dd MMM,yyyy hh:mm aa", Locale.US);
    String before = shown.format(new Date());
    String now = helper.formatCurrentDateTime();
    // The clock can cross a minute between the reads, so the helper's text may match either the
    // earlier or the later formatting.
    assertTrue(now, now.equals(before) || now.equals(shown.format(new Date())));

    // The first argument is the later date: 10 March minus 5 March gives "5". Reversed order, or a
    // day/month/year string, gives "".
    assertEquals("5", helper.getDaysBetweenText("2024-03-10", "2024-03-05"));
    assertEquals("", helper.getDaysBetweenText("2024-03-05", "2024-03-10"));
    assertEquals("", helper.getDaysBetweenText("10/03/2024", "2024-03-05"));

    // Shifting crosses months and years: 30 Dec 2024 plus 3 days is 2 Jan 2025, and 1 Mar 2024
    // minus one day is 29 Feb of that leap year. An unparsable date gives "".
    assertEquals("2025-01-02", helper.addDaysToDate("2024-12-30", 3));
    assertEquals("2024-02-29", helper.addDaysToDate("2024-03-01", -1));
    assertEquals("", helper.addDaysToDate("bad", 1));

    Date start = helper.parseDate("yyyy-MM-dd HH:mm:ss", "2024-03-05 23:50:00");
    Date end = helper.parseDate("yyyy-MM-dd HH:mm:ss", "2024-03-06 00:10:00");
    assertNull(helper.parseDate("yyyy-MM-dd", "bad date"));
    // 23:50 to 00:10 the next day is 20 minutes, or 1,200,000 ms; a null start gives 0 instead of
    // throwing.
    assertEquals(20 * 60 * 1000L, helper.getTimeDifference(start, end));
    assertEquals(0L, helper.getTimeDifference(null, end));
    // Compared by day only: 20 minutes later on the next day is after, an earlier hour the same day is not.
    assertTrue(helper.isAfterDate(end, start));
    assertFalse(helper.isAfterDate(start, helper.parseDate("yyyy-MM-dd HH:mm", "2024-03-05 01:00")));

    // A user in India: Date.toString shows IST, which formatJourneyTime strips before reparsing.
    TimeZone zone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    try {
      // 125.4 minutes round to 125, so a 10:30 start arrives at 12:35.
      assertEquals("05 Mar, 2024, 12:35", helper.formatJourneyTime(125.4f, "2024-03-05", "10:30", 0));
      // Style 2 joins date and time with a dot, and style 1 gives only the date as dd.MM.yyyy.
      assertEquals("2024-03-05.12:35", helper.formatJourneyTime(125.4f, "2024-03-05", "10:30", 2));
      assertEquals("05.03.2024", helper.formatJourneyTime(125.4f, "2024-03-05", "10:30", 1));
      try {
        // A slash-separated date is expected to throw NumberFormatException.
        helper.formatJourneyTime(60f, "05/03/2024", "10:30", 0);
        fail("a date that is not year-month-day throws");
      } catch (NumberFormatException expected) {
      }
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  @Test
  public void textChecksAndCodings() {
    // Underscore and hyphen count as special characters; a space does not.
    assertTrue(helper.hasSpecialCharacters("abc_1"));
    assertTrue(helper.hasSpecialCharacters("a-b"));
    assertFalse(helper.hasSpecialCharacters("abc 1"));

    assertTrue(helper.isValidEmail("ravi.k@mail.co.in"));
    // Rejected inputs are a domain without a dot, a leading dot, a space after the @, and the
    // empty string.
    assertFalse(helper.isValidEmail("ravi@mail"));
    assertFalse(helper.isValidEmail(".ravi@mail.com"));
    assertFalse(helper.isValidEmail("kiran@ example.com"));
    assertFalse(helper.isValidEmail(""));

    assertEquals("Hello World", helper.toTitleCase("hELLO wORLD"));
    // Each space-separated word gets an upper-case first letter with the rest lowered, so "a-B"
    // becomes "A-b" with no break at the hyphen; null gives "".
    assertEquals("A-b", helper.toTitleCase("a-B"));
    assertEquals("", helper.toTitleCase(null));

    char[] longText = new char[100];
    Arrays.fill(longText, 'x');
    // 100 characters encode to more than the 76 Base64 characters per line where wrapping encoders
    // insert a newline, so this checks that the output is unwrapped.
    String encoded = helper.encodeBase64(new String(longText));
    assertFalse(encoded.contains("\n"));
    assertEquals(new String(longText), helper.base64Decode(encoded));
    assertEquals("aGk=", helper.encodeBase64("hi"));
    try {
      // A single character is not valid Base64 and must throw IllegalArgumentException.
      helper.base64Decode("a");
      fail("malformed Base64 throws");
    } catch (IllegalArgumentException expected) {
    }

    // Each byte becomes two lower-case hex digits, with -1 read as unsigned 255: 10 gives "0a" and
    // -1 gives "ff".
    assertEquals("0aff", helper.toHex(new byte[] {10, -1}));

    // A repeated key keeps its last value and an empty value stays "". Only the first '=' splits,
    // so t is "a=b", and + and %21 decode to a space and '!'.
    Map<String, String> params = helper.parseQueryParams("app://open?a=1&b=&t=a=b&q=x+y%21&a=2");
    assertEquals("2", params.get("a"));
    assertEquals("", params.get("b"));
    assertEquals("a=b", params.get("t"));
    assertEquals("x y!", params.get("q"));
    assertTrue(helper.parseQueryParams("app://open").isEmpty());
    assertTrue(helper.parseQueryParams(null).isEmpty());

    // With true the value rounds to the nearest ten, halves up, then loses 1: 123.9 goes to 120
    // then 119, and 125 goes to 130 then 129. With false, 123 also gives 129.
    assertEquals(119, helper.roundToTen(123.9, true));
    assertEquals(129, helper.roundToTen(125, true));
    assertEquals(129, helper.roundToTen(127, true));
    assertEquals(119, helper.roundToTen(120, true));
    assertEquals(129, helper.roundToTen(123, false));
  }
}
