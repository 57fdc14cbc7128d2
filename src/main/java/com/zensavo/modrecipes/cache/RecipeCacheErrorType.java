/*
 * Lists the two kinds of error a RecipeCacheError can carry.
 */
package com.zensavo.modrecipes.cache;

public enum RecipeCacheErrorType {
    EMPTY_RESULT,
    PLACEHOLDER
}
