package com.zensavo.mod.comment.ui.beans;

/**
 * The order of the comment list: NONE keeps the server's order.
 */
public enum SortType {
    NONE
}
