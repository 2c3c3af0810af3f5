/*
 * Encrypts text with AES-CBC and PKCS5 padding under a 128-bit key cut from the SHA-256 of the key
 * text, and puts a fresh random IV in front of the result. encrypt returns raw bytes, which
 * callers turn into text with encode. decrypt takes that Base64 text, so encrypt and decrypt only
 * meet through Base64. A null or empty key selects APP_KEY.
 */
package com.quasarix.otoreport.library;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request cipher shared with the server: AES/CBC with a random IV in front of the cipher text,
 * the key taken from the SHA-256 of the key text. An empty key means the app's own key.
 */
public class CryptoHelper {
    static final String APP_KEY = "otoreport-app-key";

    private static SecretKeySpec keyOf(String key) throws Exception {
        String text = (key == null || key.isEmpty()) ? APP_KEY : key;
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        // Only the first 16 bytes of the 32-byte digest are kept, which gives AES-128. The same
        // key text always yields the same key.
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    public byte[] encrypt(String text, String key) throws Exception {
        byte[] iv = new byte[16];
        // A new IV on every call means two equal texts encrypt to different bytes.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // The output is the 16 IV bytes followed by the cipher text. For example, a 5-byte text
        // pads to one 16-byte block, so the output is 32 bytes.
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return out;
    }

    /** Takes the encoded text that encode gave and returns the plain bytes. */
    public byte[] decrypt(String text, String key) throws Exception {
        byte[] all = Base64.getDecoder().decode(text);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The first 16 decoded bytes are taken as the IV and the rest as cipher text, which
        // reverses encrypt's layout. Input shorter than 16 bytes throws at this point.
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(all, 0, 16));
        return cipher.doFinal(all, 16, all.length - 16);
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
