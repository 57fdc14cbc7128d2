package com.zensavo.gsmodeventcollector.ui;

import android.support.v7.app.AppCompatActivity;

import com.zensavo.gsmodeventcollector.GSTrackablePageLoad;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;

/**
 * Custom AppCompatActivity class that implements the {@link GSTrackablePageLoad} interface.
 *
 * <p>
 * Here is a complete Activity use case :
 * <pre>
 * {@code
 * public class MyActivity extends GSTrackablePageLoadActivity {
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
 *          return MySatCollectorManager.getInstance(this).getEventGSCollector();
 *      }
 * }
 * }
 * </pre>
 * </p>
 *
 * <p>
 * When using this class' inherited activities, every time it is resumed,
 * the page load event will be collected using the returns of methods {@link #createPageLoadEvent()} and {@link #getEventCollector()}.
 * </p>
 *
 * @see GSPageLoadEvent
 */
public abstract class GSTrackablePageLoadActivity extends AppCompatActivity implements GSTrackablePageLoad {

    @Override
    protected void onResume() {
        // super.onResume runs first, so subclasses can build the event from state restored before
        // this point.
        super.onResume();
        // A fresh event is requested on every resume; returning null skips collection for this
        // resume only.
        GSPageLoadEvent pageLoadEvent = createPageLoadEvent();
        // getEventCollector is called twice, so it must return the same non-null collector on the
        // second call as on the first.
        if (getEventCollector() != null && pageLoadEvent != null) {
            getEventCollector().collectPageLoad(pageLoadEvent);
        }
    }
}
