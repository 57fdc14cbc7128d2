/*
 * Declares the Realm schema for this library as the nine listed bean classes. library = true marks
 * it as a library module, which an app can combine with its own modules in its Realm
 * configuration. Any bean that must be stored has to be listed here.
 */
package com.zensavo.languageselector.api;

import com.zensavo.languageselector.api.beans.AuthorizedAppliance;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.DefaultAppliance;
import com.zensavo.languageselector.api.beans.LocaleLang;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SecondaryMarket;
import com.zensavo.languageselector.api.beans.SettingApiConfiguration;
import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.languageselector.api.beans.UniqueCodePrefixe;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
    SettingJson.class, Market.class, AuthorizedAppliance.class, AvailableLang.class,
    LocaleLang.class, DefaultAppliance.class, SecondaryMarket.class, UniqueCodePrefixe.class,
    SettingApiConfiguration.class
}, library = true)
public class SettingRealmModule {
}
