package com.zensavo.modrecipes.search.recipes.ingredients.weighing.utils;

/**
 * Cette classe représente la configuration de la fonctionnalité de pesage.
 */
public class RecipesWeighingConfiguration {

  /**
   * La disponibilité du pesage.
   */
  private boolean mIsAvailable;

  /**
   * La marge de pèse, en pourcentage (ex 20%).
   */
  private float mRange;

  /**
   * Obtenir la disponibilité du pesage.
   *
   * @return {@code true} si le pesage est disponible.
   */
  public boolean isAvailable() {
    // This is false until setAvailable is called, since the field keeps the Java default.
    return mIsAvailable;
  }

  /**
   * Modifier la disponibilité du pesage.
   *
   * @param isAvailable
   *     la nouvelle valeur de {@link #isAvailable()}.
   */
  public void setAvailable(boolean isAvailable) {
    mIsAvailable = isAvailable;
  }

  /**
   * Obtenir la marge de pèse, en pourcentage (ex 20%).
   *
   * @return la marge.
   */
  public float getRange() {
    // This is a whole percentage, so 20 means 20%.
    // RecipesWeighingUtils.getCalculatedValueFromRange divides it by 100.
    return mRange;
  }

  /**
   * Modifier la marge de pèse, en pourcentage (ex 20%).
   *
   * @param range
   *     la marge en pourcentage.
   */
  public void setRange(float range) {
    mRange = range;
  }

}
