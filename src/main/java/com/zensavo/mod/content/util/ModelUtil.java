/*
 * Maps remote FAQ and content beans into the Realm model types, building each result in a new
 * unmanaged RealmList that keeps the input order. Object conversions call each bean's own
 * convertToContentObject, while the media and tag conversions copy fields one by one here. Most
 * list methods return an empty list for null input. The two that take DcpFaqObjects or
 * DcpContentObjects lists loop over them directly and throw NullPointerException on null.
 */
package com.zensavo.mod.content.util;

import android.support.annotation.Nullable;

import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentRealmString;
import com.zensavo.mod.content.data.model.ContentResourceMedia;
import com.zensavo.mod.content.data.remote.bean.BaseObjects;
import com.zensavo.mod.content.data.remote.bean.content.DcpContentObjects;
import com.zensavo.mod.content.data.remote.bean.content.DcpContentResourceMedias;
import com.zensavo.mod.content.data.remote.bean.faq.DcpFaqObjects;
import com.zensavo.mod.content.data.remote.bean.faq.DcpFaqResourceMedias;
import com.zensavo.mod.content.data.remote.bean.faq.DcpFaqSonContent;

import io.realm.RealmList;

import java.util.List;

/**
 * Utility methods converting remote beans into model objects.
 */

public class ModelUtil {

    /**
     * Null elements are not skipped; each one fails when convertFaqObjectToContent calls a method
     * on it.
     */
    public static RealmList<ContentObject> convertFaqObjectsToContent(List<DcpFaqObjects> objects) {
        RealmList<ContentObject> result = new RealmList<>();
        for (DcpFaqObjects object : objects) {
            result.add(ModelUtil.convertFaqObjectToContent(object));
        }
        return result;
    }

    public static RealmList<ContentObject> convertFaqSonContentsToContent(@Nullable List<DcpFaqSonContent> sons) {
        RealmList<ContentObject> result = new RealmList<>();
        if (sons != null) {
            for (DcpFaqSonContent object : sons) {
                result.add(object.convertToContentObject());
            }
        }
        return result;
    }

    /**
     * The wildcard accepts a list of any BaseObjects subtype, and each element is converted by its
     * own convertToContentObject implementation.
     */
    public static RealmList<ContentObject> convertObjectsToContent(List<? extends BaseObjects> objects) {
        RealmList<ContentObject> result = new RealmList<>();
        if (objects != null) {
            for (BaseObjects object : objects) {
                result.add(object.convertToContentObject());
            }
        }
        return result;
    }

    public static ContentObject convertFaqObjectToContent(DcpFaqObjects object) {
        return object.convertToContentObject();
    }

    /**
     * Each media is copied field by field into a new ContentResourceMedia, and its tag strings go
     * through convertStringToRealmString, so null tags become an empty list.
     */
    public static RealmList<ContentResourceMedia> convertFaqResourceMediaToContentResourceMedia(@Nullable List<DcpFaqResourceMedias> medias) {
        RealmList<ContentResourceMedia> result = new RealmList<>();
        if (medias != null) {
            for (DcpFaqResourceMedias media : medias) {
                ContentResourceMedia contentResourceMedia = new ContentResourceMedia();
                contentResourceMedia.setValue(media.getValue());
                contentResourceMedia.setId(media.getId());
                contentResourceMedia.setTags(convertStringToRealmString(media.getTags()));
                contentResourceMedia.setThumbs(media.getThumbs());
                contentResourceMedia.setCoverMedia(media.getIsCoverMedia());
                contentResourceMedia.setResourceUri(media.getResource_uri());
                result.add(contentResourceMedia);
            }
        }
        return result;
    }

    /**
     * Like convertFaqObjectsToContent, this loops over the list with no null check.
     */
    public static RealmList<ContentObject> convertDCPContentObjectsToContent(List<DcpContentObjects> objects) {
        RealmList<ContentObject> result = new RealmList<>();
        for (DcpContentObjects object : objects) {
            result.add(ModelUtil.convertDCPContentObjectToContent(object));
        }
        return result;
    }

    public static ContentObject convertDCPContentObjectToContent(DcpContentObjects object) {
        return object.convertToContentObject();
    }

    /**
     * A null list yields an empty result; each element goes through the single-media overload
     * below.
     */
    public static RealmList<ContentResourceMedia> convertDCPContentResourceMediaToContentResourceMedia(@Nullable List<DcpContentResourceMedias> medias) {
        RealmList<ContentResourceMedia> result = new RealmList<>();
        if (medias != null) {
            for (DcpContentResourceMedias media : medias) {
                result.add(convertDCPContentResourceMediaToContentResourceMedia(media));
            }
        }
        return result;
    }

    /**
     * Copies the same fields as the FAQ media conversion except tags, which are set to null here
     * instead of converted, so callers get null rather than an empty list.
     */
    public static ContentResourceMedia convertDCPContentResourceMediaToContentResourceMedia(DcpContentResourceMedias media) {
        ContentResourceMedia contentRealmString = new ContentResourceMedia();
        contentRealmString.setValue(media.getValue());
        contentRealmString.setId(media.getId());
        contentRealmString.setTags(null);
        contentRealmString.setThumbs(media.getThumbs());
        contentRealmString.setCoverMedia(media.getIsCoverMedia());
        contentRealmString.setResourceUri(media.getResource_uri());
        return contentRealmString;
    }

    /**
     * Wraps each string in its own ContentRealmString and keeps the order: ["a", "b"] gives two
     * entries with val "a" and "b", and a null list gives an empty result.
     */
    public static RealmList<ContentRealmString> convertStringToRealmString(List<String> value) {
        RealmList<ContentRealmString> result = new RealmList<>();
        if (value != null) {
            for (String val : value) {
                ContentRealmString contentRealmString = new ContentRealmString();
                contentRealmString.setVal(val);
                result.add(contentRealmString);
            }
        }
        return result;
    }
}
