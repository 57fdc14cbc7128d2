package com.zensavo.gsmodeventcollector.ui;

import android.support.v4.app.Fragment;

import com.zensavo.gsmodeventcollector.GSTrackablePageLoad;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;

/**
 * Custom Fragment class that implements the {@link GSTrackablePageLoad} interface.
 *
 * <p>
 * Here is a complete Fragment use case :
 * <pre>
 * {@code
 * public class MyFragment extends GSTrackablePageLoadFragment {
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
 * When using this class' inherited fragments, every time it is resumed,
 * the page load event will be collected using the returns of methods {@link #createPageLoadEvent()} and {@link #getEventCollector()}.
 * </p>
 *
 * @see GSPageLoadEvent
 */
public abstract class GSTrackablePageLoadFragment extends Fragment implements GSTrackablePageLoad {

    /**
     * Fragments need a public no-argument constructor so Android can re-create them after a
     * configuration change or process death.
     */
    public GSTrackablePageLoadFragment() {

    }

    @Override
    public void onResume() {
        // super.onResume runs first; the event is collected each time the fragment resumes,
        // including returns from the back stack.
        super.onResume();
        // A null event or a null collector skips collection.
        GSPageLoadEvent pageLoadEvent = createPageLoadEvent();
        // The collector is fetched twice and must not turn null between the check and the call.
        if (getEventCollector() != null && pageLoadEvent != null) {
            getEventCollector().collectPageLoad(pageLoadEvent);
        }
    }

}
