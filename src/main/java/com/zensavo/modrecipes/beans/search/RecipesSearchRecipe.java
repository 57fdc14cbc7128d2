/*
 * Models one recipe entry of a search response and serves both as the Gson target for that JSON
 * object and as a Realm model class. Plain text fields sit beside links to other Realm objects:
 * RecipesIdentifier, RecipesCover and RecipesSearchYield from this package, and RecipesBrand,
 * RecipesCommunity, RecipesDuration and RecipesClassification from the get package, so one parsed
 * recipe carries a small object graph. RecipesSearchRecipes holds these objects in its content
 * list. Most setters return this for chaining. The setters for privacy level, publication date,
 * both classification lists, durations, yield, marketing food and tips return void, so a chain has
 * to stop before any of them.
 */
package com.zensavo.modrecipes.beans.search;

import com.google.gson.annotations.SerializedName;
import com.zensavo.modrecipes.beans.get.RecipesBrand;
import com.zensavo.modrecipes.beans.get.RecipesClassification;
import com.zensavo.modrecipes.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.beans.get.RecipesDuration;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

/**
 * Recipe bean corresponding to the Recipe received in response of the request for recipe search
 */
public class RecipesSearchRecipe extends RealmObject {
    /**
     * Each constant equals the JSON key and the field name it annotates. privacyLevel and
     * coreClassifications have no constant and use literal keys instead.
     */
    public static final String IDENTIFIER = "identifier";
    public static final String TITLE = "title";
    public static final String MARKET = "market";
    public static final String LANG = "lang";
    public static final String BRAND = "brand";
    public static final String DOMAIN = "domain";
    public static final String CREATOR = "creator";
    public static final String COMMUNITY = "community";
    public static final String DURATIONS = "durations";
    public static final String COVER = "cover";
    public static final String GROUPING_ID = "groupingId";
    public static final String RECIPE_TYPE = "recipeType";
    public static final String GROUP_SIZE = "groupSize";
    public static final String PUBLICATION_DATE = "publicationDate";
    public static final String CLASSIFICATIONS = "classifications";
    public static final String YIELD = "yield";
    public static final String MARKETING_FOOD = "marketingFood";
    public static final String TIPS = "tips";

    @SerializedName(IDENTIFIER)
    private RecipesIdentifier identifier;

    /**
     * Mapped through a literal key; no constant in this class names it.
     */
    @SerializedName("privacyLevel")
    private String privacyLevel;

    @SerializedName(TITLE)
    private String title;

    @SerializedName(MARKET)
    private String market;

    @SerializedName(LANG)
    private String lang;

    /**
     * The type comes from the get package, so this search bean reuses that class instead of a
     * search-specific one.
     */
    @SerializedName(BRAND)
    private RecipesBrand brand;

    @SerializedName(DOMAIN)
    private String domain;

    @SerializedName(CREATOR)
    private String creator;

    @SerializedName(COMMUNITY)
    private RecipesCommunity community;

    @SerializedName(COVER)
    private RecipesCover cover;

    @SerializedName(GROUPING_ID)
    private String groupingId;

    @SerializedName(RECIPE_TYPE)
    private String recipeType;

    /**
     * A primitive int, so it stays 0 when the JSON has no groupSize key, and 0 cannot be told
     * apart from an absent value.
     */
    @SerializedName(GROUP_SIZE)
    private int groupSize;

    /**
     * How the JSON text becomes a Date depends on the date handling of the Gson instance doing the
     * parsing; this class does not configure it.
     */
    @SerializedName(PUBLICATION_DATE)
    private Date publicationDate;

    /**
     * Holds plain strings, while coreClassifications below holds RecipesClassification objects.
     * Realm stores the first as a list of primitives and the second as a list of links.
     */
    @SerializedName(CLASSIFICATIONS)
    private RealmList<String> classifications;

    @SerializedName("coreClassifications")
    private RealmList<RecipesClassification> coreClassifications;

    /**
     * The name and key are plural, but the field holds a single RecipesDuration object, not a
     * list.
     */
    @SerializedName(DURATIONS)
    private RecipesDuration durations;

    @SerializedName(YIELD)
    private RecipesSearchYield yield;

    @SerializedName(MARKETING_FOOD)
    private String marketingFood;

    @SerializedName(TIPS)
    private String tips;

    /**
     * On a managed instance, Realm's proxy writes this assignment to the database, so it must run
     * inside a write transaction. On an unmanaged instance, such as one freshly built by Gson, it
     * only sets the field.
     */
    public RecipesSearchRecipe setIdentifier(final RecipesIdentifier identifier) {
        this.identifier = identifier;
        return this;
    }

    public RecipesIdentifier getIdentifier() {
        return identifier;
    }

    public RecipesSearchRecipe setTitle(final String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public RecipesSearchRecipe setMarket(final String market) {
        this.market = market;
        return this;
    }

    public String getMarket() {
        return market;
    }

    public RecipesSearchRecipe setLang(final String lang) {
        this.lang = lang;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public RecipesSearchRecipe setBrand(final RecipesBrand brand) {
        this.brand = brand;
        return this;
    }

    public RecipesBrand getBrand() {
        return brand;
    }

    public RecipesSearchRecipe setDomain(final String domain) {
        this.domain = domain;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public String getPrivacyLevel() {
        return privacyLevel;
    }

    public void setPrivacyLevel(final String privacyLevel) {
        this.privacyLevel = privacyLevel;
    }

    public RecipesSearchRecipe setCreator(final String creator) {
        this.creator = creator;
        return this;
    }

    public String getCreator() {
        return creator;
    }

    public RecipesSearchRecipe setCommunity(final RecipesCommunity community) {
        this.community = community;
        return this;
    }

    public RecipesCommunity getCommunity() {
        return community;
    }

    public RecipesSearchRecipe setCover(final RecipesCover cover) {
        this.cover = cover;
        return this;
    }

    public RecipesCover getCover() {
        return cover;
    }

    public RecipesSearchRecipe setGroupingId(final String groupingId) {
        this.groupingId = groupingId;
        return this;
    }

    public String getGroupingId() {
        return groupingId;
    }

    public RecipesSearchRecipe setRecipeType(final String recipeType) {
        this.recipeType = recipeType;
        return this;
    }

    public String getRecipeType() {
        return recipeType;
    }

    public RecipesSearchRecipe setGroupSize(final int groupSize) {
        this.groupSize = groupSize;
        return this;
    }

    public int getGroupSize() {
        return groupSize;
    }

    /**
     * Returns void, so it ends any setter chain and has to be called as its own statement.
     */
    public void setPublicationDate(final Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    /**
     * Returns the list held by this object. On a managed instance that is Realm's live list, and
     * changing it requires a write transaction.
     */
    public RealmList<String> getClassifications() {
        return classifications;
    }

    public void setClassifications(final RealmList<String> classifications) {
        this.classifications = classifications;
    }

    public RealmList<RecipesClassification> getCoreClassifications() {
        return coreClassifications;
    }

    public void setCoreClassifications(final RealmList<RecipesClassification> coreClassifications) {
        this.coreClassifications = coreClassifications;
    }

    public RecipesDuration getDurations() {
        return durations;
    }

    /**
     * The parameter name is singular, but the call replaces the whole durations field.
     */
    public void setDurations(final RecipesDuration duration) {
        this.durations = duration;
    }

    public RecipesSearchYield getYield() {
        return yield;
    }

    public void setYield(final RecipesSearchYield yield) {
        this.yield = yield;
    }

    public String getMarketingFood() {
        return marketingFood;
    }

    public void setMarketingFood(final String marketingFood) {
        this.marketingFood = marketingFood;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(final String tips) {
        this.tips = tips;
    }
}
