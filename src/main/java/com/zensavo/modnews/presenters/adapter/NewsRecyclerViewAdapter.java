package com.zensavo.modnews.presenters.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.modnews.NewsUtils;
import com.zensavo.modnews.R;
import com.zensavo.modnews.beans.NewsObjects;

import java.util.List;

/**
 * Adapter wrapping News list into ( @link RecyclerView ).
 */
public class NewsRecyclerViewAdapter extends RecyclerView.Adapter<NewsRecyclerViewAdapter.ViewHolder> {

    private static final int NORMAL_NEWS = 0;
    private static final int BIGGER_NEWS = 1;

    /**
     * 0 means no limit, as in getItemCount.
     */
    private final int mMaximumSize;
    private final boolean mBiggerOddLastNews;

    private OnItemClickListener mListener;

    /**
     * List of News's model used to draw the list.
     */
    private List<NewsObjects> mNewsList;

    /**
     * Constructor, initialize the adapter with the given News's models.
     *
     * @param news                  News's list
     * @param maximumSize           Maximum News size
     * @param item2ColsForOddNumber When we display news on two cols, force the last item to be 2cols size if it would be alone on its row
     */
    public NewsRecyclerViewAdapter(List<NewsObjects> news, int maximumSize, boolean item2ColsForOddNumber) {
        mMaximumSize = maximumSize;
        mBiggerOddLastNews = item2ColsForOddNumber;
        setNewsList(news);
    }

    /**
     * Replace News's adapter dataset.
     *
     * @param newsList News's list
     */
    public void setNewsList(List<NewsObjects> newsList) {
        mNewsList = newsList;
    }

    /**
     * Sets interface controlling user's selection event.
     *
     * @param mListener listener interface
     */
    public void setOnMenuItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Holders are recycled, so every visibility below is set in both branches. Otherwise a
        // previous item's state would leak.
        final NewsObjects news = mNewsList.get(position);

        String title = news.getTitle();

        if (news.isYoutubeVideo()) {
            // Show the playIcon if there is a youtube video
            holder.mIvYoutubePlay.setVisibility(View.VISIBLE);
        } else {
            holder.mIvYoutubePlay.setVisibility(View.GONE);
        }

        if (news.getType() == NewsObjects.NEWS_TYPE.SHOULD_UPGRADE) {
            // Show the ShouldUpgradeLogo if the news is a 'should upgrade' news
            holder.mIvShouldUpgradeLogo.setVisibility(View.VISIBLE);
        } else {
            holder.mIvShouldUpgradeLogo.setVisibility(View.GONE);
        }

        if (title == null || title.isEmpty()) {
            holder.mTvTitle.setVisibility(View.GONE);
        } else {
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mTvTitle.setText(title);
        }

        // Resize view,
        boolean biggerNews = isBiggerNews(position);
        // This requires the RecyclerView to use a StaggeredGridLayoutManager. With any other
        // layout manager the cast throws ClassCastException.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(biggerNews);
        // Full span is reset on every bind because a recycled holder may carry the previous item's
        // span.
        holder.itemView.setLayoutParams(params);

        NewsUtils.displayImageFromMedias(holder.mImageView.getContext(), holder.mImageView, news);
    }

    @Override
    public int getItemViewType(int position) {
        // Both types inflate the same layout. The distinct type keeps full-span holders in their
        // own recycle pool.
        return isBiggerNews(position) ? BIGGER_NEWS : NORMAL_NEWS;
    }

    @Override
    public int getItemCount() {
        // Returns 0 with no list. Otherwise it returns the list size, capped by mMaximumSize
        // unless that is 0. For example, 10 news with a maximum of 4 gives 4.
        if (mNewsList == null) {
            return 0;
        }

        if (mMaximumSize == 0) {
            return mNewsList.size();
        }

        return Math.min(mNewsList.size(), mMaximumSize);
    }

    /**
     * Detect if the position is a bigger news, or not. A bigger news take the 2cols, when 2cols are activated
     */
    private boolean isBiggerNews(int position) {
        // Item 0 takes a full row and the rest pair up, so an even count leaves the last item
        // alone. For example, with 6 items, items 1 to 4 fill two rows and item 5 spans both
        // columns. With 5 items, nothing extra is widened.
        return position == 0 // Bigger news if it's the first
                // Forcing the last news to be bigger, if it would otherwise be alone on its row
                || (mBiggerOddLastNews && getItemCount() % 2 == 0 && position == getItemCount() - 1);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView mImageView;
        final View mIvYoutubePlay;
        final TextView mTvTitle;
        final ImageView mIvShouldUpgradeLogo;

        ViewHolder(View view) {
            super(view);

            view.setOnClickListener(this);
            mImageView = (ImageView) view.findViewById(R.id.iv_item_news);
            mIvYoutubePlay = view.findViewById(R.id.iv_item_news_youtube_play_icon);
            mTvTitle = (TextView) view.findViewById(R.id.tv_item_news_subtitle);
            mIvShouldUpgradeLogo = (ImageView) view.findViewById(R.id.iv_item_news_should_upgrade_logo);
        }

        @Override
        public void onClick(View view) {
            Log.d(ViewHolder.class.getName(), "onClick() called with: " + getAdapterPosition());

            // The adapter position is read at click time, so it reflects dataset changes since
            // binding.
            int position = getAdapterPosition();

            mListener.onItemClick(mNewsList.get(position), position);
        }
    }

    /**
     * Interface controlling news's selection callback.
     */
    public interface OnItemClickListener {
        /**
         * Applied when News item is selected.
         *
         * @param newsObject News controlling the selection event
         * @param position   Selected position
         */
        void onItemClick(NewsObjects newsObject, int position);
    }
}
