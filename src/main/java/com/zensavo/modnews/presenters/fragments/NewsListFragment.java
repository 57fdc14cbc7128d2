/*
 * Shows news items either in an auto-scrolling ViewPager with tabs or in a two-column staggered
 * RecyclerView, whichever the inflated layout contains. On first creation it starts a NewsApi sync
 * when online, then queries the local Realm store with the filter from its arguments, drops
 * incomplete items and gives detached copies to the matching adapter. Realm change listeners
 * repeat that cleaning and refresh the view. A connectivity receiver, registered in onResume and
 * unregistered in onPause, starts a sync when the network comes up if no sync has run or is
 * running. A top progress bar is animated through the 33, 66 and 100 stages and hidden after a
 * delay, and clicks either open a YouTube player or go to registered OnNewsEventListeners after an
 * analytics event is sent.
 */
package com.zensavo.modnews.presenters.fragments;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modnews.NewsUtils;
import com.zensavo.modnews.R;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modnews.api.NewsFilter;
import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.presenters.OnNewsEventListener;
import com.zensavo.modnews.presenters.adapter.NewsRecyclerViewAdapter;
import com.zensavo.modnews.presenters.adapter.NewsViewPagerAdapter;
import com.zensavo.modnews.presenters.view.AutoScrollingViewPager;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import timber.log.Timber;

/**
 * Displays a list of news.
 */
public class NewsListFragment extends GSTrackablePageLoadFragment implements View.OnClickListener, NewsRecyclerViewAdapter.OnItemClickListener, ViewPager.OnPageChangeListener {

    public static final String NEWS_FRAGMENT_TAG = "NewsListFragment";

    /**
     * Argument keys, written by createNewsListArgs and updateNewsFilter and read in onCreateView.
     */
    protected static final String KEY_NEWS_TITLE = "KEY_NEWS_TITLE";
    protected static final String KEY_NEWS_FILTER = "KEY_NEWS_FILTER";

    /**
     * Saved-state key for mWasConnected, so a recreated fragment keeps the last connectivity state
     * the receiver saw.
     */
    protected static final String KEY_WAS_CONNECTED = "WAS_CONNECTED";

    protected NewsFilter mNewsFilter;

    protected AutoScrollingViewPager mNewsViewPager;
    protected TabLayout mTabLayout;
    protected RecyclerView mNewsRecyclerView;
    protected NewsViewPagerAdapter mViewPagerAdapter;
    protected NewsRecyclerViewAdapter mRecyclerViewAdapter;
    protected ProgressBar mProgressBar;
    protected TextView mTextviewNoNews;
    protected ProgressBar mProgressBarNoNews;

    protected Handler mProgressBarHandler;
    protected ObjectAnimator mProgressBarAnimation;

    protected CharSequence mCurrentViewPagerTitle;

    /**
     * isSyncing is true from updateNewsData until either sync callback. isSynced is set true by
     * both the success and the failure callback and is never reset here, so at most one sync is
     * started through the connectivity receiver.
     */
    protected boolean isSyncing;
    protected boolean isSynced;

    /**
     * Last connectivity state seen by the receiver. It starts false on fresh creation, so the
     * first connected broadcast can trigger a sync.
     */
    protected boolean mWasConnected;

    /**
     * A set, so adding the same listener twice has no effect. Copy-on-write iteration runs over a
     * snapshot, so listeners may add or remove themselves while onNewsClicked is dispatching.
     */
    protected final CopyOnWriteArraySet<OnNewsEventListener> mNewsEventListeners = new CopyOnWriteArraySet<>();

    /**
     * Parallel arrays: SORT_COLUMNS[i] is sorted by SORT_ORDER[i], giving "order" ascending, then
     * "title" ascending for ties.
     */
    private static final String[] SORT_COLUMNS = {"order", "title"};
    private static final Sort[] SORT_ORDER = {Sort.ASCENDING, Sort.ASCENDING};

    /**
     * Create a new instance of the {@link NewsListFragment} without a title.
     *
     * @return The created fragment instance.
     */
    public static NewsListFragment newInstance(NewsFilter filter) {

        // A null title makes createNewsListArgs leave KEY_NEWS_TITLE out.
        return newInstance(null, filter);
    }

    /**
     * Create a new instance of the {@link NewsListFragment}
     *
     * @param title the title that will be put on the top of the view.
     * @return The created fragment instance.
     */
    public static NewsListFragment newInstance(String title, NewsFilter filter) {

        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(createNewsListArgs(title, filter));
        return fragment;
    }

    /**
     * Create arguments for a {@link NewsListFragment}.
     *
     * @param title  Title for news section.
     * @param filter Filter to use in order to select the news.
     * @return Created arguments.
     */
    public static Bundle createNewsListArgs(String title, NewsFilter filter) {

        Bundle args = new Bundle();

        // A null or empty title is not stored, so onCreateView passes null to the toolbar.
        if (!TextUtils.isEmpty(title)) {
            args.putString(KEY_NEWS_TITLE, title);
        }

        // The filter is stored as a Serializable, even when null, and is cast back in
        // onCreateView.
        args.putSerializable(KEY_NEWS_FILTER, filter);

        return args;
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Page-load event for this screen. Its "HOME" category is shared with the per-item click
        // events in sendNewsClickedAnalytics.
        return new GSPageLoadEvent("HOME", "Home");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return NewsApi.getInstance().getModuleConfiguration().getEventCollector();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_news, container, false);

        // Set the title for the fragment into the toolbar
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.news_toolbar);
        Bundle args = getArguments();
        // Both the toolbar and the arguments are optional here, so a missing one just leaves the
        // title unset.
        if (toolbar != null && args != null) {
            toolbar.setTitle(args.getString(KEY_NEWS_TITLE));
        }

        mNewsViewPager = (AutoScrollingViewPager) view.findViewById(R.id.vp_news);
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_pager_tab_news);

        // The layout may hold a pager or a recycler view, so each branch is guarded. The tab
        // layout is assumed present whenever the pager is.
        if (mNewsViewPager != null) {
            mNewsViewPager.setOnClickListener(this);
            mNewsViewPager.addOnPageChangeListener(this);
            // Keeps up to five pages on each side of the current one alive instead of recreating
            // them.
            mNewsViewPager.setOffscreenPageLimit(5);
            mTabLayout.setupWithViewPager(mNewsViewPager);
        }

        mNewsRecyclerView = (RecyclerView) view.findViewById(R.id.rv_news);

        if (mNewsRecyclerView != null) {
            mNewsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }

        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_sliding_tabs_news);
        mTextviewNoNews = (TextView) view.findViewById(R.id.tv_no_news);
        mProgressBarNoNews = (ProgressBar) view.findViewById(R.id.pb_no_news);

        // Created on the main thread and used only for the delayed progress-bar hide.
        mProgressBarHandler = new Handler();

        // Later filter changes come from updateNewsFilter, which also writes them back into the
        // arguments read here.
        mNewsFilter = (NewsFilter) getArguments().getSerializable(KEY_NEWS_FILTER);

        // Fresh start online: a sync starts and the stored data is shown at once without
        // animation. Fresh start offline: createNewsUI(true) shows progress and a no-connection
        // toast. Restored: the connectivity flag is restored and stored data shown, with no sync.
        if (savedInstanceState == null) {

            if (NewsUtils.isConnected(getActivity())) {

                updateNewsData();
                createNewsUI(false);
            } else {

                createNewsUI(true);
            }
        } else {

            mWasConnected = savedInstanceState.getBoolean(KEY_WAS_CONNECTED);
            createNewsUI(false);
        }

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        if (getActivity() != null) {

            getActivity().registerReceiver(mConnectivityReceiver, filter);
        }

        // Start auto scroll only if ViewPager exists
        if (mNewsViewPager != null) {

            // Restarts the auto-scroll that onPause paused, using the duration from resources.
            mNewsViewPager.startAutoScrolling(getResources().getInteger(R.integer.news_autoscroll_duration));
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        // Disable auto scroll only if ViewPager exists
        if (mNewsViewPager != null) {

            mNewsViewPager.pauseAutoScrolling();
        }

        if (getActivity() != null) {

            // Pairs with the registration in onResume, so the receiver is only registered while
            // the fragment is resumed.
            getActivity().unregisterReceiver(mConnectivityReceiver);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_WAS_CONNECTED, mWasConnected);
    }

    protected final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity changes are acted on, compared case-insensitively.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
                onConnectivityChanged(context);
            }
        }
    };

    /**
     * Example: the fragment starts offline, so mWasConnected and isSynced are false. When a
     * connected network appears, a sync starts. Later disconnect and reconnect cycles only flip
     * mWasConnected, because isSynced stays true. A null active network leaves the state
     * unchanged.
     */
    protected void onConnectivityChanged(Context context) {

        if (getActivity() != null) {

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            if (netInfo != null) {

                if (netInfo.isConnected()) {

                    if (!mWasConnected && !isSynced && !isSyncing) {

                        updateNewsData();
                    }

                    mWasConnected = true;
                } else {

                    mWasConnected = false;
                }
            }
        }
    }

    /**
     * Update news items from the server. If no news is available, a message is displayed.
     */
    protected void updateNewsData() {

        // Marks the sync as running so the connectivity receiver does not start a second one, and
        // moves the bar to its first stage.
        isSyncing = true;
        setProgress(33);

        NewsApi.getInstance().sync(new GSSyncCallback() {
            @Override
            public void onSyncFinish() {

                isSyncing = false;
                isSynced = true;

                setProgress(100);

                // This query uses a default NewsFilter only to test whether any news exists. When
                // some does, createNewsUI re-queries with mNewsFilter and the sort order.
                NewsApi.getInstance().query(new NewsFilter(), new GSQueryCallback<NewsObjects>() {
                    @Override
                    public void onQuerySuccess(RealmResults<NewsObjects> result) {

                        if (result.isEmpty()) {

                            displayNoContentMessage();
                        } else {

                            createNewsUI(false);
                        }
                    }

                    @Override
                    public void onQueryFail(GSQueryException exception) {

                        displayNoContentMessage();
                    }
                });
            }

            @Override
            public void onSyncFail() {

                isSyncing = false;
                isSynced = true;

                Log.e(NewsListFragment.class.getName(), "onSyncFail() called !");

                // Zero schedules the bar to hide after a second.
                setProgress(0);

                // && binds tighter than ||, so the message shows when either adapter exists and is
                // empty. With no adapter created yet, nothing is shown.
                if (mViewPagerAdapter != null && mViewPagerAdapter.getCount() == 0
                        || mRecyclerViewAdapter != null && mRecyclerViewAdapter.getItemCount() == 0) {

                    displayNoContentMessage();
                }
            }
        });
    }

    /**
     * Update news filter.
     *
     * @param newsFilter {@link NewsFilter} to update.
     * @param refresh    update UI should be done
     */
    public void updateNewsFilter(@NonNull NewsFilter newsFilter, boolean refresh) {

        // The filter is also written into the arguments so it survives recreation of the fragment.
        mNewsFilter = newsFilter;

        if (getArguments() != null) {

            getArguments().putSerializable(KEY_NEWS_FILTER, mNewsFilter);
        }

        if (refresh) {
            createNewsUI(false);
        }
    }

    /**
     * Create UI to display news.
     */
    protected void createNewsUI(boolean withAnim) {

        // withAnim is used for the offline start: the bar moves to 66 and the user is warned that
        // there is no connection.
        if (withAnim) {
            setProgress(66);

            if (getActivity() != null && !NewsUtils.isConnected(getActivity())) {

                Toast.makeText(getActivity(), getString(R.string.news_alert_no_internet_connexion_for_news), Toast.LENGTH_LONG).show();
            }
        }

        NewsApi.getInstance().query(mNewsFilter, SORT_COLUMNS, SORT_ORDER, new GSQueryCallback<NewsObjects>() {
            @Override
            public void onQuerySuccess(RealmResults<NewsObjects> result) {

                // A detached fragment or a null result is ignored so no resources or views are
                // touched.
                if (getActivity() == null || result == null) {

                    return;
                }

                // Upper limit on the number of items, passed to whichever adapter is used.
                final int newsMaxSize = getResources().getInteger(R.integer.news_list_maximum_size);

                boolean isBiggerOddLast = getResources().getBoolean(R.bool.bigger_odd_last_news);
                // The cleaned list holds copies detached from Realm, so the adapters do not follow
                // store changes by themselves; the change listeners below re-clean and push new
                // lists.
                List<NewsObjects> cleanedList = cleanCorruptedData(result);

                if (mNewsViewPager != null) {
                    //RTL Management
                    boolean isLayoutRTL = (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
                    // A new pager adapter is built on each call, with the RTL flag so it can order
                    // pages for right-to-left layouts.
                    mViewPagerAdapter = new NewsViewPagerAdapter(getChildFragmentManager(), cleanedList, newsMaxSize, isLayoutRTL);

                    mNewsViewPager.startAutoScrolling(getResources().getInteger(R.integer.news_autoscroll_duration));
                    mNewsViewPager.setAdapter(mViewPagerAdapter);
                    // On every Realm change the results are cleaned again and the pager refreshed,
                    // which also restores the selected page by title.
                    result.addChangeListener(new RealmChangeListener<RealmResults<NewsObjects>>() {
                        @Override
                        public void onChange(RealmResults<NewsObjects> element) {

                            mViewPagerAdapter.setNewsList(cleanCorruptedData(element));
                            updateViewPager();
                        }
                    });
                    updateViewPager();
                    if (withAnim) {
                        setProgress(100);
                    }
                } else if (mNewsRecyclerView != null) {

                    // The recycler adapter is created once and then reused, with only its list
                    // replaced.
                    if (mRecyclerViewAdapter == null) {

                        mRecyclerViewAdapter = new NewsRecyclerViewAdapter(cleanedList, newsMaxSize, isBiggerOddLast);
                        mRecyclerViewAdapter.setOnMenuItemClickListener(NewsListFragment.this);
                        mNewsRecyclerView.setAdapter(mRecyclerViewAdapter);
                    } else {

                        mRecyclerViewAdapter.setNewsList(cleanedList);
                    }

                    result.addChangeListener(new RealmChangeListener<RealmResults<NewsObjects>>() {
                        @Override
                        public void onChange(RealmResults<NewsObjects> element) {

                            mRecyclerViewAdapter.setNewsList(cleanCorruptedData(element));
                            updateRecyclerView();
                        }
                    });
                    // The first refresh runs now; later ones come from the change listener.
                    updateRecyclerView();
                    if (withAnim) {
                        setProgress(100);
                    }
                }
            }

            @Override
            public void onQueryFail(GSQueryException exception) {

                // A failed query is logged as a warning, then the empty message is shown if the
                // fragment is still attached.
                Timber.w(exception);

                if (getActivity() != null) {

                    displayNoContentMessage();
                }
            }
        });
    }

    /**
     * Deals with ViewPager update.
     */
    protected void updateViewPager() {

        if (getActivity() != null) {

            // An empty adapter shows the message unless the first sync is still running. Example:
            // isSyncing true and isSynced false skips the message, leaving it to the sync
            // callbacks. After any sync finishes, isSynced is true and the message shows.
            if (mViewPagerAdapter.getCount() == 0) {

                if (!isSyncing || isSynced) {

                    displayNoContentMessage();
                }
            } else {
                mProgressBarNoNews.setVisibility(View.GONE);
                mNewsViewPager.setVisibility(View.VISIBLE);
                mTextviewNoNews.setVisibility(View.GONE);
            }

            // Notified after the visibility changes so the pager redraws with the new list.
            mViewPagerAdapter.notifyDataSetChanged();

            // After a rebuild, the page whose title matches the remembered one is selected again
            // without animation. The match ignores case and the first one wins.
            if (mCurrentViewPagerTitle != null && mCurrentViewPagerTitle.length() > 0) {

                String title = mCurrentViewPagerTitle.toString();

                for (int i = 0; i < mViewPagerAdapter.getCount(); i++) {

                    CharSequence pageTitle = mViewPagerAdapter.getPageTitle(i);

                    if (pageTitle != null && title.equalsIgnoreCase(pageTitle.toString())) {

                        mNewsViewPager.setCurrentItem(i, false);
                        break;
                    }
                }
            }

            // Posted to run after pending pager work. On first load it records the first page's
            // title, so later rebuilds keep that page selected.
            mNewsViewPager.post(new Runnable() {
                @Override
                public void run() {
                    // First load. Title is null;
                    if (mCurrentViewPagerTitle == null) {
                        mCurrentViewPagerTitle = mViewPagerAdapter.getPageTitle(0);
                    }
                }
            });
        }
    }

    /**
     * Deals with RecyclerView update.
     */
    protected void updateRecyclerView() {

        if (getActivity() != null) {

            // Same empty-state rule as updateViewPager: the message is held back while the first
            // sync is running.
            if (mRecyclerViewAdapter.getItemCount() == 0) {

                if (!isSyncing || isSynced) {

                    displayNoContentMessage();
                }
            } else {
                mProgressBarNoNews.setVisibility(View.GONE);
                mNewsRecyclerView.setVisibility(View.VISIBLE);
                mTextviewNoNews.setVisibility(View.GONE);
            }

            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Display message to tell user that no news is available.
     */
    protected void displayNoContentMessage() {

        // Hides the top bar after its delay, because loading has ended with nothing to show.
        setProgress(0);

        // The no-news text and its progress bar are treated as present together.
        if (mTextviewNoNews != null) {
            mProgressBarNoNews.setVisibility(View.GONE);
            mTextviewNoNews.setVisibility(View.VISIBLE);
            if (mNewsViewPager != null) {

                mNewsViewPager.setVisibility(View.GONE);
            }
            if (mNewsRecyclerView != null) {

                mNewsRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set progress progress
     *
     * @param progress value
     */
    protected void setProgress(int progress) {
        // Example: with a bar maximum of 1000, setProgress(33) animates to 1000 * 33 / 100 = 330
        // over one second. A value of 0 or less, or 100 or more, snaps the target to 0 or the
        // maximum and schedules the hide. Only values in between make the bar visible and opaque
        // again.
        if (mProgressBar != null) {

            if (mProgressBarAnimation != null) {

                mProgressBarAnimation.cancel();
            }

            // Cancels a hide scheduled by an earlier call so an intermediate stage is not faded
            // out mid-load.
            mProgressBarHandler.removeCallbacks(mProgressBarHideRunnable);

            if (progress <= 0) {

                mProgressBarHandler.postDelayed(mProgressBarHideRunnable, 1000);
                progress = 0;
            } else if (progress >= 100) {

                mProgressBarHandler.postDelayed(mProgressBarHideRunnable, 1000);
                progress = mProgressBar.getMax();
            } else {

                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setAlpha(1);
                progress = mProgressBar.getMax() * progress / 100;
            }

            // Animates the bar's "progress" property from its current value to the target.
            mProgressBarAnimation = ObjectAnimator.ofInt(mProgressBar, "progress", progress);
            mProgressBarAnimation.setDuration(1000);
            mProgressBarAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            mProgressBarAnimation.start();
        }
    }

    /**
     * Listener to hide progress.
     */
    protected final Runnable mProgressBarHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (mProgressBar != null) {

                mProgressBar.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setProgress(0);
                        mProgressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    };

    @Override
    public void onClick(View view) {

        // A click on the pager acts on the currently shown page, which the pager adapter resolves
        // to its news item.
        NewsObjects newsObject = mViewPagerAdapter.getNewsObject(mNewsViewPager.getCurrentItem());

        if (newsObject != null) {
            sendNewsClickedAnalytics(newsObject);
            onNewsClicked(newsObject);
        }
    }

    @Override
    public void onItemClick(NewsObjects object, int position) {
        sendNewsClickedAnalytics(object);
        onNewsClicked(object);
    }

    /**
     * YouTube items open the player unless compatibility mode is needed while offline, in which
     * case a toast explains why. All other items are passed to every registered listener.
     */
    private void onNewsClicked(@NonNull NewsObjects object) {
        if (object.isYoutubeVideo()) {

            if (!NewsUtils.shouldUseYoutubeCompatibilityMode(getActivity()) || NewsUtils.isConnected(getActivity())) {

                NewsUtils.launchYoutubeActivity(getActivity(), object.getYoutubeVideoId(), true);
            } else {

                Toast.makeText(getActivity(), R.string.news_alert_no_internet_connexion_for_youtube_message, Toast.LENGTH_LONG).show();
            }
        } else {
            //Notify listener
            for (OnNewsEventListener listener : mNewsEventListeners) {
                listener.onNewsSelected(object);
            }
        }
    }

    /**
     * Add news listener
     *
     * @param onNewsEventListener news listener
     */
    public void addOnNewsSelectedListener(OnNewsEventListener onNewsEventListener) {

        mNewsEventListeners.add(onNewsEventListener);
    }

    /**
     * Remove news listener
     *
     * @param onNewsEventListener news listener
     */
    public void removeOnNewsSelectedListener(OnNewsEventListener onNewsEventListener) {

        mNewsEventListeners.remove(onNewsEventListener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Remembers the selected page's title so updateViewPager can select it again after the adapter
     * is rebuilt.
     */
    @Override
    public void onPageSelected(int position) {

        if (mNewsViewPager != null && mViewPagerAdapter != null) {
            mCurrentViewPagerTitle = mViewPagerAdapter.getPageTitle(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sends a page-load event carrying the item's id and title, only when an event collector is
     * configured.
     */
    protected void sendNewsClickedAnalytics(@NonNull NewsObjects object) {

        if (getEventCollector() != null) {
            GSPageLoadEvent pageLoadEvent = new GSPageLoadEvent(
                    "HOME",
                    "Home_News",
                    object.getId(),
                    object.getTitle()
            );

            getEventCollector().collectPageLoad(pageLoadEvent);
        }
    }

    /**
     * Keeps an item only when its type's content is present: RECIPE and PACK need a linked object
     * with a non-empty id, LINK needs an external link and ARTICLE needs a body. Any other type
     * keeps isCorrupted true and is dropped. Example: an ARTICLE with an empty body is dropped.
     * Each kept item is copied out of Realm into the returned list.
     */
    private static List<NewsObjects> cleanCorruptedData(RealmResults<NewsObjects> result) {
        List<NewsObjects> cleanedResult = new ArrayList<>();
        boolean isCorrupted;

        for (NewsObjects newsObject : result) {

            isCorrupted = true;
            switch (newsObject.getType()) {
                case RECIPE:
                    if (newsObject.getRecipe() != null && !TextUtils.isEmpty(newsObject.getRecipe().getId())) {
                        isCorrupted = false;
                    }
                    break;
                case PACK:
                    if (newsObject.getPack() != null && !TextUtils.isEmpty(newsObject.getPack().getId())) {
                        isCorrupted = false;
                    }
                    break;
                case LINK:
                    isCorrupted = TextUtils.isEmpty(newsObject.getExternalLink());
                    break;
                case ARTICLE:
                    isCorrupted = TextUtils.isEmpty(newsObject.getBody());
                    break;
                default:
                    break;
            }

            if (!isCorrupted) {
                cleanedResult.add(NewsApi.getInstance().getRealm().copyFromRealm(newsObject));
            }
        }

        return cleanedResult;
    }


}
