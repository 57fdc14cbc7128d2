/*
 * Activity that hosts the app feedback screen: it inflates a layout with a fragment container and
 * places the object returned by FeedbackUtils.createFeedbackDialog into it, tagged with the
 * recipes fragment tag.
 */
package com.zensavo.cookeat.appfeedback;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.appfeedback.ui.fragments.FeedbackFragment;
import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.utils.FeedbackUtils;
import com.zensavo.modrecipes.recipes.RecipesFragment;

public class AppFeedbackActivity extends CookeatThemeActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before the replace below, because the container R.id.fl_fragment_container comes
    // from this layout.
    setContentView(R.layout.activity_feedback);

    Bundle args = new Bundle();
    args.putInt(FeedbackFragment.KEY_CONTAINER_ID, R.id.fl_fragment_container);
    args.putString(FeedbackFragment.KEY_PARENT_FLAG, RecipesFragment.TAG);

    FeedbackUtils.createFeedbackDialog(this, args, true)
        .replace(getSupportFragmentManager(), R.id.fl_fragment_container, RecipesFragment.TAG);
  }
}
