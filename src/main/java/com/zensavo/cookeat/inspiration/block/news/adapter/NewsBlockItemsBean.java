/*
 * View model for one news card, with no setters: built through Builder from the type, title and
 * image URL, plus optional video, recipe, pack, body and external link data that NewsBlock copies
 * from a news object and that the click handler routes on.
 */
package com.zensavo.cookeat.inspiration.block.news.adapter;

import com.zensavo.modnews.beans.NewsObjects;

public class NewsBlockItemsBean {
	private NewsObjects.NEWS_TYPE mType;
	private String mTitle;
    private String mImageUrl;
    private boolean mIsVideo;
	private String mVideoId;
	private String mRecipeId;
	private String mRecipeDomain;
	private String mPackId;
	private String mBody;
	private String mExternalLink;

    /**
     * Collects fields through chained setters; any setter left uncalled leaves its field null, and
     * isVideo false.
     */
    public static class Builder {
        private NewsObjects.NEWS_TYPE type;
        private String title;
        private String imageUrl;
        private boolean isVideo = false;
        private String videoId;
	    private String recipeId;
	    private String recipeDomain;
	    private String packId;
	    private String body;
	    private String externalLink;

        public Builder(NewsObjects.NEWS_TYPE type, String title, String imageUrl) {
            this.type = type;
            this.title = title;
            this.imageUrl = imageUrl;
        }

        public Builder setIsVideo(boolean isVideo) {
            this.isVideo = isVideo;
            return this;
        }

        public Builder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

	    public Builder setRecipeId(String recipeId) {
		    this.recipeId = recipeId;
		    return this;
	    }

	    public Builder setRecipeDomain(String recipeDomain) {
		    this.recipeDomain = recipeDomain;
		    return this;
	    }

	    public Builder setPackId(String packId) {
		    this.packId = packId;
		    return this;
	    }

	    public Builder setBody(String body) {
		    this.body = body;
		    return this;
	    }

	    public Builder setExternalLink(String externalLink) {
		    this.externalLink = externalLink;
		    return this;
	    }

        public NewsBlockItemsBean build() {
            return new NewsBlockItemsBean(this);
        }
    }

    /**
     * Package-private, so outside this package items come only from Builder.build; each field is
     * copied once here and never changed afterwards.
     */
    NewsBlockItemsBean(Builder builder) {
        this.mType = builder.type;
        this.mTitle = builder.title;
        this.mImageUrl = builder.imageUrl;
        this.mIsVideo = builder.isVideo;
        this.mVideoId = builder.videoId;
	    this.mRecipeId = builder.recipeId;
	    this.mRecipeDomain = builder.recipeDomain;
	    this.mPackId = builder.packId;
	    this.mBody = builder.body;
	    this.mExternalLink = builder.externalLink;
    }

	public NewsObjects.NEWS_TYPE getType() {
		return mType;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	/**
	 * Set only through the builder; when true, a click plays getVideoId whatever the type is.
	 */
	public boolean isVideo() {
		return mIsVideo;
	}

	public String getVideoId() {
		return mVideoId;
	}

    /**
     * True only for SHOULD_UPGRADE; the row holder uses it to show the upgrade badge and a bundled
     * image in place of the image URL.
     */
    public boolean isShouldUpgrade() {
        return mType != null && mType == NewsObjects.NEWS_TYPE.SHOULD_UPGRADE;
    }

	public String getRecipeId() {
		return mRecipeId;
	}

	public String getRecipeDomain() {
		return mRecipeDomain;
	}

	public String getPackId() {
		return mPackId;
	}

	public String getBody() {
		return mBody;
	}

	public String getExternalLink() {
		return mExternalLink;
	}
}
