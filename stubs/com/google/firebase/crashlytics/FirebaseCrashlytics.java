package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics (served, but its dependencies need androidx.core 1.7+, which
 * does not link here, and a Firebase project to start). It reports nothing: the one instance keeps
 * the user id it was given in userId.
 */
public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
  public String userId;

  public static FirebaseCrashlytics getInstance() {
    return instance;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
