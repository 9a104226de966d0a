package com.zensavel.mobile.utils;

/**
 * Clears the booking session: the saved resume-booking data, which is what a booking left
 * part-way holds between screens and launches. Called on sign-out and when the resume-booking
 * feature is turned off.
 */
public class BookingSessionCleaner {

  public static void clear() {
    // saveResumeBookingData(null) removes the "resumeBookingData" key.
    AppHelper.getInstance().saveResumeBookingData(null);
  }
}
