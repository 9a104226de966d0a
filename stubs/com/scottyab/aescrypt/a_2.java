package com.scottyab.aescrypt;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the obfuscated class a_2 of the AESCrypt library; the served package
 * com.scottyab:aescrypt does not have that name, so this hands the work on to its AESCrypt.
 */
public class a_2 {

  /** Encrypts text with a key derived from the password key; returns Base64 text. */
  public static String d(String text, String key) throws GeneralSecurityException {
    return AESCrypt.encrypt(key, text);
  }

  /** Decrypts the Base64 text that d gave, with the same key. */
  public static String b(String text, String key) throws GeneralSecurityException {
    return AESCrypt.decrypt(key, text);
  }
}
