/*
 * Analytics event of type UNFAVORITE_RECIPE, the counterpart of the favorite event, carrying only
 * the recipe id under "recipe_id".
 */
package com.zensavo.cookeat.analytics.events;

import android.support.annotation.NonNull;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class RemoveRecipeFavoriteEvent extends GSEvent {
  private static final String RECIPE_ID = "recipe_id";
  public static final String TYPE = "UNFAVORITE_RECIPE";

  public RemoveRecipeFavoriteEvent() {
    super(TYPE);
  }

  /**
   * Returns the event itself, so the id can be set while the event is being created.
   */
  public GSEvent setRecipeId(@NonNull String recipeId) {
    map.put(RECIPE_ID, recipeId);
    return this;
  }

  public String getRecipeId() {
    return map.get(RECIPE_ID);
  }
}
