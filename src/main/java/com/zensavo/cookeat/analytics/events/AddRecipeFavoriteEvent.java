/*
 * Analytics event of type FAVORITE_RECIPE whose only payload is the recipe id, kept in the map
 * inherited from GSEvent.
 */
package com.zensavo.cookeat.analytics.events;

import android.support.annotation.NonNull;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class AddRecipeFavoriteEvent extends GSEvent {
  private static final String RECIPE_ID = "recipe_id";
  public static final String TYPE = "FAVORITE_RECIPE";

  public AddRecipeFavoriteEvent() {
    super(TYPE);
  }

  /**
   * Returns the event itself, so creating it and setting the id can be chained in one expression.
   */
  public GSEvent setRecipeId(@NonNull String recipeId) {
    map.put(RECIPE_ID, recipeId);
    return this;
  }

  public String getRecipeId() {
    return map.get(RECIPE_ID);
  }
}
