/*
 * Routes every per-type persistence operation of a Realm schema to the generated proxy class of
 * that type. A fixed set of 39 model classes is built once in a static block and exposed through
 * getModelClasses. Each remaining method compares the incoming class against those same classes in
 * an if-else chain, calls the matching proxy's static method and casts the result back.
 * Class-keyed methods receive the class from the caller, while the copy and insert methods derive
 * it from the object itself. A class that matches no branch falls to the final else and throws the
 * exception built by getMissingProxyClassException.
 */
package io.realm;

import android.util.JsonReader;

import com.zensavo.modrecipes.beans.get.RecipesApplianceGroup;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesBrand;
import com.zensavo.modrecipes.beans.get.RecipesClassification;
import com.zensavo.modrecipes.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.beans.get.RecipesCourses;
import com.zensavo.modrecipes.beans.get.RecipesCreator;
import com.zensavo.modrecipes.beans.get.RecipesDefaultApplianceGroup;
import com.zensavo.modrecipes.beans.get.RecipesDomain;
import com.zensavo.modrecipes.beans.get.RecipesDuration;
import com.zensavo.modrecipes.beans.get.RecipesExcludedFood;
import com.zensavo.modrecipes.beans.get.RecipesFid;
import com.zensavo.modrecipes.beans.get.RecipesFood;
import com.zensavo.modrecipes.beans.get.RecipesGroupingId;
import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.beans.get.RecipesMarketingProgram;
import com.zensavo.modrecipes.beans.get.RecipesMedia;
import com.zensavo.modrecipes.beans.get.RecipesOccasion;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesPack;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesPartner;
import com.zensavo.modrecipes.beans.get.RecipesPrivacyLevel;
import com.zensavo.modrecipes.beans.get.RecipesProgram;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesRecipeType;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.beans.get.RecipesSequence;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.get.RecipesTechnique;
import com.zensavo.modrecipes.beans.get.RecipesType;
import com.zensavo.modrecipes.beans.get.RecipesUnit;
import com.zensavo.modrecipes.beans.get.RecipesUtensil;
import com.zensavo.modrecipes.beans.get.RecipesVariant;
import com.zensavo.modrecipes.beans.get.RecipesYield;
import com.zensavo.modrecipes.beans.search.body.RecipesSortParams;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFoodList;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Realm Module that contains information about all Realm model classes.
 */
@RealmModule
class RecipesRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the 39 model classes this module supports. It is filled once when the class loads and
     * then wrapped unmodifiable, so callers of getModelClasses can read it but any add or remove
     * throws UnsupportedOperationException. Only membership matters: a HashSet keeps no insertion
     * order, so the order of the add calls below carries no meaning.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The 39 is only an initial capacity hint matching the number of add calls below; the set
        // grows if more classes are added, so it is not an upper bound.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(39);
        // A class added here also needs its own branch in each dispatcher below and an entry in
        // getExpectedObjectSchemaInfoMap. A class present in this set but missing from a chain
        // compiles fine and only reaches getMissingProxyClassException at runtime, when that
        // method is first called for it.
        modelClasses.add(RecipesPack.class);
        modelClasses.add(RecipesKitchenware.class);
        modelClasses.add(RecipesRecipe.class);
        modelClasses.add(RecipesBrand.class);
        modelClasses.add(RecipesDefaultApplianceGroup.class);
        modelClasses.add(RecipesFid.class);
        modelClasses.add(RecipesBinary.class);
        modelClasses.add(RecipesDomain.class);
        modelClasses.add(RecipesResourceMedia.class);
        modelClasses.add(RecipesMedia.class);
        // Model classes from other packages, such as this one and RecipesSortParams, are handled
        // exactly like the Recipes beans: package plays no part in any lookup here, since every
        // branch compares Class objects with equals.
        modelClasses.add(MarketingFood.class);
        modelClasses.add(RecipesMarketingProgram.class);
        modelClasses.add(RecipesPrivacyLevel.class);
        modelClasses.add(RecipesType.class);
        modelClasses.add(RecipesExcludedFood.class);
        modelClasses.add(RecipesClassification.class);
        modelClasses.add(RecipesDuration.class);
        modelClasses.add(RecipesUtensil.class);
        modelClasses.add(RecipesCreator.class);
        modelClasses.add(RecipesIngredient.class);
        modelClasses.add(RecipesOperation.class);
        modelClasses.add(RecipesSequence.class);
        modelClasses.add(RecipesUnit.class);
        modelClasses.add(RecipesVariant.class);
        modelClasses.add(RecipesPartner.class);
        modelClasses.add(RecipesYield.class);
        modelClasses.add(RecipesOccasion.class);
        modelClasses.add(RecipesParameter.class);
        modelClasses.add(RecipesStep.class);
        modelClasses.add(RecipesProgram.class);
        modelClasses.add(RecipesTechnique.class);
        modelClasses.add(RecipesFood.class);
        modelClasses.add(RecipesApplianceGroup.class);
        modelClasses.add(RecipesCommunity.class);
        modelClasses.add(RecipesGroupingId.class);
        modelClasses.add(RecipesRecipeType.class);
        modelClasses.add(RecipesCourses.class);
        modelClasses.add(RecipesSortParams.class);
        modelClasses.add(MarketingFoodList.class);
        // Wrapping happens only after all 39 entries are added, and the local modelClasses
        // reference never leaves the static block, so the unmodifiable view is the only handle
        // anyone else gets to the set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on every call, pairing each model class with the schema description its
     * proxy reports. Its keys are the same 39 classes as MODEL_CLASSES; a class listed there but
     * left out here would be reported by getModelClasses without any expected schema.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new HashMap is created per call, so a caller may modify the returned map without
        // affecting later calls or any other method of this mediator.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(39);
        // Each value comes from the proxy's static getExpectedObjectSchemaInfo, called once per
        // class on every call of this method; nothing is cached here, so repeated calls repeat the
        // work.
        infoMap.put(RecipesPack.class, RecipesPackRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesKitchenware.class, RecipesKitchenwareRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesRecipe.class, RecipesRecipeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesBrand.class, RecipesBrandRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesDefaultApplianceGroup.class, RecipesDefaultApplianceGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesFid.class, RecipesFidRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesBinary.class, RecipesBinaryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesDomain.class, RecipesDomainRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesResourceMedia.class, RecipesResourceMediaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesMedia.class, RecipesMediaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketingFood.class, MarketingFoodRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesMarketingProgram.class, RecipesMarketingProgramRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesPrivacyLevel.class, RecipesPrivacyLevelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesType.class, RecipesTypeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesExcludedFood.class, RecipesExcludedFoodRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesClassification.class, RecipesClassificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesDuration.class, RecipesDurationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesUtensil.class, RecipesUtensilRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesCreator.class, RecipesCreatorRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesIngredient.class, RecipesIngredientRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesOperation.class, RecipesOperationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesSequence.class, RecipesSequenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesUnit.class, RecipesUnitRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesVariant.class, RecipesVariantRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesPartner.class, RecipesPartnerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesYield.class, RecipesYieldRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesOccasion.class, RecipesOccasionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesParameter.class, RecipesParameterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesStep.class, RecipesStepRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesProgram.class, RecipesProgramRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesTechnique.class, RecipesTechniqueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesFood.class, RecipesFoodRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesApplianceGroup.class, RecipesApplianceGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesCommunity.class, RecipesCommunityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesGroupingId.class, RecipesGroupingIdRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesRecipeType.class, RecipesRecipeTypeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesCourses.class, RecipesCoursesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RecipesSortParams.class, RecipesSortParamsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MarketingFoodList.class, MarketingFoodListRealmProxy.getExpectedObjectSchemaInfo());
        // Unlike MODEL_CLASSES, the map is returned mutable and unshared, owned entirely by the
        // caller.
        return infoMap;
    }

    /**
     * Resolves the column layout of one model class against the given native schema by delegating
     * to that class's proxy. The class must be the model class itself, not its proxy: equals
     * compares Class objects, so passing RecipesPackRealmProxy.class matches no branch and throws.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs the base mediator's check on the class before any branch is tried, so the
        // comparisons below only see a class that passed it.
        checkClass(clazz);

        // The chain is a linear scan: RecipesPack matches on the first comparison, while
        // MarketingFoodList is compared 39 times before it matches. Order affects only lookup
        // cost, not the result, because no two branches test the same class.
        if (clazz.equals(RecipesPack.class)) {
            return RecipesPackRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesKitchenware.class)) {
            return RecipesKitchenwareRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesRecipe.class)) {
            return RecipesRecipeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesBrand.class)) {
            return RecipesBrandRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
            return RecipesDefaultApplianceGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesFid.class)) {
            return RecipesFidRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesBinary.class)) {
            return RecipesBinaryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesDomain.class)) {
            return RecipesDomainRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesResourceMedia.class)) {
            return RecipesResourceMediaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesMedia.class)) {
            return RecipesMediaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketingFood.class)) {
            return MarketingFoodRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesMarketingProgram.class)) {
            return RecipesMarketingProgramRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesPrivacyLevel.class)) {
            return RecipesPrivacyLevelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesType.class)) {
            return RecipesTypeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesExcludedFood.class)) {
            return RecipesExcludedFoodRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesClassification.class)) {
            return RecipesClassificationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesDuration.class)) {
            return RecipesDurationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesUtensil.class)) {
            return RecipesUtensilRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesCreator.class)) {
            return RecipesCreatorRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesIngredient.class)) {
            return RecipesIngredientRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesOperation.class)) {
            return RecipesOperationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesSequence.class)) {
            return RecipesSequenceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesUnit.class)) {
            return RecipesUnitRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesVariant.class)) {
            return RecipesVariantRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesPartner.class)) {
            return RecipesPartnerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesYield.class)) {
            return RecipesYieldRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesOccasion.class)) {
            return RecipesOccasionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesParameter.class)) {
            return RecipesParameterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesStep.class)) {
            return RecipesStepRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesProgram.class)) {
            return RecipesProgramRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesTechnique.class)) {
            return RecipesTechniqueRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesFood.class)) {
            return RecipesFoodRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesApplianceGroup.class)) {
            return RecipesApplianceGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesCommunity.class)) {
            return RecipesCommunityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesGroupingId.class)) {
            return RecipesGroupingIdRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesRecipeType.class)) {
            return RecipesRecipeTypeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesCourses.class)) {
            return RecipesCoursesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecipesSortParams.class)) {
            return RecipesSortParamsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MarketingFoodList.class)) {
            return MarketingFoodListRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when clazz equals none of the listed classes;
            // getMissingProxyClassException builds the exception and this method throws it, so
            // createColumnInfo never returns null for an unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field-name list declared by the proxy of the given model class. Like
     * createColumnInfo it takes the model class itself, validates it with checkClass first and
     * then scans the same chain of 39 classes.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // The list is whatever the proxy's static getFieldNames returns, handed back directly
        // without copying, so whether it may be changed depends on the proxy.
        if (clazz.equals(RecipesPack.class)) {
            return RecipesPackRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesKitchenware.class)) {
            return RecipesKitchenwareRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesRecipe.class)) {
            return RecipesRecipeRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesBrand.class)) {
            return RecipesBrandRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
            return RecipesDefaultApplianceGroupRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesFid.class)) {
            return RecipesFidRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesBinary.class)) {
            return RecipesBinaryRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesDomain.class)) {
            return RecipesDomainRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesResourceMedia.class)) {
            return RecipesResourceMediaRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesMedia.class)) {
            return RecipesMediaRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketingFood.class)) {
            return MarketingFoodRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesMarketingProgram.class)) {
            return RecipesMarketingProgramRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesPrivacyLevel.class)) {
            return RecipesPrivacyLevelRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesType.class)) {
            return RecipesTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesExcludedFood.class)) {
            return RecipesExcludedFoodRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesClassification.class)) {
            return RecipesClassificationRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesDuration.class)) {
            return RecipesDurationRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesUtensil.class)) {
            return RecipesUtensilRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesCreator.class)) {
            return RecipesCreatorRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesIngredient.class)) {
            return RecipesIngredientRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesOperation.class)) {
            return RecipesOperationRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesSequence.class)) {
            return RecipesSequenceRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesUnit.class)) {
            return RecipesUnitRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesVariant.class)) {
            return RecipesVariantRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesPartner.class)) {
            return RecipesPartnerRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesYield.class)) {
            return RecipesYieldRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesOccasion.class)) {
            return RecipesOccasionRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesParameter.class)) {
            return RecipesParameterRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesStep.class)) {
            return RecipesStepRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesProgram.class)) {
            return RecipesProgramRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesTechnique.class)) {
            return RecipesTechniqueRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesFood.class)) {
            return RecipesFoodRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesApplianceGroup.class)) {
            return RecipesApplianceGroupRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesCommunity.class)) {
            return RecipesCommunityRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesGroupingId.class)) {
            return RecipesGroupingIdRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesRecipeType.class)) {
            return RecipesRecipeTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesCourses.class)) {
            return RecipesCoursesRealmProxy.getFieldNames();
        } else if (clazz.equals(RecipesSortParams.class)) {
            return RecipesSortParamsRealmProxy.getFieldNames();
        } else if (clazz.equals(MarketingFoodList.class)) {
            return MarketingFoodListRealmProxy.getFieldNames();
        } else {
            // An unknown class throws here rather than yielding an empty or null list, so a caller
            // can never mistake an unsupported class for one without fields.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers the name each proxy reports for its model class. The value comes from the proxy's
     * static getSimpleClassName rather than from Class.getSimpleName, so whatever the proxy
     * defines is what callers receive.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Same linear comparison as the other class-keyed methods; the first branch costs one
        // equals call, the last costs 39.
        if (clazz.equals(RecipesPack.class)) {
            return RecipesPackRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesKitchenware.class)) {
            return RecipesKitchenwareRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesRecipe.class)) {
            return RecipesRecipeRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesBrand.class)) {
            return RecipesBrandRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
            return RecipesDefaultApplianceGroupRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesFid.class)) {
            return RecipesFidRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesBinary.class)) {
            return RecipesBinaryRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesDomain.class)) {
            return RecipesDomainRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesResourceMedia.class)) {
            return RecipesResourceMediaRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesMedia.class)) {
            return RecipesMediaRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketingFood.class)) {
            return MarketingFoodRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesMarketingProgram.class)) {
            return RecipesMarketingProgramRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesPrivacyLevel.class)) {
            return RecipesPrivacyLevelRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesType.class)) {
            return RecipesTypeRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesExcludedFood.class)) {
            return RecipesExcludedFoodRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesClassification.class)) {
            return RecipesClassificationRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesDuration.class)) {
            return RecipesDurationRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesUtensil.class)) {
            return RecipesUtensilRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesCreator.class)) {
            return RecipesCreatorRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesIngredient.class)) {
            return RecipesIngredientRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesOperation.class)) {
            return RecipesOperationRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesSequence.class)) {
            return RecipesSequenceRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesUnit.class)) {
            return RecipesUnitRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesVariant.class)) {
            return RecipesVariantRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesPartner.class)) {
            return RecipesPartnerRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesYield.class)) {
            return RecipesYieldRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesOccasion.class)) {
            return RecipesOccasionRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesParameter.class)) {
            return RecipesParameterRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesStep.class)) {
            return RecipesStepRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesProgram.class)) {
            return RecipesProgramRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesTechnique.class)) {
            return RecipesTechniqueRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesFood.class)) {
            return RecipesFoodRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesApplianceGroup.class)) {
            return RecipesApplianceGroupRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesCommunity.class)) {
            return RecipesCommunityRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesGroupingId.class)) {
            return RecipesGroupingIdRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesRecipeType.class)) {
            return RecipesRecipeTypeRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesCourses.class)) {
            return RecipesCoursesRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RecipesSortParams.class)) {
            return RecipesSortParamsRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MarketingFoodList.class)) {
            return MarketingFoodListRealmProxy.getSimpleClassName();
        } else {
            // No default name is derived from clazz itself; an unknown class always throws instead
            // of returning a guessed name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object bound to an existing row. The realm, row, column info, default-value
     * flag and excluded field list are not passed to the proxy constructor; they are placed in the
     * per-thread object context first, and the proxy for the chosen class is then built with a
     * no-argument constructor while that context is set. The same context object is reused for
     * every call on a thread, which is why it must be cleared afterwards.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // BaseRealm.objectContext holds one context per thread, so two threads creating objects at
        // the same time each fill their own context and never see the other's realm or row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The cast of baseRealm to BaseRealm happens before set is called; if baseRealm is
            // some other type the ClassCastException is thrown from inside the try, and the
            // finally block still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass sits inside the try after the context is filled, so a rejected class
            // still leaves the thread's context cleared by the finally block.
            checkClass(clazz);


            // Each branch constructs the proxy with no arguments and returns it through
            // clazz.cast; the cast succeeds because each branch pairs a model class with its own
            // proxy, for example RecipesPackRealmProxy for RecipesPack.
            if (clazz.equals(RecipesPack.class)) {
                return clazz.cast(new RecipesPackRealmProxy());
            } else if (clazz.equals(RecipesKitchenware.class)) {
                return clazz.cast(new RecipesKitchenwareRealmProxy());
            } else if (clazz.equals(RecipesRecipe.class)) {
                return clazz.cast(new RecipesRecipeRealmProxy());
            } else if (clazz.equals(RecipesBrand.class)) {
                return clazz.cast(new RecipesBrandRealmProxy());
            } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
                return clazz.cast(new RecipesDefaultApplianceGroupRealmProxy());
            } else if (clazz.equals(RecipesFid.class)) {
                return clazz.cast(new RecipesFidRealmProxy());
            } else if (clazz.equals(RecipesBinary.class)) {
                return clazz.cast(new RecipesBinaryRealmProxy());
            } else if (clazz.equals(RecipesDomain.class)) {
                return clazz.cast(new RecipesDomainRealmProxy());
            } else if (clazz.equals(RecipesResourceMedia.class)) {
                return clazz.cast(new RecipesResourceMediaRealmProxy());
            } else if (clazz.equals(RecipesMedia.class)) {
                return clazz.cast(new RecipesMediaRealmProxy());
            } else if (clazz.equals(MarketingFood.class)) {
                return clazz.cast(new MarketingFoodRealmProxy());
            } else if (clazz.equals(RecipesMarketingProgram.class)) {
                return clazz.cast(new RecipesMarketingProgramRealmProxy());
            } else if (clazz.equals(RecipesPrivacyLevel.class)) {
                return clazz.cast(new RecipesPrivacyLevelRealmProxy());
            } else if (clazz.equals(RecipesType.class)) {
                return clazz.cast(new RecipesTypeRealmProxy());
            } else if (clazz.equals(RecipesExcludedFood.class)) {
                return clazz.cast(new RecipesExcludedFoodRealmProxy());
            } else if (clazz.equals(RecipesClassification.class)) {
                return clazz.cast(new RecipesClassificationRealmProxy());
            } else if (clazz.equals(RecipesDuration.class)) {
                return clazz.cast(new RecipesDurationRealmProxy());
            } else if (clazz.equals(RecipesUtensil.class)) {
                return clazz.cast(new RecipesUtensilRealmProxy());
            } else if (clazz.equals(RecipesCreator.class)) {
                return clazz.cast(new RecipesCreatorRealmProxy());
            } else if (clazz.equals(RecipesIngredient.class)) {
                return clazz.cast(new RecipesIngredientRealmProxy());
            } else if (clazz.equals(RecipesOperation.class)) {
                return clazz.cast(new RecipesOperationRealmProxy());
            } else if (clazz.equals(RecipesSequence.class)) {
                return clazz.cast(new RecipesSequenceRealmProxy());
            } else if (clazz.equals(RecipesUnit.class)) {
                return clazz.cast(new RecipesUnitRealmProxy());
            } else if (clazz.equals(RecipesVariant.class)) {
                return clazz.cast(new RecipesVariantRealmProxy());
            } else if (clazz.equals(RecipesPartner.class)) {
                return clazz.cast(new RecipesPartnerRealmProxy());
            } else if (clazz.equals(RecipesYield.class)) {
                return clazz.cast(new RecipesYieldRealmProxy());
            } else if (clazz.equals(RecipesOccasion.class)) {
                return clazz.cast(new RecipesOccasionRealmProxy());
            } else if (clazz.equals(RecipesParameter.class)) {
                return clazz.cast(new RecipesParameterRealmProxy());
            } else if (clazz.equals(RecipesStep.class)) {
                return clazz.cast(new RecipesStepRealmProxy());
            } else if (clazz.equals(RecipesProgram.class)) {
                return clazz.cast(new RecipesProgramRealmProxy());
            } else if (clazz.equals(RecipesTechnique.class)) {
                return clazz.cast(new RecipesTechniqueRealmProxy());
            } else if (clazz.equals(RecipesFood.class)) {
                return clazz.cast(new RecipesFoodRealmProxy());
            } else if (clazz.equals(RecipesApplianceGroup.class)) {
                return clazz.cast(new RecipesApplianceGroupRealmProxy());
            } else if (clazz.equals(RecipesCommunity.class)) {
                return clazz.cast(new RecipesCommunityRealmProxy());
            } else if (clazz.equals(RecipesGroupingId.class)) {
                return clazz.cast(new RecipesGroupingIdRealmProxy());
            } else if (clazz.equals(RecipesRecipeType.class)) {
                return clazz.cast(new RecipesRecipeTypeRealmProxy());
            } else if (clazz.equals(RecipesCourses.class)) {
                return clazz.cast(new RecipesCoursesRealmProxy());
            } else if (clazz.equals(RecipesSortParams.class)) {
                return clazz.cast(new RecipesSortParamsRealmProxy());
            } else if (clazz.equals(MarketingFoodList.class)) {
                return clazz.cast(new MarketingFoodListRealmProxy());
            } else {
                // An unmatched class throws from inside the try, after the context was set; the
                // finally block below still runs before the exception leaves this method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally makes the context last exactly as long as this one construction,
            // whether a proxy was returned or an exception was thrown, so a later object creation
            // on this thread never picks up this call's row or column info.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set itself rather than a copy, so every caller sees the
        // same instance and none can change it.
        return MODEL_CLASSES;
    }

    /**
     * Copies a model object into the realm, or updates the stored one when update is true, by
     * handing it to its proxy's copyOrUpdate together with the caller's cache. There is no
     * checkClass call here: the class is read from the object, so a null obj fails the instanceof
     * test and then throws NullPointerException at obj.getClass().
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Worked example: a managed RecipesRecipe arrives as a RecipesRecipeRealmProxy, its
        // superclass RecipesRecipe is chosen and the third comparison matches; a plain
        // RecipesRecipe created with new resolves to RecipesRecipe directly and matches the same
        // branch.
        if (clazz.equals(RecipesPack.class)) {
            // The object is cast to the model type before the call; this cast holds because clazz
            // was derived from the object's own class just above, and clazz.cast then returns the
            // proxy's result as E.
            return clazz.cast(RecipesPackRealmProxy.copyOrUpdate(realm, (RecipesPack) obj, update, cache));
        } else if (clazz.equals(RecipesKitchenware.class)) {
            return clazz.cast(RecipesKitchenwareRealmProxy.copyOrUpdate(realm, (RecipesKitchenware) obj, update, cache));
        } else if (clazz.equals(RecipesRecipe.class)) {
            return clazz.cast(RecipesRecipeRealmProxy.copyOrUpdate(realm, (RecipesRecipe) obj, update, cache));
        } else if (clazz.equals(RecipesBrand.class)) {
            return clazz.cast(RecipesBrandRealmProxy.copyOrUpdate(realm, (RecipesBrand) obj, update, cache));
        } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
            return clazz.cast(RecipesDefaultApplianceGroupRealmProxy.copyOrUpdate(realm, (RecipesDefaultApplianceGroup) obj, update, cache));
        } else if (clazz.equals(RecipesFid.class)) {
            return clazz.cast(RecipesFidRealmProxy.copyOrUpdate(realm, (RecipesFid) obj, update, cache));
        } else if (clazz.equals(RecipesBinary.class)) {
            return clazz.cast(RecipesBinaryRealmProxy.copyOrUpdate(realm, (RecipesBinary) obj, update, cache));
        } else if (clazz.equals(RecipesDomain.class)) {
            return clazz.cast(RecipesDomainRealmProxy.copyOrUpdate(realm, (RecipesDomain) obj, update, cache));
        } else if (clazz.equals(RecipesResourceMedia.class)) {
            return clazz.cast(RecipesResourceMediaRealmProxy.copyOrUpdate(realm, (RecipesResourceMedia) obj, update, cache));
        } else if (clazz.equals(RecipesMedia.class)) {
            return clazz.cast(RecipesMediaRealmProxy.copyOrUpdate(realm, (RecipesMedia) obj, update, cache));
        } else if (clazz.equals(MarketingFood.class)) {
            return clazz.cast(MarketingFoodRealmProxy.copyOrUpdate(realm, (MarketingFood) obj, update, cache));
        } else if (clazz.equals(RecipesMarketingProgram.class)) {
            return clazz.cast(RecipesMarketingProgramRealmProxy.copyOrUpdate(realm, (RecipesMarketingProgram) obj, update, cache));
        } else if (clazz.equals(RecipesPrivacyLevel.class)) {
            return clazz.cast(RecipesPrivacyLevelRealmProxy.copyOrUpdate(realm, (RecipesPrivacyLevel) obj, update, cache));
        } else if (clazz.equals(RecipesType.class)) {
            return clazz.cast(RecipesTypeRealmProxy.copyOrUpdate(realm, (RecipesType) obj, update, cache));
        } else if (clazz.equals(RecipesExcludedFood.class)) {
            return clazz.cast(RecipesExcludedFoodRealmProxy.copyOrUpdate(realm, (RecipesExcludedFood) obj, update, cache));
        } else if (clazz.equals(RecipesClassification.class)) {
            return clazz.cast(RecipesClassificationRealmProxy.copyOrUpdate(realm, (RecipesClassification) obj, update, cache));
        } else if (clazz.equals(RecipesDuration.class)) {
            return clazz.cast(RecipesDurationRealmProxy.copyOrUpdate(realm, (RecipesDuration) obj, update, cache));
        } else if (clazz.equals(RecipesUtensil.class)) {
            return clazz.cast(RecipesUtensilRealmProxy.copyOrUpdate(realm, (RecipesUtensil) obj, update, cache));
        } else if (clazz.equals(RecipesCreator.class)) {
            return clazz.cast(RecipesCreatorRealmProxy.copyOrUpdate(realm, (RecipesCreator) obj, update, cache));
        } else if (clazz.equals(RecipesIngredient.class)) {
            return clazz.cast(RecipesIngredientRealmProxy.copyOrUpdate(realm, (RecipesIngredient) obj, update, cache));
        } else if (clazz.equals(RecipesOperation.class)) {
            return clazz.cast(RecipesOperationRealmProxy.copyOrUpdate(realm, (RecipesOperation) obj, update, cache));
        } else if (clazz.equals(RecipesSequence.class)) {
            return clazz.cast(RecipesSequenceRealmProxy.copyOrUpdate(realm, (RecipesSequence) obj, update, cache));
        } else if (clazz.equals(RecipesUnit.class)) {
            return clazz.cast(RecipesUnitRealmProxy.copyOrUpdate(realm, (RecipesUnit) obj, update, cache));
        } else if (clazz.equals(RecipesVariant.class)) {
            return clazz.cast(RecipesVariantRealmProxy.copyOrUpdate(realm, (RecipesVariant) obj, update, cache));
        } else if (clazz.equals(RecipesPartner.class)) {
            return clazz.cast(RecipesPartnerRealmProxy.copyOrUpdate(realm, (RecipesPartner) obj, update, cache));
        } else if (clazz.equals(RecipesYield.class)) {
            return clazz.cast(RecipesYieldRealmProxy.copyOrUpdate(realm, (RecipesYield) obj, update, cache));
        } else if (clazz.equals(RecipesOccasion.class)) {
            return clazz.cast(RecipesOccasionRealmProxy.copyOrUpdate(realm, (RecipesOccasion) obj, update, cache));
        } else if (clazz.equals(RecipesParameter.class)) {
            return clazz.cast(RecipesParameterRealmProxy.copyOrUpdate(realm, (RecipesParameter) obj, update, cache));
        } else if (clazz.equals(RecipesStep.class)) {
            return clazz.cast(RecipesStepRealmProxy.copyOrUpdate(realm, (RecipesStep) obj, update, cache));
        } else if (clazz.equals(RecipesProgram.class)) {
            return clazz.cast(RecipesProgramRealmProxy.copyOrUpdate(realm, (RecipesProgram) obj, update, cache));
        } else if (clazz.equals(RecipesTechnique.class)) {
            return clazz.cast(RecipesTechniqueRealmProxy.copyOrUpdate(realm, (RecipesTechnique) obj, update, cache));
        } else if (clazz.equals(RecipesFood.class)) {
            return clazz.cast(RecipesFoodRealmProxy.copyOrUpdate(realm, (RecipesFood) obj, update, cache));
        } else if (clazz.equals(RecipesApplianceGroup.class)) {
            return clazz.cast(RecipesApplianceGroupRealmProxy.copyOrUpdate(realm, (RecipesApplianceGroup) obj, update, cache));
        } else if (clazz.equals(RecipesCommunity.class)) {
            return clazz.cast(RecipesCommunityRealmProxy.copyOrUpdate(realm, (RecipesCommunity) obj, update, cache));
        } else if (clazz.equals(RecipesGroupingId.class)) {
            return clazz.cast(RecipesGroupingIdRealmProxy.copyOrUpdate(realm, (RecipesGroupingId) obj, update, cache));
        } else if (clazz.equals(RecipesRecipeType.class)) {
            return clazz.cast(RecipesRecipeTypeRealmProxy.copyOrUpdate(realm, (RecipesRecipeType) obj, update, cache));
        } else if (clazz.equals(RecipesCourses.class)) {
            return clazz.cast(RecipesCoursesRealmProxy.copyOrUpdate(realm, (RecipesCourses) obj, update, cache));
        } else if (clazz.equals(RecipesSortParams.class)) {
            return clazz.cast(RecipesSortParamsRealmProxy.copyOrUpdate(realm, (RecipesSortParams) obj, update, cache));
        } else if (clazz.equals(MarketingFoodList.class)) {
            return clazz.cast(MarketingFoodListRealmProxy.copyOrUpdate(realm, (MarketingFoodList) obj, update, cache));
        } else {
            // A subclass of a model class that is not a proxy resolves to itself, equals none of
            // the listed classes and ends here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through its proxy's insert and returns nothing to the caller. The class is
     * taken from the object as in copyOrUpdate, so a null object throws NullPointerException, and
     * the caller's cache map is passed on unchanged so it can be shared across several calls.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(RecipesPack.class)) {
            // Nothing is returned; what the proxy wrote is visible to the caller only through the
            // realm and the entries the proxy leaves in cache.
            RecipesPackRealmProxy.insert(realm, (RecipesPack) object, cache);
        } else if (clazz.equals(RecipesKitchenware.class)) {
            RecipesKitchenwareRealmProxy.insert(realm, (RecipesKitchenware) object, cache);
        } else if (clazz.equals(RecipesRecipe.class)) {
            RecipesRecipeRealmProxy.insert(realm, (RecipesRecipe) object, cache);
        } else if (clazz.equals(RecipesBrand.class)) {
            RecipesBrandRealmProxy.insert(realm, (RecipesBrand) object, cache);
        } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
            RecipesDefaultApplianceGroupRealmProxy.insert(realm, (RecipesDefaultApplianceGroup) object, cache);
        } else if (clazz.equals(RecipesFid.class)) {
            RecipesFidRealmProxy.insert(realm, (RecipesFid) object, cache);
        } else if (clazz.equals(RecipesBinary.class)) {
            RecipesBinaryRealmProxy.insert(realm, (RecipesBinary) object, cache);
        } else if (clazz.equals(RecipesDomain.class)) {
            RecipesDomainRealmProxy.insert(realm, (RecipesDomain) object, cache);
        } else if (clazz.equals(RecipesResourceMedia.class)) {
            RecipesResourceMediaRealmProxy.insert(realm, (RecipesResourceMedia) object, cache);
        } else if (clazz.equals(RecipesMedia.class)) {
            RecipesMediaRealmProxy.insert(realm, (RecipesMedia) object, cache);
        } else if (clazz.equals(MarketingFood.class)) {
            MarketingFoodRealmProxy.insert(realm, (MarketingFood) object, cache);
        } else if (clazz.equals(RecipesMarketingProgram.class)) {
            RecipesMarketingProgramRealmProxy.insert(realm, (RecipesMarketingProgram) object, cache);
        } else if (clazz.equals(RecipesPrivacyLevel.class)) {
            RecipesPrivacyLevelRealmProxy.insert(realm, (RecipesPrivacyLevel) object, cache);
        } else if (clazz.equals(RecipesType.class)) {
            RecipesTypeRealmProxy.insert(realm, (RecipesType) object, cache);
        } else if (clazz.equals(RecipesExcludedFood.class)) {
            RecipesExcludedFoodRealmProxy.insert(realm, (RecipesExcludedFood) object, cache);
        } else if (clazz.equals(RecipesClassification.class)) {
            RecipesClassificationRealmProxy.insert(realm, (RecipesClassification) object, cache);
        } else if (clazz.equals(RecipesDuration.class)) {
            RecipesDurationRealmProxy.insert(realm, (RecipesDuration) object, cache);
        } else if (clazz.equals(RecipesUtensil.class)) {
            RecipesUtensilRealmProxy.insert(realm, (RecipesUtensil) object, cache);
        } else if (clazz.equals(RecipesCreator.class)) {
            RecipesCreatorRealmProxy.insert(realm, (RecipesCreator) object, cache);
        } else if (clazz.equals(RecipesIngredient.class)) {
            RecipesIngredientRealmProxy.insert(realm, (RecipesIngredient) object, cache);
        } else if (clazz.equals(RecipesOperation.class)) {
            RecipesOperationRealmProxy.insert(realm, (RecipesOperation) object, cache);
        } else if (clazz.equals(RecipesSequence.class)) {
            RecipesSequenceRealmProxy.insert(realm, (RecipesSequence) object, cache);
        } else if (clazz.equals(RecipesUnit.class)) {
            RecipesUnitRealmProxy.insert(realm, (RecipesUnit) object, cache);
        } else if (clazz.equals(RecipesVariant.class)) {
            RecipesVariantRealmProxy.insert(realm, (RecipesVariant) object, cache);
        } else if (clazz.equals(RecipesPartner.class)) {
            RecipesPartnerRealmProxy.insert(realm, (RecipesPartner) object, cache);
        } else if (clazz.equals(RecipesYield.class)) {
            RecipesYieldRealmProxy.insert(realm, (RecipesYield) object, cache);
        } else if (clazz.equals(RecipesOccasion.class)) {
            RecipesOccasionRealmProxy.insert(realm, (RecipesOccasion) object, cache);
        } else if (clazz.equals(RecipesParameter.class)) {
            RecipesParameterRealmProxy.insert(realm, (RecipesParameter) object, cache);
        } else if (clazz.equals(RecipesStep.class)) {
            RecipesStepRealmProxy.insert(realm, (RecipesStep) object, cache);
        } else if (clazz.equals(RecipesProgram.class)) {
            RecipesProgramRealmProxy.insert(realm, (RecipesProgram) object, cache);
        } else if (clazz.equals(RecipesTechnique.class)) {
            RecipesTechniqueRealmProxy.insert(realm, (RecipesTechnique) object, cache);
        } else if (clazz.equals(RecipesFood.class)) {
            RecipesFoodRealmProxy.insert(realm, (RecipesFood) object, cache);
        } else if (clazz.equals(RecipesApplianceGroup.class)) {
            RecipesApplianceGroupRealmProxy.insert(realm, (RecipesApplianceGroup) object, cache);
        } else if (clazz.equals(RecipesCommunity.class)) {
            RecipesCommunityRealmProxy.insert(realm, (RecipesCommunity) object, cache);
        } else if (clazz.equals(RecipesGroupingId.class)) {
            RecipesGroupingIdRealmProxy.insert(realm, (RecipesGroupingId) object, cache);
        } else if (clazz.equals(RecipesRecipeType.class)) {
            RecipesRecipeTypeRealmProxy.insert(realm, (RecipesRecipeType) object, cache);
        } else if (clazz.equals(RecipesCourses.class)) {
            RecipesCoursesRealmProxy.insert(realm, (RecipesCourses) object, cache);
        } else if (clazz.equals(RecipesSortParams.class)) {
            RecipesSortParamsRealmProxy.insert(realm, (RecipesSortParams) object, cache);
        } else if (clazz.equals(MarketingFoodList.class)) {
            MarketingFoodListRealmProxy.insert(realm, (MarketingFoodList) object, cache);
        } else {
            // The throw comes after no write has been attempted, so an unsupported object leaves
            // the realm untouched by this call.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection in two steps: the first element is inserted alone to discover its
     * class, then the still-open iterator is passed to that class's bulk insert for the remaining
     * elements. The collection is therefore expected to hold objects of one model class; the class
     * of later elements is never checked here.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and shared by both steps; after next() below it points at
        // the second element, which is where the bulk insert picks up.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to the collection, and the same map is given to the first insert and
        // to the bulk insert, so both steps record into one map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no class is resolved, nothing is written and no
        // exception is thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // For the first element we do not have a cache yet.
            if (clazz.equals(RecipesPack.class)) {
                // The first element is cast to the model type matched by its own class, so this
                // cast cannot fail; only later elements rely on the collection holding a single
                // type.
                RecipesPackRealmProxy.insert(realm, (RecipesPack) object, cache);
            } else if (clazz.equals(RecipesKitchenware.class)) {
                RecipesKitchenwareRealmProxy.insert(realm, (RecipesKitchenware) object, cache);
            } else if (clazz.equals(RecipesRecipe.class)) {
                RecipesRecipeRealmProxy.insert(realm, (RecipesRecipe) object, cache);
            } else if (clazz.equals(RecipesBrand.class)) {
                RecipesBrandRealmProxy.insert(realm, (RecipesBrand) object, cache);
            } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
                RecipesDefaultApplianceGroupRealmProxy.insert(realm, (RecipesDefaultApplianceGroup) object, cache);
            } else if (clazz.equals(RecipesFid.class)) {
                RecipesFidRealmProxy.insert(realm, (RecipesFid) object, cache);
            } else if (clazz.equals(RecipesBinary.class)) {
                RecipesBinaryRealmProxy.insert(realm, (RecipesBinary) object, cache);
            } else if (clazz.equals(RecipesDomain.class)) {
                RecipesDomainRealmProxy.insert(realm, (RecipesDomain) object, cache);
            } else if (clazz.equals(RecipesResourceMedia.class)) {
                RecipesResourceMediaRealmProxy.insert(realm, (RecipesResourceMedia) object, cache);
            } else if (clazz.equals(RecipesMedia.class)) {
                RecipesMediaRealmProxy.insert(realm, (RecipesMedia) object, cache);
            } else if (clazz.equals(MarketingFood.class)) {
                MarketingFoodRealmProxy.insert(realm, (MarketingFood) object, cache);
            } else if (clazz.equals(RecipesMarketingProgram.class)) {
                RecipesMarketingProgramRealmProxy.insert(realm, (RecipesMarketingProgram) object, cache);
            } else if (clazz.equals(RecipesPrivacyLevel.class)) {
                RecipesPrivacyLevelRealmProxy.insert(realm, (RecipesPrivacyLevel) object, cache);
            } else if (clazz.equals(RecipesType.class)) {
                RecipesTypeRealmProxy.insert(realm, (RecipesType) object, cache);
            } else if (clazz.equals(RecipesExcludedFood.class)) {
                RecipesExcludedFoodRealmProxy.insert(realm, (RecipesExcludedFood) object, cache);
            } else if (clazz.equals(RecipesClassification.class)) {
                RecipesClassificationRealmProxy.insert(realm, (RecipesClassification) object, cache);
            } else if (clazz.equals(RecipesDuration.class)) {
                RecipesDurationRealmProxy.insert(realm, (RecipesDuration) object, cache);
            } else if (clazz.equals(RecipesUtensil.class)) {
                RecipesUtensilRealmProxy.insert(realm, (RecipesUtensil) object, cache);
            } else if (clazz.equals(RecipesCreator.class)) {
                RecipesCreatorRealmProxy.insert(realm, (RecipesCreator) object, cache);
            } else if (clazz.equals(RecipesIngredient.class)) {
                RecipesIngredientRealmProxy.insert(realm, (RecipesIngredient) object, cache);
            } else if (clazz.equals(RecipesOperation.class)) {
                RecipesOperationRealmProxy.insert(realm, (RecipesOperation) object, cache);
            } else if (clazz.equals(RecipesSequence.class)) {
                RecipesSequenceRealmProxy.insert(realm, (RecipesSequence) object, cache);
            } else if (clazz.equals(RecipesUnit.class)) {
                RecipesUnitRealmProxy.insert(realm, (RecipesUnit) object, cache);
            } else if (clazz.equals(RecipesVariant.class)) {
                RecipesVariantRealmProxy.insert(realm, (RecipesVariant) object, cache);
            } else if (clazz.equals(RecipesPartner.class)) {
                RecipesPartnerRealmProxy.insert(realm, (RecipesPartner) object, cache);
            } else if (clazz.equals(RecipesYield.class)) {
                RecipesYieldRealmProxy.insert(realm, (RecipesYield) object, cache);
            } else if (clazz.equals(RecipesOccasion.class)) {
                RecipesOccasionRealmProxy.insert(realm, (RecipesOccasion) object, cache);
            } else if (clazz.equals(RecipesParameter.class)) {
                RecipesParameterRealmProxy.insert(realm, (RecipesParameter) object, cache);
            } else if (clazz.equals(RecipesStep.class)) {
                // Worked example: for a list of three RecipesStep objects the first is written
                // here, then iterator.hasNext() is true and RecipesStepRealmProxy.insert receives
                // the iterator positioned at the second element and writes the second and third.
                RecipesStepRealmProxy.insert(realm, (RecipesStep) object, cache);
            } else if (clazz.equals(RecipesProgram.class)) {
                RecipesProgramRealmProxy.insert(realm, (RecipesProgram) object, cache);
            } else if (clazz.equals(RecipesTechnique.class)) {
                RecipesTechniqueRealmProxy.insert(realm, (RecipesTechnique) object, cache);
            } else if (clazz.equals(RecipesFood.class)) {
                RecipesFoodRealmProxy.insert(realm, (RecipesFood) object, cache);
            } else if (clazz.equals(RecipesApplianceGroup.class)) {
                RecipesApplianceGroupRealmProxy.insert(realm, (RecipesApplianceGroup) object, cache);
            } else if (clazz.equals(RecipesCommunity.class)) {
                RecipesCommunityRealmProxy.insert(realm, (RecipesCommunity) object, cache);
            } else if (clazz.equals(RecipesGroupingId.class)) {
                RecipesGroupingIdRealmProxy.insert(realm, (RecipesGroupingId) object, cache);
            } else if (clazz.equals(RecipesRecipeType.class)) {
                RecipesRecipeTypeRealmProxy.insert(realm, (RecipesRecipeType) object, cache);
            } else if (clazz.equals(RecipesCourses.class)) {
                RecipesCoursesRealmProxy.insert(realm, (RecipesCourses) object, cache);
            } else if (clazz.equals(RecipesSortParams.class)) {
                RecipesSortParamsRealmProxy.insert(realm, (RecipesSortParams) object, cache);
            } else if (clazz.equals(MarketingFoodList.class)) {
                MarketingFoodListRealmProxy.insert(realm, (MarketingFoodList) object, cache);
            } else {
                // An unknown first class throws before any later element is touched, so nothing
                // from the rest of the collection is written.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops after the single insert above; the bulk path runs
            // only when at least one more element remains.
            if (iterator.hasNext()) {
                // re-use the cache and the local variable 'clazz' for all elements.
                if (clazz.equals(RecipesPack.class)) {
                    // The iterator, not the collection, is passed so the bulk insert resumes after
                    // the element already written above, using the cache filled by that first
                    // write.
                    RecipesPackRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesKitchenware.class)) {
                    RecipesKitchenwareRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesRecipe.class)) {
                    RecipesRecipeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesBrand.class)) {
                    RecipesBrandRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
                    RecipesDefaultApplianceGroupRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesFid.class)) {
                    RecipesFidRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesBinary.class)) {
                    RecipesBinaryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesDomain.class)) {
                    RecipesDomainRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesResourceMedia.class)) {
                    RecipesResourceMediaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesMedia.class)) {
                    RecipesMediaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketingFood.class)) {
                    MarketingFoodRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesMarketingProgram.class)) {
                    RecipesMarketingProgramRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesPrivacyLevel.class)) {
                    RecipesPrivacyLevelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesType.class)) {
                    RecipesTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesExcludedFood.class)) {
                    RecipesExcludedFoodRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesClassification.class)) {
                    RecipesClassificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesDuration.class)) {
                    RecipesDurationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesUtensil.class)) {
                    RecipesUtensilRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesCreator.class)) {
                    RecipesCreatorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesIngredient.class)) {
                    RecipesIngredientRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesOperation.class)) {
                    RecipesOperationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesSequence.class)) {
                    RecipesSequenceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesUnit.class)) {
                    RecipesUnitRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesVariant.class)) {
                    RecipesVariantRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesPartner.class)) {
                    RecipesPartnerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesYield.class)) {
                    RecipesYieldRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesOccasion.class)) {
                    RecipesOccasionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesParameter.class)) {
                    RecipesParameterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesStep.class)) {
                    RecipesStepRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesProgram.class)) {
                    RecipesProgramRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesTechnique.class)) {
                    RecipesTechniqueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesFood.class)) {
                    RecipesFoodRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesApplianceGroup.class)) {
                    RecipesApplianceGroupRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesCommunity.class)) {
                    RecipesCommunityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesGroupingId.class)) {
                    RecipesGroupingIdRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesRecipeType.class)) {
                    RecipesRecipeTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesCourses.class)) {
                    RecipesCoursesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipesSortParams.class)) {
                    RecipesSortParamsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MarketingFoodList.class)) {
                    MarketingFoodListRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same dispatch as the single-object insert, but each proxy's insertOrUpdate is called, so a
     * stored object is updated rather than a new one always being added. The class again comes
     * from the object, so a null obj throws NullPointerException, and the caller's cache is passed
     * through unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(RecipesPack.class)) {
            // Worked example: a RecipesPackRealmProxy passed here resolves to RecipesPack through
            // getSuperclass and matches on the very first comparison.
            RecipesPackRealmProxy.insertOrUpdate(realm, (RecipesPack) obj, cache);
        } else if (clazz.equals(RecipesKitchenware.class)) {
            RecipesKitchenwareRealmProxy.insertOrUpdate(realm, (RecipesKitchenware) obj, cache);
        } else if (clazz.equals(RecipesRecipe.class)) {
            RecipesRecipeRealmProxy.insertOrUpdate(realm, (RecipesRecipe) obj, cache);
        } else if (clazz.equals(RecipesBrand.class)) {
            RecipesBrandRealmProxy.insertOrUpdate(realm, (RecipesBrand) obj, cache);
        } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
            RecipesDefaultApplianceGroupRealmProxy.insertOrUpdate(realm, (RecipesDefaultApplianceGroup) obj, cache);
        } else if (clazz.equals(RecipesFid.class)) {
            RecipesFidRealmProxy.insertOrUpdate(realm, (RecipesFid) obj, cache);
        } else if (clazz.equals(RecipesBinary.class)) {
            RecipesBinaryRealmProxy.insertOrUpdate(realm, (RecipesBinary) obj, cache);
        } else if (clazz.equals(RecipesDomain.class)) {
            RecipesDomainRealmProxy.insertOrUpdate(realm, (RecipesDomain) obj, cache);
        } else if (clazz.equals(RecipesResourceMedia.class)) {
            RecipesResourceMediaRealmProxy.insertOrUpdate(realm, (RecipesResourceMedia) obj, cache);
        } else if (clazz.equals(RecipesMedia.class)) {
            RecipesMediaRealmProxy.insertOrUpdate(realm, (RecipesMedia) obj, cache);
        } else if (clazz.equals(MarketingFood.class)) {
            MarketingFoodRealmProxy.insertOrUpdate(realm, (MarketingFood) obj, cache);
        } else if (clazz.equals(RecipesMarketingProgram.class)) {
            RecipesMarketingProgramRealmProxy.insertOrUpdate(realm, (RecipesMarketingProgram) obj, cache);
        } else if (clazz.equals(RecipesPrivacyLevel.class)) {
            RecipesPrivacyLevelRealmProxy.insertOrUpdate(realm, (RecipesPrivacyLevel) obj, cache);
        } else if (clazz.equals(RecipesType.class)) {
            RecipesTypeRealmProxy.insertOrUpdate(realm, (RecipesType) obj, cache);
        } else if (clazz.equals(RecipesExcludedFood.class)) {
            RecipesExcludedFoodRealmProxy.insertOrUpdate(realm, (RecipesExcludedFood) obj, cache);
        } else if (clazz.equals(RecipesClassification.class)) {
            RecipesClassificationRealmProxy.insertOrUpdate(realm, (RecipesClassification) obj, cache);
        } else if (clazz.equals(RecipesDuration.class)) {
            RecipesDurationRealmProxy.insertOrUpdate(realm, (RecipesDuration) obj, cache);
        } else if (clazz.equals(RecipesUtensil.class)) {
            RecipesUtensilRealmProxy.insertOrUpdate(realm, (RecipesUtensil) obj, cache);
        } else if (clazz.equals(RecipesCreator.class)) {
            RecipesCreatorRealmProxy.insertOrUpdate(realm, (RecipesCreator) obj, cache);
        } else if (clazz.equals(RecipesIngredient.class)) {
            RecipesIngredientRealmProxy.insertOrUpdate(realm, (RecipesIngredient) obj, cache);
        } else if (clazz.equals(RecipesOperation.class)) {
            RecipesOperationRealmProxy.insertOrUpdate(realm, (RecipesOperation) obj, cache);
        } else if (clazz.equals(RecipesSequence.class)) {
            RecipesSequenceRealmProxy.insertOrUpdate(realm, (RecipesSequence) obj, cache);
        } else if (clazz.equals(RecipesUnit.class)) {
            RecipesUnitRealmProxy.insertOrUpdate(realm, (RecipesUnit) obj, cache);
        } else if (clazz.equals(RecipesVariant.class)) {
            RecipesVariantRealmProxy.insertOrUpdate(realm, (RecipesVariant) obj, cache);
        } else if (clazz.equals(RecipesPartner.class)) {
            RecipesPartnerRealmProxy.insertOrUpdate(realm, (RecipesPartner) obj, cache);
        } else if (clazz.equals(RecipesYield.class)) {
            RecipesYieldRealmProxy.insertOrUpdate(realm, (RecipesYield) obj, cache);
        } else if (clazz.equals(RecipesOccasion.class)) {
            RecipesOccasionRealmProxy.insertOrUpdate(realm, (RecipesOccasion) obj, cache);
        } else if (clazz.equals(RecipesParameter.class)) {
            RecipesParameterRealmProxy.insertOrUpdate(realm, (RecipesParameter) obj, cache);
        } else if (clazz.equals(RecipesStep.class)) {
            RecipesStepRealmProxy.insertOrUpdate(realm, (RecipesStep) obj, cache);
        } else if (clazz.equals(RecipesProgram.class)) {
            RecipesProgramRealmProxy.insertOrUpdate(realm, (RecipesProgram) obj, cache);
        } else if (clazz.equals(RecipesTechnique.class)) {
            RecipesTechniqueRealmProxy.insertOrUpdate(realm, (RecipesTechnique) obj, cache);
        } else if (clazz.equals(RecipesFood.class)) {
            RecipesFoodRealmProxy.insertOrUpdate(realm, (RecipesFood) obj, cache);
        } else if (clazz.equals(RecipesApplianceGroup.class)) {
            RecipesApplianceGroupRealmProxy.insertOrUpdate(realm, (RecipesApplianceGroup) obj, cache);
        } else if (clazz.equals(RecipesCommunity.class)) {
            RecipesCommunityRealmProxy.insertOrUpdate(realm, (RecipesCommunity) obj, cache);
        } else if (clazz.equals(RecipesGroupingId.class)) {
            RecipesGroupingIdRealmProxy.insertOrUpdate(realm, (RecipesGroupingId) obj, cache);
        } else if (clazz.equals(RecipesRecipeType.class)) {
            RecipesRecipeTypeRealmProxy.insertOrUpdate(realm, (RecipesRecipeType) obj, cache);
        } else if (clazz.equals(RecipesCourses.class)) {
            RecipesCoursesRealmProxy.insertOrUpdate(realm, (RecipesCourses) obj, cache);
        } else if (clazz.equals(RecipesSortParams.class)) {
            RecipesSortParamsRealmProxy.insertOrUpdate(realm, (RecipesSortParams) obj, cache);
        } else if (clazz.equals(MarketingFoodList.class)) {
            MarketingFoodListRealmProxy.insertOrUpdate(realm, (MarketingFoodList) obj, cache);
        } else {
            // As with the other object-keyed methods, an unmatched class throws before any proxy
            // is called, so no partial write happens for it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert: the first element is written alone to learn its class, then
     * the rest go through the shared iterator and cache to the proxy's bulk insertOrUpdate. An
     * empty collection does nothing, and mixed classes are not detected here.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One map for the whole collection, sized to its element count, shared between the single
        // call and the bulk call below.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // With no elements nothing is resolved or written, so insertOrUpdate of an empty
        // collection returns silently.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // For the first element we do not have a cache yet.
            if (clazz.equals(RecipesPack.class)) {
                // The first element uses the single-object insertOrUpdate with the same cache the
                // bulk call receives next, so both steps record into one map.
                RecipesPackRealmProxy.insertOrUpdate(realm, (RecipesPack) object, cache);
            } else if (clazz.equals(RecipesKitchenware.class)) {
                RecipesKitchenwareRealmProxy.insertOrUpdate(realm, (RecipesKitchenware) object, cache);
            } else if (clazz.equals(RecipesRecipe.class)) {
                RecipesRecipeRealmProxy.insertOrUpdate(realm, (RecipesRecipe) object, cache);
            } else if (clazz.equals(RecipesBrand.class)) {
                RecipesBrandRealmProxy.insertOrUpdate(realm, (RecipesBrand) object, cache);
            } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
                RecipesDefaultApplianceGroupRealmProxy.insertOrUpdate(realm, (RecipesDefaultApplianceGroup) object, cache);
            } else if (clazz.equals(RecipesFid.class)) {
                RecipesFidRealmProxy.insertOrUpdate(realm, (RecipesFid) object, cache);
            } else if (clazz.equals(RecipesBinary.class)) {
                RecipesBinaryRealmProxy.insertOrUpdate(realm, (RecipesBinary) object, cache);
            } else if (clazz.equals(RecipesDomain.class)) {
                RecipesDomainRealmProxy.insertOrUpdate(realm, (RecipesDomain) object, cache);
            } else if (clazz.equals(RecipesResourceMedia.class)) {
                RecipesResourceMediaRealmProxy.insertOrUpdate(realm, (RecipesResourceMedia) object, cache);
            } else if (clazz.equals(RecipesMedia.class)) {
                RecipesMediaRealmProxy.insertOrUpdate(realm, (RecipesMedia) object, cache);
            } else if (clazz.equals(MarketingFood.class)) {
                MarketingFoodRealmProxy.insertOrUpdate(realm, (MarketingFood) object, cache);
            } else if (clazz.equals(RecipesMarketingProgram.class)) {
                RecipesMarketingProgramRealmProxy.insertOrUpdate(realm, (RecipesMarketingProgram) object, cache);
            } else if (clazz.equals(RecipesPrivacyLevel.class)) {
                RecipesPrivacyLevelRealmProxy.insertOrUpdate(realm, (RecipesPrivacyLevel) object, cache);
            } else if (clazz.equals(RecipesType.class)) {
                RecipesTypeRealmProxy.insertOrUpdate(realm, (RecipesType) object, cache);
            } else if (clazz.equals(RecipesExcludedFood.class)) {
                RecipesExcludedFoodRealmProxy.insertOrUpdate(realm, (RecipesExcludedFood) object, cache);
            } else if (clazz.equals(RecipesClassification.class)) {
                RecipesClassificationRealmProxy.insertOrUpdate(realm, (RecipesClassification) object, cache);
            } else if (clazz.equals(RecipesDuration.class)) {
                RecipesDurationRealmProxy.insertOrUpdate(realm, (RecipesDuration) object, cache);
            } else if (clazz.equals(RecipesUtensil.class)) {
                RecipesUtensilRealmProxy.insertOrUpdate(realm, (RecipesUtensil) object, cache);
            } else if (clazz.equals(RecipesCreator.class)) {
                RecipesCreatorRealmProxy.insertOrUpdate(realm, (RecipesCreator) object, cache);
            } else if (clazz.equals(RecipesIngredient.class)) {
                RecipesIngredientRealmProxy.insertOrUpdate(realm, (RecipesIngredient) object, cache);
            } else if (clazz.equals(RecipesOperation.class)) {
                RecipesOperationRealmProxy.insertOrUpdate(realm, (RecipesOperation) object, cache);
            } else if (clazz.equals(RecipesSequence.class)) {
                RecipesSequenceRealmProxy.insertOrUpdate(realm, (RecipesSequence) object, cache);
            } else if (clazz.equals(RecipesUnit.class)) {
                RecipesUnitRealmProxy.insertOrUpdate(realm, (RecipesUnit) object, cache);
            } else if (clazz.equals(RecipesVariant.class)) {
                RecipesVariantRealmProxy.insertOrUpdate(realm, (RecipesVariant) object, cache);
            } else if (clazz.equals(RecipesPartner.class)) {
                RecipesPartnerRealmProxy.insertOrUpdate(realm, (RecipesPartner) object, cache);
            } else if (clazz.equals(RecipesYield.class)) {
                RecipesYieldRealmProxy.insertOrUpdate(realm, (RecipesYield) object, cache);
            } else if (clazz.equals(RecipesOccasion.class)) {
                RecipesOccasionRealmProxy.insertOrUpdate(realm, (RecipesOccasion) object, cache);
            } else if (clazz.equals(RecipesParameter.class)) {
                RecipesParameterRealmProxy.insertOrUpdate(realm, (RecipesParameter) object, cache);
            } else if (clazz.equals(RecipesStep.class)) {
                RecipesStepRealmProxy.insertOrUpdate(realm, (RecipesStep) object, cache);
            } else if (clazz.equals(RecipesProgram.class)) {
                RecipesProgramRealmProxy.insertOrUpdate(realm, (RecipesProgram) object, cache);
            } else if (clazz.equals(RecipesTechnique.class)) {
                RecipesTechniqueRealmProxy.insertOrUpdate(realm, (RecipesTechnique) object, cache);
            } else if (clazz.equals(RecipesFood.class)) {
                RecipesFoodRealmProxy.insertOrUpdate(realm, (RecipesFood) object, cache);
            } else if (clazz.equals(RecipesApplianceGroup.class)) {
                RecipesApplianceGroupRealmProxy.insertOrUpdate(realm, (RecipesApplianceGroup) object, cache);
            } else if (clazz.equals(RecipesCommunity.class)) {
                RecipesCommunityRealmProxy.insertOrUpdate(realm, (RecipesCommunity) object, cache);
            } else if (clazz.equals(RecipesGroupingId.class)) {
                RecipesGroupingIdRealmProxy.insertOrUpdate(realm, (RecipesGroupingId) object, cache);
            } else if (clazz.equals(RecipesRecipeType.class)) {
                RecipesRecipeTypeRealmProxy.insertOrUpdate(realm, (RecipesRecipeType) object, cache);
            } else if (clazz.equals(RecipesCourses.class)) {
                RecipesCoursesRealmProxy.insertOrUpdate(realm, (RecipesCourses) object, cache);
            } else if (clazz.equals(RecipesSortParams.class)) {
                RecipesSortParamsRealmProxy.insertOrUpdate(realm, (RecipesSortParams) object, cache);
            } else if (clazz.equals(MarketingFoodList.class)) {
                MarketingFoodListRealmProxy.insertOrUpdate(realm, (MarketingFoodList) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // A collection of exactly one element ends after the single insertOrUpdate above; the
            // bulk call needs at least a second element.
            if (iterator.hasNext()) {
                // re-use the cache and the local variable 'clazz' for all elements.
                if (clazz.equals(RecipesPack.class)) {
                    // The iterator already sits past the first element, so the bulk insertOrUpdate
                    // sees only the remaining ones; for a list of four RecipesPack objects it
                    // handles the last three.
                    RecipesPackRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesKitchenware.class)) {
                    RecipesKitchenwareRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesRecipe.class)) {
                    RecipesRecipeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesBrand.class)) {
                    RecipesBrandRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
                    RecipesDefaultApplianceGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesFid.class)) {
                    RecipesFidRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesBinary.class)) {
                    RecipesBinaryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesDomain.class)) {
                    RecipesDomainRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesResourceMedia.class)) {
                    RecipesResourceMediaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesMedia.class)) {
                    RecipesMediaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketingFood.class)) {
                    MarketingFoodRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesMarketingProgram.class)) {
                    RecipesMarketingProgramRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesPrivacyLevel.class)) {
                    RecipesPrivacyLevelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesType.class)) {
                    RecipesTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesExcludedFood.class)) {
                    RecipesExcludedFoodRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesClassification.class)) {
                    RecipesClassificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesDuration.class)) {
                    RecipesDurationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesUtensil.class)) {
                    RecipesUtensilRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesCreator.class)) {
                    RecipesCreatorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesIngredient.class)) {
                    RecipesIngredientRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesOperation.class)) {
                    RecipesOperationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesSequence.class)) {
                    RecipesSequenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesUnit.class)) {
                    RecipesUnitRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesVariant.class)) {
                    RecipesVariantRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesPartner.class)) {
                    RecipesPartnerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesYield.class)) {
                    RecipesYieldRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesOccasion.class)) {
                    RecipesOccasionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesParameter.class)) {
                    RecipesParameterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesStep.class)) {
                    RecipesStepRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesProgram.class)) {
                    RecipesProgramRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesTechnique.class)) {
                    RecipesTechniqueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesFood.class)) {
                    RecipesFoodRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesApplianceGroup.class)) {
                    RecipesApplianceGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesCommunity.class)) {
                    RecipesCommunityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesGroupingId.class)) {
                    RecipesGroupingIdRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesRecipeType.class)) {
                    RecipesRecipeTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesCourses.class)) {
                    RecipesCoursesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipesSortParams.class)) {
                    RecipesSortParamsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MarketingFoodList.class)) {
                    MarketingFoodListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of the requested class from a parsed JSON object. The update
     * flag is passed through unchanged and a JSONException from the proxy propagates to the
     * caller. Unlike copyOrUpdate, the class comes from the caller, so it is checked with
     * checkClass first and must be the model class, not its proxy.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The check runs before any JSON is read, so an invalid class fails without the json
        // argument being touched.
        checkClass(clazz);

        if (clazz.equals(RecipesPack.class)) {
            // In this branch clazz equals RecipesPack.class, so clazz.cast turns the proxy's
            // RecipesPack into the caller's E; a null result passes through clazz.cast as null.
            return clazz.cast(RecipesPackRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesKitchenware.class)) {
            return clazz.cast(RecipesKitchenwareRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesRecipe.class)) {
            return clazz.cast(RecipesRecipeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesBrand.class)) {
            return clazz.cast(RecipesBrandRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
            return clazz.cast(RecipesDefaultApplianceGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesFid.class)) {
            return clazz.cast(RecipesFidRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesBinary.class)) {
            return clazz.cast(RecipesBinaryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesDomain.class)) {
            return clazz.cast(RecipesDomainRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesResourceMedia.class)) {
            return clazz.cast(RecipesResourceMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesMedia.class)) {
            return clazz.cast(RecipesMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketingFood.class)) {
            return clazz.cast(MarketingFoodRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesMarketingProgram.class)) {
            return clazz.cast(RecipesMarketingProgramRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesPrivacyLevel.class)) {
            return clazz.cast(RecipesPrivacyLevelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesType.class)) {
            return clazz.cast(RecipesTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesExcludedFood.class)) {
            return clazz.cast(RecipesExcludedFoodRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesClassification.class)) {
            return clazz.cast(RecipesClassificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesDuration.class)) {
            return clazz.cast(RecipesDurationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesUtensil.class)) {
            return clazz.cast(RecipesUtensilRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesCreator.class)) {
            return clazz.cast(RecipesCreatorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesIngredient.class)) {
            return clazz.cast(RecipesIngredientRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesOperation.class)) {
            return clazz.cast(RecipesOperationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesSequence.class)) {
            return clazz.cast(RecipesSequenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesUnit.class)) {
            return clazz.cast(RecipesUnitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesVariant.class)) {
            return clazz.cast(RecipesVariantRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesPartner.class)) {
            return clazz.cast(RecipesPartnerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesYield.class)) {
            return clazz.cast(RecipesYieldRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesOccasion.class)) {
            return clazz.cast(RecipesOccasionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesParameter.class)) {
            return clazz.cast(RecipesParameterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesStep.class)) {
            return clazz.cast(RecipesStepRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesProgram.class)) {
            return clazz.cast(RecipesProgramRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesTechnique.class)) {
            return clazz.cast(RecipesTechniqueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesFood.class)) {
            return clazz.cast(RecipesFoodRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesApplianceGroup.class)) {
            return clazz.cast(RecipesApplianceGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesCommunity.class)) {
            return clazz.cast(RecipesCommunityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesGroupingId.class)) {
            return clazz.cast(RecipesGroupingIdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesRecipeType.class)) {
            return clazz.cast(RecipesRecipeTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesCourses.class)) {
            return clazz.cast(RecipesCoursesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecipesSortParams.class)) {
            return clazz.cast(RecipesSortParamsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MarketingFoodList.class)) {
            // The last branch; a class reaching it has been compared against all 39 listed
            // classes, the worst case of this linear chain.
            return clazz.cast(MarketingFoodListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unknown class throws here instead of returning null, so callers never receive an
            // empty result for an unsupported type.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from a streaming JsonReader through the proxy of the requested class. There
     * is no update flag here, unlike createOrUpdateUsingJsonObject, and any IOException from the
     * proxy propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before any token is read, so an invalid class does not advance the
        // reader.
        checkClass(clazz);

        if (clazz.equals(RecipesPack.class)) {
            // The reader is handed over as is; how far it is consumed is decided entirely by the
            // proxy, and clazz.cast only converts the returned object to E.
            return clazz.cast(RecipesPackRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesKitchenware.class)) {
            return clazz.cast(RecipesKitchenwareRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesRecipe.class)) {
            return clazz.cast(RecipesRecipeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesBrand.class)) {
            return clazz.cast(RecipesBrandRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
            return clazz.cast(RecipesDefaultApplianceGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesFid.class)) {
            return clazz.cast(RecipesFidRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesBinary.class)) {
            return clazz.cast(RecipesBinaryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesDomain.class)) {
            return clazz.cast(RecipesDomainRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesResourceMedia.class)) {
            return clazz.cast(RecipesResourceMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesMedia.class)) {
            return clazz.cast(RecipesMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketingFood.class)) {
            return clazz.cast(MarketingFoodRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesMarketingProgram.class)) {
            return clazz.cast(RecipesMarketingProgramRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesPrivacyLevel.class)) {
            return clazz.cast(RecipesPrivacyLevelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesType.class)) {
            return clazz.cast(RecipesTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesExcludedFood.class)) {
            return clazz.cast(RecipesExcludedFoodRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesClassification.class)) {
            return clazz.cast(RecipesClassificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesDuration.class)) {
            return clazz.cast(RecipesDurationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesUtensil.class)) {
            return clazz.cast(RecipesUtensilRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesCreator.class)) {
            return clazz.cast(RecipesCreatorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesIngredient.class)) {
            return clazz.cast(RecipesIngredientRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesOperation.class)) {
            return clazz.cast(RecipesOperationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesSequence.class)) {
            return clazz.cast(RecipesSequenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesUnit.class)) {
            return clazz.cast(RecipesUnitRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesVariant.class)) {
            return clazz.cast(RecipesVariantRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesPartner.class)) {
            return clazz.cast(RecipesPartnerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesYield.class)) {
            return clazz.cast(RecipesYieldRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesOccasion.class)) {
            return clazz.cast(RecipesOccasionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesParameter.class)) {
            return clazz.cast(RecipesParameterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesStep.class)) {
            return clazz.cast(RecipesStepRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesProgram.class)) {
            return clazz.cast(RecipesProgramRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesTechnique.class)) {
            return clazz.cast(RecipesTechniqueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesFood.class)) {
            return clazz.cast(RecipesFoodRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesApplianceGroup.class)) {
            return clazz.cast(RecipesApplianceGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesCommunity.class)) {
            return clazz.cast(RecipesCommunityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesGroupingId.class)) {
            return clazz.cast(RecipesGroupingIdRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesRecipeType.class)) {
            return clazz.cast(RecipesRecipeTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesCourses.class)) {
            return clazz.cast(RecipesCoursesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecipesSortParams.class)) {
            return clazz.cast(RecipesSortParamsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MarketingFoodList.class)) {
            return clazz.cast(MarketingFoodListRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Reached before the reader is passed to any proxy, so an unknown class leaves the
            // stream where the caller left it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of an object, following links down to maxDepth. The class is always
     * taken from getSuperclass, so realmObject must be a proxy instance: a plain model object
     * would resolve to whatever its model class extends, match no branch and throw.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Each branch passes 0 as the starting depth, so the copy begins at the top object and the
        // proxy measures maxDepth from there.
        if (clazz.equals(RecipesPack.class)) {
            // The caller's cache is passed straight through to the proxy, so one map can span the
            // whole object graph being copied.
            return clazz.cast(RecipesPackRealmProxy.createDetachedCopy((RecipesPack) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesKitchenware.class)) {
            return clazz.cast(RecipesKitchenwareRealmProxy.createDetachedCopy((RecipesKitchenware) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesRecipe.class)) {
            return clazz.cast(RecipesRecipeRealmProxy.createDetachedCopy((RecipesRecipe) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesBrand.class)) {
            return clazz.cast(RecipesBrandRealmProxy.createDetachedCopy((RecipesBrand) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesDefaultApplianceGroup.class)) {
            return clazz.cast(RecipesDefaultApplianceGroupRealmProxy.createDetachedCopy((RecipesDefaultApplianceGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesFid.class)) {
            return clazz.cast(RecipesFidRealmProxy.createDetachedCopy((RecipesFid) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesBinary.class)) {
            return clazz.cast(RecipesBinaryRealmProxy.createDetachedCopy((RecipesBinary) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesDomain.class)) {
            return clazz.cast(RecipesDomainRealmProxy.createDetachedCopy((RecipesDomain) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesResourceMedia.class)) {
            return clazz.cast(RecipesResourceMediaRealmProxy.createDetachedCopy((RecipesResourceMedia) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesMedia.class)) {
            return clazz.cast(RecipesMediaRealmProxy.createDetachedCopy((RecipesMedia) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketingFood.class)) {
            return clazz.cast(MarketingFoodRealmProxy.createDetachedCopy((MarketingFood) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesMarketingProgram.class)) {
            return clazz.cast(RecipesMarketingProgramRealmProxy.createDetachedCopy((RecipesMarketingProgram) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesPrivacyLevel.class)) {
            return clazz.cast(RecipesPrivacyLevelRealmProxy.createDetachedCopy((RecipesPrivacyLevel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesType.class)) {
            return clazz.cast(RecipesTypeRealmProxy.createDetachedCopy((RecipesType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesExcludedFood.class)) {
            return clazz.cast(RecipesExcludedFoodRealmProxy.createDetachedCopy((RecipesExcludedFood) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesClassification.class)) {
            return clazz.cast(RecipesClassificationRealmProxy.createDetachedCopy((RecipesClassification) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesDuration.class)) {
            return clazz.cast(RecipesDurationRealmProxy.createDetachedCopy((RecipesDuration) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesUtensil.class)) {
            return clazz.cast(RecipesUtensilRealmProxy.createDetachedCopy((RecipesUtensil) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesCreator.class)) {
            return clazz.cast(RecipesCreatorRealmProxy.createDetachedCopy((RecipesCreator) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesIngredient.class)) {
            return clazz.cast(RecipesIngredientRealmProxy.createDetachedCopy((RecipesIngredient) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesOperation.class)) {
            return clazz.cast(RecipesOperationRealmProxy.createDetachedCopy((RecipesOperation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesSequence.class)) {
            return clazz.cast(RecipesSequenceRealmProxy.createDetachedCopy((RecipesSequence) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesUnit.class)) {
            return clazz.cast(RecipesUnitRealmProxy.createDetachedCopy((RecipesUnit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesVariant.class)) {
            return clazz.cast(RecipesVariantRealmProxy.createDetachedCopy((RecipesVariant) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesPartner.class)) {
            return clazz.cast(RecipesPartnerRealmProxy.createDetachedCopy((RecipesPartner) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesYield.class)) {
            return clazz.cast(RecipesYieldRealmProxy.createDetachedCopy((RecipesYield) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesOccasion.class)) {
            return clazz.cast(RecipesOccasionRealmProxy.createDetachedCopy((RecipesOccasion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesParameter.class)) {
            return clazz.cast(RecipesParameterRealmProxy.createDetachedCopy((RecipesParameter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesStep.class)) {
            return clazz.cast(RecipesStepRealmProxy.createDetachedCopy((RecipesStep) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesProgram.class)) {
            return clazz.cast(RecipesProgramRealmProxy.createDetachedCopy((RecipesProgram) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesTechnique.class)) {
            return clazz.cast(RecipesTechniqueRealmProxy.createDetachedCopy((RecipesTechnique) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesFood.class)) {
            return clazz.cast(RecipesFoodRealmProxy.createDetachedCopy((RecipesFood) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesApplianceGroup.class)) {
            return clazz.cast(RecipesApplianceGroupRealmProxy.createDetachedCopy((RecipesApplianceGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesCommunity.class)) {
            return clazz.cast(RecipesCommunityRealmProxy.createDetachedCopy((RecipesCommunity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesGroupingId.class)) {
            return clazz.cast(RecipesGroupingIdRealmProxy.createDetachedCopy((RecipesGroupingId) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesRecipeType.class)) {
            return clazz.cast(RecipesRecipeTypeRealmProxy.createDetachedCopy((RecipesRecipeType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesCourses.class)) {
            return clazz.cast(RecipesCoursesRealmProxy.createDetachedCopy((RecipesCourses) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecipesSortParams.class)) {
            return clazz.cast(RecipesSortParamsRealmProxy.createDetachedCopy((RecipesSortParams) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MarketingFoodList.class)) {
            // Worked example: a managed MarketingFoodList arrives as a
            // MarketingFoodListRealmProxy, getSuperclass yields MarketingFoodList and this final
            // comparison matches.
            return clazz.cast(MarketingFoodListRealmProxy.createDetachedCopy((MarketingFoodList) realmObject, 0, maxDepth, cache));
        } else {
            // A null realmObject never gets here, since realmObject.getClass() above throws
            // NullPointerException first; only a non-null object of an unlisted class reaches this
            // throw.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns true unconditionally; it takes no class and reads no state, so the answer is the
     * same for every model class in this module.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
