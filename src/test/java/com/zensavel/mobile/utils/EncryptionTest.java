/*
 * Checks that AppHelper keeps email and mobile in preferences only in encrypted form once a secret
 * key and IV are set. It also checks that free text round-trips through encryptText and
 * decryptText with a server key. Each test starts from cleared preferences, so the first setEmail
 * runs with no key or IV stored.
 */
package com.zensavel.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {

  private AppHelper helper;

  @Before
  public void setUp() {
    helper = AppHelper.getInstance();
    AppHelper.getPreferences().edit().clear().commit();
  }

  @Test
  public void emailAndMobileAreStoredEncryptedAndReadBack() {
    helper.setEmail("a@b.in");
    // With no stored key and IV, the email cannot be read back and comes back as null.
    assertNull(helper.getDecryptedEmail());

    helper.setSecretKey("0123456789abcdef");
    helper.setIvKey("fedcba9876543210");
    helper.setEmail("a@b.in");
    helper.setMobile("9876543210");
    // The raw preference values must differ from the plain text, while the decrypting getters
    // recover it.
    assertNotEquals("a@b.in", helper.getPreference("email"));
    assertNotEquals("9876543210", helper.getPreference("mobile"));
    assertEquals("a@b.in", helper.getDecryptedEmail());
    assertEquals("9876543210", helper.getDecryptedMobile());
  }

  @Test
  public void textRoundTripsWithAKeyAndAnEmptyKeyGivesNull() {
    String cipher = helper.encryptText("PNR 4711", "server-key");
    assertNotEquals("PNR 4711", cipher);
    assertEquals("PNR 4711", helper.decryptText(cipher, "server-key"));
    // An empty key makes both directions return null instead of a string.
    assertNull(helper.encryptText("PNR 4711", ""));
    assertNull(helper.decryptText(cipher, ""));
  }
}
