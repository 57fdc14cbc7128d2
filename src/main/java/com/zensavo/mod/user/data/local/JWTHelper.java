package com.zensavo.mod.user.data.local;

import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.SFPublicKey;
import com.zensavo.mod.user.beans.jwt.DcpJWTPayload;
import com.zensavo.mod.user.beans.jwt.JWTHeader;
import com.zensavo.mod.user.beans.jwt.SFJWTPayload;
import com.zensavo.mod.user.helpers.net.GsonHelper;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Calendar;
import java.util.Date;

/**
 * Parses a three-part, dot-separated JWT into a header and one of two payload types. Decoding and
 * signature checking are separate steps, and the check runs only when isSignatureValid is called.
 */
public final class JWTHelper {
    private static final String TAG = "JWTHelper";
    private static final char SEPARATOR_CHAR = '.';
    private static final int HALF_REFRESH_LAPS_TIME_IN_DAYS = 7;

    private String mToken;
    private JWTHeader mHeader;
    private DcpJWTPayload mDcpJWTPayload;
    private SFJWTPayload mSalesForceJWTPayload;

    private boolean mIsSignatureValid;

    /**
     * Returns a JWTHelper instance with set values only contained in the token (i.e. not
     * <em>mIsSignatureValid</em> value).
     *
     * @param tokenString String to decode
     * @return a new JWTHelper instance built from {@code tokenString}.
     */
    public static JWTHelper loadDcpToken(final String tokenString) {
        final JWTHelper jwtHelper = new JWTHelper(tokenString);
        jwtHelper.updateDataWithDcpToken();

        return jwtHelper;
    }

    /**
     * Returns a JWTHelper instance with set values only contained in the token (i.e. not
     * <em>mIsSignatureValid</em> value).
     *
     * @param tokenString String to decode
     * @return a new JWTHelper instance built from {@code tokenString}.
     */
    public static JWTHelper loadSalesForceToken(final String tokenString) {
        final JWTHelper jwtHelper = new JWTHelper(tokenString);
        jwtHelper.updateDataWithSalesForceToken();

        return jwtHelper;
    }

    private JWTHelper(final String tokenString) {
        mToken = tokenString;
    }

    @Nullable
    public JWTHeader getHeader() {
        return mHeader;
    }

    @Nullable
    public DcpJWTPayload getDcpJWTPayload() {
        return mDcpJWTPayload;
    }

    @Nullable
    public SFJWTPayload getSalesForceJWTPayload() {
        return mSalesForceJWTPayload;
    }

    /**
     * Compute a signature and compare with the current signature, return true if it match and false otherwise.
     *
     * @return true if signatures match, false otherwise
     */
    public boolean isSignatureValid() {
        // mToken never changes after construction. A token that passes here also passed in the
        // load method, so mHeader was decoded from this same string.
        if (isWellFormatted(mToken)) {
            final String[] tokenComponents = mToken.split("\\.");

            // The public key is looked up by the header's key id on every call. The result is
            // cached in mIsSignatureValid, which the load methods reset to false.
            mIsSignatureValid = tokenComponents.length == 3
                && checkSignatureValidity(tokenComponents[0], tokenComponents[1], tokenComponents[2],
                GSUserManager.getInstance().getRcuApi().getPublicKey(mHeader.getKeyId()));
        } else {
            mIsSignatureValid = false;
        }

        return mIsSignatureValid;
    }

    private void updateDataWithDcpToken() {
        if (isWellFormatted(mToken)) {
            final String[] tokenComponents = mToken.split("\\.");

            mHeader = decodeJWTPart(tokenComponents[0], JWTHeader.class);
            mDcpJWTPayload = decodeJWTPart(tokenComponents[1], DcpJWTPayload.class);
        } else {
            mHeader = null;
            mDcpJWTPayload = null;
        }

        // Decoding never verifies anything, so a freshly loaded helper always reports an unchecked
        // signature as false.
        mIsSignatureValid = false;
    }

    private void updateDataWithSalesForceToken() {
        if (isWellFormatted(mToken)) {
            final String[] tokenComponents = mToken.split("\\.");

            mHeader = decodeJWTPart(tokenComponents[0], JWTHeader.class);
            mSalesForceJWTPayload = decodeJWTPart(tokenComponents[1], SFJWTPayload.class);
        } else {
            mHeader = null;
            mSalesForceJWTPayload = null;
        }

        mIsSignatureValid = false;
    }

    /**
     * Return true if DCP payload exist and if the token expiration date is less than 7 days from the day when it is called.
     *
     * @return true if DCP payload exist and if the token expiration date is less than 7 days from the day when it is called.
     */
    public boolean isTokenRefreshNeeded() {
        // Only a DCP token can request a refresh. A helper built with loadSalesForceToken always
        // answers false.
        if (mDcpJWTPayload == null) {
            return false;
        }

        // The exp claim is in seconds, hence the multiplication by 1000L. Math.abs makes an
        // already expired token and one about to expire measure the gap the same way.
        final long gapMillis = Math.abs(new Date().getTime() - mDcpJWTPayload.getExpirationTime() * 1000L);
        return gapMillis < HALF_REFRESH_LAPS_TIME_IN_DAYS * 24L * 60L * 60L * 1000L;
    }

    /**
     * Check if token is well formatted:
     * <ul>
     * <li>not null and not empty,</li>
     * <li>no whitespace</li>
     * <li>that string contains 2 {@link #SEPARATOR_CHAR} (that means the string will be split
     * into 3 parts when performing a {@link String#split(String)}).</li>
     * </ul>
     *
     * @param token String to check
     * @return true if token is well-formatted, false otherwise
     */
    private boolean isWellFormatted(final String token) {
        // The loop stops at the first whitespace character, and the whole token is then rejected.
        boolean wellFormatted = true;

        if (token == null || token.isEmpty()) {
            wellFormatted = false;
        } else {
            int countSeparator = 0;
            for (int i = 0; i < token.length() && wellFormatted; i++) {
                final char current = token.charAt(i);

                if (current == SEPARATOR_CHAR) {
                    countSeparator++;
                } else if (Character.isWhitespace(current)) {
                    wellFormatted = false;
                }
            }

            // Only the separator count and whitespace are checked. The contents of each segment
            // are not.
            wellFormatted = wellFormatted && countSeparator == 2;
        }

        return wellFormatted;
    }

    /**
     * Return the decoded content of given parameter, if a valid json object.
     *
     * @param jsonPart The part encoded, containing a JSON object.
     * @param tClass   Class type to which to parse given data.
     * @param <T>      JSON object deserialized from json part.
     * @return The decoded content of given parameter, if a valid json object.
     */
    private static <T> T decodeJWTPart(final String jsonPart, final Class<T> tClass) {
        // Segments use the URL-safe base64 alphabet ('-' and '_' instead of '+' and '/'), so
        // URL_SAFE is required for decoding.
        return GsonHelper.customGson.fromJson(new String(Base64.decode(jsonPart, Base64.URL_SAFE)), tClass);
    }

    /**
     * Return true if the signature is ok for the part given as argument.
     *
     * @param headerBase64UrlSafe  The RFC7519 JWT Header encoded in Base64 URL safe form.
     * @param payloadBase64UrlSafe The RFC7519 JWT Payload encoded in Base64 URL safe form.
     * @param signatureBase64UrlSafe The RFC7519 JWT signature encoded in Base64 URL safe form.
     * @param publicKey            The public key needed to verify the data
     * @return true if the signature could be verified, false otherwise.
     */
    private boolean checkSignatureValidity(final String headerBase64UrlSafe, final String payloadBase64UrlSafe,
                                           final String signatureBase64UrlSafe, final SFPublicKey publicKey) {
        // The signature covers the still-encoded header and payload joined by the dot, not the
        // decoded JSON. The original segment strings must therefore be used, byte for byte.
        final String signedData = headerBase64UrlSafe + SEPARATOR_CHAR + payloadBase64UrlSafe;
        final byte[] content = signedData.getBytes(Charset.forName("UTF-8"));
        final byte[] signature = Base64.decode(signatureBase64UrlSafe, Base64.URL_SAFE);

        boolean retValue = false;
        try {
            // Only SHA256withRSA (RS256) is used. The alg field in the header is not consulted.
            final Signature sign = Signature.getInstance("SHA256withRSA");
            sign.initVerify(getKey(publicKey));
            sign.update(content);

            retValue = sign.verify(signature);
        } catch (final NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage());
        } catch (final InvalidKeyException e) {
            Log.e(TAG, e.getMessage());
        } catch (final SignatureException e) {
            Log.e(TAG, e.getMessage());
        }

        return retValue;
    }

    /**
     * Get a PublicKey from given object.
     *
     * @param keySF The object containing the public key data.
     * @return A public key.
     */
    @Nullable
    private static PublicKey getKey(final SFPublicKey keySF) {
        PublicKey retValue = null;
        try {
            final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Modulus and exponent are URL-safe base64 big-endian bytes. Signum 1 keeps a leading
            // byte of 0x80 or above from being read as a negative number.
            retValue = keyFactory.generatePublic(new RSAPublicKeySpec(
                new BigInteger(1, Base64.decode(keySF.getModulus(), Base64.URL_SAFE)),
                new BigInteger(1, Base64.decode(keySF.getExponent(), Base64.URL_SAFE))));
        } catch (final NoSuchAlgorithmException exc) {
            Log.e(TAG, exc.getMessage());
        } catch (final InvalidKeySpecException exc) {
            Log.e(TAG, exc.getMessage());
        }

        // Null when the key cannot be built.
        return retValue;
    }
}
