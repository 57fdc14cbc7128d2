package com.zensavo.modvocal.analytics;

import android.support.annotation.NonNull;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * Analytics event of type VOCAL whose fields are stored in the inherited map. The setters return
 * GSEvent, so a chain must cast back to VocalEvent before calling another vocal setter.
 */
public class VocalEvent extends GSEvent {
    public static final String TYPE = "VOCAL";

    /**
     * These keys become the field names of the collected event. Renaming one changes the recorded
     * data.
     */
    private static final String VOCAL_STATE = "state";
    private static final String VOCAL_COMMAND = "command";
    private static final String VOCAL_UUID = "uuid";
    private static final String VOCAL_SESSION_UUID = "session_uuid";

    /**
     * TYPE is passed to the parent so collectors can tell vocal events apart from other GSEvent
     * types.
     */
    public VocalEvent() {
        super(TYPE);
    }

    /**
     * Set the vocal state on this Event
     *
     * @param state The vocal state on this Event
     * @return Returns this GSEvent Object to allow method chaining
     */
    public GSEvent setState(@NonNull String state) {
        map.put(VOCAL_STATE, state);
        return this;
    }

    /**
     * Set the vocal command on this Event
     *
     * @param command The vocal command on this Event
     * @return Returns this GSEvent Object to allow method chaining
     */
    public GSEvent setCommand(@NonNull String command) {
        map.put(VOCAL_COMMAND, command);
        return this;
    }

    /**
     * Set the vocal UUID on this Event
     *
     * @param uuid The vocal UUID on this Event
     * @return Returns this GSEvent Object to allow method chaining
     */
    public GSEvent setUUID(@NonNull String uuid) {
        map.put(VOCAL_UUID, uuid);
        return this;
    }

    /**
     * Set the vocal session UUID on this Event
     *
     * @param uuid The vocal session UUID on this Event
     * @return Returns this GSEvent Object to allow method chaining
     */
    public GSEvent setSessionUUID(@NonNull String uuid) {
        map.put(VOCAL_SESSION_UUID, uuid);
        return this;
    }

    /**
     * Gets the vocal state on this Event
     *
     * @return the vocal state
     */
    public String getState() {
        return map.get(VOCAL_STATE);
    }

    /**
     * Gets the vocal command on this Event
     *
     * @return the vocal command
     */
    public String getCommand() {
        return map.get(VOCAL_COMMAND);
    }

    /**
     * Gets the vocal UUID on this Event
     *
     * @return the vocal UUID
     */
    public String getUUID() {
        return map.get(VOCAL_UUID);
    }

    /**
     * Gets the vocal Session UUID on this Event
     *
     * @return the vocal Session UUID
     */
    public String getSessionUUID() {
        return map.get(VOCAL_SESSION_UUID);
    }
}
