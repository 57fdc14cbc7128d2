package com.sollenia.datatracking.beans.events.schedule;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

/**
 * Schedule event. Days, start hour and power throw IllegalArgumentException on null; their format
 * is not checked.
 */
public class EventSchedule extends AbsEvent {

  @Override
  public EventType getType() {
    return EventType.SCHEDULE;
  }

  //parameters

  /**
   * Lunch days.
   *
   * @param days : lunch days
   */
  public void setLunchDays(String days) {
    if (days == null)
      throw new IllegalArgumentException("The recipe ID can not be null");

    addParam(EventParamKey.SCHEDULE_DAYS, days);
  }

  /**
   * Set start hour.
   *
   * @param startHour : starting hour
   */
  public void setStartHour(String startHour) {
    if (startHour == null)
      throw new IllegalArgumentException("The recipe ID can not be null");

    addParam(EventParamKey.SCHEDULE_START_HOUR, startHour);
  }

  /**
   * Set the power mode.
   * Power selected.
   *
   * @param power : power mode
   */
  public void setPower(String power) {
    // Only null is rejected; any power string is accepted.
    if (power == null)
      throw new IllegalArgumentException("The recipe ID can not be null");

    addParam(EventParamKey.SCHEDULE_POWER, power);
  }

  private static final String SCHEDULE_TRUE = "true";
  private static final String SCHEDULE_FALSE = "false";

  /**
   * Set notification mode.
   * Notification enabled or not.
   *
   * @param notiEnabled : activated / disabled
   */
  public void setNotification(boolean notiEnabled) {
    // The boolean is stored as the string "true" or "false"; this setter never sends null.
    if (notiEnabled)
      addParam(EventParamKey.SCHEDULE_NOTIFICATION, SCHEDULE_TRUE);
    else
      addParam(EventParamKey.SCHEDULE_NOTIFICATION, SCHEDULE_FALSE);
  }

  public static final String SCHEDULE_ECO = "eco";
  public static final String SCHEDULE_STANDARD = "standard";
  public static final String SCHEDULE_BOOST = "boost";
}
