/*
 * Models one notebook (a recipe collection) that Gson fills from the collections API and Realm can
 * persist. Its media list supplies image URLs through getUrlsFromResourcesMedias. Equality and
 * hashing depend only on the identifier, so copies of a notebook with a changed name or count
 * still match.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Notebook extends RealmObject {

    /**
     * Type codes compared with the stored type string by isType.
     */
    public enum TYPE {
        DFT("DFT"),
        OTH("OTH");

        private String mValue;

        TYPE(String value) {
            this.mValue = value;
        }

        public String getValue() { return mValue; }
    }

    @Expose(deserialize = true)
    @SerializedName("identifier")
    private NotebookIdentifier identifier;

    @Expose(deserialize = true)
    @SerializedName("name")
    private String name;

    @Expose(deserialize = true)
    @SerializedName("type")
    private String type;

    /**
     * Filled from JSON alongside numberOfRecipesByDomainMarket; neither count is computed locally.
     */
    @Expose(deserialize = true)
    @SerializedName("numberOfRecipes")
    private int numberOfRecipes;

    @Expose(deserialize = true)
    @SerializedName("creationDate")
    private String creationDate;

    @Expose(deserialize = true)
    @SerializedName("numberOfRecipesByDomainMarket")
    private int numberOfRecipesByDomainMarket;

    @Expose(deserialize = true)
    @SerializedName("hasRequestedRecipe")
    private boolean hasRequestedRecipe;

    @Expose(deserialize = true)
    @SerializedName("resourceMedias")
    private RealmList<NotebookResourceMedia> resourceMedias;

    public NotebookIdentifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(NotebookIdentifier identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNumberOfRecipes() {
        return numberOfRecipes;
    }

    public void setNumberOfRecipes(int numberOfRecipes) {
        this.numberOfRecipes = numberOfRecipes;
    }

    public int getNumberOfRecipesByDomainMarket() {
        return numberOfRecipesByDomainMarket;
    }

    public void setNumberOfRecipesByDomainMarket(int numberOfRecipesByDomainMarket) {
        this.numberOfRecipesByDomainMarket = numberOfRecipesByDomainMarket;
    }

    public boolean isHasRequestedRecipe() {
        return hasRequestedRecipe;
    }

    public void setHasRequestedRecipe(boolean hasRequestedRecipe) {
        this.hasRequestedRecipe = hasRequestedRecipe;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * The list starts empty, so a notebook built here, or parsed from JSON that lacks
     * resourceMedias, has an empty list rather than null.
     */
    public Notebook() {
        this.resourceMedias = new RealmList<>();
    }

    public List<NotebookResourceMedia> getResourceMedias() {
        return resourceMedias;
    }

    public void setResourceMedias(RealmList<NotebookResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
    }

    /**
     * Returns each media's original URL in list order; when there are no resource medias the
     * result is an empty list.
     */
    public List<String> getUrlsFromResourcesMedias() {
        List<String> urls = new ArrayList<>();

        for (NotebookResourceMedia resourceMedia : resourceMedias) {
            urls.add(resourceMedia.getNotebookMedia().getOriginal());
        }

        return urls;
    }

    /**
     * Compares the constant's code with the stored string, so a null stored type gives false
     * rather than throwing.
     */
    public boolean isType(TYPE type) {
        return type.getValue().equals(this.type);
    }

    /**
     * Sorts in place by name. Notebooks whose name is null are ordered before all named ones.
     */
    public static void sortList(List<Notebook> notebooks) {
        // For names "b", null, "a" the result is null, "a", "b"; compareTo is case-sensitive, so
        // "Zoo" sorts before "apple".
        Collections.sort(notebooks, (notebook1, notebook2) -> {
            String name = notebook1.getName();
            String otherName = notebook2.getName();
            if (name == null) {
                return otherName == null ? 0 : -1;
            }
            if (otherName == null) {
                return 1;
            }
            return name.compareTo(otherName);
        });
    }

    /**
     * Two notebooks with equal identifiers are equal even if their other fields differ; two
     * notebooks with null identifiers are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof Notebook))
            return false;

        Notebook notebook = (Notebook) o;
        return Objects.equals(identifier, notebook.identifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier);
    }
}
