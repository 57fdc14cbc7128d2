/*
 * Maps one FAQ entry from the remote content service into the app's ContentObject model.
 * convertToContentObject copies the plain fields, then passes the appliance strings, the media
 * list and the child entries to ModelUtil for conversion. Last, it stamps each converted child
 * with this entry's id as its parent id, so every child records which entry holds it.
 */
package com.zensavo.mod.content.data.remote.bean.faq;

import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.data.remote.bean.BaseObjects;
import com.zensavo.mod.content.util.ModelUtil;

import java.util.List;

/**
 * An FAQ entry: a section or a document, with the entries it holds.
 */
public class DcpFaqSonContent extends BaseObjects {

    private String id;
    private String title;
    private String body;
    private String type;
    private String domain;
    private String state;
    private int order;
    private List<String> appliances;
    private String externalLink;
    private List<DcpFaqResourceMedias> resourceMedias;
    private List<DcpFaqSonContent> sonContents;

    /**
     * Builds a new ContentObject on every call; nothing is cached on this bean.
     */
    @Override
    public ContentObject convertToContentObject() {
        ContentObject contentObject = new ContentObject();
        contentObject.setId(id);
        // When fromType returns null, the raw type string is stored as the content type in place
        // of an enum name, so an unrecognised type such as "xyz" still reaches the model as "xyz".
        ContentType contentType = ContentType.fromType(type);
        contentObject.setContentType(contentType != null ? contentType.name() : type);
        contentObject.setTitle(title);
        contentObject.setBody(body);
        // The raw type is kept as well, next to the content type, which may be an enum name.
        contentObject.setType(type);
        contentObject.setDomain(domain);
        contentObject.setState(state);
        contentObject.setOrder(order);
        contentObject.setAppliances(ModelUtil.convertStringToRealmString(appliances));
        contentObject.setExternalLink(externalLink);
        contentObject.setResourceMedias(ModelUtil.convertFaqResourceMediaToContentResourceMedia(resourceMedias));
        // This must come before the loop below, because the loop reads the children back from
        // contentObject rather than from sonContents.
        contentObject.setSonContents(ModelUtil.convertFaqSonContentsToContent(sonContents));
        // Only the direct children get this entry's id here; the loop sets no ids further down the
        // tree.
        for (ContentObject son : contentObject.getSonContents()) {
            son.setParentId(id);
        }
        return contentObject;
    }
}
