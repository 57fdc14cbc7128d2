/*
 * Realm model for one news item, stored with its id as primary key and linking to a recipe, a
 * pack, appliance strings and resource media. Plain fields go through realmGet$ and realmSet$
 * accessors. The type is stored as a string and exposed as the NEWS_TYPE enum, converted in both
 * directions through that enum's string value. A few helpers derive display data from stored
 * fields: the cover thumbnail from the media list, and whether the external link is a YouTube
 * video along with its id. The last two are cached in fields that Realm ignores.
 */
package com.zensavo.modnews.beans;

import android.support.annotation.Nullable;

import com.zensavo.modnews.NewsUtils;

import io.realm.NewsObjectsRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.regex.Matcher;

/**
 * News object
 */
public class NewsObjects extends RealmObject implements NewsObjectsRealmProxyInterface {

    // Field name
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String SUBTITLE = "subtitle";
    public static final String APPLIANCES = "appliances";
    public static final String TYPE = "type";
    public static final String RECIPE = "recipe";
    public static final String PACK = "pack";
    public static final String DOMAIN = "domain";
    public static final String STATE = "state";
    public static final String PUBLICATION_START_DATE = "publicationStartDate";
    public static final String PUBLICATION_END_DATE = "publicationEndDate";
    public static final String RESOURCE_MEDIAS = "resourceMedias";
    public static final String BODY = "body";
    public static final String EXTERNAL_LINK = "externalLink";
    public static final String ORDER = "order";
    /**
     * These are the stored strings for the type column, shared with NEWS_TYPE so the persisted
     * value and the enum's string stay equal. SHOULD_UPGRADE has no such constant here.
     */
    public static final String TYPE_RECIPE = "RECIPE";
    public static final String TYPE_PACK = "PACK";
    public static final String TYPE_LINK = "LINK";
    public static final String TYPE_ARTICLE = "ARTICLE";
    /**
     * As the Realm primary key, id identifies one row per news item in a realm. Realm does not
     * store two objects of this class with the same id.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String subtitle;
    private RealmList<NewsRealmString> appliances;
    private String type;
    private NewsRecipe recipe;
    private NewsPack pack;
    private String domain;
    private String state;
    private Date publicationStartDate;
    private Date publicationEndDate;
    private RealmList<NewsResourceMedias> resourceMedias;
    private String body;
    private String externalLink;
    private String order;

    @Ignore
    private String mVideoId;

    @Ignore
    private Boolean mIsYoutubeVideo;

    public NewsObjects() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Gives every new instance the non-null default order ZZZ instead of null. In an ascending
        // sort on order, an item that keeps this default comes after one whose order is AAA.
        realmSet$order("ZZZ");
    }

    public void setId(String _id) {
        realmSet$id(_id);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setTitle(String _title) {
        realmSet$title(_title);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setSubtitle(String _subtitle) {
        realmSet$subtitle(_subtitle);
    }

    public String getSubtitle() {
        return realmGet$subtitle();
    }

    /**
     * Persists the enum's string form: NEWS_TYPE.PACK stores PACK, and UNKNOWN stores an empty
     * string. A null argument throws NullPointerException when toString is called.
     */
    public void setType(NEWS_TYPE _type) {
        realmSet$type(_type.toString());
    }

    /**
     * Reverses setType through fromStringValue. A stored value with no matching enum string, such
     * as lowercase pack or a null type, reads back as UNKNOWN and never as null.
     */
    public NEWS_TYPE getType() {
        return NEWS_TYPE.fromStringValue(realmGet$type());
    }

    public void setRecipe(NewsRecipe _recipe) {
        realmSet$recipe(_recipe);
    }

    public NewsRecipe getRecipe() {
        return realmGet$recipe();
    }

    public void setPack(NewsPack _pack) {
        realmSet$pack(_pack);
    }

    public NewsPack getPack() {
        return realmGet$pack();
    }

    public void setDomain(String _domain) {
        realmSet$domain(_domain);
    }

    public String getDomain() {
        return realmGet$domain();
    }

    public void setState(String _state) {
        realmSet$state(_state);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setPublicationStartDate(Date _publicationStartDate) {
        realmSet$publicationStartDate(_publicationStartDate);
    }

    public Date getPublicationStartDate() {
        return realmGet$publicationStartDate();
    }

    public void setPublicationEndDate(Date _publicationEndDate) {
        realmSet$publicationEndDate(_publicationEndDate);
    }

    public Date getPublicationEndDate() {
        return realmGet$publicationEndDate();
    }

    public void setResourceMedias(RealmList<NewsResourceMedias> _resourceMedias) {
        realmSet$resourceMedias(_resourceMedias);
    }

    public RealmList<NewsResourceMedias> getResourceMedias() {
        return realmGet$resourceMedias();
    }

    public void setBody(String _body) {
        realmSet$body(_body);
    }

    public String getBody() {
        return realmGet$body();
    }

    public void setExternalLink(String _externalLink) {
        realmSet$externalLink(_externalLink);
    }

    public String getExternalLink() {
        return realmGet$externalLink();
    }

    public void setOrder(String _order) {
        realmSet$order(_order);
    }

    public String getOrder() {
        return realmGet$order();
    }

    public RealmList<NewsRealmString> getAppliances() {
        return realmGet$appliances();
    }

    public void setAppliances(RealmList<NewsRealmString> _appliances) {
        realmSet$appliances(_appliances);
    }

    /**
     * Retrun la cover media d'une news
     *
     * @return la cover media sinon null
     */
    @Nullable
    public String getCoverMediaUrl() {

        // Example: with media A (not cover) and B (cover), the loop stops at B and returns B's
        // thumbs. With neither flagged, the loop finds nothing and the fallback below returns A's
        // thumbs. The media list must be non-null, since both the loop and the size check read it.
        String coverMediaUrl = null;
        for (NewsResourceMedias newsResourceMedias : getResourceMedias()) {
            if (newsResourceMedias.getIsCoverMedia()) {
                coverMediaUrl = newsResourceMedias.getThumbs();
                break;
            }
        }
        // The fallback also runs when the flagged cover media has null thumbs, because only the
        // result is checked. An empty list skips the fallback, and the method returns null.
        if (coverMediaUrl == null && getResourceMedias().size() > 0) {
            coverMediaUrl = getResourceMedias().get(0).getThumbs();
        }

        return coverMediaUrl;
    }

    public boolean isYoutubeVideo() {

        // The answer is computed on the first call and reused for the life of this instance. It is
        // kept even if setExternalLink is called later.
        if (mIsYoutubeVideo == null) {
            // This is a case-sensitive substring test for either of the two YouTube host fragments
            // anywhere in the link. A null link gives false rather than throwing.
            mIsYoutubeVideo = (getExternalLink()!=null &&(getExternalLink().contains("youtube.") || getExternalLink().contains("youtu.be")));
        }
        return mIsYoutubeVideo;
    }

    @Nullable
    public String getYoutubeVideoId() {

        // The pattern runs only while no id is cached and a link exists. A link that does not
        // match leaves mVideoId null, so the match is attempted again on each later call. This
        // method does not consult isYoutubeVideo; only the pattern decides.
        if( getExternalLink()!=null && mVideoId == null ) {
            Matcher m = NewsUtils.YOUTUBE_PATTERN.matcher(getExternalLink());
            if( m.find() ){
                // Capturing group 1 of NewsUtils.YOUTUBE_PATTERN is taken as the id, so that
                // pattern must keep the id in its first group.
                mVideoId = m.group(1);
            }
        }
        return mVideoId;
    }

    @Override
    public RealmList realmGet$appliances() {
        return appliances;
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public String realmGet$domain() {
        return domain;
    }

    @Override
    public String realmGet$externalLink() {
        return externalLink;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$order() {
        return order;
    }

    @Override
    public NewsPack realmGet$pack() {
        return pack;
    }

    @Override
    public Date realmGet$publicationEndDate() {
        return publicationEndDate;
    }

    @Override
    public Date realmGet$publicationStartDate() {
        return publicationStartDate;
    }

    @Override
    public NewsRecipe realmGet$recipe() {
        return recipe;
    }

    @Override
    public RealmList realmGet$resourceMedias() {
        return resourceMedias;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$subtitle() {
        return subtitle;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$appliances(RealmList appliances) {
        this.appliances = appliances;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$domain(String domain) {
        this.domain = domain;
    }

    @Override
    public void realmSet$externalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$order(String order) {
        this.order = order;
    }

    @Override
    public void realmSet$pack(NewsPack pack) {
        this.pack = pack;
    }

    @Override
    public void realmSet$publicationEndDate(Date publicationEndDate) {
        this.publicationEndDate = publicationEndDate;
    }

    @Override
    public void realmSet$publicationStartDate(Date publicationStartDate) {
        this.publicationStartDate = publicationStartDate;
    }

    @Override
    public void realmSet$recipe(NewsRecipe recipe) {
        this.recipe = recipe;
    }

    @Override
    public void realmSet$resourceMedias(RealmList resourceMedias) {
        this.resourceMedias = resourceMedias;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    /**
     * Enum view of the stored type string. Each constant holds the exact string that setType
     * writes and fromStringValue matches.
     */
    public enum NEWS_TYPE {
        RECIPE(TYPE_RECIPE), PACK(TYPE_PACK), LINK(TYPE_LINK), ARTICLE(TYPE_ARTICLE), SHOULD_UPGRADE("SHOULD_UPGRADE"), UNKNOWN("");

        private final String mTypeAsString;

        NEWS_TYPE(String type) {
            mTypeAsString = type;
        }

        /**
         * Scans values() in order using case-sensitive equals and returns the first match. The
         * strings are distinct, so at most one constant can match. Anything else, including null,
         * gives UNKNOWN; an empty string matches UNKNOWN itself inside the loop.
         */
        public static NEWS_TYPE fromStringValue(String type) {
            for (NEWS_TYPE newsType : NEWS_TYPE.values()) {
                if (newsType.mTypeAsString.equals(type)) {
                    return newsType;
                }
            }
            return UNKNOWN;
        }

        /**
         * Returns the stored string rather than the constant's name. setType persists this value,
         * so changing this method changes what is written to Realm.
         */
        @Override
        public String toString() {
            return mTypeAsString;
        }
    }
}
