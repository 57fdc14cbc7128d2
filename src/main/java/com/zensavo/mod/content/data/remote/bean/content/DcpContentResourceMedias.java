/*
 * Gson-mapped record for one media entry in a content item's resourceMedias list, with plain
 * getters and setters over its fields.
 */
package com.zensavo.mod.content.data.remote.bean.content;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
public class DcpContentResourceMedias {
	@SerializedName("")
	private String value;
	@SerializedName("id")
	private String id;
	@SerializedName("thumbs")
	private String thumbs;
	/**
	 * When the key is absent from the JSON, this stays false.
	 */
	@SerializedName("isCoverMedia")
	private boolean isCoverMedia;
	/**
	 * The accessor names keep the underscore of the JSON key.
	 */
	@SerializedName("resource_uri")
	private String resource_uri;

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setThumbs(String thumbs) {
		this.thumbs = thumbs;
	}

	public String getThumbs() {
		return thumbs;
	}

	public void setIsCoverMedia(boolean isCoverMedia) {
		this.isCoverMedia = isCoverMedia;
	}

	public boolean getIsCoverMedia() {
		return isCoverMedia;
	}

	public void setResource_uri(String resource_uri) {
		this.resource_uri = resource_uri;
	}

	public String getResource_uri() {
		return resource_uri;
	}
}
