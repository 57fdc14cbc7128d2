/*
 * Builds share intents for a recipe and launches each from the given activity: a plain-text
 * chooser, an e-mail chooser that can attach the picture, and a browser view of Facebook's sharer
 * page carrying a link and a quote. The three static methods keep no state; each starts one
 * activity and returns.
 */
package com.zensavo.modrecipes.recipe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.facebook.CallbackManager;
import com.zensavo.modrecipes.R;

/**
 * Shares a recipe through the system share sheet, by e-mail (with the recipe picture) or on
 * Facebook's web share page.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    public static void shareRecipeOnOthers(String title, String text, Activity activity) {
        // The "text/plain" type lets any app that accepts text appear in the chooser, and the
        // title serves as both the subject and the chooser heading.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void shareRecipeOnMail(String title, String text, @Nullable Bitmap picture, Activity activity) {
        // The "message/rfc822" type narrows the chooser to apps that handle e-mail messages.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("message/rfc822")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        if (picture != null) {
            // The bitmap is written into the shared image store under the recipe title so the mail
            // app can read it through a content URI. insertImage returns null when it cannot store
            // the image, and the mail then goes without an attachment.
            String pictureUri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), picture, title, null);
            if (pictureUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pictureUri));
            }
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.recipes_detail_sbs_footer_share_email_accessibility)));
    }

    /**
     * Without a share link, the recipe picture is shared instead.
     */
    public static void shareRecipeOnFacebook(String title, String summary, @Nullable String imageUrl, @Nullable String shareUri,
                                             CallbackManager callbackManager, Activity activity) {
        String link = shareUri != null ? shareUri : imageUrl;
        // appendQueryParameter percent-encodes each value, so the title, newline and summary
        // travel in the query; for example, title "Soup" and summary "Quick" become
        // quote=Soup%0AQuick.
        Uri page = Uri.parse("https://www.facebook.com/sharer/sharer.php").buildUpon()
                .appendQueryParameter("u", link)
                .appendQueryParameter("quote", title + "\n" + summary)
                .build();
        // ACTION_VIEW on an https URI opens it in a browser or in an app that handles the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }
}
