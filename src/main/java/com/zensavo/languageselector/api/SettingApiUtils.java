/*
 * Static helpers that pick a market and a language from setting data and apply that choice to
 * Android contexts. Market names carry a country code after the "GS_" separator, and the two
 * country-code helpers extract it for comparison with the device locale.
 * convertSecondaryMarketToMarket first turns secondary markets into full Market entries, so the
 * best-market search can match them by country and then map them back to their reference market.
 * The stored SettingApiConfiguration with id 0 holds the chosen market and language, and the
 * context methods read it back to build a locale.
 */
package com.zensavo.languageselector.api;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SecondaryMarket;
import com.zensavo.languageselector.api.beans.SettingApiConfiguration;
import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.modcore.component.ContextWrapper;

import java.util.Locale;

import timber.log.Timber;

public class SettingApiUtils {

  /**
   * String.split treats this value as a regex, but it has no special characters, so names are
   * split on the literal text.
   */
  public static String MARKET_CODE_SEPARATOR = "GS_";
  public static String TAG = "ModLanguageSelector";

  public static String getCountryCodeFromMarket(@NonNull Market market) {
    // Example: "GS_FR" splits into ["", "FR"] and yields "FR", while a name without the separator,
    // such as "FR", yields itself.
    final String[] split = market.getName().split(MARKET_CODE_SEPARATOR);
    return split.length >= 2 ? split[1] : split[0];
  }

  public static String getCountryCodeFromMarketName(@NonNull String marketName) {
    // Same rule as getCountryCodeFromMarket, applied to a raw name such as the fallback market or
    // a stored market name.
    final String[] split = marketName.split(MARKET_CODE_SEPARATOR);
    return split.length >= 2 ? split[1] : split[0];
  }

  /**
   * This method inject secondaryMarket list to the Reference {@link Market} into the Markets list
   *
   * @param settingJson the Setting
   * @return the Setting with injected secondary markets into markets
   */
  @Nullable
  public static SettingJson convertSecondaryMarketToMarket(@NonNull SettingJson settingJson) {
    if (settingJson != null) {
      // Each secondary market whose reference name matches an existing market, ignoring case, is
      // appended as a new Market that copies that market's settings under the secondary name;
      // unmatched ones are skipped.
      for (SecondaryMarket secondaryMarket : settingJson.getSecondaryMarkets()) {
        for (Market market : settingJson.getMarkets()) {
          // Check if the ReferenceMarket is available in the markets list
          if (market.getName().equalsIgnoreCase(secondaryMarket.getReferenceMarket())) {

            Market secondaryMarketItem = new Market();
            secondaryMarketItem.setAvailableLang(market.getAvailableLang());
            secondaryMarketItem.setBrandLogo(market.getBrandLogo());
            secondaryMarketItem.setDbTimestamp(market.getDbTimestamp());
            secondaryMarketItem.setDefaultAppliance(market.getDefaultAppliance());
            secondaryMarketItem.setFeedbackEmail(market.getFeedbackEmail());
            secondaryMarketItem.setRemoteControlDisabled(market.getRemoteControlDisabled());
            secondaryMarketItem.setUniqueCodeEnabled(market.getUniqueCodeEnabled());
            secondaryMarketItem.setAuthorizedAppliance(market.getAuthorizedAppliance());
            secondaryMarketItem.setName(secondaryMarket.getName());
            secondaryMarketItem.setDefaultLang(market.getDefaultLang());

            // Records the reference name so getBestMarketMatchingToDevice can swap this copy back
            // for the market it came from.
            secondaryMarketItem.setReferredMarket(secondaryMarket.getReferenceMarket());

            settingJson.getMarkets().add(secondaryMarketItem);
            // Stops at the first match, so each secondary market adds at most one entry and the
            // inner loop does not keep iterating a list it has just grown.
            break;
          }
        }
      }
    }

    return settingJson;
  }

  public static SettingApiConfiguration getBestMatchingSettingConfiguration(
      @NonNull SettingJson result) {
    SettingApiConfiguration configuration = new SettingApiConfiguration();

    // The language is chosen within the market chosen here, and the timestamp also comes from that
    // market.
    Market selectedMarket = getBestMarketMatchingToDevice(result);
    configuration.setSelectedMarket(selectedMarket);
    configuration.setSelectedLang(getBestLangMatchingToDevice(selectedMarket));
    configuration.setLastTimestamp(selectedMarket.getDbTimestamp());

    return configuration;
  }

  public static Market getBestMarketMatchingToDevice(@NonNull SettingJson result) {
    Market fallBackMarket = null;
    Market bestMarket = null;
    Locale deviceLocale = Resources.getSystem().getConfiguration().locale;

    // There is no break, so when several markets share a country code, the last one in list order
    // wins for both the fallback and the device match.
    for (Market market : result.getMarkets()) {
      String countryCodeFromMarket = getCountryCodeFromMarket(market);

      if (countryCodeFromMarket
          .equalsIgnoreCase(
              getCountryCodeFromMarketName(result.getFallbackMarket()))) {
        fallBackMarket = market;
      }

      if (countryCodeFromMarket.equalsIgnoreCase(deviceLocale.getCountry())) {
        bestMarket = market;
      }
    }

    // A match on the device's country takes precedence; the setting's fallback market is used only
    // when no market matches.
    bestMarket = (bestMarket != null) ? bestMarket : fallBackMarket;

    // Example: device country "BE" selects a copy named "GS_BE" whose referred market is "GS_FR",
    // and this loop then returns the "GS_FR" entry itself.
    if (bestMarket.getReferredMarket() != null) {
      for (Market market : result.getMarkets()) {
        if (market.getName().equalsIgnoreCase(bestMarket.getReferredMarket())) {
          bestMarket = market;
        }
      }
    }
    return bestMarket;
  }

  public static AvailableLang getBestLangMatchingToDevice(@NonNull Market selectedMarket) {
    Locale deviceLocale = Resources.getSystem().getConfiguration().locale;
    AvailableLang fallbackLanguage = null;

    AvailableLang selectedLang = null;
    // Example: with device language "de", languages ["fr", "de"] and default "fr", "fr" is kept as
    // the fallback, then "de" matches and ends the loop. If neither matches, the result is null.
    for (AvailableLang availableLang : selectedMarket.getAvailableLang()) {
      if (availableLang.getName().equalsIgnoreCase(selectedMarket.getDefaultLang())) {
        fallbackLanguage = availableLang;
      }
      if (availableLang.getName().equalsIgnoreCase(deviceLocale.getLanguage())) {
        selectedLang = availableLang;
        break;
      }
    }

    return (selectedLang != null) ? selectedLang : fallbackLanguage;
  }

  @Deprecated
  public static void setLanguageForActivity(@NonNull Context context) {
    SettingApiConfiguration currentConfig = SettingApi.getInstance()
        .getRealm()
        .where(SettingApiConfiguration.class)
        .equalTo("id", 0)
        .findFirst();

    if (currentConfig != null) {
      if (context != null) {
        // The language is the stored language name; the country is the market name resolved
        // through getSelectedMarketFromSecondaryMarket, with its prefix stripped.
        Locale locale = new Locale(currentConfig.getSelectedLang().getName(),
            getCountryCodeFromMarketName(
                SettingApi.getInstance()
                    .getSelectedMarketFromSecondaryMarket(currentConfig.getSelectedMarket().getName())));
        // Changes the JVM-wide default locale as well as this context's resources.
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();

        // Configuration.setLocale exists only from API 24, so older versions assign the public
        // locale field instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

          configuration.setLocale(locale);
        } else {
          configuration.locale = locale;
        }

        Timber.tag(TAG).d(
            "setLanguageForActivity market=" + currentConfig.getSelectedMarket().getName()
                + " lang=" + currentConfig.getSelectedLang().getName());
        resources.updateConfiguration(configuration, null);
      }
    }
  }

  /**
   * Use Context Wrapper to change language
   */
  @Nullable
  public static Context updateContextWithLanguage(Context context) {
    // Returns null when SettingApi is not initialized, no configuration row exists, or the context
    // is null, so callers must handle that case.
    if (SettingApi.isInitialized()) {
      SettingApiConfiguration currentConfig = SettingApi.getInstance()
          .getRealm()
          .where(SettingApiConfiguration.class)
          .equalTo("id", 0)
          .findFirst();

      if (currentConfig != null) {
        if (context != null) {
          String market = currentConfig.getSelectedMarket().getName();
          String lang = currentConfig.getSelectedLang().getName();

          Timber.tag(TAG).d("setLanguageForActivity market=" + market + " lang=" + lang);

          // Returns a new context that carries the stored language and the resolved market's
          // country, rather than changing the given context's resources.
          return ContextWrapper.wrap(context, lang, SettingApiUtils.getCountryCodeFromMarketName(
              SettingApi.getInstance().getSelectedMarketFromSecondaryMarket(market)));
        }
      }
    }
    return null;
  }

  public static boolean isLocaleLanguageChanged(@NonNull Context context) {
    SettingApiConfiguration currentConfig = SettingApi.getInstance()
        .getRealm()
        .where(SettingApiConfiguration.class)
        .equalTo("id", 0)
        .findFirst();

    // Returns true only when a configuration row with a locale entry exists and either stored
    // value differs, ignoring case, from the system-locale value it is compared with; every other
    // case returns false.
    if (currentConfig != null) {
      if (currentConfig.getLocaleLang() != null && (
          // Check change of market
          !currentConfig.getLocaleLang()
              .getLang()
              .equalsIgnoreCase(Resources.getSystem().getConfiguration().locale.getCountry())
              //Check change of lang
              || !currentConfig.getLocaleLang()
              .getMarket()
              .equalsIgnoreCase(Resources.getSystem().getConfiguration().locale.getLanguage()))) {
        return true;
      }
    } else {
      return false;
    }
    return false;
  }
}
