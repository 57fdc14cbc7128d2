/*
 * Declares the Realm schema of the news module: the listed bean classes form one module, and
 * library = true makes it a module the app's own Realm configuration can combine with others.
 */
package com.zensavo.modnews.api;

import com.zensavo.modnews.beans.NewsDataRoot;
import com.zensavo.modnews.beans.NewsMeta;
import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.beans.NewsPack;
import com.zensavo.modnews.beans.NewsRealmString;
import com.zensavo.modnews.beans.NewsRecipe;
import com.zensavo.modnews.beans.NewsResourceMedias;

import io.realm.annotations.RealmModule;

/**
 * A bean stored through this module must be named in this list, since the module holds only the
 * classes it names.
 */
@RealmModule(classes = {NewsRealmString.class, NewsRecipe.class, NewsObjects.class, NewsPack.class, NewsMeta.class,
        NewsDataRoot.class, NewsResourceMedias.class}, library = true)
public class NewsRealmModule {
}
