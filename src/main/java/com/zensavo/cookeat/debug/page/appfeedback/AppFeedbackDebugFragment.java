/*
 * Builds a debug screen for the feedback prompt by inflating a layout, wiring two buttons to the
 * shared FeedbackManager, and filling text fields with the current feedback settings. One button
 * resets the stored user preferences and the other calls displayRatingThumb on demand. The
 * displayed values come from ConfigurationManager: most come from its feedback feature object, and
 * the enabled flag and the email are read directly from the manager. Values are read once when the
 * view is created, so changes made while the screen is open do not appear until the view is
 * rebuilt.
 */
package com.zensavo.cookeat.debug.page.appfeedback;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zensavo.appfeedback.service.FeedbackManager;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.bean.feature.FeedbackFeature;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;

/**
 * debug Fragment to display the user feedback information
 */
public class AppFeedbackDebugFragment extends Fragment {

    /**
     * Takes no arguments, because everything the fragment shows is read from singletons in
     * onCreateView.
     */
    public static AppFeedbackDebugFragment newInstance() {
        return new AppFeedbackDebugFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_appfeedback, container, false);

        // Each button only forwards to the FeedbackManager singleton and does not refresh the
        // fields below.
        Button resetPrefs = (Button) view.findViewById(R.id.bt_reset_feedback_pref);
        resetPrefs.setOnClickListener(v -> FeedbackManager.getInstance().resetUserPrefs());

        Button bt_display_feedback = (Button) view.findViewById(R.id.bt_display_feedback_item);
        bt_display_feedback.setOnClickListener(v -> FeedbackManager.getInstance().displayRatingThumb());

        // Fetched once and reused for the nine threshold fields below. The email is passed through
        // String.valueOf, so a null address shows as the text null instead of failing.
        FeedbackFeature featureConfig = ConfigurationManager.getInstance().getFeature().getFeedback();

        ((TextView) view.findViewById(R.id.tv_enabled)).setText(String.valueOf(ConfigurationManager.getInstance().isFeedbackEnabled()));
        ((TextView) view.findViewById(R.id.tv_min_launches)).setText(String.valueOf(featureConfig.getMinLaunches()));
        ((TextView) view.findViewById(R.id.tv_min_launches_interval)).setText(String.valueOf(featureConfig.getMinLaunchesInterval()));
        ((TextView) view.findViewById(R.id.tv_min_time_watching)).setText(String.valueOf(featureConfig.getMinTimeWatching()));
        ((TextView) view.findViewById(R.id.tv_min_rating)).setText(String.valueOf(featureConfig.getMinRating()));
        ((TextView) view.findViewById(R.id.tv_min_recipes_watched)).setText(String.valueOf(featureConfig.getMinRecipesWatched()));
        ((TextView) view.findViewById(R.id.tv_min_recipe_launches)).setText(String.valueOf(featureConfig.getMinRecipeLaunches()));
        ((TextView) view.findViewById(R.id.tv_min_shopping_list_created)).setText(String.valueOf(featureConfig.getMinShoppingListCreated()));
        ((TextView) view.findViewById(R.id.tv_min_collection_size)).setText(String.valueOf(featureConfig.getMinCollectionSize()));
        ((TextView) view.findViewById(R.id.tv_feedback_position_list)).setText(String.valueOf(featureConfig.getFeedbackPositionList()));
        ((TextView) view.findViewById(R.id.tv_feedback_email)).setText(String.valueOf(ConfigurationManager.getInstance().getFeedbackEmail()));

        return view;
    }
}
