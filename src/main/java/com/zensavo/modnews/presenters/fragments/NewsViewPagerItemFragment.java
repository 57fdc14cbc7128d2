/*
 * Renders one page of the news pager. newInstance copies a news item's subtitle, type, YouTube id
 * and cover URL into the arguments, onCreate reads them back into fields, and onCreateView shows
 * the subtitle and either the upgrade image or the cover image with an optional play icon.
 */
package com.zensavo.modnews.presenters.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modnews.R;
import com.zensavo.modnews.beans.NewsObjects;

/**
 * Holds only plain values from the arguments, not the Realm object, so the page can be recreated
 * after the object changes.
 */
public class NewsViewPagerItemFragment extends Fragment {

    private static final String KEY_SUBTITLE = "SUBTITLE";
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_YOUTUBE_ID = "YOUTUBE_ID";
    private static final String KEY_IMAGE_URL = "IMAGE_URL";


    private String mSubtitle;
    private NewsObjects.NEWS_TYPE mType;
    private String mCoverMediaUrl;
    private String mYoutubeVideoId;

    public static NewsViewPagerItemFragment newInstance(NewsObjects newsObject) {

        NewsViewPagerItemFragment fragment = new NewsViewPagerItemFragment();
        // Arguments are set only for a valid Realm object. Otherwise onCreate leaves every field
        // null, so the page shows no subtitle and no image.
        if (newsObject.isValid()) {

            Bundle args = new Bundle(4);

            args.putString(KEY_SUBTITLE, newsObject.getSubtitle());
            // The type is stored as its ordinal and mapped back with values() in onCreate, so both
            // sides rely on the same enum order.
            args.putInt(KEY_TYPE, newsObject.getType().ordinal());
            args.putString(KEY_YOUTUBE_ID, newsObject.getYoutubeVideoId());
            args.putString(KEY_IMAGE_URL, newsObject.getCoverMediaUrl());

            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mSubtitle = bundle.getString(KEY_SUBTITLE);
            mType = NewsObjects.NEWS_TYPE.values()[bundle.getInt(KEY_TYPE)];
            mCoverMediaUrl = bundle.getString(KEY_IMAGE_URL);
            mYoutubeVideoId = bundle.getString(KEY_YOUTUBE_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_fragment, container, false);

        ImageView imgView = (ImageView) view.findViewById(R.id.iv_item_news);
        ImageView imgUpgradeView = (ImageView) view.findViewById(R.id.iv_item_news_should_upgrade_logo);
        ImageView imgPlayIcon = (ImageView) view.findViewById(R.id.iv_item_news_youtube_play_icon);
        TextView textViewSubTitle = (TextView) view.findViewById(R.id.tv_item_news_subtitle);
        // A missing or empty subtitle removes the subtitle view from the layout.
        if (!TextUtils.isEmpty(mSubtitle)){
            textViewSubTitle.setText(mSubtitle);
            textViewSubTitle.setVisibility(View.VISIBLE);
        } else {
            textViewSubTitle.setVisibility(View.GONE);
        }

        // The upgrade type always shows the bundled image and the upgrade overlay, whatever cover
        // URL was stored.
        if (mType == NewsObjects.NEWS_TYPE.SHOULD_UPGRADE) {

            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgUpgradeView.setVisibility(View.VISIBLE);
            GSImageLoaderManager.getInstance().loadResource(getActivity(), imgView, R.drawable.img_news_should_upgrade);
        } else if (mCoverMediaUrl != null) {

            // The play icon appears only when there is both a cover URL and a YouTube id.
            if (mYoutubeVideoId != null) {
                imgPlayIcon.setVisibility(View.VISIBLE);
            }

            // Tablets load the full-resolution image; other devices load the half-resolution one.
            final Resolution.RESOLUTION_TYPE resolutionType = CompatibilityUtil.isTablet(getContext()) ? Resolution.RESOLUTION_TYPE.FULL : Resolution.RESOLUTION_TYPE.HALF;
            GSImageLoaderManager.getInstance().loadImage(getActivity(), imgView, mCoverMediaUrl, resolutionType);
        }
        return view;
    }
}
