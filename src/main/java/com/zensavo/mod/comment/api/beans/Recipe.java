package com.zensavo.mod.comment.api.beans;

/**
 * The recipe a comment is about.
 */
public class Recipe {

    private Identifier identifier;

    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }
}
