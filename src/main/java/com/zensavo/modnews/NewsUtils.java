/*
 * Static helpers used by news screens: checking connectivity, choosing and loading a news item's
 * image, detecting the YouTube app, opening or embedding YouTube videos, and ordering news lists.
 * displayImageFromMedias gets its URL from getImageUrlFromNewsObject, and
 * shouldUseYoutubeCompatibilityMode is the negation of isYoutubeAppInstalled. The class holds no
 * mutable state: every field is a static final constant and every method is static.
 * sortNewsObjectList puts items with an integer order ahead of dated items, which is how the "-1"
 * order NewsApi gives the upgrade item puts it first.
 */
package com.zensavo.modnews;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.beans.NewsResourceMedias;
import com.zensavo.modnews.presenters.activities.NewsYoutubeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class NewsUtils {

    /**
     * This is a String.format template: each %% becomes a literal percent sign in the CSS, and the
     * single %s receives the argument of getEmbedYoutubeWebViewHtml.
     */
    private static final String EMBED_YOUTUBE_HTML_CONTENT = "<html><head><style> body { margin: 0 0 0 0; padding: 0 0 0 0; } .videoWrapper { position: relative; " +
            "width: 100%%; height: 100%%; } .videoWrapper iframe { position: absolute; top: 0; left: 0; width: 100%%; height: 100%%; } " +
            "</head></style><body><div class='videoWrapper'> <iframe width='560' height='315' src='https://www.youtube.com/embed/%s' frameborder='0' allowfullscreen></iframe>" +
            "</div></body></html>";
    private static final String YOUTUBE_APPLICATION_PACKAGE = "com.google.android.youtube";
    public static final String YOUTUBE_NEWS_URL = "youtube.";
    public static final String YOUTUBE_NEWS_URL2 = "youtu.be";
    /**
     * Group 1 captures the word characters and hyphens after "?v=", so a query part
     * "watch?v=ab_c-1&t=5" yields "ab_c-1" and stops at the ampersand.
     */
    public static final Pattern YOUTUBE_PATTERN = Pattern.compile("\\?v=([\\w-]*)");
    /**
     * Same token as the one NewsApi.initialize passes to the image loader's size management.
     */
    public static final String PLACEHOLDER_SIZE = "{size}";

    /**
     * Checks if there is a network connection
     *
     * @param context context
     * @return boolean returns true if there is a connection, false otherwise
     */
    public static boolean isConnected(Context context) {
        // A null context reports no connection instead of throwing.
        if (context == null) {
            return false;
        }
        boolean connected = false;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is null when there is no default network, so both that case and
        // a not-yet-connected network yield false.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            connected = true;
        }
        return connected;
    }

    public static void displayImageFromMedias(Context context, ImageView imageView, NewsObjects newsObjects) {
        // Upgrade prompts show a bundled drawable instead of a remote image; both branches use
        // CENTER_CROP.
        if (newsObjects.getType() == NewsObjects.NEWS_TYPE.SHOULD_UPGRADE) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GSImageLoaderManager.getInstance().loadResource(context, imageView, R.drawable.img_news_should_upgrade);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // May be null when the item has no medias, and it is passed on unchanged to the
            // loader.
            String imgUrl = NewsUtils.getImageUrlFromNewsObject(newsObjects);
            GSImageLoaderManager.getInstance().loadImage(context, imageView, imgUrl, Resolution.RESOLUTION_TYPE.HALF);
        }
    }

    public static boolean isYoutubeAppInstalled(Context context) {
        if (context != null) {
            // The app counts as installed only when the package manager returns a launch intent
            // for its package.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(YOUTUBE_APPLICATION_PACKAGE);
            return launchIntent != null;
        }
        return false;
    }

    /**
     * True when no launch intent is found, which includes a null context.
     */
    public static boolean shouldUseYoutubeCompatibilityMode(Context mainActivity) {
        return !isYoutubeAppInstalled(mainActivity);
    }

    public static void launchYoutubeActivity(Context context, String youtubeId) {
        launchYoutubeActivity(context, youtubeId, false);
    }
    /**
     * The id and the close-on-finish flag travel as extras under fixed string keys, so any reader
     * of these extras has to use the same keys.
     */
    public static void launchYoutubeActivity(Context context,String youtubeId,boolean videoShouldCloseActivity) {
        Intent intent = new Intent(context, NewsYoutubeActivity.class);
        intent.putExtra("YOUTUBE_ID", youtubeId);
        intent.putExtra("CLOSE_ACTIVITY_ON_VIDEO_FINISHED", videoShouldCloseActivity);
        context.startActivity(intent);
    }

    public static String getEmbedYoutubeWebViewHtml(String url) {
        // The argument fills the %s after the embed path, so "abc123" gives an iframe source
        // ending in embed/abc123.
        return String.format(EMBED_YOUTUBE_HTML_CONTENT, url);
    }

    /**
     * Returns the image url to load from a NewsObject.
     *
     * @param newsObjects news item
     * @return string
     */
    @Nullable
    public static String getImageUrlFromNewsObject(NewsObjects newsObjects) {
        // A cover media wins, and the first cover found is used. Otherwise the first media is
        // used, and an empty media list gives null. Example: medias [plain A, cover B, cover C]
        // yield B's thumbs.
        String finalImageUrl = null;
        for (NewsResourceMedias media : newsObjects.getResourceMedias()) {
            if (media.getIsCoverMedia()) {
                finalImageUrl = media.getThumbs();
                break;
            }
        }
        // The isEmpty check keeps first() from being called on an empty list.
        if (finalImageUrl == null && !newsObjects.getResourceMedias().isEmpty()) {
            finalImageUrl = newsObjects.getResourceMedias().first().getThumbs();
        }
        return finalImageUrl;
    }


    /**
     * Will sort the list with the given news_items.order and publication_start_date fields.
     * The first elements of the list will be the items with a numeric order, sorted by that order,
     * the other ones will be sorted by publication start date (older first)
     *
     * @param newsObjects list to sort.
     * @return a new sorted list.
     */
    public static List<NewsObjects> sortNewsObjectList(List<NewsObjects> newsObjects) {
        List<NewsObjects> notChronologicalItems = new ArrayList<>();
        List<NewsObjects> chronologicalItems = new ArrayList<>();


        // Splits the input into two lists: an order that parses as an int goes to the numeric
        // list, and a null or non-numeric order goes to the dated list.
        for (NewsObjects newsObjects1 : newsObjects) {
            boolean isANumericOrder = false;
            String tempOrder = newsObjects1.getOrder();
            if (tempOrder != null) {
                try {
                    // The parsed value is discarded; the call only tests the format. "3" and "-1"
                    // count as numeric, while "abc" and "" do not.
                    Integer.parseInt(tempOrder);
                    isANumericOrder = true;
                } catch (NumberFormatException ignored) {
                }
            }

            if (isANumericOrder) {
                notChronologicalItems.add(newsObjects1);
            } else {
                chronologicalItems.add(newsObjects1);
            }
        }

        // Re-parsing cannot fail here because only numeric orders reached this list. Orders "10",
        // "-1", "2" sort numerically to -1, 2, 10 rather than as strings.
        Collections.sort(notChronologicalItems, (newsObjects1, newsObjects2) -> {
            int order1 = Integer.parseInt(newsObjects1.getOrder());
            int order2 = Integer.parseInt(newsObjects2.getOrder());

            return Integer.compare(order1, order2);
        });

        // Every item without a numeric order needs a non-null publication start date, since
        // compareTo is called on it directly.
        Collections.sort(chronologicalItems, (newsObjects1, newsObjects2) -> {
            Date startPublicationDate1 = newsObjects1.getPublicationStartDate();
            Date startPublicationDate2 = newsObjects2.getPublicationStartDate();

            // Oldest publication first.
            return startPublicationDate1.compareTo(startPublicationDate2);
        });

        // The result is a new list and the input list is left untouched: numeric-order items
        // first, then dated items.
        List<NewsObjects> toReturn = new ArrayList<>();
        toReturn.addAll(notChronologicalItems);
        toReturn.addAll(chronologicalItems);

        return toReturn;
    }

}
