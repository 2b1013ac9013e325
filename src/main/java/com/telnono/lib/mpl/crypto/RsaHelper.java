/*
 * Provides the two RSA steps the card-to-card screen needs: reading a public key's Modulus and
 * Exponent text out of an XML string, and encrypting a string with a key built from those Base64
 * values. parseRsaXml fills a map under the keys "Modulus" and "Exponent", which a caller can hand
 * to encryptRsa as its modules and expo arguments. Neither method throws: each prints the stack
 * trace and returns an empty string or a partly filled map.
 */
package com.telnono.lib.mpl.crypto;

import android.util.Base64;

import java.io.StringReader;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class RsaHelper {
    public static String encryptRsa(String str, String modules, String expo) {
        try {
            byte[] expoB = Base64.decode(expo, Base64.DEFAULT);
            byte[] modulesB = Base64.decode(modules, Base64.DEFAULT);
            // Signum 1 reads the decoded bytes as an unsigned magnitude, so a modulus whose first
            // byte is 0x80 or higher still becomes a positive number rather than a negative one.
            BigInteger newModules = new BigInteger(1, modulesB);
            BigInteger newExpo = new BigInteger(1, expoB);

            RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(newModules, newExpo);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(rsaPublicKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // getBytes() uses the platform default charset, and PKCS#1 v1.5 padding limits the
            // input to the key length in bytes minus 11, e.g. 117 bytes for a 1024-bit key; longer
            // input throws and ends up as the empty result.
            final byte[] cipherText = cipher.doFinal(str.getBytes());
            return Base64.encodeToString(cipherText, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so an empty string means a bad key, padding or input.
        return "";
    }

    public static HashMap<String, String> parseRsaXml(String xml) {
        HashMap<String, String> result = new HashMap<String, String>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xml));
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = xpp.getName();
                        // nextText() reads the element's text and leaves the parser on its end
                        // tag, so next() carries on after it; a repeated tag overwrites the
                        // earlier value.
                        if (tag.equals("Modulus"))
                            result.put("Modulus", xpp.nextText());

                        if (tag.equals("Exponent"))
                            result.put("Exponent", xpp.nextText());
                        break;
                }
                eventType = xpp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
