/*
 * Encrypts and decrypts strings with AES-GCM under one 256-bit key, which is generated on first
 * use and stored Base64-encoded in a private SharedPreferences file. Each result is the Base64
 * form of a random 12-byte IV followed by the ciphertext and its tag. The caller's preference key
 * is fed in as associated data, so a value decrypts only under the same key string it was written
 * with.
 */
package com.zensavo.mod.user.data.local.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored user values with AES-GCM. Each value is bound to its preference key, and the
 * AES key is created once and kept in the module's own private preferences. Both methods return
 * null when they fail.
 */
public class EncryptionProvider {

    private static final String PREFS_NAME = "DCPUserKeyStore";
    private static final String KEY_AES = "AES_KEY";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * decryptData reads exactly this many leading bytes as the IV, so changing the length makes
     * previously stored values unreadable.
     */
    private static final int IV_LENGTH = 12;
    /**
     * doFinal appends a 16-byte tag to the ciphertext, and decryption checks that tag.
     */
    private static final int TAG_LENGTH_BITS = 128;

    private final SharedPreferences mSharedPreferences;
    /**
     * Source of both the per-value IVs and the one-time AES key.
     */
    private final SecureRandom mRandom = new SecureRandom();

    public EncryptionProvider(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String encryptData(String key, String plainText) {
        // A null plaintext gives null without touching the key store.
        if (plainText == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV per call means encrypting the same text twice gives different output.
            mRandom.nextBytes(iv);
            byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // The stored layout is IV then ciphertext plus tag. For example, 5 bytes of text give
            // 12 + 5 + 16 = 33 bytes before Base64.
            return Base64.encodeToString(ByteBuffer.allocate(iv.length + cipherText.length).put(iv).put(cipherText).array(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public String decryptData(String key, String data) {
        try {
            byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
            // Input no longer than the IV holds no ciphertext, so it yields null before any cipher
            // is built.
            if (bytes.length <= IV_LENGTH) {
                return null;
            }
            byte[] iv = new byte[IV_LENGTH];
            System.arraycopy(bytes, 0, iv, 0, IV_LENGTH);
            // A different AES key, altered bytes or a mismatched preference key make doFinal throw
            // a GeneralSecurityException, which ends in null.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(getAesKey(), "AES"), new GCMParameterSpec(TAG_LENGTH_BITS, iv));
        // Associated data must be supplied after init and before doFinal. Encrypt and decrypt both
        // bind the same UTF-8 bytes of the key.
        cipher.updateAAD(key.getBytes(StandardCharsets.UTF_8));
        return cipher;
    }

    /**
     * Synchronized so that two threads calling for the first time on this instance cannot each
     * generate and store a different key.
     */
    private synchronized byte[] getAesKey() {
        String stored = mSharedPreferences.getString(KEY_AES, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] aesKey = new byte[32];
        mRandom.nextBytes(aesKey);
        // commit writes synchronously, so the key is persisted before anything encrypted with it
        // is returned. If this entry is lost, every stored value decrypts to null.
        mSharedPreferences.edit().putString(KEY_AES, Base64.encodeToString(aesKey, Base64.NO_WRAP)).commit();
        return aesKey;
    }
}
