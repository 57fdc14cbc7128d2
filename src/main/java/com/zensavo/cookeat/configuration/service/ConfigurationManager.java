/*
 * Holds one process-wide configuration object that asks a ConfigurationRepository to load its JSON
 * files and then answers queries about environment URL, domain, API keys, brand theme and
 * per-market feature flags. initialize must run before getInstance; it builds the object, uses a
 * default repository when none is given, and reports the load result through
 * ConfigurationCallback. createConfigurableItems takes a snapshot of environment, domain, CDN and
 * theme into an enum-keyed map, which a settings screen can list, edit through
 * updateConfigurableItem and reset. Each edit is written back into the repository.
 * Market-dependent getters take the market name from SettingApi and fall back to the repository's
 * fallback market when the market file has no entry for it.
 */
package com.zensavo.cookeat.configuration.service;

import android.content.Context;
import android.support.annotation.StyleRes;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.bean.DataSource;
import com.zensavo.cookeat.configuration.bean.analytics.Analytics;
import com.zensavo.cookeat.configuration.bean.feature.Feature;
import com.zensavo.cookeat.configuration.bean.market.MarketRoot;
import com.zensavo.cookeat.configuration.data.ConfigurationLocaleDataSource;
import com.zensavo.cookeat.configuration.data.ConfigurationRemoteDataSource;
import com.zensavo.cookeat.configuration.data.ConfigurationRepository;
import com.zensavo.cookeat.configuration.data.RemoteDataSource;
import com.zensavo.cookeat.configuration.service.bean.ConfigurableItem;
import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SettingApiConfiguration;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class handles settings, and loads the different JSON files.
 */
public class ConfigurationManager {

    /**
     * Null until the first initialize call, and replaced by every later call.
     */
    private static ConfigurationManager sInstance;

    /**
     * Brand names are matched case-insensitively against the theme value the repository returns
     * for a market.
     */
    private static final String THEME_COOKEAT_BRAND = "COOKEAT";
    private static final String THEME_MOULINEX_BRAND = "MOULINEX";
    private static final String THEME_KRUPS_BRAND = "KRUPS";
    private static final String THEME_TEFAL_BRAND = "TEFAL";
    private static final String THEME_TFAL_BRAND = "T-FAL";
    private static final String THEME_SEB_BRAND = "SEB";

    /**
     * Environment keys whose URL gets the direct suffix when CDN is disabled. See
     * getCurrentEnvironmentUrl.
     */
    private static final String PROD_KEY = "PROD";
    private static final String PREPROD_KEY = "PREPROD";
    /**
     * Appended to the first dot-separated label of the environment URL.
     */
    private static final String DIRECT_URL = "-direct";

    private ChuckInterceptor mChuckInterceptor;
    /**
     * Starts false and is flipped only by toggleChuckNotification.
     */
    private boolean mIsChuckEnabled = false;

    private Context mContext;
    private ConfigurationRepository mConfigurationRepository;
    /**
     * An EnumMap iterates in KEY declaration order, so getConfigurableItems returns items in that
     * order, whatever order they were put in.
     */
    private EnumMap<ConfigurableItem.KEY, ConfigurableItem> mConfigurableItems = new EnumMap<>(ConfigurableItem.KEY.class);

    /**
     * Private, so instances come only from initialize. The repository may be null here, in which
     * case loadConfiguration creates a default one.
     */
    private ConfigurationManager(Context context, ConfigurationRepository configurationRepository) {
        mContext = context;
        mConfigurationRepository = configurationRepository;
        mChuckInterceptor = new ChuckInterceptor(context);
    }

    /**
     * Call this method to initialize and load the configuration.
     *
     * @param context       The application context
     * @param configurationCallback Callback on completion of initialization operation.
     */
    public static synchronized void initialize(Context context, ConfigurationRepository configurationRepository, ConfigurationCallback configurationCallback) {
        sInstance = new ConfigurationManager(context, configurationRepository);

        // sInstance is assigned before loading starts, so isInitialized and getInstance succeed
        // while the JSON files are still loading and also after a failed load.
        sInstance.loadConfiguration(configurationCallback);
    }

    /**
     * Get This configuration manager instance
     *
     * @return this ConfigurationManager instance
     */
    public static ConfigurationManager getInstance() {
        // Calling this before initialize throws instead of returning null.
        if (sInstance == null) {
            throw new IllegalArgumentException("Impossible to get the instance. This class must be " +
                    "initialized before");
        }
        return sInstance;
    }

    /**
     * Check if the Configuration instance is initialized.
     *
     * @return True if the configuration instance is initialized.
     * False if the instance hasn't been initialized.
     */
    public static boolean isInitialized() {
        return sInstance != null;
    }

    /**
     * Load the configuration
     *
     * @param configurationCallback Callback on completion of the configuration loading
     */
    private void loadConfiguration(final ConfigurationCallback configurationCallback) {
        // Adapts the repository's success and error callbacks to the caller's
        // ConfigurationCallback. The thread they run on is decided by the repository.
        final RemoteDataSource.LoadJSONCallback loadJSONCallback = new RemoteDataSource.LoadJSONCallback() {
            @Override
            public void onSuccess() {
                configurationCallback.onConfigurationLoaded();
            }

            @Override
            public void onError() {
                configurationCallback.onConfigurationLoadFailed();
            }
        };
        // A null repository passed to initialize is replaced by one built from the remote and
        // locale data sources.
        if (mConfigurationRepository == null) {
            mConfigurationRepository = new ConfigurationRepository(new ConfigurationRemoteDataSource(), new ConfigurationLocaleDataSource());
        }
        mConfigurationRepository.loadJSONFiles(mContext, loadJSONCallback);
    }

    /**
     * Rebuilds the item map from the repository's current values. It must run before
     * updateConfigurableItem, which expects its key to be present. Each item's last constructor
     * argument is true only when the repository reports the value's location as LOCAL. The map is
     * cleared first so that stale items do not survive, and the theme item is added last through
     * loadTheme.
     */
    public void createConfigurableItems() {
        final DataSource<String> environmentNameDataSource = mConfigurationRepository.getEnvironmentKey(mContext);
        final DataSource<String> domainNameDataSource = mConfigurationRepository.getDomainKey(mContext);
        final DataSource<Boolean> cdnDataSource = mConfigurationRepository.isCdnEnabled(mContext);
        mConfigurableItems.clear();
        mConfigurableItems.put(ConfigurableItem.KEY.ENV,
                new ConfigurableItem(ConfigurableItem.KEY.ENV, "Environment",
                        environmentNameDataSource.getData(),
                        DataSource.LOCATION.LOCAL == environmentNameDataSource.getLocation()));
        mConfigurableItems.put(ConfigurableItem.KEY.DOMAIN,
                new ConfigurableItem(ConfigurableItem.KEY.DOMAIN, "Domain",
                        domainNameDataSource.getData(),
                        DataSource.LOCATION.LOCAL == domainNameDataSource.getLocation()));
        mConfigurableItems.put(ConfigurableItem.KEY.CDN,
                new ConfigurableItem(ConfigurableItem.KEY.CDN, "CDN",
                        String.valueOf(cdnDataSource.getData()),
                        DataSource.LOCATION.LOCAL == cdnDataSource.getLocation()));
        loadTheme();
    }

    /**
     * Resolves the brand for the current market. The market name starts as "GS_" plus the default
     * locale's upper-cased country, for example "GS_FR" for a French locale. It is replaced by
     * SettingApi's selected market name only when SettingApi is initialized, has a selected
     * configuration and returns a market. An empty country gives just "GS_".
     */
    private DataSource<String> getBrandKey() {
        Locale locale = Locale.getDefault();
        String marketName = "GS_" + locale.getCountry().toUpperCase(locale);
        if (SettingApi.isInitialized() && null != SettingApi.getInstance().getSelectedConfiguration()) {
            Market market = SettingApi.getInstance().getSelectedMarket();
            if (null != market) {
                marketName = market.getName();
            }
        }
        DataSource<String> theme = mConfigurationRepository.getTheme(marketName);
        // When the repository has no theme for the market, MOULINEX is returned with a REMOTE
        // location, so the theme item is not flagged LOCAL.
        return (theme.getData() != null) ? theme : new DataSource<>(DataSource.LOCATION.REMOTE, THEME_MOULINEX_BRAND);
    }

    private void loadTheme() {
        DataSource<String> brand = getBrandKey();
        mConfigurableItems.put(ConfigurableItem.KEY.THEME,
                new ConfigurableItem(ConfigurableItem.KEY.THEME, "Theme",
                        brand.getData(), DataSource
                        .LOCATION.LOCAL == brand.getLocation()));
    }

    /**
     * Returns the repository's data as it is, with no null handling here.
     */
    public Feature getFeature() {
        DataSource<Feature> features = mConfigurationRepository.getFeatures();
        return features.getData();
    }

    public MarketRoot getMarketFile() {
        DataSource<MarketRoot> marketRootDataSource = mConfigurationRepository.getMarketRoot();
        return marketRootDataSource.getData();
    }

    /**
     * Unlike getBrandKey, this calls SettingApi.getInstance without checking isInitialized.
     * Without a selected configuration it builds the default name from SettingApi's system
     * language country rather than from Locale.getDefault. Any name missing from the market file
     * falls back to getFallbackMarket's entry.
     */
    public com.zensavo.cookeat.configuration.bean.market.Market getCurrentMarket() {
        com.zensavo.cookeat.configuration.bean.market.Market currentMarket = null;
        SettingApiConfiguration currentLocation = SettingApi.getInstance().getSelectedConfiguration();
        final Map<String, com.zensavo.cookeat.configuration.bean.market.Market> markets = getMarketFile().getMarkets();
        if (null != currentLocation) {
            currentMarket = markets.get(currentLocation.getSelectedMarket().getName());
        } else {
            String defaultMarket = "GS_" + SettingApi.getDefSystemLanguage().getCountry()
                    .toUpperCase(Locale.getDefault());
            currentMarket = markets.get(defaultMarket);
        }
        if (null == currentMarket) {
            currentMarket = markets.get(getFallbackMarket());
        }
        return currentMarket;
    }

    /**
     * @return The current lang selected by the user
     */
    public String getCurrentLang() {

        // If the user has not selected a country, choose the one from the system
        // If the user is not using directly the setting API, get his lang selection
        String lang;

        // The language comes from SettingApi only when a configuration is selected and it holds a
        // language. Otherwise it is the system language's code from
        // SettingApi.getDefSystemLanguage.
        if (SettingApi.getInstance()
                .getSelectedConfiguration() != null) {
            AvailableLang settingApiLang = SettingApi.getInstance()
                    .getSelectedLanguage();

            if (settingApiLang != null) {
                lang = settingApiLang.getName();
            } else {
                lang = SettingApi.getDefSystemLanguage()
                        .getLanguage();
            }

        } else {
            lang = SettingApi.getDefSystemLanguage()
                    .getLanguage();
        }

        return lang;
    }

    public Analytics getAnalytics() {
        DataSource<Analytics> analyticsDataSource = mConfigurationRepository.getAnalytics();
        return analyticsDataSource.getData();
    }

    /**
     * Flag read from the market-file entry named after the SettingApi market, or the fallback
     * market's when the file lacks it, as in getCurrentMarket. With no selected market it reports
     * disabled.
     */
    public boolean isFeedbackEnabled() {
        com.zensavo.cookeat.configuration.bean.market.Market market;

        Market settingApiMarket = SettingApi.getInstance().getSelectedMarket();

        if (settingApiMarket == null) {
            return false;
        }

        // Uses the same two-step lookup as the other feature getters below: first the selected
        // market's name, then the fallback market.
        market = getMarketFile().getMarkets().get(settingApiMarket.getName());
        if (null == market) {
            market = getMarketFile().getMarkets().get(getFallbackMarket());
        }
        return market.getFeatures().getFeedback().isEnabled();
    }

    /**
     * Reads the feedback mail address of the resolved market, and returns null when SettingApi has
     * no selected market.
     */
    public String getFeedbackEmail() {
        com.zensavo.cookeat.configuration.bean.market.Market market;

        Market settingApiMarket = SettingApi.getInstance().getSelectedMarket();

        if (settingApiMarket == null) {
            return null;
        }

        market = getMarketFile().getMarkets().get(settingApiMarket.getName());
        if (null == market) {
            market = getMarketFile().getMarkets().get(getFallbackMarket());
        }
        return market.getFeatures().getFeedback().getMail();
    }

    /**
     * Reads the vocal flag through the same selected-market and fallback lookup, and is false when
     * no market is selected.
     */
    public boolean getIsVocalEnabled() {
        com.zensavo.cookeat.configuration.bean.market.Market market;

        Market settingApiMarket = SettingApi.getInstance().getSelectedMarket();

        if (settingApiMarket == null) {
            return false;
        }

        market = getMarketFile().getMarkets().get(settingApiMarket.getName());
        if (null == market) {
            market = getMarketFile().getMarkets().get(getFallbackMarket());
        }
        return market.getFeatures().getVocal().isEnabled();
    }

    /**
     * Reads the weighing flag through the same selected-market and fallback lookup, and is false
     * when no market is selected.
     */
    public boolean isWeighingEnabled() {
        com.zensavo.cookeat.configuration.bean.market.Market market;

        Market settingApiMarket = SettingApi.getInstance().getSelectedMarket();

        if (settingApiMarket == null) {
            return false;
        }

        market = getMarketFile().getMarkets().get(settingApiMarket.getName());
        if (null == market) {
            market = getMarketFile().getMarkets().get(getFallbackMarket());
        }
        return market.getFeatures().getWeighing().isEnabled();
    }

    /**
     * Reads the onboarding flag through the same selected-market and fallback lookup, and is false
     * when no market is selected.
     */
    public boolean getIsOnBoardinglEnabled() {
        com.zensavo.cookeat.configuration.bean.market.Market market;
        Market settingApiMarket = SettingApi.getInstance().getSelectedMarket();

        if (settingApiMarket == null) {
            return false;
        }

        market = getMarketFile().getMarkets().get(settingApiMarket.getName());
        if (null == market) {
            market = getMarketFile().getMarkets().get(getFallbackMarket());
        }
        return market.getFeatures()
                .getOnBoarding()
                .isEnabled();
    }

    /**
     * Reads the weighing range through the same lookup and returns 0 when no market is selected,
     * so callers cannot tell "no market" from a configured range of 0.
     */
    public float getWeighingRange() {
        com.zensavo.cookeat.configuration.bean.market.Market market;

        Market settingApiMarket = SettingApi.getInstance().getSelectedMarket();

        if (settingApiMarket == null) {
            return 0;
        }

        market = getMarketFile().getMarkets().get(settingApiMarket.getName());
        if (null == market) {
            market = getMarketFile().getMarkets().get(getFallbackMarket());
        }
        return market.getFeatures().getWeighing().getRange();
    }

    /**
     * The CDN flag is unboxed in the condition, so a null value from the repository throws
     * NullPointerException.
     */
    public String getCurrentEnvironmentUrl() {
        String environmentUrl = mConfigurationRepository.getEnvironmentUrl(mContext).getData();
        final String envKey = mConfigurationRepository.getEnvironmentKey(mContext).getData();
        final Boolean isCdnEnabled = mConfigurationRepository.isCdnEnabled(mContext).getData();
        if (!isCdnEnabled && (PROD_KEY.equalsIgnoreCase(envKey) || PREPROD_KEY.equalsIgnoreCase(envKey))) {
            // split takes a regex, so the dot is escaped. An unescaped dot would match every
            // character.
            String [] parts = environmentUrl.split("\\.");
            parts[0] = parts[0].concat(DIRECT_URL);
            environmentUrl = TextUtils.join(".", parts);
        }
        return environmentUrl;
    }

    public String getCurrentDomainName() {
        return mConfigurationRepository.getDomainKey(mContext).getData();
    }

    public String getCurrentApiKey() {
        return mConfigurationRepository.getApiKey(mContext).getData();
    }

    public String getCurrentRcuClientId() {
        return mConfigurationRepository.getRcuClientId(mContext).getData();
    }

    /**
     * Each branch calls getBrandKey again, which reads SettingApi and the repository again. A
     * brand that matches none of the branches, or a null brand, falls through to the Moufal style.
     */
    @StyleRes
    public int getCurrentTheme() {
        if (THEME_COOKEAT_BRAND.equalsIgnoreCase(getBrandKey().getData())) {
            return R.style.GSCookeatTheme;
        } else if (THEME_MOULINEX_BRAND.equalsIgnoreCase(getBrandKey().getData())
                || THEME_TEFAL_BRAND.equalsIgnoreCase(getBrandKey().getData())
                || THEME_TFAL_BRAND.equalsIgnoreCase(getBrandKey().getData())
                || THEME_SEB_BRAND.equalsIgnoreCase(getBrandKey().getData())) {
            return R.style.GSMoufalTheme;
        } else if ("NUTRI".equalsIgnoreCase(getBrandKey().getData())) {
            return R.style.GSNutriTheme;
        } else if ("KRUPS".equalsIgnoreCase(getBrandKey().getData())) {
            return R.style.GSKrupsTheme;
        }
        return R.style.GSMoufalTheme;
    }

    /**
     * Same brand mapping as getCurrentTheme, except that tablets get the dialog-activity variant
     * of each style and phones get the full-screen theme.
     */
    @StyleRes
    public int getCurrentThemeForDialog() {
        if (THEME_COOKEAT_BRAND.equalsIgnoreCase(getBrandKey().getData())) {
            return CompatibilityUtil.isTablet(mContext) ? R.style.GSDialogActivityCookeatTheme : R.style.GSCookeatTheme;
        } else if (THEME_MOULINEX_BRAND.equalsIgnoreCase(getBrandKey().getData())
                || THEME_TEFAL_BRAND.equalsIgnoreCase(getBrandKey().getData())
                || THEME_TFAL_BRAND.equalsIgnoreCase(getBrandKey().getData())
                || THEME_SEB_BRAND.equalsIgnoreCase(getBrandKey().getData())) {
            return CompatibilityUtil.isTablet(mContext) ? R.style.GSDialogActivityMoufalTheme : R.style.GSMoufalTheme;
        } else if ("NUTRI".equalsIgnoreCase(getBrandKey().getData())) {
            return CompatibilityUtil.isTablet(mContext) ? R.style.GSDialogActivityNutriTheme : R.style.GSNutriTheme;
        } else if ("KRUPS".equalsIgnoreCase(getBrandKey().getData())) {
            return CompatibilityUtil.isTablet(mContext) ? R.style.GSDialogActivityKrupsTheme : R.style.GSKrupsTheme;
        }
        return CompatibilityUtil.isTablet(mContext) ? R.style.GSDialogActivityMoufalTheme : R.style.GSMoufalTheme;
    }

    /**
     * Returns a new list, so changes to the list do not touch the map, but the ConfigurableItem
     * objects are shared with the map.
     */
    public List<ConfigurableItem> getConfigurableItems() {
        return new ArrayList<>(mConfigurableItems.values());
    }

    /**
     * Throws NullPointerException when the key was never created by createConfigurableItems. The
     * item is marked overridden before the value is stored in the repository. For CDN,
     * Boolean.valueOf treats anything other than "true" in any case as false.
     */
    public void updateConfigurableItem(ConfigurableItem.KEY key, String newValue) {
        final ConfigurableItem configurableItem = mConfigurableItems.get(key);
        configurableItem.setValue(newValue);
        configurableItem.setOverridden(true);
        switch (configurableItem.getKey()){
            case ENV:
                mConfigurationRepository.setEnvironmentKey(newValue);
                break;
            case DOMAIN:
                mConfigurationRepository.setDomain(newValue);
                break;
            case THEME:
                mConfigurationRepository.setTheme(newValue);
                break;
            case CDN:
                mConfigurationRepository.setCdn(Boolean.valueOf(newValue));
                break;
            default:
                break;
        }
    }

    /**
     * Fills the choices a settings screen can offer. Environment and domain names come from the
     * repository, theme choices are the seven fixed brand names, and CDN gets "false" then "true".
     */
    public void loadConfigurableItemPossibleValues(ConfigurableItem configurableItem) {
        configurableItem.getPossibleValues().clear();
        switch (configurableItem.getKey()){
            case ENV:
                configurableItem.setPossibleValues(mConfigurationRepository.getEnvironmentNames().getData());
                break;
            case DOMAIN:
                configurableItem.setPossibleValues(mConfigurationRepository.getDomainNames().getData());
                break;
            case THEME:
                configurableItem.setPossibleValues(Arrays.asList(THEME_COOKEAT_BRAND, THEME_MOULINEX_BRAND, THEME_TEFAL_BRAND, THEME_TFAL_BRAND, THEME_SEB_BRAND, THEME_KRUPS_BRAND, "NUTRI"));
                break;
            case CDN:
                configurableItem.getPossibleValues().add(String.valueOf(false));
                configurableItem.getPossibleValues().add(String.valueOf(true));
                break;
            default:
                break;
        }
    }

    /**
     * Clears locally stored overrides first and then rebuilds the items, so they show the values
     * that remain in the repository.
     */
    public void resetConfiguration() {
        mConfigurationRepository.resetLocaleSource();
        createConfigurableItems();
    }

    public String getBrand() {
        return getBrandKey().getData();
    }

    /**
     * The market name used by every market lookup above when the selected or default market is
     * missing from the market file.
     */
    public String getFallbackMarket() {
        return mConfigurationRepository.getFallbackMarket();
    }

    /**
     * Returns the interceptor created once in the constructor. The toggle changes only whether it
     * shows its notification.
     */
    public ChuckInterceptor getChuckInterceptor() {
        return mChuckInterceptor;
    }

    /**
     * Flips the flag and passes the new state to the interceptor, so the two always stay in step.
     */
    public void toggleChuckNotification() {
        mIsChuckEnabled =! mIsChuckEnabled;
        mChuckInterceptor.showNotification(mIsChuckEnabled);
    }

    public boolean isChuckEnabled() {
        return mIsChuckEnabled;
    }

}
