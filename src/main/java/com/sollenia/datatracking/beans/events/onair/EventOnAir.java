package com.sollenia.datatracking.beans.events.onair;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

public class EventOnAir extends AbsEvent {

  @Override
  public EventType getType() {
    return EventType.ONAIR;
  }

  //parameters

  /**
   * Set the onAir Connection State.
   *
   * @param value : true/false
   */
  public void setParamConnectionState(String value) {
    // The value is passed through as a string, unchecked; null is not rejected here.
    addParam(EventParamKey.ON_AIR_CONNECTION_STATE, value);
  }

  /**
   * Set the onAir Action State.
   *
   * @param value : pause/resume/click_close
   */
  public void setParamActionState(String value) {
    // No check that the value is one of the listed states.
    addParam(EventParamKey.ON_AIR_ACTION_STATE, value);
  }
}
