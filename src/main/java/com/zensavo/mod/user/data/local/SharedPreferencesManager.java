/*
 * Stores the login, three tokens, a cache timestamp and a generated encryption key in one private
 * preferences file. Token and key values pass through EncryptionProvider, keyed by their
 * preference name; if encryption or decryption returns null, the plain text is stored or returned
 * instead. The profile, account and password methods of UserDataSource do nothing here. resetData
 * clears everything except the encryption key.
 */
package com.zensavo.mod.user.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.zensavo.mod.user.beans.UpdatePasswordBody;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.local.security.EncryptionProvider;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.helpers.StringUtils;

import java.security.SecureRandom;

/**
 * Handles preferences.
 */
public class SharedPreferencesManager implements UserDataSource {

    private static final String PREFS_NAME = "DCPUserAppPreferences";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_TOKEN = "Token";
    private static final String KEY_REFRESH_TOKEN = "RefreshToken";
    private static final String KEY_ID_TOKEN = "IdToken";
    private static final String KEY_CACHE_TIMESTAMP = "CACHE_TIMESTAMP";
    /**
     * resetData does not remove this entry, so after a reset getEncryptionKey reads the stored key
     * back instead of generating a new one.
     */
    private static final String KEY_ENCRYPTION_KEY = "ENCRYPTION_KEY";

    private SharedPreferences mSharedPreferences;
    private EncryptionProvider mEncryptionProvider;

    /**
     * Creates a new shared preferences manager.
     */
    public SharedPreferencesManager(final Context context) {
        // MODE_PRIVATE keeps the file readable only by this app's user id.
        mSharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mEncryptionProvider = new EncryptionProvider(context);
    }

    @Override
    public void getProfile(final @NonNull GetProfileCallback callback) {
        // Nothing to do
    }

    @Override
    public void refreshProfile(@Nullable final GenericCallback callback) {
        // Nothing to do
    }

    @Override
    public void getAccount(final String login, @NonNull final GetAccountCallback callback) {
        // Nothing to do
    }

    @Override
    public void updatePassword(final String login, final UpdatePasswordBody updatePasswordBody, @NonNull final GetProfileCallback callback) {
        // Nothing to do
    }

    @Override
    public void updateProfile(final Profile profile, @NonNull final GetProfileCallback callback) {
        // Nothing to do
    }

    @Override
    public String getLogin() {
        // Returns an empty string rather than null when no login has been saved.
        return mSharedPreferences.getString(KEY_LOGIN, ""); //NON-NLS
    }

    @Override
    public String saveLogin(final String login) {
        writeToPref(KEY_LOGIN, login);
        return login;
    }

    @Override
    public String getToken() {
        // Yields an empty string when no token is stored, because getEncryptedData falls back to
        // "".
        return getEncryptedData(KEY_TOKEN);
    }

    @Override
    public String saveToken(final String token) {
        encryptAndSaveData(KEY_TOKEN, token);
        return token;
    }

    @Override
    public String getRefreshToken() {
        return getEncryptedData(KEY_REFRESH_TOKEN);
    }

    @Override
    public String saveRefreshToken(final String refreshToken) {
        encryptAndSaveData(KEY_REFRESH_TOKEN, refreshToken);
        return refreshToken;
    }

    @Override
    public String getIdToken() {
        return getEncryptedData(KEY_ID_TOKEN);
    }

    @Override
    public String saveIdToken(final String idToken) {
        encryptAndSaveData(KEY_ID_TOKEN, idToken);
        return idToken;
    }

    /**
     * Check if the user is already authenticated.
     *
     * @return true if the user is already authenticated, false otherwise.
     */
    @Override
    public boolean isUserAuthenticated() {
        // Only checks that a non-empty token string is stored; the token's expiry and signature
        // are not examined here.
        return !StringUtils.isEmpty(getToken());
    }

    private String getSavedEncryptionKey() {
        return getEncryptedData(KEY_ENCRYPTION_KEY);
    }

    private void saveEncryptionKey(final String encryptionKey) {
        encryptAndSaveData(KEY_ENCRYPTION_KEY, encryptionKey);
    }

    @Override
    public void resetData() {
        // Removals go through apply, so memory updates at once while the disk write happens in the
        // background.
        deleteLogin();
        deleteToken();
        deleteRefreshToken();
        deleteIdToken();
        deleteCacheTimestamp();
    }

    @Override
    public void updateCacheTimestamp(final long timestamp) {
        writeToPref(KEY_CACHE_TIMESTAMP, timestamp);
    }

    @Override
    public long getCacheTimestamp() {
        return mSharedPreferences.getLong(KEY_CACHE_TIMESTAMP, 0L);
    }

    /**
     * The first call creates 64 random bytes and saves them as Base64 text, which is 88 characters
     * for 64 bytes. Later calls decode the saved text back to the same 64 bytes.
     */
    public byte[] getEncryptionKey() {
        byte[] data;
        String encryptionKey = getSavedEncryptionKey();
        // isEmpty is safe here because getEncryptedData is declared non-null and defaults to "".
        if (encryptionKey.isEmpty()) {
            data = generateKey();
            // The key goes through encryptAndSaveData like the tokens, so it is stored encrypted
            // when the provider succeeds.
            saveEncryptionKey(Base64.encodeToString(data, Base64.DEFAULT));
        } else {
            data = Base64.decode(encryptionKey, Base64.DEFAULT);
        }
        return data;
    }

    private byte[] generateKey() {
        byte[] data = new byte[64];
        // SecureRandom gives unpredictable bytes that are suitable for key material.
        new SecureRandom().nextBytes(data);
        return data;
    }

    private void deleteToken() {
        removeFromPref(KEY_TOKEN);
    }

    private void deleteRefreshToken() {
        removeFromPref(KEY_REFRESH_TOKEN);
    }

    private void deleteIdToken() {
        removeFromPref(KEY_ID_TOKEN);
    }

    private void deleteLogin() {
        removeFromPref(KEY_LOGIN);
    }

    private void deleteCacheTimestamp() {
        removeFromPref(KEY_CACHE_TIMESTAMP);
    }

    private void deleteEncryptionKey() {
        removeFromPref(KEY_ENCRYPTION_KEY);
    }

    /**
     * Writes a value of a supported type to the preferences under the given key.
     */
    private void writeToPref(final String key, final Object value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Only String, Integer, Boolean and Long are written. A value of any other type, or null,
        // writes nothing, but commit still runs.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        // commit writes to disk synchronously and blocks the caller, unlike the apply used in
        // removeFromPref.
        editor.commit();
    }

    private void removeFromPref(String key) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    @NonNull
    private String getEncryptedData(String key) {
        String data = mSharedPreferences.getString(key, "");
        // If decryption gives null, the raw stored text is returned. This also reads values that
        // encryptAndSaveData stored as plain text after its own fallback.
        String plainText = mEncryptionProvider.decryptData(key, data);
        if (plainText == null) {
            plainText = data;
        }
        return plainText;
    }

    private void encryptAndSaveData(String key, String plainText) {
        // The preference key is passed along with the text. If encryption yields null, the plain
        // text is stored so the value is still saved.
        String data = mEncryptionProvider.encryptData(key, plainText);
        if (data == null) {
            data = plainText;
        }
        writeToPref(key, data);
    }
}
