/*
 * Declares the four notebook classes as a Realm library module; NotebookApi returns an instance of
 * it from getRealmModule, so the module's Realm schema holds exactly these classes.
 */
package com.zensavo.modrecipes.notebook.data;

import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.bean.NotebookIdentifier;
import com.zensavo.modrecipes.notebook.data.bean.NotebookMedia;
import com.zensavo.modrecipes.notebook.data.bean.NotebookResourceMedia;

import io.realm.annotations.RealmModule;

@RealmModule(classes = { Notebook.class, NotebookIdentifier.class, NotebookResourceMedia.class, NotebookMedia.class }, library = true)
public class NotebookRealmModule {
}
