/*
 * Shows the news list and turns a selected news item into a navigation call or an external intent.
 * onResume finds or adds the NewsListFragment in fl_container, refreshes its filter and attaches
 * the listener, and onPause detaches it, so selections reach the listener only while the activity
 * is resumed. The listener chooses a route by item type: articles, recipes and packs go through
 * NavigationManager with their parameters, while links and upgrade prompts become ACTION_VIEW
 * intents launched through startActivityIfPossible.
 */
package com.zensavo.cookeat.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.cookeat.utils.NewsUtils;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modnews.api.NewsFilter;
import com.zensavo.modnews.presenters.OnNewsEventListener;
import com.zensavo.modnews.presenters.fragments.NewsListFragment;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

public class NewsActivity extends CookeatThemeActivity {

    /**
     * Assigned in onResume and read in onPause, which relies on onResume having run first.
     */
    private NewsListFragment mNewsListFragment;
    /**
     * The switch has no default, so any other news type is ignored.
     */
    private final OnNewsEventListener mOnNewsEventListener = newsObjects -> {
        switch (newsObjects.getType()) {
            case ARTICLE:
                // Title and body are passed as they are, and NewsArticleActivity wraps the body
                // into a full HTML page when it needs one.
                NavigationManager.getInstance().goTo(NewsActivity.this,
                        CookeatNavigationDictionary.NewsArticlePath.TAG,
                        new NavigationParameter(CookeatNavigationDictionary.NewsArticlePath.EXTRA_TITLE,
                                newsObjects.getTitle()),
                        new NavigationParameter(CookeatNavigationDictionary.NewsArticlePath.EXTRA_BODY,
                                newsObjects.getBody()));
                break;
            case RECIPE:
                // An item without a recipe does nothing, as does a PACK item without a pack below.
                if (newsObjects.getRecipe() != null) {
                    String id = newsObjects.getRecipe().getId();
                    NavigationManager.getInstance().goTo(NewsActivity.this,
                            RecipeNavigationDictionary.RecipeDetailPath.TAG,
                            new NavigationParameter("variantId", id),
                            new NavigationParameter("EXTRA_DOMAIN", newsObjects.getRecipe().getDomain())
                    );
                }
                break;
            case PACK:
                if (newsObjects.getPack() != null) {
                    NavigationManager.getInstance().goTo(NewsActivity.this,
                            CookeatNavigationDictionary.CktRecipesPath.TAG,
                            new NavigationParameter("EXTRA_PACK_ID", newsObjects.getPack().getId())
                    );
                }
                break;
            case LINK:
                // The external link is parsed as given. If no installed app handles it, the
                // failure is logged instead of thrown.
                Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                linkIntent.setData(Uri.parse(newsObjects.getExternalLink()));
                startActivityIfPossible(linkIntent);
                break;
            case SHOULD_UPGRADE:
                Intent shouldUpgradeIntent = new Intent(Intent.ACTION_VIEW);
                // The open_playstore string resource is a format pattern whose single argument is
                // this app's package name.
                shouldUpgradeIntent.setData(Uri.parse(String.format(
                        getString(R.string.open_playstore),
                        getPackageName())));
                startActivityIfPossible(shouldUpgradeIntent);
                break;
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Done here rather than in onCreate, so the appliance news filter is read again each time
        // the activity returns to the foreground.
        mNewsListFragment = findOrCreateNewsFragment(R.id.fl_container);
        mNewsListFragment.addOnNewsSelectedListener(mOnNewsEventListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

        mNewsListFragment.removeOnNewsSelectedListener(mOnNewsEventListener);
    }

    private NewsListFragment findOrCreateNewsFragment(@IdRes int fragmentContainerId) {
        NewsListFragment newsListFragment = (NewsListFragment) getFragmentById(fragmentContainerId);
        NewsFilter newsFilter = NewsUtils.getApplianceConfiguredNewsFilter();
        // No fragment is in the container yet, so a new one is created with the app name and the
        // filter. commit schedules the add, so it is not applied at once.
        if (newsListFragment == null) {
            newsListFragment = NewsListFragment.newInstance(getString(R.string.appName),
                    newsFilter);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(fragmentContainerId, newsListFragment);
            transaction.commit();
        } else {
            // An existing fragment, for example one the FragmentManager restored after recreation,
            // is kept and given the current filter.
            newsListFragment.updateNewsFilter(newsFilter, true);
        }
        return newsListFragment;
    }

    private Fragment getFragmentById(int fragmentContainerId) {
        return getSupportFragmentManager().findFragmentById(fragmentContainerId);
    }

    private void startActivityIfPossible(final Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Logs an intent that no activity can handle instead of letting
            // ActivityNotFoundException crash the screen.
            CLog.e(e, "Unable to start activity intent: " + intent);
        }
    }
}
