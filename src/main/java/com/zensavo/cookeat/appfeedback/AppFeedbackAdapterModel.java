/*
 * List item model for the app feedback card in a recycler adapter built on AbsAdapterModel. It
 * tags itself with the APP_FEEDBACK type, creates the holder with a tinted close button, and does
 * no binding or recycling work because the card shows no per-item data.
 */
package com.zensavo.cookeat.appfeedback;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavo.appfeedback.service.FeedbackManager;
import com.zensavo.cookeat.R;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick;

public class AppFeedbackAdapterModel extends AbsAdapterModel {
  public static final String APP_FEEDBACK = "APP_FEEDBACK";
  private Context mContext;

  public AppFeedbackAdapterModel(int priority, OnAdapterItemClick onAdapterItemClick, Context context) {
    super(priority, onAdapterItemClick);
    mType = APP_FEEDBACK;
    mContext = context;
  }

  @Override
  public RecyclerView.ViewHolder initViewHolder(View view) {

    // The layout must contain iv_thumbclose as an AppCompatImageView, otherwise the cast or the
    // next call fails.
    AppCompatImageView closeButton = (AppCompatImageView) view.findViewById(R.id.iv_thumbclose);
    closeButton.setImageDrawable(CharteUtils.getTintedDrawable(mContext, R.drawable.btn_close, R.attr.gs_content_color_main));
    // Clicking close first dismisses the rating thumb, then calls notifyFeedBackDismissed on the
    // same singleton, in that order.
    closeButton.setOnClickListener(v -> {
      FeedbackManager.getInstance().dismissRatingThumb();
      FeedbackManager.getInstance().notifyFeedBackDismissed();
    });
    return new ViewHolderAppFeedback(view);
  }

  @Override
  public void onViewHolderRecycled(RecyclerView.ViewHolder viewHolder) {
    //do nothing
  }

  @Override
  public void configureViewHolder(RecyclerView.ViewHolder viewHolder) {
    //do nothing
  }
}
