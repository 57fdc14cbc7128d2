/*
 * Holds one recipe both as JSON mapped by Gson and as a Realm record whose primary key is
 * functionalId. Each annotated field takes the JSON member named in its @SerializedName, and
 * nested objects and RealmLists of other Recipes* types make up the recipe's tree. Most setters
 * return the same instance so calls can be chained, while the setters for classifications,
 * difficulty, marketingFood and the two cache fields return void. Implementing CacheObject ties
 * the recipe to a cache through cacheDate and cachePolicyIdentifier, which the rest of the program
 * reads and writes through the interface methods. Two lookup helpers scan applianceGroups for
 * keys, matching case-insensitively.
 */
package com.zensavo.modrecipes.beans.get;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.zensavo.mod.cache.contract.CacheObject;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.List;

/**
 * DTO for recipe.
 */
@SuppressWarnings("PMD.LinguisticNaming")
public class RecipesRecipe extends RealmObject implements CacheObject {

    /**
     * Each constant spells the name of one field below, for example FUNCTIONAL_ID is functionalId
     * and COMMUNITY_TOP_RECIPE is communityTopRecipe, so a renamed field must also be renamed
     * here; difficulty, classifications, marketingFood, cachePolicyIdentifier and cacheDate have
     * no constant.
     */
    public static final String FID = "fid";
    public static final String FUNCTIONAL_ID = "functionalId";
    public static final String TITLE = "title";
    public static final String SHORT_TITLE = "shortTitle";
    public static final String LANG = "lang";
    public static final String STATUS = "status";
    public static final String DOMAIN = "domain";
    public static final String APPLIANCE_GROUPS = "applianceGroups";
    public static final String DEFAULT_APPLIANCE_GROUP = "defaultApplianceGroup";
    public static final String COURSES = "courses";
    public static final String PRIVACY_LEVEL = "privacyLevel";
    public static final String RESOURCE_MEDIAS = "resourceMedias";
    public static final String OCCASIONS = "occasions";
    public static final String UTENSILS = "utensils";
    public static final String MARKETING_PROGRAMS = "marketingPrograms";
    public static final String KITCHENWARES = "kitchenwares";
    public static final String PARTNER = "partner";
    public static final String STEPS = "steps";
    public static final String VARIANTS = "variants";
    public static final String YIELD = "yield";
    public static final String DURATIONS = "durations";
    public static final String INGREDIENTS = "ingredients";
    public static final String INSTRUCTIONS = "instructions";
    public static final String MARKET = "market";
    public static final String TIPS = "tips";
    public static final String PUBLICATION_DATE = "publicationDate";
    public static final String CREATOR = "creator";
    public static final String SUMMARY = "summary";
    public static final String BINARIES = "binaries";
    public static final String PACKS = "packs";
    public static final String BRAND = "brand";
    public static final String RECIPE_TYPE = "recipeType";
    public static final String GROUPING_ID = "groupingId";
    public static final String COMMUNITY = "community";
    public static final String COMMUNITY_TOP_RECIPE = "communityTopRecipe";

    @SerializedName("fid")
    private RecipesFid fid;
    @PrimaryKey
    @Index
    private String functionalId;
    @SerializedName("title")
    private String title;
    @SerializedName("shortTitle")
    private String shortTitle;
    @SerializedName("lang")
    private String lang;
    @SerializedName("market")
    private String market;
    @SerializedName("status")
    private String status;
    @SerializedName("domain")
    private RecipesDomain domain;
    @SerializedName("applianceGroups")
    private RealmList<RecipesApplianceGroup> applianceGroups;
    @SerializedName("defaultApplianceGroup")
    private RecipesDefaultApplianceGroup defaultApplianceGroup;
    @SerializedName("courses")
    private RealmList<RecipesCourses> courses;
    /**
     * Primitive int, so a recipe whose JSON has no difficulty reads as 0 rather than null.
     */
    @SerializedName("difficulty")
    private int difficulty;
    @SerializedName("privacyLevel")
    private RecipesPrivacyLevel privacyLevel;
    @SerializedName("resourceMedias")
    private RealmList<RecipesResourceMedia> resourceMedias;
    @SerializedName("occasions")
    private RealmList<RecipesOccasion> occasions;
    @SerializedName("utensils")
    private RealmList<RecipesUtensil> utensils;
    @SerializedName("marketingPrograms")
    private RealmList<RecipesMarketingProgram> marketingPrograms;
    @SerializedName("kitchenwares")
    private RealmList<RecipesKitchenware> kitchenwares;
    @SerializedName("partner")
    private RecipesPartner partner;
    @SerializedName("community")
    private RecipesCommunity community;
    /**
     * Shares the RecipesCommunity type with community but is a separate field with its own JSON
     * member and accessors.
     */
    @SerializedName("communityTopRecipe")
    private RecipesCommunity communityTopRecipe;
    @SerializedName("steps")
    private RealmList<RecipesStep> steps;
    @SerializedName("ingredients")
    private RealmList<RecipesIngredient> ingredients;
    /**
     * A list of plain strings, unlike the other lists, which hold Realm objects.
     */
    @SerializedName("instructions")
    private RealmList<String> instructions;
    @SerializedName("tips")
    private String tips;
    @SerializedName("yield")
    private RecipesYield yield;
    @SerializedName("durations")
    private RecipesDuration durations;
    @SerializedName("variants")
    private RealmList<RecipesVariant> variants;
    @SerializedName("publicationDate")
    private Date publicationDate;
    @SerializedName("creator")
    private RecipesCreator creator;
    @SerializedName("summary")
    private String summary;
    @SerializedName("binaries")
    private RealmList<RecipesBinary> binaries;
    @SerializedName("packs")
    private RealmList<RecipesPack> packs;
    @SerializedName("brand")
    private RecipesBrand brand;
    @SerializedName("recipeType")
    private RecipesRecipeType recipeType;
    @SerializedName("groupingId")
    private RecipesGroupingId groupingId;
    /**
     * No constant above names this field, unlike most serialized fields.
     */
    @SerializedName("classifications")
    private RealmList<RecipesClassification> classifications;

    private String marketingFood;
    private String cachePolicyIdentifier;
    private Date cacheDate;

    /**
     * Realm requires a public no-argument constructor on every RealmObject subclass; fields start
     * as null, with difficulty at 0.
     */
    public RecipesRecipe() { }

    ///////////////////////////////////////////////////////////////////////////
    // GETTER / SETTER
    ///////////////////////////////////////////////////////////////////////////

    public String getFunctionalId() {
        return functionalId;
    }

    /**
     * Returns this so setters chain, for example new
     * RecipesRecipe().setFunctionalId(id).setTitle(title). On an object already managed by Realm,
     * the primary key cannot be changed after creation, so set it before the object is stored.
     */
    public RecipesRecipe setFunctionalId(final String functionalId) {
        this.functionalId = functionalId;
        return this;
    }

    public RecipesRecipe setFid(final RecipesFid fid) {
        this.fid = fid;
        return this;
    }

    public RecipesFid getFid() {
        return fid;
    }

    public RecipesRecipe setTitle(final String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public RecipesRecipe setShortTitle(final String shortTitle) {
        this.shortTitle = shortTitle;
        return this;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public RecipesRecipe setTips(final String tips) {
        this.tips = tips;
        return this;
    }

    public String getTips() {
        return tips;
    }

    public RecipesRecipe setYield(final RecipesYield yield) {
        this.yield = yield;
        return this;
    }

    public RecipesYield getYield() {
        return yield;
    }

    /**
     * Replaces the whole list reference rather than adding to the existing list; the same holds
     * for every list setter in this class.
     */
    public RecipesRecipe setVariants(final RealmList<RecipesVariant> variants) {
        this.variants = variants;
        return this;
    }

    public RealmList<RecipesVariant> getVariants() {
        return variants;
    }

    public RecipesRecipe setDurations(final RecipesDuration durations) {
        this.durations = durations;
        return this;
    }

    public RecipesDuration getDurations() {
        return durations;
    }

    public RecipesRecipe setIngredients(final RealmList<RecipesIngredient> ingredients) {
        this.ingredients = ingredients;
        return this;
    }

    public RealmList<RecipesIngredient> getIngredients() {
        return ingredients;
    }

    public RecipesRecipe setInstructions(final RealmList<String> instructions) {
        this.instructions = instructions;
        return this;
    }

    public RealmList<String> getInstructions() {
        return instructions;
    }

    public RecipesRecipe setMarket(final String market) {
        this.market = market;
        return this;
    }

    public String getMarket() {
        return market;
    }

    public RecipesRecipe setLang(final String lang) {
        this.lang = lang;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public RecipesRecipe setStatus(final String status) {
        this.status = status;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public RecipesRecipe setDomain(final RecipesDomain domain) {
        this.domain = domain;
        return this;
    }

    public RecipesDomain getDomain() {
        return domain;
    }

    public RecipesRecipe setCourses(final RealmList<RecipesCourses> courses) {
        this.courses = courses;
        return this;
    }

    public RealmList<RecipesCourses> getCourses() {
        return courses;
    }

    public RecipesRecipe setApplianceGroups(
            final RealmList<RecipesApplianceGroup> applianceGroups) {
        this.applianceGroups = applianceGroups;
        return this;
    }

    public RealmList<RecipesApplianceGroup> getApplianceGroups() {
        return applianceGroups;
    }

    public RecipesRecipe setDefaultApplianceGroup(
            final RecipesDefaultApplianceGroup defaultApplianceGroup) {
        this.defaultApplianceGroup = defaultApplianceGroup;
        return this;
    }

    public RecipesDefaultApplianceGroup getDefaultApplianceGroup() {
        return defaultApplianceGroup;
    }

    public RecipesRecipe setPrivacyLevel(final RecipesPrivacyLevel privacyLevel) {
        this.privacyLevel = privacyLevel;
        return this;
    }

    public RecipesPrivacyLevel getPrivacyLevel() {
        return privacyLevel;
    }

    public RecipesRecipe setResourceMedias(final RealmList<RecipesResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
        return this;
    }

    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return resourceMedias;
    }

    public RecipesRecipe setOccasions(final RealmList<RecipesOccasion> occasions) {
        this.occasions = occasions;
        return this;
    }

    public RealmList<RecipesOccasion> getOccasions() {
        return occasions;
    }

    /**
     * The parameter is named recipeUtensils but is stored in utensils, which is the field that
     * UTENSILS and the JSON member name.
     */
    public RecipesRecipe setUtensils(final RealmList<RecipesUtensil> recipeUtensils) {
        this.utensils = recipeUtensils;
        return this;
    }

    public RealmList<RecipesUtensil> getUtensils() {
        return utensils;
    }

    public RecipesRecipe setMarketingPrograms(
            final RealmList<RecipesMarketingProgram> marketingPrograms) {
        this.marketingPrograms = marketingPrograms;
        return this;
    }

    public RealmList<RecipesMarketingProgram> getMarketingPrograms() {
        return marketingPrograms;
    }

    public RecipesRecipe setKitchenwares(final RealmList<RecipesKitchenware> kitchenwares) {
        this.kitchenwares = kitchenwares;
        return this;
    }

    public RealmList<RecipesKitchenware> getKitchenwares() {
        return kitchenwares;
    }

    public RecipesRecipe setPartner(final RecipesPartner partner) {
        this.partner = partner;
        return this;
    }

    public RecipesPartner getPartner() {
        return partner;
    }

    @SuppressWarnings("javadoc")
    public RecipesRecipe setCommunity(final RecipesCommunity community) {
        this.community = community;
        return this;
    }

    @SuppressWarnings("javadoc")
    public RecipesCommunity getCommunityTopRecipe() {
        return communityTopRecipe;
    }

    @SuppressWarnings("javadoc")
    public RecipesRecipe setCommunityTopRecipe(final RecipesCommunity communityTopRecipe) {
        this.communityTopRecipe = communityTopRecipe;
        return this;
    }

    public RecipesCommunity getCommunity() {
        return community;
    }

    public RecipesRecipe setSteps(final RealmList<RecipesStep> steps) {
        this.steps = steps;
        return this;
    }

    public RealmList<RecipesStep> getSteps() {
        return steps;
    }

    public RecipesRecipe setGroupingId(final RecipesGroupingId groupingId) {
        this.groupingId = groupingId;
        return this;
    }

    public RecipesGroupingId getGroupingId() {
        return groupingId;
    }

    public RecipesRecipe setRecipeType(final RecipesRecipeType recipeType) {
        this.recipeType = recipeType;
        return this;
    }

    public RecipesRecipeType getRecipeType() {
        return recipeType;
    }

    public RecipesRecipe setBrand(final RecipesBrand brand) {
        this.brand = brand;
        return this;
    }

    public RecipesBrand getBrand() {
        return brand;
    }

    public RealmList<RecipesBinary> getBinaries() {
        return binaries;
    }

    public RecipesRecipe setBinaries(final RealmList<RecipesBinary> binaries) {
        this.binaries = binaries;
        return this;
    }

    public RecipesRecipe setPacks(final RealmList<RecipesPack> packs) {
        this.packs = packs;
        return this;
    }

    public RealmList<RecipesPack> getPacks() {
        return packs;
    }

    public RecipesRecipe setCreator(final RecipesCreator creator) {
        this.creator = creator;
        return this;
    }

    public RecipesCreator getCreator() {
        return creator;
    }

    public RecipesRecipe setPublicationDate(final Date publicationDate) {
        this.publicationDate = publicationDate;
        return this;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public String getSummary() {
        return summary;
    }

    public RecipesRecipe setSummary(final String summary) {
        this.summary = summary;
        return this;
    }

    @SuppressWarnings("javadoc")
    public RealmList<RecipesClassification> getClassifications() {
        return classifications;
    }

    /**
     * Returns void, so unlike most setters here it cannot be chained.
     */
    @SuppressWarnings("javadoc")
    public void setClassifications(
            final RealmList<RecipesClassification> classifications) {
        this.classifications = classifications;
    }

    @Override
    public Date getCacheDate() {
        return cacheDate;
    }

    @Override
    public void setCacheDate(final Date cacheDate) {
        this.cacheDate = cacheDate;
    }

    @Override
    public String getCachePolicyIdentifier() {
        return cachePolicyIdentifier;
    }

    @Override
    public void setCachePolicyIdentifier(final String cachePolicyIdentifier) {
        this.cachePolicyIdentifier = cachePolicyIdentifier;
    }

    @SuppressWarnings("javadoc")
    public String getMarketingFood() {
        return marketingFood;
    }

    @SuppressWarnings("javadoc")
    public void setMarketingFood(final String marketingFood) {
        this.marketingFood = marketingFood;
    }

    @SuppressWarnings("javadoc")
    public int getDifficulty() {
        return difficulty;
    }

    @SuppressWarnings("javadoc")
    public void setDifficulty(final int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Retrieve the first non-null key contained in the list of appliance groups.
     * Return null if the list is empty or contains no key.
     *
     * @return the first key of an appliance group contained in the recipe.
     */
    @Nullable
    public String getFirstApplianceGroupKey() {
        // A null list and an empty list both skip the loop and give null. Otherwise groups are
        // scanned in list order and the first non-null key wins: keys [null, "oven", "grill"] give
        // "oven". If every key is null, the loop ends and null is returned.
        if (applianceGroups != null && !applianceGroups.isEmpty()) {
            for (final RecipesApplianceGroup applianceGroup : applianceGroups) {
                final String key = applianceGroup.getKey();
                if (key != null) {
                    return key;
                }
            }
        }
        return null;
    }

    /**
     * Check that the recipe contains at least one appliance group which can be found in the
     * appliance group keys list.
     *
     * @param applianceGroupKeys the appliance group keys list.
     * @return true if the recipe contains a key of an appliance group contained in
     *   the appliance group keys list, else false.
     */
    public boolean doesContainApplianceGroupKey(@NonNull final List<String> applianceGroupKeys) {
        // Checks each requested key in the order given by calling the single-key overload, and
        // stops at the first match. An empty list gives false, and a null list throws
        // NullPointerException when the loop starts. The cost grows with the number of requested
        // keys times the number of groups, since each call rescans applianceGroups.
        for (final String applianceGroupKey : applianceGroupKeys) {
            if (doesContainApplianceGroupKey(applianceGroupKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check that the recipe contains at least an appliance group which contains the appliance group key.
     *
     * @param applianceGroupKey the key of the appliance group to search.
     * @return true if the recipe contains the key of an appliance group, else false.
     */
    public boolean doesContainApplianceGroupKey(@NonNull final String applianceGroupKey) {
        // A recipe with no appliance groups (null or empty list) contains no key, so the answer is
        // false.
        if (applianceGroups != null && !applianceGroups.isEmpty()) {
            for (final RecipesApplianceGroup applianceGroup : applianceGroups) {
                final String key = applianceGroup.getKey();
                // Groups with a null key are skipped. The comparison ignores case, so a stored
                // "Oven" matches a requested "OVEN". If applianceGroupKey is null,
                // equalsIgnoreCase returns false for every group, so the method returns false
                // instead of throwing.
                if (key != null && key.equalsIgnoreCase(applianceGroupKey)) {
                    return true;
                }
            }
        }
        return false;
    }
}
