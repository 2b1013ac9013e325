/*
 * Generates a fresh 1024-bit RSA pair and writes its public modulus and exponent, base64-encoded,
 * in the RSAKeyValue XML form. It checks that parseRsaXml returns them under the Modulus and
 * Exponent keys and that encryptRsa's base64 output decrypts with PKCS#1 padding to the original
 * JSON. It also checks the empty results for a truncated document and for null key parts.
 */
package com.telnono.lib.mpl.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's RSA key in its XML form, and the card data encrypted with it. */
@RunWith(RobolectricTestRunner.class)
public class RsaHelperTest {

    /**
     * toByteArray gives a signed big-endian form, which starts with an extra zero byte when the
     * top bit is set; a 1024-bit modulus then takes 129 bytes. The round trip shows encryptRsa
     * reads such values.
     */
    private static String base64(BigInteger value) {
        return Base64.getEncoder().encodeToString(value.toByteArray());
    }

    @Test
    public void aKeyInItsXmlFormIsParsedAndItsCipherTextOpensWithTheMatchingPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
        HashMap<String, String> key = RsaHelper.parseRsaXml("<RSAKeyValue><Modulus>" + base64(publicKey.getModulus())
                + "</Modulus><Exponent>" + base64(publicKey.getPublicExponent()) + "</Exponent></RSAKeyValue>");

        String text = "{\"PAN\":\"6037991234567890\",\"PIN2\":\"123456\"}";
        String cipherText = RsaHelper.encryptRsa(text, key.get("Modulus"), key.get("Exponent"));
        // The cipher text must decrypt with ECB and PKCS#1 v1.5 padding under the matching private
        // key, so the helper has to use the same transformation.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals(text, new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8));

        // a broken document gives no key, and no key gives no cipher text
        assertTrue(RsaHelper.parseRsaXml("<RSAKeyValue><Modulus>").isEmpty());
        assertEquals("", RsaHelper.encryptRsa(text, null, null));
    }
}
