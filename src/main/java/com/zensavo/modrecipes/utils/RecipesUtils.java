package com.zensavo.modrecipes.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.modrecipes.beans.get.RecipesCreator;
import com.zensavo.modrecipes.beans.get.RecipesDomain;
import com.zensavo.modrecipes.beans.get.RecipesFid;
import com.zensavo.modrecipes.beans.get.RecipesGroupingId;
import com.zensavo.modrecipes.beans.get.RecipesMedia;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesPrivacyLevel;
import com.zensavo.modrecipes.beans.get.RecipesProgram;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesRecipeType;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.beans.get.RecipesSequence;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.search.RecipesCover;
import com.zensavo.modrecipes.beans.search.RecipesIdentifier;
import com.zensavo.modrecipes.beans.search.RecipesSearchMedia;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe utilitaire permettant d'avoir une recette exploitable par les widgets mod-recipes.
 */
public class RecipesUtils {

  /**
   * Vide.
   */
  private static final String NO_VALUE = "";

  /**
   * Constructeur privé car classe utilitaire.
   */
  private RecipesUtils() {

  }

  /**
   * Transforme une liste de {@link RecipesSearchRecipe} en une liste de {@link RecipesRecipe} directement exploitable par les widgets mod-recipes.
   *
   * @param recipesJsonFragments
   *     une liste de recettes provenant d'un webservice.
   * @return une liste de recettes exploitables par les widgets mod-recipes.
   */
  public static List<RecipesRecipe> transformToRecipes(List<RecipesSearchRecipe> recipesJsonFragments) {

    // Output keeps input order, with one recipe per search recipe.
    List<RecipesRecipe> recipes = new ArrayList<>();
    for (RecipesSearchRecipe recipesJsonFragment : recipesJsonFragments) {
      recipes.add(transformToRecipe(recipesJsonFragment));
    }

    return recipes;
  }

  /**
   * Transforme une {@link RecipesSearchRecipe} en une {@link RecipesRecipe} directement exploitable par les widgets mod-recipes.
   *
   * @param searchRecipe
   *     une recette provenant d'un webservice.
   * @return une recette exploitable par les widgets mod-recipes.
   */
  @SuppressWarnings({"CyclomaticComplexity", "NPathComplexity", "checkstyle:BooleanExpressionComplexity"})
  public static RecipesRecipe transformToRecipe(@NonNull RecipesSearchRecipe searchRecipe) {

    // On défini le RecipesRecipe.
    RecipesRecipe recipe = new RecipesRecipe();

    // On défini le groupingId.
    RecipesGroupingId groupingId = new RecipesGroupingId();
    groupingId.setFunctionalId(searchRecipe.getGroupingId());
    recipe.setGroupingId(groupingId);

    // On défini l'identifiant.
    RecipesFid fid = new RecipesFid();
    // The identifier must not be null, or the next line throws NullPointerException.
    RecipesIdentifier searchFId = searchRecipe.getIdentifier();
    fid.setFunctionalId(searchFId.getFunctionalId());
    fid.setSourceSystem(searchFId.getSourceSystem());
    fid.setVersion(searchFId.getVersion());
    recipe.setFid(fid);

    // On défini le titre.
    recipe.setTitle(searchRecipe.getTitle());

    // On défini le marché.
    recipe.setMarket(searchRecipe.getMarket());

    // On défini la langue.
    recipe.setLang(searchRecipe.getLang());

    // On défini la date de publication.
    recipe.setPublicationDate(searchRecipe.getPublicationDate());

    // On défini les astuces.
    recipe.setTips(searchRecipe.getTips());

    // On défini le domaine.
    RecipesDomain domain = new RecipesDomain();
    domain.setKey(searchRecipe.getDomain());
    recipe.setDomain(domain);

    // On défini le privacyLevel.
    RecipesPrivacyLevel privacyLevel = new RecipesPrivacyLevel();
    privacyLevel.setKey(searchRecipe.getPrivacyLevel());
    recipe.setPrivacyLevel(privacyLevel);

    // On défini le type.
    RecipesRecipeType recipeType = new RecipesRecipeType();
    recipeType.setKey(searchRecipe.getRecipeType());
    recipe.setRecipeType(recipeType);

    // On défini le créateur.
    String creator = searchRecipe.getCreator();
    // The creator is set only when a nickname exists. Otherwise it is left unset.
    if (!TextUtils.isEmpty(creator)) {
      RecipesCreator recipesCreator = new RecipesCreator();
      recipesCreator.setNickname(creator);
      recipe.setCreator(recipesCreator);
    }

    // Traitement de la cover.
    if (searchRecipe.getCover() != null) {

      // When a cover is present, its media must not be null.
      RecipesCover cover = searchRecipe.getCover();
      RecipesResourceMedia resourceMedia = new RecipesResourceMedia();

      String id = cover.getIdentifier();
      // The cover identifier is used both as the media _id and as its fid functional id.
      resourceMedia.set_id(id);
      resourceMedia.setIsCover(true);

      RecipesFid resourceMediaFid = new RecipesFid();
      resourceMediaFid.setFunctionalId(id);
      resourceMedia.setFid(resourceMediaFid);

      RecipesMedia media = new RecipesMedia();
      RecipesSearchMedia searchMedia = cover.getMedia();
      media.setId(searchMedia.getKey());
      media.setThumbnail(searchMedia.getThumbnail());
      media.setOriginal(searchMedia.getOriginal());
      media.setType(searchMedia.getType());

      resourceMedia.setMedia(media);

      // The list holds only the cover. Without a cover, resourceMedias is never set.
      RealmList<RecipesResourceMedia> resourceMedias = new RealmList<>();
      resourceMedias.add(resourceMedia);
      recipe.setResourceMedias(resourceMedias);
    }

    // On défini si c'est une top recette de la communauté.
    recipe.setCommunityTopRecipe(searchRecipe.getCommunity());

    // On défini la marque.
    recipe.setBrand(searchRecipe.getBrand());

    // On défini le marketing food.
    recipe.setMarketingFood(searchRecipe.getMarketingFood());

    // On ajoute les classifications.
    recipe.setClassifications(searchRecipe.getCoreClassifications());

    return recipe;
  }

  /**
   * Permet de récupérer la durée de cuisson de l'étape pour l'appliance demandée.
   *
   * @param step
   *     - Etape dans laquelle on va rechercher la durée de cuisson pour l'appliance souhaitée.
   * @param applianceGroupKey
   *     - la clef du groupe de l'appareil que l'on souhaite.
   * @return La durée, -1 si elle n'est pas trouvée
   */
  public static float getCookingDuration(final RecipesStep step, String applianceGroupKey) {
    // -1 means no duration. It is also returned for a missing step, key or sequence list.
    if (step == null || TextUtils.isEmpty(applianceGroupKey) ||
        step.getSequences() == null) {
      return -1;
    }

    List<RecipesOperation> operations = getOperationsForApplianceGroup(step, applianceGroupKey);
    if (operations != null && !operations.isEmpty()) {
      for (RecipesOperation operation : operations) {
        final List<RecipesParameter> recipesParameters = operation.getParameters();

        if (recipesParameters != null && !recipesParameters.isEmpty()) {
          // The first operation with a non-empty DURATION wins. Unparsable text returns 0, not -1,
          // so callers can tell "unreadable" from "absent".
          String duration = findParameterValue(recipesParameters, "DURATION");
          if (!TextUtils.equals(duration, NO_VALUE)) {
            return parseFloatOrZero(duration);
          }
        }
      }
    }

    return -1;
  }


  /**
   * Permet de récupérer les opérations correspondantes récupérés sous forme de liste à la clef de l'appareil correspondant.
   *
   * @param step
   *     - Etape dans laquelle on va rechercher la liste des opérations correspondant à la clef d'appliance souhaité.
   * @param applianceGroupKey
   *     - la clef de recipesAppliance que l'on souhaite.
   * @return List<RecipesOperation> - Les opérations correspondants à la clef passée.
   */
  public static List<RecipesOperation> getOperationsForApplianceGroup(final RecipesStep step, String applianceGroupKey) {
    // This never returns null. An empty list is returned whenever nothing matches.
    List<RecipesOperation> recipesOperations = new ArrayList<>();

    if (step == null || applianceGroupKey == null) {
      return recipesOperations;
    }

    RealmList<RecipesSequence> recipesSequences = step.getSequences();
    if (recipesSequences == null) {
      return recipesOperations;
    }

    for (RecipesSequence recipesSequence : recipesSequences) {
      // Every sequence is expected to have an appliance group. Matching is exact and
      // case-sensitive.
      final String appliance = recipesSequence.getApplianceGroup().getKey();
      final boolean isContainApplianceKey = applianceGroupKey.equals(appliance);
      if (isContainApplianceKey) {
        if (recipesSequence.getOperations() != null) {
          recipesOperations = recipesSequence.getOperations();
        }
        // The search stops at the first matching sequence, even if its operations are null. In
        // that case the result is an empty list.
        break;
      }
    }
    return recipesOperations;
  }

  /**
   * Permet de savoir si la liste d'opérations ne contient qu'une seule opération possédant un des programmes de minuterie.
   *
   * @param operations
   *     - Les opérations de l'étape
   * @param programKey
   *     - Les clefs de programme correspondant à la minuterie.
   * @return true si les opérations contiennent uniquement une opération de type minuterie sous forme d'un programme particulier.
   */
  public static boolean hasOnlyOneTimerProgram(@Nullable List<RecipesOperation> operations, List<String> programKey) {
    //noinspection SimplifiableIfStatement
    if (operations == null || operations.size() != 1) {
      // There must be exactly one operation. Zero or several always give false.
      return false;
    }

    return isTimerProgram(operations.get(0).getProgram(), programKey);
  }

  /**
   * Permet de savoir si la liste d'opérations ne contient qu'une seule opération possédant le programme de minuterie.
   *
   * @param operations
   *     - Les opérations de l'étape
   * @param key
   *     - La clef de programme correspond à la minuterie.
   * @return true si les opérations contiennent uniquement une opération de type minuterie sous forme d'un programme particulier.
   */
  public static boolean hasOnlyOneTimerProgram(@Nullable List<RecipesOperation> operations, String key) {
    //noinspection SimplifiableIfStatement
    if (operations == null || operations.size() != 1) {
      return false;
    }

    return isTimerProgram(operations.get(0).getProgram(), key);
  }

  private static boolean isTimerProgram(final RecipesProgram program, List<String> keys) {

    // An empty key list gives false.
    for (String key : keys) {
      if (isTimerProgram(program,key)){
        return true;
      }
    }
    return false;
  }

  private static boolean isTimerProgram(final RecipesProgram program, String key) {
    // Matching is case-insensitive. A null program or key gives false.
    return program != null &&
      key != null &&
        key.equalsIgnoreCase(program.getKey());
  }

  /**
   * Permet de savoir si la liste d'opérations ne contient qu'une seule opération possédant une durée.
   *
   * @param operations
   *     - Les opérations de l'étape
   * @return true si une seule des opérations possède un paramètre de durée.
   */
  public static boolean hasOnlyOneDurationParameter(@Nullable List<RecipesOperation> operations) {
    // This counts operations with a non-empty DURATION and returns true only for exactly one. With
    // three operations where two have durations, it returns false. Operations with null parameters
    // are skipped.
    List<RealmList<RecipesParameter>> allParametersList = new ArrayList<>();
    int sizeForDurationList = 0;
    boolean hasOnlyOneDurationParameter = false;

    if (operations != null && !operations.isEmpty()) {
      for (RecipesOperation operation : operations) {
        allParametersList.add(operation.getParameters());
      }
      for (RealmList<RecipesParameter> parameters : allParametersList) {
        if (parameters != null) {
          boolean areParametersEmpty = TextUtils.equals(findParameterValue(parameters, "DURATION"), NO_VALUE);
          if (!areParametersEmpty) {
            sizeForDurationList++;
          }
        }
      }
      hasOnlyOneDurationParameter = sizeForDurationList == 1;
    }

    return hasOnlyOneDurationParameter;
  }

  /**
   * Recherche la valeur d'un paramètre dans une liste
   * de paramètres en fonction de la clef commune du paramètre.
   *
   * @param recipesParameters
   *     Liste des paramètres
   * @param parameterKey
   *     Clef commune du paramètre recherché
   * @return Valeur du paramètre recherché, sinon une chaine vide si le paramètre n'est pas trouvé.
   */
  public static String findParameterValue(@NonNull List<RecipesParameter> recipesParameters,
                                          @NonNull String parameterKey) {
    // A parameter with the right key but an empty value is skipped, and the search continues.
    for (RecipesParameter parameter : recipesParameters) {
      final String commonKey = parameter.getCommonKey();
      final String value = parameter.getValue();
      if (TextUtils.equals(parameterKey, commonKey)
          && !TextUtils.isEmpty(value)) {
        return value;
      }
    }
    return NO_VALUE;
  }


  /**
   * Unparsable or out-of-range text returns 0; for example, "40000" exceeds a short.
   */
  public static short parseShortOrZero(String durationValue) {
    try {
      return Short.parseShort(durationValue);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * Unparsable or out-of-range text returns 0; for example, "200" exceeds a byte.
   */
  public static byte parseByteOrZero(String durationValue) {
    try {
      return Byte.parseByte(durationValue);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * Unparsable text returns 0, so "0" and "abc" look the same to callers.
   */
  public static int parseIntOrZero(String durationValue) {
    try {
      return Integer.parseInt(durationValue);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * "12.5" gives 12.5, and unparsable text such as "abc" gives 0.
   */
  public static float parseFloatOrZero(String durationValue) {
    try {
      return Float.parseFloat(durationValue);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

}
