/*
 * Supplies the news block of the inspiration screen: load syncs the news module, then queries news
 * matching the appliance filter, sorts them and keeps up to eight converted items for getData,
 * reporting through the LoadBlockCallback whether any exist. onCreateViewHolder inflates the block
 * layout, and the static getOnItemClickListener builds the click handler that the view holder
 * attaches to every item row. A click plays a video when the item is one, else routes on the news
 * type either to in-app navigation through the OnGoToActivityListener or to an external
 * ACTION_VIEW intent. getData returns null until a query has succeeded.
 */
package com.zensavo.cookeat.inspiration.block.news;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.adapter.OnGoToActivityListener;
import com.zensavo.cookeat.inspiration.block.InspirationBlock;
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsAdapter;
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsBean;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.cookeat.utils.NewsUtils;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.beans.NewsPack;
import com.zensavo.modnews.beans.NewsRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NewsBlock implements InspirationBlock<List<NewsBlockItemsBean>, NewsBlockViewHolder> {

	/**
	 * Cap on items kept from one query; the conversion loop stops as soon as the list reaches it.
	 */
	private static final int MAX_COUNT = 8;
    /**
     * Items from the last successful query, replaced wholesale each time; null until one succeeds.
     */
    private List<NewsBlockItemsBean> mNewsObjects;
    private final NewsApi mNewsApi;

    public NewsBlock(NewsApi newsApi) {
        mNewsApi = newsApi;
    }

    @Override
    @NonNull
    public TYPE getType() {
        return TYPE.NEWS;
    }

    @Override
    public void load(final LoadBlockCallback callback, boolean shouldRefresh) {
        mNewsApi.sync(new GSSyncCallback() {
            @Override
            public void onSyncFinish() {
                // Synchronize ok
                mNewsApi.query(NewsUtils.getApplianceConfiguredNewsFilter(), new GSQueryCallback<NewsObjects>() {
                    @Override
                    public void onQuerySuccess(RealmResults<NewsObjects> results) {
                        // Sorting comes before conversion, so the cap keeps the first eight in the
                        // order sortNewsObjectList gives, not the query's order.
                        List<NewsObjects> newsList = com.zensavo.modnews.NewsUtils.sortNewsObjectList(results);
                        mNewsObjects = getNewsBlockListItemsFromNewsObjects(newsList);

                        // Success with false means the query worked but nothing matched: an empty
                        // result gives an empty list and onSuccess(false).
                        callback.onSuccess(!mNewsObjects.isEmpty());
                    }

                    @Override
                    public void onQueryFail(GSQueryException queryException) {
                        // Unlike a sync failure, a query failure is reported without logging.
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onSyncFail() {
                Timber.e("onSyncFail() called !");
                callback.onFailure();
            }
        });
    }

	/**
	 * Converts the List of NewsObjects to a List of NewsBlockItemsBean, limits the number of items to MAX_COUNT.
	 */
    private static List<NewsBlockItemsBean> getNewsBlockListItemsFromNewsObjects(List<NewsObjects> newsObjects) {
	    // Example: twelve sorted news give eight items and the last four are never converted;
	    // three give three; none give an empty list.
	    List<NewsBlockItemsBean> newsBlockItemsBeanList = new ArrayList<>();

    	for (NewsObjects newsObject : newsObjects) {
    		NewsRecipe newsRecipe = newsObject.getRecipe();
		    NewsPack newsPack = newsObject.getPack();

		    // Recipe and pack ids stay null when the news has no recipe or pack; the click
		    // handlers check for that before navigating.
		    NewsBlockItemsBean.Builder newsBlockItemsBeanBuilder = new NewsBlockItemsBean.Builder(newsObject.getType(), newsObject.getTitle(), com.zensavo.modnews.NewsUtils.getImageUrlFromNewsObject(newsObject))
			    .setRecipeId(newsRecipe != null ? newsRecipe.getId() : null)
			    .setRecipeDomain(newsRecipe != null ? newsRecipe.getDomain() : null)
			    .setPackId(newsPack != null ? newsPack.getId() : null)
			    .setBody(newsObject.getBody())
			    .setExternalLink(newsObject.getExternalLink());

		    // Only YouTube news get the video flag; for the rest the builder default of false
		    // holds and the video id stays null.
		    if (newsObject.isYoutubeVideo()) {
			    newsBlockItemsBeanBuilder
				    .setIsVideo(true)
				    .setVideoId(newsObject.getYoutubeVideoId());
		    }

		    newsBlockItemsBeanList.add(newsBlockItemsBeanBuilder.build());

		    // Checked after adding, so the list stops at exactly MAX_COUNT and never goes above
		    // it.
		    if (newsBlockItemsBeanList.size() >= MAX_COUNT) {
			    break;
		    }
	    }

	    return newsBlockItemsBeanList;
    }

    @Override
    @NonNull
    public NewsBlockViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_inspiration_news, parent, false);

        return new NewsBlockViewHolder(view);
    }

    @Override
    public List<NewsBlockItemsBean> getData() {
        return mNewsObjects;
    }

    @NonNull
    public static NewsBlockItemsAdapter.OnItemClickListener getOnItemClickListener(@NonNull final OnGoToActivityListener onGoToActivityListener) {
        return new NewsBlockItemsAdapter.OnItemClickListener() {
	        @Override
	        public void onItemClickListener(Context context, NewsBlockItemsBean item) {
		        Timber.d("NewsBlock item clicked (type = " + item.getType() + ")");
		        // The video check comes first, so a video item plays whatever its news type is.
		        if (item.isVideo()) {
			        processIsVideo(context, item);
		        } else {
                    NewsObjects.NEWS_TYPE newsType = item.getType();
                    switch (newsType) {
                        case RECIPE:
                            processTypeRecipe(item);
                            break;

                        case PACK:
                            processTypePack(item);
                            break;

                        case LINK:
                            processTypeLink(context, item);
                            break;

                        case ARTICLE:
                            processTypeArticle(item);
                            break;

                        case SHOULD_UPGRADE:
                            processTypeShouldUpgrade(context, item);
                            break;

                        // Any other type is ignored and the click does nothing.
                        default:

                            break;
                    }
                }
	        }

			private void processIsVideo(Context context, NewsBlockItemsBean item) {
				// The no-connection toast appears only in compatibility mode while offline;
				// otherwise the player is launched directly, even when offline.
				if (com.zensavo.modnews.NewsUtils.shouldUseYoutubeCompatibilityMode(context)
                    && !com.zensavo.modnews.NewsUtils.isConnected(context)) {
					Toast.makeText(context, R.string.news_alert_no_internet_connexion_for_youtube_message, Toast.LENGTH_LONG)
						.show();
				} else {
					com.zensavo.modnews.NewsUtils.launchYoutubeActivity(context, item.getVideoId(), true);
				}
			}

            // Opens the item's external link with whatever app handles the URI, exactly as a LINK
            // item does.
            private void processTypeShouldUpgrade(Context context, NewsBlockItemsBean item) {
                final Intent shouldUpgradeIntent = new Intent(Intent.ACTION_VIEW);
                shouldUpgradeIntent.setData(Uri.parse(item.getExternalLink()));
                startActivityIfPossible(context, shouldUpgradeIntent);
            }

            private void processTypeArticle(NewsBlockItemsBean item) {
                // Title and body are the only item data passed to the article path, as navigation
                // parameters.
                onGoToActivityListener.onGoToActivityRequested(CookeatNavigationDictionary.NewsArticlePath.TAG,
                    new NavigationParameter("extra_title", item.getTitle()),
                    new NavigationParameter("extra_body", item.getBody()));
            }

            private void processTypeLink(Context context, NewsBlockItemsBean item) {
                final Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                linkIntent.setData(Uri.parse(item.getExternalLink()));
                startActivityIfPossible(context, linkIntent);
            }

            private void processTypePack(NewsBlockItemsBean item) {
                String packId = item.getPackId();
                // Without a pack id the click is silently dropped.
                if (packId != null) {
                    onGoToActivityListener.onGoToActivityRequested(CookeatNavigationDictionary.CktRecipesPath.TAG,
                        new NavigationParameter("EXTRA_PACK_ID", packId));
                }
            }

            private void processTypeRecipe(NewsBlockItemsBean item) {
                String variantId = item.getRecipeId();
                String domain = item.getRecipeDomain();
                // Both the recipe id, sent as variantId, and the domain are needed; if either is
                // missing nothing happens.
                if (variantId != null && domain != null) {
                    onGoToActivityListener.onGoToActivityRequested(RecipeNavigationDictionary.RecipeDetailPath.TAG,
                        new NavigationParameter("variantId", variantId),
                        new NavigationParameter("EXTRA_DOMAIN", domain));
                }
            }

            private void startActivityIfPossible(Context context, Intent intent) {
                // When no app can handle the intent, the ActivityNotFoundException is logged and
                // the click has no effect instead of crashing.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CLog.e(e, "Unable to start activity intent: " + intent);
                }
            }
        };
    }
}
