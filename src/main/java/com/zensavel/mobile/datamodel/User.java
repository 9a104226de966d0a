/*
 * Holds a user's name parts, account id, email, mobile number, gender, dob, UPI id and referral
 * code as strings with getters only, so this class never sets them.
 */
package com.zensavel.mobile.datamodel;

public class User {

  /**
   * Kept apart from firstName and lastName; nothing here builds one from the others, so the three
   * can disagree.
   */
  private String name;
  private String firstName;
  private String lastName;
  private String accountId;
  private String email;
  private String mobileNumber;
  private String gender;
  private String dob;
  private String upiId;
  private String referralCode;

  public String getName() {
    return name;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getAccountId() {
    return accountId;
  }

  public String getEmail() {
    return email;
  }

  public String getMobileNumber() {
    return mobileNumber;
  }

  public String getGender() {
    return gender;
  }

  public String getDob() {
    return dob;
  }

  public String getUpiId() {
    return upiId;
  }

  public String getReferralCode() {
    return referralCode;
  }
}
