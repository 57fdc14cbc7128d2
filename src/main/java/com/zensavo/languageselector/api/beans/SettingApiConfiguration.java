/*
 * Realm-stored application state that links to the chosen market and language, the ones chosen
 * before them, a locale entry, and a long timestamp. Changing the current market or language
 * through its setter first moves the old value into the matching previous field, so each keeps a
 * one-step history.
 */
package com.zensavo.languageselector.api.beans;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class SettingApiConfiguration extends RealmObject {
    /**
     * Every instance built by the constructor starts with id 0, so unless setId is called they all
     * share one primary key value.
     */
    @PrimaryKey
    @Index
    protected int id;
    protected long lastTimestamp;
    protected Market previouslySelectedMarket;
    protected AvailableLang previouslySelectedLang;
    protected Market selectedMarket;
    protected AvailableLang selectedLang;
    protected LocaleLang localeLang;

    public SettingApiConfiguration() {
        setLastTimestamp(0);
        setId(0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public AvailableLang getPreviouslySelectedLang() {
        return previouslySelectedLang;
    }

    public void setPreviouslySelectedLang(AvailableLang previouslySelectedLang) {
        this.previouslySelectedLang = previouslySelectedLang;
    }

    public Market getPreviouslySelectedMarket() {
        return previouslySelectedMarket;
    }

    public void setPreviouslySelectedMarket(Market previouslySelectedMarket) {
        this.previouslySelectedMarket = previouslySelectedMarket;
    }

    public AvailableLang getSelectedLang() {
        return selectedLang;
    }

    public void setSelectedLang(AvailableLang lang) {
        // Reads the current value before overwriting it; swapping these two lines would record the
        // new value as the previous one. Selecting en and then fr leaves previous en and selected
        // fr, and selecting fr again makes both fr.
        setPreviouslySelectedLang(getSelectedLang());
        this.selectedLang = lang;
    }

    public Market getSelectedMarket() {
        return selectedMarket;
    }

    public void setSelectedMarket(Market market) {
        // Same one-step history as setSelectedLang, applied to markets.
        setPreviouslySelectedMarket(getSelectedMarket());
        this.selectedMarket = market;
    }

    public LocaleLang getLocaleLang() { return localeLang; }

    /**
     * Replaces the locale directly, with no previous value kept.
     */
    public void setLocaleLang(LocaleLang lang) { this.localeLang = lang;}
}
