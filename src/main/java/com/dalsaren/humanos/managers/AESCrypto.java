/*
 * Encrypts a string under a passphrase. Each call draws a fresh random salt and feeds it to
 * PBKDF2-HMAC-SHA256 to derive a 256-bit AES key. It also draws a fresh random IV for AES-GCM,
 * then packs salt, IV and ciphertext into one Base64 string. Because salt and IV are new on every
 * call, encrypting the same text twice gives different output.
 */
package com.dalsaren.humanos.managers;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypto {

    private static final int SALT_LENGTH = 16;   // 16 bytes
    private static final int IV_LENGTH = 12;     // GCM IV standard size
    private static final int ITERATIONS = 100000;
    private static final int KEY_LENGTH = 256;   // bits
    private static final int TAG_LENGTH = 128;   // bits (auth tag)

    /**
     * Output layout is salt (16 bytes), then IV (12), then the GCM ciphertext with its 16-byte tag
     * appended. For example, a 5-byte plaintext gives 16 + 12 + 21 = 49 bytes, or 68 Base64
     * characters. A reader must split on these same offsets and derive the key with the same
     * iteration count and key length.
     */
    public static String encrypt(String plaintext, String passphrase) throws Exception {
        // 1. Generate salt
        byte[] salt = new byte[SALT_LENGTH];
        SecureRandom sr = new SecureRandom();
        sr.nextBytes(salt);

        // 2. Derive key from passphrase
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        PBEKeySpec spec = new PBEKeySpec(passphrase.toCharArray(), salt, ITERATIONS, KEY_LENGTH);
        SecretKey tmp = factory.generateSecret(spec);
        SecretKeySpec key = new SecretKeySpec(tmp.getEncoded(), "AES");

        // 3. Generate IV
        byte[] iv = new byte[IV_LENGTH];
        sr.nextBytes(iv);

        // 4. Encrypt
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        GCMParameterSpec gcmSpec = new GCMParameterSpec(TAG_LENGTH, iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, gcmSpec);
        byte[] ciphertext = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));

        // 5. Combine salt + iv + ciphertext
        byte[] output = new byte[SALT_LENGTH + IV_LENGTH + ciphertext.length];
        System.arraycopy(salt, 0, output, 0, SALT_LENGTH);
        System.arraycopy(iv, 0, output, SALT_LENGTH, IV_LENGTH);
        System.arraycopy(ciphertext, 0, output, SALT_LENGTH + IV_LENGTH, ciphertext.length);

        // 6. Encode Base64
        return Base64.getEncoder().encodeToString(output);
    }

}
