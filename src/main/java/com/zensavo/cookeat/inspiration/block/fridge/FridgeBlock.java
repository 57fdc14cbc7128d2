package com.zensavo.cookeat.inspiration.block.fridge;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.appfeedback.service.FeedbackManager;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.events.InspirationBlockFridgeButtonEvent;
import com.zensavo.cookeat.inspiration.adapter.InspirationViewHolder;
import com.zensavo.cookeat.inspiration.adapter.OnGoToActivityListener;
import com.zensavo.cookeat.inspiration.block.InspirationBlock;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

/**
 * Block with a single button that opens the fridge summary screen. load always reports content and
 * getData returns null, so the block needs no loaded state. Clicking the button first logs an
 * analytics event when an event collector exists, then requests navigation through the listener
 * the adapter passes to bind. The holder is an inner class, so its bind can build the click
 * listener from the enclosing block's private helper.
 */
public class FridgeBlock implements InspirationBlock<String, FridgeBlock.FridgeViewHolder> {

    class FridgeViewHolder extends InspirationViewHolder<String> {

        private Button mOpenFridgeButton;

        FridgeViewHolder(View itemView) {
            super(itemView);
            mOpenFridgeButton = (Button) itemView.findViewById(R.id.bt_show_fridge);
        }

        @Override
        public void bind(String o, @NonNull OnGoToActivityListener onGoToActivityListener) {
            // The data argument is ignored; each bind replaces the click listener with one using
            // the current navigation listener.
            mOpenFridgeButton.setOnClickListener(getOnClickFridgeButtonListener(onGoToActivityListener));
        }

        @Override
        public void recycle() {
            // Empty
        }
    }

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.FRIDGE;
    }

    @Override
    public void load(InspirationBlock.LoadBlockCallback callback, boolean forceLoad) {
        // Always has content, so the adapter can show it without loading anything.
        callback.onSuccess(true);
    }

    @Override
    public String getData() {
        // No data is needed; bind receives this null and ignores it.
        return null;
    }

    @Override
    @NonNull
    public FridgeViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_inspiration_fridge, parent, false);
        return new FridgeViewHolder(view);
    }

    private View.OnClickListener getOnClickFridgeButtonListener(@NonNull OnGoToActivityListener onGoToActivityListener) {
        return v -> {
            // The analytics event is sent before navigation, so it is recorded even if the new
            // screen replaces this one.
            notifyAnalyticsOnFridgeOpen();
            onGoToActivityListener.onGoToActivityRequested(RecipeNavigationDictionary.MyFridgeSummaryPath.TAG);
        };
    }

    private void notifyAnalyticsOnFridgeOpen() {
        GSEventCollector collector = FeedbackManager.getInstance().getEventCollector();
        // When the feedback manager has no event collector, the click still navigates but logs
        // nothing.
        if (collector != null) {
            InspirationBlockFridgeButtonEvent event = new InspirationBlockFridgeButtonEvent(InspirationBlockFridgeButtonEvent.PARAM_VALUE.INSPIRATION_OPEN_FRIDGE);
            collector.collectEvent(event);
        }
    }

}
