/*
 * Extends the recipes list activity with an in-list app-feedback card and applies the stored
 * language to the base context. When feedback is enabled in the configuration, onCreate registers
 * the activity as a FeedbackManager listener, builds the card, adds it once the recipes are shown
 * and the manager allows it, and logs the app-launch action. The listener callbacks add or remove
 * the card as the manager requests. onDestroy unregisters the activity under the same
 * configuration check, and back presses restore accessibility on the list that the feedback dialog
 * hid.
 */
package com.zensavo.cookeat.recipes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zensavo.appfeedback.service.FeedbackManager;
import com.zensavo.appfeedback.ui.fragments.FeedbackDialogBuilder;
import com.zensavo.appfeedback.ui.fragments.FeedbackFragment;
import com.zensavo.appfeedback.utils.FeedbackConstants;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.appfeedback.AppFeedbackAdapterModel;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.utils.FeedbackUtils;
import com.zensavo.languageselector.api.SettingApiUtils;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.recipes.RecipesActivity;
import com.zensavo.modrecipes.recipes.RecipesFragment;

/**
 * Activity responsible to display the recipes list.
 */
public class CktRecipesActivity extends RecipesActivity implements FeedbackManager.FeedbackListener {

    /**
     * This field is created only when feedback is enabled. The listener callbacks below use it to
     * insert the card.
     */
    private AppFeedbackAdapterModel mAppFeedbackAdapterModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ConfigurationManager.getInstance().isFeedbackEnabled()) {
            // This registration is matched by the removal in onDestroy, which checks the same
            // configuration flag.
            FeedbackManager.getInstance().addFeedBackListener(this);

            mAppFeedbackAdapterModel = new AppFeedbackAdapterModel(R.layout.app_feedback_grid_item,
                    (context, model) -> {
                        Bundle arguments = new Bundle();
                        arguments.putInt(FeedbackFragment.KEY_CONTAINER_ID, R.id.fl_dialog_container);
                        arguments.putString(FeedbackFragment.KEY_PARENT_FLAG, RecipesFragment.TAG);

                        FeedbackDialogBuilder feedbackDialogBuilder = FeedbackUtils.createFeedbackDialog(this, arguments, true);
                        // Tablets show the dialog directly, while other devices add it into the
                        // dialog container under the recipes tag.
                        if (CompatibilityUtil.isTablet(this)) {
                            feedbackDialogBuilder.show(getSupportFragmentManager());
                        } else {
                            feedbackDialogBuilder.add(getSupportFragmentManager(), R.id.fl_dialog_container, RecipesFragment.TAG);
                        }

                        //Make the recipes list not important for accessibility while feedback dialog is shown
                        if (mRecipesFragment != null && mRecipesFragment.getView() != null) {
                            // The recipes list and the bottom fragment are both hidden from
                            // accessibility services; onBackPressed sets them back to important.
                            mRecipesFragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                            getSupportFragmentManager().findFragmentById(R.id.fr_bottom).getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                        }
                    }, this);

            mRecipesFragment.setOnRecipesShownListener(() -> {
                // The card is added only when the manager accepts the current item count and no
                // APP_FEEDBACK item is already present, which keeps the list to a single card.
                if (FeedbackManager.getInstance().shouldTriggerCustomBehavior(mRecipesFragment.getItemsCount())
                        && !mRecipesFragment.hasAtLeastOneInstanceOfItemType("APP_FEEDBACK")) {
                    mRecipesFragment.addItemToRecyclerView(mAppFeedbackAdapterModel,
                            ConfigurationManager.getInstance().getFeature().getFeedback().getMinCollectionSize());
                }
            });

            FeedbackManager.getInstance().logAction(FeedbackConstants.SCENARIO.USER_LAUNCHED_APP);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Falls back to the unmodified base context when the language update returns null.
        Context context = SettingApiUtils.updateContextWithLanguage(base);
        if (context != null) {
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(base);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (ConfigurationManager.getInstance().isFeedbackEnabled()) {
            FeedbackManager.getInstance().removeFeedbackListener(this);
        }
    }

    /**
     * Intentionally empty: this activity takes no action on this callback.
     */
    @Override
    public void onFeedbackItemTriggered() {
    }

    @Override
    public void onFeedbackDismissed() {
        // Removal passes the same configured minimum collection size as the add calls.
        mRecipesFragment.removeItemToRecyclerView(ConfigurationManager.getInstance().getFeature().getFeedback().getMinCollectionSize());
    }

    @Override
    public void onFeedbackItemHasToBeTriggered() {
        // Uses the same two conditions as the recipes-shown listener, so an existing card is never
        // duplicated.
        if (FeedbackManager.getInstance().shouldTriggerCustomBehavior(mRecipesFragment.getItemsCount())
                && !mRecipesFragment.hasAtLeastOneInstanceOfItemType("APP_FEEDBACK")) {
            mRecipesFragment.addItemToRecyclerView(mAppFeedbackAdapterModel,
                    ConfigurationManager.getInstance().getFeature().getFeedback().getMinCollectionSize());
        }
    }

    @Override
    public void onFeedbackItemHasToBeRemoved() {
        // The remove call is made only when a card is actually in the list.
        if (mRecipesFragment.hasAtLeastOneInstanceOfItemType("APP_FEEDBACK")) {
            mRecipesFragment.removeItemToRecyclerView(ConfigurationManager.getInstance().getFeature().getFeedback().getMinCollectionSize());
        }
    }


    @Override
    public void onBackPressed() {
        // Both branches call super. A non-empty back stack only adds the accessibility reset for
        // the list and the bottom fragment first.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            //Since we are leaving the feedback dialog, make the recipes list important for accessibility
            if (mRecipesFragment != null && mRecipesFragment.getView() != null) {
                mRecipesFragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                getSupportFragmentManager().findFragmentById(R.id.fr_bottom).getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
