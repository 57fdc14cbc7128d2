/*
 * Gson-mapped record for one item of the contents response, turned into the app's ContentObject
 * model by convertToContentObject. Gson fills the fields by their serialized names, and the
 * accessors let other code read or adjust them before conversion.
 */
package com.zensavo.mod.content.data.remote.bean.content;

import com.google.gson.annotations.SerializedName;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.data.remote.bean.BaseObjects;
import com.zensavo.mod.content.util.ModelUtil;

import java.util.List;

public class DcpContentObjects extends BaseObjects {
	@SerializedName("id")
	private String id;
	@SerializedName("title")
	private String title;
	@SerializedName("body")
	private String body;
	@SerializedName("type")
	private String type;
	@SerializedName("domain")
	private String domain;
	@SerializedName("state")
	private String state;
	@SerializedName("resourceMedias")
	private List<DcpContentResourceMedias> resourceMedias;
	/**
	 * When the key is absent from the JSON, this keeps the int default of 0.
	 */
	@SerializedName("order")
	private int order;
	@SerializedName("appliances")
	private List<String> appliances;
	@SerializedName("externalLink")
	private String externalLink;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getDomain() {
		return domain;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public void setResourceMedias(List<DcpContentResourceMedias> resourceMedias) {
		this.resourceMedias = resourceMedias;
	}

	public List<DcpContentResourceMedias> getResourceMedias() {
		return resourceMedias;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	public void setAppliances(List<String> appliances) {
		this.appliances = appliances;
	}

	public List<String> getAppliances() {
		return appliances;
	}

	/**
	 * Copies each field across. The nested media list and the appliance list are converted by
	 * ModelUtil helpers rather than assigned directly.
	 */
	@Override
	public ContentObject convertToContentObject() {
		ContentObject contentObject = new ContentObject();
		contentObject.setId(id);
		// contentType receives the enum name when fromType recognises the raw type, and otherwise
		// the raw string itself. The raw string is kept in type either way, so a type unknown to
		// fromType ends up unchanged in both fields.
		ContentType contentType = ContentType.fromType(type);
		contentObject.setContentType(contentType != null ? contentType.name() : type);
		contentObject.setTitle(title);
		contentObject.setBody(body);
		contentObject.setType(type);
		contentObject.setDomain(domain);
		contentObject.setResourceMedias(ModelUtil.convertDCPContentResourceMediaToContentResourceMedia(resourceMedias));
		contentObject.setOrder(order);
		contentObject.setAppliances(ModelUtil.convertStringToRealmString(appliances));
		contentObject.setExternalLink(externalLink);

		return contentObject;
	}
}
