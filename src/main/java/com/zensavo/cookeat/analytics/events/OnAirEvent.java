/*
 * Analytics event of type ON_AIR describing a connection state and an action state. Each nested
 * enum overrides toString with its lowercase wire string; the setters store that string and the
 * getters return it raw rather than as an enum.
 */
package com.zensavo.cookeat.analytics.events;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class OnAirEvent extends GSEvent {
  public static final String TYPE = "ON_AIR";
  private static final String CONNECTION_STATE = "connection_state",
      ACTION_STATE = "action_state";

  public enum CONNECTION_STATE_VALUE {
    NOT_CONNECTED("not_connected"),
    DISCONNECTED("disconnected"),
    CONNECTED("connected");

    private final String stringValue;

    private CONNECTION_STATE_VALUE(String str) {
      stringValue = str;
    }

    @Override
    public String toString() {
      return stringValue;
    }
  }

  public enum ACTION_STATE_VALUE {
    NONE("none"),
    STEP_RUNNING("step_running"),
    INFO("info"),
    BINARY_DOWNLOAD("binary_download");

    private final String stringValue;

    private ACTION_STATE_VALUE(String str) {
      stringValue = str;
    }

    @Override
    public String toString() {
      return stringValue;
    }
  }


  public OnAirEvent() {
    super(TYPE);
  }

  public String getConnectionState() {
    return map.get(CONNECTION_STATE);
  }

  /**
   * Stores value.toString(), so CONNECTED becomes "connected" rather than the constant name.
   */
  public void setConnectionState(CONNECTION_STATE_VALUE value) {
    map.put(CONNECTION_STATE, value.toString());
  }

  public String getActionState() {
    return map.get(ACTION_STATE);
  }

  public void setActionState(ACTION_STATE_VALUE value) {
    map.put(ACTION_STATE, value.toString());
  }

  /**
   * With both states set, for example STEP_RUNNING and CONNECTED, this yields "OnAirEvent:
   * step_running-connected".
   */
  @Override public String toString() {
    return "OnAirEvent: " + getActionState() + "-" + getConnectionState();
  }
}
