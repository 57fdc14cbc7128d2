package com.zensavo.appfeedback.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/*******************
 * Event recording the fact that the feedback question's screen has been initialized
 */
public class FeedbackDisplayEvent extends GSEvent {

    //App feedback event properties keys
    private static final String ELEMENT_TYPE = "element_type";
    private static final String DISPLAY_CONDITION = "display_condition";

    // Element type values
    private static final String ELEMENT_TYPE_VALUE = "feedback_item";

    /**
     * TYPE is passed to the parent constructor, so every instance of this class reports this same
     * event type.
     */
    public static final String TYPE = "DISPLAY_ELEMENT_FEEDBACK";

    /**
     * Construct new event with default parameter values, that you can override with setters
     */
    public FeedbackDisplayEvent(final String fdbkDisplayCondition) {
        super(TYPE);
        // Each new instance starts with the element type "feedback_item". The public setter can
        // still replace it afterwards.
        setFeedBackElementType(ELEMENT_TYPE_VALUE);
        // The condition is stored exactly as passed, with no check against a fixed set of values.
        setFeedBackDisplayCondition(fdbkDisplayCondition);
    }

    /**
     * ElementType property value getter
     * @return ElementType property value
     */
    public String getFeedBackElementType() {
        return map.get(ELEMENT_TYPE);
    }

    /**
     * ElementType property value setter
     * @param elementType : Value of property.
     */
    public void setFeedBackElementType(final String elementType) {
        map.put(ELEMENT_TYPE, elementType);
    }

    /**
     * FeedBackDisplayCondition property value getter
     * @return FeedBackDisplayCondition value
     */
    public String getFeedBackDisplayCondition() {
        return map.get(DISPLAY_CONDITION);
    }

    /**
     * FeedBackDisplayCondition property value setter
     * @param feedBackDisplayCondition : Declare how the feedback was called on display
     */
    public void setFeedBackDisplayCondition(final String feedBackDisplayCondition) {
        map.put(DISPLAY_CONDITION, feedBackDisplayCondition);
    }

}
