package com.zensavel.mobile.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and IV bytes taken from the given strings (UTF-8), so the
 * secret key must be 16, 24 or 32 characters and the IV 16.
 */
public class UtilAES {

  private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

  /**
   * Returns the cipher text as Base64 without line breaks; a null or wrong-sized key or IV throws.
   */
  public static String encrypt(byte[] data, String secretKey, String ivKey) throws Exception {
    byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, secretKey, ivKey).doFinal(data);
    return Base64.encodeToString(encrypted, Base64.NO_WRAP);
  }

  /**
   * Returns the plain text, or null when the text, the key or the IV cannot decrypt it, the same
   * null that getDecryptedEmail and getDecryptedMobile give when nothing is stored.
   */
  public static String decrypt(String base64, String secretKey, String ivKey) {
    try {
      byte[] plain = cipher(Cipher.DECRYPT_MODE, secretKey, ivKey)
          .doFinal(Base64.decode(base64, Base64.NO_WRAP));
      return new String(plain, StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private static Cipher cipher(int mode, String secretKey, String ivKey) throws Exception {
    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
    cipher.init(mode,
        new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES"),
        new IvParameterSpec(ivKey.getBytes(StandardCharsets.UTF_8)));
    return cipher;
  }
}
