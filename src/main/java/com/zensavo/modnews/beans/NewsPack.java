/*
 * Stores a pack record as a Realm-persisted object: plain string fields for id, name, state and
 * resource_uri, plus two lists of NewsRealmString wrappers holding recipe and binary strings. The
 * public constants spell each field name exactly, so query code can name fields without literal
 * strings, and renaming a field means changing its constant too.
 */
package com.zensavo.modnews.beans;

import io.realm.RealmList;
import io.realm.RealmObject;

public class NewsPack extends RealmObject {

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String RECIPES = "recipes";
    public static final String BINARIES = "binaries";
    public static final String STATE = "state";
    public static final String RESOURCE_URI = "resource_uri";

    private String id;

    private String name;
    /**
     * Each element carries one string in its val field, and the list stays null until setRecipes
     * is called.
     */
    private RealmList<NewsRealmString> recipes;
    private RealmList<NewsRealmString> binaries;
    private String state;
    private String resource_uri;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRecipes(RealmList<NewsRealmString> recipes) {
        this.recipes = recipes;
    }

    public RealmList<NewsRealmString> getRecipes() {
        return recipes;
    }

    public void setBinaries(RealmList<NewsRealmString> binaries) {
        this.binaries = binaries;
    }

    public RealmList<NewsRealmString> getBinaries() {
        return binaries;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    public String getResource_uri() {
        return resource_uri;
    }
}
