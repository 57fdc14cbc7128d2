package com.zensavo.modrecipes.search.recipes.ingredients.weighing.utils;

public class RecipesWeighingUtils {

  public static final String KEY_UNIT_CL = "UNIT_14";
  public static final String KEY_UNIT_DL = "UNIT_22";
  public static final String KEY_UNIT_FL_OZ = "UNIT_39";
  public static final String KEY_UNIT_G = "UNIT_27";
  public static final String KEY_UNIT_KG = "UNIT_56";
  public static final String KEY_UNIT_L = "UNIT_32";
  public static final String KEY_UNIT_LB = "UNIT_34";
  public static final String KEY_UNIT_MG = "UNIT_54";
  public static final String KEY_UNIT_ML = "UNIT_35";
  public static final String KEY_UNIT_OZ = "UNIT_95";

  /**
   * Calcule la part d'une valeur correspondant à un pourcentage donné, arrondie à l'entier supérieur.
   *
   * @param rangeValue
   *     La valeur de départ.
   * @param rangePercentage
   *     Le pourcentage à appliquer.
   * @return La valeur ajustée selon le pourcentage, arrondie à l'entier supérieur.
   */
  public static double getCalculatedValueFromRange(int rangeValue, float rangePercentage) {
    // The result is always rounded up. 250 with 20 gives 50.0, and 33 with 20 gives 6.6, returned
    // as 7.0. The division is done in float, so fractional percentages are kept.
    return Math.ceil(rangeValue * (rangePercentage / 100));
  }

}
