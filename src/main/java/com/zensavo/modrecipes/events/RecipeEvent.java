/*
 * Immutable event telling whether a recipe is active, inactive or cooking.
 */
package com.zensavo.modrecipes.events;

public class RecipeEvent {
    public enum RecipeState { ACTIVE, INACTIVE, COOKING }
    public final RecipeState state;

    public RecipeEvent(RecipeState state) {
        this.state = state;
    }
}
