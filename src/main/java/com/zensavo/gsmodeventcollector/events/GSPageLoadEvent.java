package com.zensavo.gsmodeventcollector.events;

import android.support.annotation.NonNull;

/**
 * Element model class that contains all the information a page can show. <br>
 * Element type is for instance "axo_recipe" or "axo_ddp", and the data are all optional.
 *
 * <br> The data to be collected need to be sent to the collector using the
 * {@link com.zensavo.gsmodeventcollector.GSEventCollector#collectPageLoad(GSPageLoadEvent)} method.
 * Most of the time you create your own Fragment extending from {@link com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment}
 * which, among practicals abstract methods and when resuming the fragment,
 * call this method.
 * This way, every time the Fragment is resumed, the Element is send to the collector to be collected based on its data.
 *
 * <p>Here is a complete fragment use case :
 * <pre>
 * {@code
 *  public class MyFragment extends GSTrackablePageLoadFragment {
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
 *  }
 * }
 * </pre>
 *
 * And just like that, when the fragment is resumed, the collector is called using the collectPageLoad method.
 * </p>
 *
 * <p>NEVER use the collectEvent method for collecting pageload !
 * You have to collect this way. It helps identifying which element has been shown on the screen,
 * and it is easier to do statistics when you collect Pageload.</p>
 *
 * @see com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment
 * @see com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadActivity
 */
public class GSPageLoadEvent {

    /**
     * Fields stay mutable through the setters, so an event kept and reused by a collector can
     * change after it was collected.
     */
    private String mSectionLabel;
    private String mElementType;
    private String mElementId;
    private String mElementLabel;

    public GSPageLoadEvent(@NonNull String sectionLabel, @NonNull String elementType) {
        // Id and label default to empty strings rather than null, which keeps the @NonNull
        // contract of their getters for two-argument events.
        this(sectionLabel, elementType, "", "");
    }

    public GSPageLoadEvent(@NonNull String sectionLabel, @NonNull String elementType, @NonNull String elementId, @NonNull String elementLabel) {
        this.mSectionLabel = sectionLabel;
        this.mElementType = elementType;
        this.mElementId = elementId;
        this.mElementLabel = elementLabel;
    }

    @NonNull
    public String getSectionLabel() {
        return mSectionLabel;
    }

    @NonNull
    public String getElementType() {
        return mElementType;
    }

    @NonNull
    public String getElementId() {
        return mElementId;
    }

    @NonNull
    public String getElementLabel() {
        return mElementLabel;
    }

    public void setSectionLabel(@NonNull String sectionLabel) {
        this.mSectionLabel = sectionLabel;
    }

    public void setElementType(@NonNull String elementType) {
        this.mElementType = elementType;
    }

    public void setElementId(@NonNull String elementId) {
        this.mElementId = elementId;
    }

    public void setElementLabel(@NonNull String elementLabel) {
        this.mElementLabel = elementLabel;
    }

    @Override
    public String toString() {
        // Every field is printed, including empty id and label, for example
        // GSPageLoadEvent{sectionLabel='s', elementType='t', elementId='', elementLabel=''}.
        return "GSPageLoadEvent{" +
                "sectionLabel='" + mSectionLabel + '\'' +
                ", elementType='" + mElementType + '\'' +
                ", elementId='" + mElementId + '\'' +
                ", elementLabel='" + mElementLabel + '\'' +
                '}';
    }
}
