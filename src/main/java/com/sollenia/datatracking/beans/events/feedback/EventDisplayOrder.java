/*
 * Tracking event that reports the order in which cards of one element type were displayed; the
 * element type and the ordered card list are both required, and the constructor sets each under
 * its own key.
 */
package com.sollenia.datatracking.beans.events.feedback;

import android.support.annotation.NonNull;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

public class EventDisplayOrder extends AbsEvent {

    /**
     * The element type is set first, so if both arguments are null, its message is the one thrown.
     */
    public EventDisplayOrder(@NonNull String elementType, @NonNull String cardsOrder){
        setParamElementType(elementType);
        setParamCardsOrder(cardsOrder);
    }

    @Override
    public EventType getType() {
        return EventType.DISPLAYORDER;
    }

    /**
     * Set the element type
     * @param elementType element Type
     */
    public void setParamElementType(String elementType) {
        if(elementType == null){
            throw new IllegalArgumentException("The element type is not valid");
        }
        this.addParam(EventParamKey.DISPLAY_ORDER_ELEMENT_TYPE, elementType);
    }


    /**
     * Set the card ordered list
     * @param cardsOrder card ordered list
     */
    public void setParamCardsOrder(String cardsOrder){
        // Empty strings pass; only null is refused.
        if(cardsOrder == null){
            throw new IllegalArgumentException("The card order is not valid");
        }
        this.addParam(EventParamKey.DISPLAY_ORDER_CARD_ORDERED_LIST, cardsOrder);
    }
}
