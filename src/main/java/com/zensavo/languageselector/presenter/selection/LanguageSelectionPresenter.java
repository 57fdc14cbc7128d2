/*
 * Builds the list of language-and-market regions the view shows and records the user's choice.
 * start triggers getRegionsList, which reads the settings JSON and turns its markets into regions.
 * It then runs an asynchronous Realm transaction that loads the stored configuration row and flags
 * the region matching its selected language and market. Only after that transaction succeeds are
 * the regions sorted by language and handed to the view; a missing settings JSON or a failed
 * transaction shows the no-data dialog instead. A click while connected stores the clicked region
 * through SettingApi.
 */
package com.zensavo.languageselector.presenter.selection;

import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.languageselector.api.beans.SettingApiConfiguration;
import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.languageselector.presenter.selection.beans.Region;

import java.util.Collections;
import java.util.List;

public class LanguageSelectionPresenter implements LanguageSelectionContract.Presenter {

    /**
     * Detached copy of the configuration row with id 0, replaced inside the transaction on each
     * getRegionsList run; its selected language and market decide which region is flagged.
     */
    private SettingApiConfiguration mModSetting;
    private LanguageSelectionContract.View mView;
    private Region mRegionSelected;
    /**
     * Picks the primary sort key; the other field then breaks ties.
     */
    private enum SORTS {
        SORT_BY_LANG,
        SORT_BY_COUNTRY
    }

    public LanguageSelectionPresenter(LanguageSelectionContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        getRegionsList();
    }

    /**
     * Retrieves the regions to display in the list from the markets of the SettingJson
     */
    @Override
    public void getRegionsList() {
        SettingJson settingJson = SettingApi.getInstance().getSettingJson();

        if(settingJson == null) {
            mView.displayDialogNoDataAvailable(
                    new Exception("updateRegionsList : no data in DB"));
        } else {
            final List<Region> regions = LanguageSelectionUtil.getRegionsFromAllMarkets(
                    settingJson.getMarkets());

            SettingApi.getInstance().getRealm().executeTransactionAsync(r -> {

                mModSetting = r.copyFromRealm(r.where(SettingApiConfiguration.class)
                                .equalTo("id", 0)
                                .findFirst());
                // Finds region selected
                for (Region region : regions) {
                    // A region is flagged when both its language name and its market name equal
                    // the stored ones ignoring case; every other region is set to false
                    // explicitly.
                    if (region.getAvailableLang().getName()
                            .equalsIgnoreCase(mModSetting.getSelectedLang().getName())
                            && region.getMarket().getName()
                            .equalsIgnoreCase(mModSetting.getSelectedMarket().getName())) {
                        region.setSelected(true);
                    } else {
                        region.setSelected(false);
                    }
                }

            }, () -> {
                // Sorts regions by languages or countries
                sortRegionsForAdapter(regions, SORTS.SORT_BY_LANG);

                // Updates regions list displayed in Adapter
                mView.updateRegionsList(regions);

            }, (error) -> mView.displayDialogNoDataAvailable(
                    new Exception("updateRegionsList : no data in DB")));
        }
    }

    /**
     * Called when a Region is clicked: persists it if connected, otherwise shows
     * the no connectivity dialog.
     */
    @Override
    public void onRegionItemClick(Region region, boolean isConnected) {
        // Offline, neither the selection field nor the stored setting changes.
        if (isConnected) {
            mRegionSelected = region;
            setRegionInDb(mRegionSelected);
        } else {
            mView.displayDialogFragmentNoConnectivity();
        }
    }

    /**
     * Sorts Regions displayed by Language or Countries and also into another field
     * first by Language then by country if first sort is Language and vice-et-versa
     */
    private void sortRegionsForAdapter(List<Region> regions, SORTS sorts) {
        // Sorts in place with case-sensitive compareTo, unlike the case-insensitive match used for
        // flagging. With SORT_BY_LANG, (English, Canada) precedes (French, Belgium) since English
        // < French, and (French, Belgium) precedes (French, Canada) because the tie on language
        // falls to country.
        Collections.sort(regions, (region1, region2) -> {
            int diff = 0;

            if(sorts == SORTS.SORT_BY_COUNTRY) {
                diff = region1.getCountryName()
                        .compareTo(region2.getCountryName());
            } else {
                diff = region1.getLanguageName()
                        .compareTo(region2.getLanguageName());
            }

            if(diff != 0)
                return diff;

            if(sorts == SORTS.SORT_BY_LANG) {
                diff = region1.getCountryName()
                        .compareTo(region2.getCountryName());
            } else {
                diff = region1.getLanguageName()
                        .compareTo(region2.getLanguageName());
            }

            return diff;
        });
    }

    /**
     * Persists the market and the language selected
     */
    private void setRegionInDb(Region selected) {
        SettingApi.getInstance().setSelectedLanguage(
                selected.getMarket(), selected.getAvailableLang());
    }
}
