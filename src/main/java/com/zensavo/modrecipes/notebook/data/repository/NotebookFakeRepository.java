/*
 * Supplies canned notebook data with no network, behind the same data source contract.
 * getNotebooks builds seven notebooks whose titles span one to three lines. Each notebook gets a
 * media entry for every fixed image address, in shuffled order, and a random recipe count, and the
 * list goes to the callback synchronously. isRecipeInNotebook, deleteNotebook and renameNotebook
 * answer success at once. getRecipesFromNotebookId returns the recipes from FakeRecipesUtils in
 * one call.
 */
package com.zensavo.modrecipes.notebook.data.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.data.recipes.FakeRecipesUtils;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.bean.NotebookMedia;
import com.zensavo.modrecipes.notebook.data.bean.NotebookResourceMedia;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Fake repository to get dummy notebooks.
 */
public class NotebookFakeRepository implements NotebookDataSource {

    /**
     * These addresses are attached to every fake notebook, and generateNotebook makes one media
     * entry per address, so each notebook gets three.
     */
    private static final List<String> FAKE_URLS = Arrays.asList("https://i.ytimg.com/vi/XsIGXNuT0VQ/maxresdefault.jpg",
            "http://kids.sandiegozoo.org/sites/default/files/2017-04/animal-hero-panda3.jpg",
            "https://3.bp.blogspot.com/-cUFzRnZPo_k/US9fPS1y5OI/AAAAAAAAGBc/RnP83Vb1PRI/s1600/Grenouille+verte+1.jpg");


    @Override
    public void getNotebooks(@NonNull NotebookDataSource.NotebookCallback<Notebook> notebookListCallback,
                             @NonNull Set<String> recipeIds,
                             @Nullable String languageCode) {

        List<Notebook> notebookList = new ArrayList<>();

        // The titles include line breaks and one very long line, so titles of one to three lines
        // show up together.
        notebookList.add(generateNotebook("Titre 1"));
        notebookList.add(generateNotebook("Titre 2\nqui est long"));
        notebookList.add(generateNotebook("Titre 3\nqui est super\nlong"));
        notebookList.add(generateNotebook("Titre 4\nqui est long"));
        notebookList.add(generateNotebook("Titre 5"));
        notebookList.add(generateNotebook("Titre 6\nqui est long de chez long de très très très très long dit donc diantre"));
        notebookList.add(generateNotebook("Titre 7"));

        // The callback runs on the caller's thread before getNotebooks returns, unlike the remote
        // source.
        notebookListCallback.onSuccess(notebookList);
    }

    @Override
    public void isRecipeInNotebook(@NonNull OnIsRecipeInNotebookCallback onIsRecipeInNotebookCallback, String recipeId) {
        // The answer is true for every recipeId.
        onIsRecipeInNotebookCallback.onSuccess(true);
    }

    @Override
    public void createNotebook(NotebookDefaultCallback notebookDefaultCallback, String title, String topRecipeId) {
    }

    @Override
    public void addRecipeToNotebook(NotebookDefaultCallback notebookDefaultCallback, String notebookId, String recipeId) {
    }

    @Override
    public void deleteRecipesFromNotebook(NotebookDefaultCallback notebookDefaultCallback, String notebookId, Set<String> recipeIds) {
    }

    @Override
    public void getRecipesFromNotebookId(@NonNull NotebookPaginatedCallback<RecipesSearchRecipe> recipesCallback, String notebookId) {
        // Everything arrives in a single onSuccess call reporting 10 total elements, page 0 and 0
        // total pages, and no other page follows.
        recipesCallback.onSuccess(FakeRecipesUtils.getFakeSearchRecipes(), 10, 0, 0);
    }

    @Override
    public void deleteNotebook(@NonNull NotebookDefaultCallback notebookDefaultCallback,
                               @NonNull String notebookId) {
        notebookDefaultCallback.onSuccess();
    }

    @Override
    public void renameNotebook(@NonNull NotebookDefaultCallback notebookDefaultCallback,
                               @NonNull String notebookId,
                               @NonNull String collectionName) {
        notebookDefaultCallback.onSuccess();
    }

    /**
     * Builds one notebook with the given name, a shuffled media list with one entry per fake
     * address, and a random recipe count.
     */
    private Notebook generateNotebook(String title) {

        Notebook notebook = new Notebook();
        notebook.setName(title);

        RealmList<NotebookResourceMedia> notebookResourceMedias = new RealmList<>();

        for (String url : FAKE_URLS) {
            NotebookResourceMedia notebookResourceMedia = new NotebookResourceMedia();

            NotebookMedia notebookMedia = new NotebookMedia();
            notebookMedia.setOriginal(url);

            notebookResourceMedia.setNotebookMedia(notebookMedia);
            notebookResourceMedias.add(notebookResourceMedia);
        }

        // Shuffling gives each notebook its own random image order, so which image comes first
        // varies from one notebook to another.
        Collections.shuffle(notebookResourceMedias);

        notebook.setResourceMedias(notebookResourceMedias);

        // nextInt(10) yields a value from 0 to 9, unrelated to any real recipes. A new Random is
        // created for each notebook.
        notebook.setNumberOfRecipes(new Random().nextInt(10));
        return notebook;
    }
}
