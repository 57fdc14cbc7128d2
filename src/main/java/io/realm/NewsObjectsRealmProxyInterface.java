/*
 * Declares the paired accessors for the NewsObjects model, one realmGet$ and one realmSet$ per
 * field, with each setter taking the type its getter returns. The fields are text values such as
 * id, title, body and externalLink, and two Date fields for the publication start and end. Two
 * fields are RealmList collections, resourceMedias and appliances. Two fields are single links, to
 * a NewsPack and to a NewsRecipe.
 */
package io.realm;

import com.zensavo.modnews.beans.NewsPack;
import com.zensavo.modnews.beans.NewsRealmString;
import com.zensavo.modnews.beans.NewsRecipe;
import com.zensavo.modnews.beans.NewsResourceMedias;

import java.util.Date;

public interface NewsObjectsRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$domain();
    public void realmSet$domain(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$subtitle();
    public void realmSet$subtitle(String value);
    public Date realmGet$publicationStartDate();
    public void realmSet$publicationStartDate(Date value);
    public Date realmGet$publicationEndDate();
    public void realmSet$publicationEndDate(Date value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$body();
    public void realmSet$body(String value);
    /**
     * order is typed String here, not a number.
     */
    public String realmGet$order();
    public void realmSet$order(String value);
    public RealmList<NewsResourceMedias> realmGet$resourceMedias();
    public void realmSet$resourceMedias(RealmList<NewsResourceMedias> value);
    public RealmList<NewsRealmString> realmGet$appliances();
    public void realmSet$appliances(RealmList<NewsRealmString> value);
    public NewsPack realmGet$pack();
    public void realmSet$pack(NewsPack value);
    public NewsRecipe realmGet$recipe();
    public void realmSet$recipe(NewsRecipe value);
    public String realmGet$externalLink();
    public void realmSet$externalLink(String value);
}
