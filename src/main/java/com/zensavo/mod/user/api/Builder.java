/*
 * Collects the configuration for a GSUserManager and creates it. Seven required values come in
 * through the constructor and the rest through chainable setters; build() then hands the builder
 * itself to the GSUserManager constructor. Before that, build() fills in a default Gson converter
 * factory and a default OkHttpClient when none was supplied, storing them back in this builder's
 * fields so the getters return them afterwards. The timeout, the deprecated interceptor and
 * rcuMode only shape that default client, and only if they are set before build() creates it.
 */
package com.zensavo.mod.user.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.mod.user.R;
import com.zensavo.mod.user.data.model.Preference;
import com.zensavo.mod.user.data.model.UserRealmString;
import com.zensavo.mod.user.data.remote.adapters.GsonPreferenceAdapter;
import com.zensavo.mod.user.data.remote.interceptors.HeaderInterceptor;
import com.zensavo.mod.user.data.remote.interceptors.ResponseInterceptor;
import com.zensavo.mod.user.data.remote.interceptors.UserAgentInterceptor;
import com.zensavo.mod.user.navigation.UserNavigator;

import io.realm.RealmList;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Builder {
    // Used in build() to read the date format string and the default timeout integer from
    // resources.
    private final Context context;
    private final String baseUrl;
    private final String market;
    private final String lang;
    private final String apiKey;
    private final String sourceSystem;
    private final String userAgent;

    // Null until setOkHttpClient or build() fills it. A client supplied here is used as given, so
    // the timeout, the built-in interceptors and the rcuMode header setting are not added to it.
    private OkHttpClient dcpClient;
    // Stored and returned unbuilt through its getter, or null if never set; none of the defaults
    // that build() applies reach this builder.
    private OkHttpClient.Builder mSalesForceClientBuilder;
    // When null, build() installs a Gson factory with the resource date format and two type
    // adapters.
    private Converter.Factory converterFactory;
    private Interceptor interceptor;
    private String brandLabel;
    private UserNavigator userNavigator;
    private GSEventCollector eventCollector;

    //RCU
    private boolean rcuMode;
    private String sfBaseUrl;
    private String clientId;
    private String successfulRegistrationRedirectionPath;
    private String failRegistrationRedirectionPath;


    // Boxed so that null can mean unset, in which case build() reads R.integer.dcp_timeout_in_secs
    // instead. The value is in seconds and applies to both the connect and read timeouts.
    private Integer timeout;
    // Defaults to 0, the Android null resource id, so getTheme returns 0 when setActivityTheme was
    // never called.
    @StyleRes
    private int mTheme = 0;

    // The @NonNull annotations are lint hints only; the constructor stores all seven values
    // without checking them.
    public Builder(@NonNull Context context, @NonNull String baseUrl,
                   @NonNull String market, @NonNull String lang,
                   @NonNull String apiKey, @NonNull String sourceSystem,
                   @NonNull String userAgent) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.market = market;
        this.lang = lang;
        this.apiKey = apiKey;
        this.sourceSystem = sourceSystem;
        this.userAgent = userAgent;
    }

    public Builder setConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;

        return this;
    }

    // The last call wins, and once set, the resource default no longer applies because the field
    // is never reset to null.
    public Builder setTimeout(int timeout) {
        this.timeout = timeout;

        return this;
    }

    public Builder setOkHttpClient(OkHttpClient okHttpClient) {
        this.dcpClient = okHttpClient;

        return this;
    }

    public Builder setSFOkHttpClient(OkHttpClient.Builder builder) {
        this.mSalesForceClientBuilder = builder;

        return this;
    }

    // Added after the three built-in interceptors, and only when build() creates dcpClient itself;
    // it has no effect if setOkHttpClient supplied a client.
    @Deprecated
    public Builder setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;

        return this;
    }

    public Builder setBrandLabel(String brandLabel) {
        this.brandLabel = brandLabel;

        return this;
    }

    public Builder setUserNavigator(UserNavigator userNavigator) {
        this.userNavigator = userNavigator;

        return this;
    }

    public Builder setEventCollector(GSEventCollector eventCollector) {
        this.eventCollector = eventCollector;

        return this;
    }


    //RCU
    public Builder setSFBaseUrl(String baseUrl) {
        this.sfBaseUrl = baseUrl;
        // Each of the four rcu setters sets this to true, even when given null, and nothing sets
        // it back to false. One such call therefore makes build() pass true to HeaderInterceptor.
        this.rcuMode = true;
        return this;
    }

    public Builder setClientId(String clientId) {
        this.clientId = clientId;
        this.rcuMode = true;
        return this;
    }

    public Builder setSuccessfulRegistrationRedirectionPath(String successfulRegistrationRedirectionPath) {
        this.successfulRegistrationRedirectionPath = successfulRegistrationRedirectionPath;
        this.rcuMode = true;
        return this;
    }


    public Builder setFailRegistrationRedirectionPath(String failRegistrationRedirectionPath) {
        this.failRegistrationRedirectionPath = failRegistrationRedirectionPath;
        this.rcuMode = true;
        return this;
    }


    public Builder setActivityTheme(@StyleRes int theme) {
        this.mTheme = theme;

        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getMarket() {
        return market;
    }

    public String getLang() {
        return lang;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public OkHttpClient getDcpClient() {
        return dcpClient;
    }

    public OkHttpClient.Builder getSalesForceClientBuilder() {
        return mSalesForceClientBuilder;
    }

    public String getBrandLabel() {
        return brandLabel;
    }

    public UserNavigator getUserNavigator() {
        return userNavigator;
    }

    public GSEventCollector getEventCollector() {
        return eventCollector;
    }

    public int getTheme() {
        return mTheme;
    }

    public Converter.Factory getConverterFactory() {
        return converterFactory;
    }

    // True once any rcu setter has run, whatever value it was given.
    public boolean isRcuMode() {
        return rcuMode;
    }

    public String getSFBaseUrl() {
        return sfBaseUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSuccessfulRegistrationRedirectionPath() {
        return successfulRegistrationRedirectionPath;
    }

    public String getFailRegistrationRedirectionPath() {
        return failRegistrationRedirectionPath;
    }

    // Fills in the missing defaults on this builder, then creates the manager. A second call
    // reuses the converter and client made by the first, since both fields are no longer null.
    public GSUserManager build() {
        if (converterFactory == null) {
            // Date strings are read and written with the pattern in R.string.dcp_date_format, and
            // Preference values go through GsonPreferenceAdapter.
            converterFactory = GsonConverterFactory
                    .create(new GsonBuilder()
                            .setDateFormat(context.getResources().getString(R.string.dcp_date_format))
                            .registerTypeAdapter(Preference.class, new GsonPreferenceAdapter())
                            .registerTypeAdapter(new TypeToken<RealmList<UserRealmString>>() {
                            }.getType(), new TypeAdapter<RealmList<UserRealmString>>() {
                                // Writes the list as a flat JSON array of the val strings. A null
                                // list becomes [] rather than JSON null, so a null field reads
                                // back as an empty list.
                                @Override
                                public void write(JsonWriter out, RealmList<UserRealmString> value) throws IOException {
                                    out.beginArray();
                                    if (value != null) {
                                        for (UserRealmString obj : value) {
                                            out.value(obj.getVal());
                                        }
                                    }
                                    out.endArray();
                                }

                                @Override
                                public RealmList<UserRealmString> read(JsonReader in) throws IOException {
                                    // Builds a new RealmList with one UserRealmString per element:
                                    // ["a","b"] yields two objects with val "a" then "b", in array
                                    // order.
                                    final RealmList<UserRealmString> list = new RealmList<>();
                                    // The token must be an array; a JSON null or an object in its
                                    // place makes beginArray throw.
                                    in.beginArray();
                                    while (in.hasNext()) {
                                        final UserRealmString obj = new UserRealmString();
                                        // nextString also accepts a JSON number and returns its
                                        // text, but throws on booleans, nulls, arrays or objects.
                                        obj.setVal(in.nextString());
                                        list.add(obj);
                                    }
                                    in.endArray();

                                    return list;
                                }
                            }).create());
        }

        // Runs only when no client was supplied. The timeout, interceptor and rcuMode are read at
        // this point, so setters called after build() do not change this client.
        if (dcpClient == null) {
            // Connect and read timeouts share one value in seconds: the setTimeout value, else the
            // dcp_timeout_in_secs resource. For example, setTimeout(15) gives 15 s for both, while
            // the write timeout stays at the OkHttp default.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(timeout == null ? context.getResources().getInteger(R.integer.dcp_timeout_in_secs) : timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout == null ? context.getResources().getInteger(R.integer.dcp_timeout_in_secs) : timeout, TimeUnit.SECONDS)
                    .addInterceptor(new ResponseInterceptor())
                    .addInterceptor(new HeaderInterceptor(apiKey, rcuMode))
                    .addInterceptor(new UserAgentInterceptor(userAgent));

            // OkHttp runs application interceptors in the order they are added. A custom one
            // therefore sees the request after ResponseInterceptor, HeaderInterceptor and
            // UserAgentInterceptor, and sees the response before them.
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }

            dcpClient = builder.build();
        }

        // The manager receives this builder itself, with converterFactory and dcpClient now
        // non-null.
        return new GSUserManager(this);
    }
}
