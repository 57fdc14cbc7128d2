/*
 * Lays out a recipe's steps as a RecyclerView with a header at position 0, one row per step, and a
 * footer after the last step. For three steps, position 0 is the header, positions 1 to 3 bind
 * mItems[0..2], position 4 is the footer, and the count is 5. The click listeners and flags given
 * to the constructor are passed to the matching holder on every bind.
 */
package com.zensavo.modrecipes.recipe.sbs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to fill text data and recycling view in {@link RecyclerView}.
 */
public class StepsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int VIEW_ITEM_STEP = 0;
    public static final int VIEW_FOOTER = 1;
    public static final int VIEW_HEADER = 2;

    private StepsOnClickListener mStepsOnClickListener;
    private StepsFooterOnClickListener mStepsFooterOnClickListener;
    /**
     * Replaced wholesale by setItems. The list passed in is stored as given.
     */
    private List<StatefulStep> mItems = new ArrayList<>();
    private boolean mIsFooterVisible;
    private boolean mIsGourmetRecipe;
    private boolean mIsUGCRecipe = false;

    private Context mContext;
    private boolean mIsAccessibilityEnabled;

    /**
     * Constructor <code>StepsAdapter</code>.
     */
    public StepsAdapter(Context context,
                        StepsOnClickListener stepsOnClickListener,
                        StepsFooterOnClickListener stepsFooterOnClickListener,
                        boolean isFooterVisible,
                        boolean isGourmetRecipe,
                        boolean isInAccessibilityMode) {
        mContext = context;
        mStepsOnClickListener = stepsOnClickListener;
        mStepsFooterOnClickListener = stepsFooterOnClickListener;
        mIsFooterVisible = isFooterVisible;
        mIsGourmetRecipe = isGourmetRecipe;
        mIsAccessibilityEnabled = isInAccessibilityMode;
    }

    /**
     * Set items in the {@link RecyclerView.Adapter}.
     *
     * @param items list of items
     */
    public void setItems(List<StatefulStep> items) {
        // notifyDataSetChanged rebinds every row, including the header and footer.
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * No notify is sent, so the flag reaches the footer only when it is next bound.
     */
    public void setIsUGCRecipe(boolean isUGCRecipe) {
        mIsUGCRecipe = isUGCRecipe;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeForPosition(position);
    }
    @Override
    public int getItemCount() {
        // + 2 are header and footer views
        return mItems.size() + 2;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_ITEM_STEP:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_sbs, parent, false);
                // Step holders get the adapter's context, while inflation uses the parent's
                // context.
                return new StepViewHolder(mContext, view);
            case VIEW_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_sbs_footer, parent, false);
                return new StepFooterViewHolder(view);
            case VIEW_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_sbs_header, parent, false);
                return new StepHeaderViewHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_sbs, parent, false);
                return new StepViewHolder(mContext, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Step rows are offset by one because of the header, so position 1 binds mItems.get(0).
        int viewType = getItemViewType(position);
        if (viewType == VIEW_ITEM_STEP) {
            ((StepViewHolder) holder).bindData(mItems.get(position - 1), mStepsOnClickListener, mIsAccessibilityEnabled);
        } else if (viewType == VIEW_FOOTER) {
            ((StepFooterViewHolder) holder).bindData(mStepsFooterOnClickListener, mIsUGCRecipe, mIsFooterVisible);
        } else if (viewType == VIEW_HEADER) {
            ((StepHeaderViewHolder) holder).bindData(mIsGourmetRecipe);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so it identifies a slot in the list rather than a
        // particular step.
        return position;
    }

    /**
     * Position 0 is the header, and position size+1 is the footer. Everything else is a step: with
     * 3 steps, position 4 is the footer and 1 to 3 are steps.
     */
    private int getViewTypeForPosition(int position) {
        int sizeSteps = mItems.size();
        int footerPosition = sizeSteps + 1;
        if (position == 0) {
            return VIEW_HEADER;
        } else if (position == footerPosition) {
            return VIEW_FOOTER;
        }

        return VIEW_ITEM_STEP;
    }

    /**
     * Interface to handle clicks in step views.
     */
    public interface StepsOnClickListener {
        /**
         * Receives the zero-based index of the step whose weighing button was clicked.
         */
        void onWeighingButtonClicked(int index);

        void onNextButtonClicked();

        /**
         * Receives the zero-based index of the step to redo.
         */
        void onRedoButtonClicked(int index);

        void onStartRecipeClicked();

        void onFinishRecipeClicked();

        void onStartTimerButtonClicked();

        void onStopTimerButtonClicked();

        void onStartAlarmsButtonClicked();

        void onStopAlarmsButtonClicked();

        void onCookingPreferencesClicked();
    }


    /**
     * Listener for footer / end of recipe.
     */
    public interface StepsFooterOnClickListener {
        void onReportRecipeClicked();

        void onShareRecipeClicked(ShareRecipeTypes shareType);
	
	    /**
	     * toString returns the stored label string instead of the default enum name.
	     */
	    enum ShareRecipeTypes {
		    FACEBOOK("FACEBOOK"),
		    MAIL("MAIL"),
		    OTHERS("OTHERS")
		    ;

		    private String name = "";

		    ShareRecipeTypes(String name)
		    {
			    this.name = name;
		    }

		    @Override
		    public String toString() {
			    return name;
		    }
	    }
    }
}
