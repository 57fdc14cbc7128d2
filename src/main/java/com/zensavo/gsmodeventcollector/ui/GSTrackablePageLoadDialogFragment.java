package com.zensavo.gsmodeventcollector.ui;

import android.support.v4.app.DialogFragment;

import com.zensavo.gsmodeventcollector.GSTrackablePageLoad;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;

/**
 * Custom DialogFragment class that implements the {@link GSTrackablePageLoad} interface.
 *
 * <p>
 * Here is a complete DialogFragment use case :
 * <pre>
 * {@code
 * public class MyDialogFragment extends GSTrackablePageLoadDialogFragment {
 *
 *      @Nullable
 *      @Override
 *      public GSPageLoadEvent createPageLoadEvent() {
 *          return new GSPageLoadEvent("section_label", "element_type", "element_id", "element_label");
 *      }
 *
 *      @Nullable
 *      @Override
 *      public GSEventCollector getEventCollector() {
 *          return MySatCollectorManager.getInstance(getContext()).getEventGSCollector();
 *      }
 * }
 * }
 * </pre>
 * </p>
 *
 * <p>
 * When using this class' inherited dialog fragments, every time it is resumed,
 * the page load event will be collected using the returns of methods {@link #createPageLoadEvent()} and {@link #getEventCollector()}.
 * </p>
 *
 * @see GSPageLoadEvent
 */
public abstract class GSTrackablePageLoadDialogFragment extends DialogFragment implements GSTrackablePageLoad {

    @Override
    public void onResume() {
        // super.onResume runs first, so the event can depend on state the dialog restores before
        // this point.
        super.onResume();
        // Created again on each resume, so showing the dialog again after a pause records another
        // page load; null skips it.
        GSPageLoadEvent pageLoadEvent = createPageLoadEvent();
        // getEventCollector is called twice and must give the same non-null result both times, or
        // the second call fails.
        if (getEventCollector() != null && pageLoadEvent != null) {
            getEventCollector().collectPageLoad(pageLoadEvent);
        }
    }
}
