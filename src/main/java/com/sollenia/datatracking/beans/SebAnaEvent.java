package com.sollenia.datatracking.beans;

import android.content.Context;

import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.realmtools.bean.EventParamRealm;
import com.sollenia.datatracking.realmtools.bean.EventRealm;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Class SebAnaEvent.
 */
@Deprecated
public class SebAnaEvent {
    /**
     * Deprecated legacy event, kept so stored events can be turned into EventRealm objects.
     */
    private Date date;
    private String libVersion;
    private String ssid;
    private String type;
    private SebAnaContext context;
    private SebAnaUser user;
    private List<SebAnaParam> params;
    private Long _id = null;
    /**
     * Starts false for every new event, whichever constructor is used.
     */
    private Boolean isAlreadySent = false;

    /**
     * Instanciates a new seb ana event.
     */
    public SebAnaEvent() {
        // Leaves type, date, ssid and libVersion null. The realm conversion calls
        // getDate().getTime(), so a date must be set before converting.
        this.context = new SebAnaContext();
        this.user = new SebAnaUser();
        this.params = new ArrayList<SebAnaParam>();
    }

    public SebAnaEvent(Context context) {
        // Called from the constructor, so an override runs before the subclass's own fields are
        // set. It must not depend on them. The base version gives null.
        this.type = getEventType();
        this.date = new Date();

        // Fixed library version stamped on every event built by this constructor.
        this.libVersion = SebAnaTracker.LIB_VERSION;
        // Needs a SebAnaTracker instance whose module config is already set; otherwise this line
        // fails.
        this.ssid = SebAnaTracker.getInstance().getModuleConfig().getSsid();

        this.params = new ArrayList<SebAnaParam>();

        this.context = new SebAnaContext();
        this.user = new SebAnaUser();
    }

    /**
     * Stores the given params list, context and user as passed. Later setParam calls change the
     * caller's list too.
     */
    public SebAnaEvent(Date date, String libVersion, String ssid,
                       ArrayList<SebAnaParam> params, SebAnaContext context, SebAnaUser user) {
        this.type = getEventType();
        this.date = date;
        this.libVersion = libVersion;
        this.ssid = ssid;
        this.params = params;
        this.context = context;
        this.user = user;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Gets the date.
     *
     * @return the date
     */
    public Date getDate() {
        return date;
    }

    /**
     * Sets the date.
     *
     * @param date the new date
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Gets the lib version.
     *
     * @return the lib version
     */
    public String getLibVersion() {
        return libVersion;
    }

    /**
     * Sets the lib version.
     *
     * @param libVersion the new lib version
     */
    public void setLibVersion(String libVersion) {
        this.libVersion = libVersion;
    }

    /**
     * Gets the ssid.
     *
     * @return the ssid
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * Sets the ssid.
     *
     * @param ssid the new ssid
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Gets the params.
     *
     * @return the params
     */
    public List<SebAnaParam> getParams() {
        return params;
    }

    /**
     * Sets the params.
     *
     * @param params the new params
     */
    public void setParams(ArrayList<SebAnaParam> params) {
        this.params = params;
    }

    /**
     * Gets the context.
     *
     * @return the context
     */
    public SebAnaContext getContext() {
        return context;
    }

    /**
     * Sets the context.
     *
     * @param context the new context
     */
    public void setContext(SebAnaContext context) {
        this.context = context;
    }

    /**
     * Gets the user.
     *
     * @return the user
     */
    public SebAnaUser getUser() {
        return user;
    }

    /**
     * Sets the user.
     *
     * @param user the new user
     */
    public void setUser(SebAnaUser user) {
        this.user = user;
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type.
     *
     * @param type the new type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the param.
     *
     * @param key   the key
     * @param value the value
     */
    public void setParam(String key, String value) {
        // Names match ignoring case, so "Mode" and "mode" update the same entry. Each param must
        // have a non-null name.
        for (SebAnaParam param : this.params) {
            if (param.getName().equalsIgnoreCase(key)) {
                param.setValue(value);
                return;
            }
        }
        // The new param is built with the _id held at this moment, which is null before set_id.
        this.params.add(new SebAnaParam(_id, key, value));
    }

    /**
     * Gets the param.
     *
     * @param key the key
     * @return the param
     */
    public String getParam(String key) {
        // Returns the first entry whose name matches ignoring case, or null if there is none.
        for (SebAnaParam param : this.params) {
            if (param.getName().equalsIgnoreCase(key)) {
                return param.getValue();
            }
        }
        return null;
    }

    /**
     * Base event has no type; subclasses return their own.
     */
    public String getEventType() {
        return null;
    }

    /**
     * Hook for subclasses; the base event holds no UUID.
     */
    public String getParamUuid() {
        return null;
    }

    /**
     * Hook for subclasses; the base version stores nothing.
     */
    public void setParamUuid(String uuid) {

    }

    /**
     * @return the isAlreadySent
     */
    public Boolean isAlreadySent() {
        return isAlreadySent;
    }

    /**
     * @param isAlreadySent the isAlreadySent to set
     */
    public void setIsAlreadySent(Boolean isAlreadySent) {
        this.isAlreadySent = isAlreadySent;
    }

    /**
     * Needs non-null date, context, user and params. The same eventId is passed down to context,
     * user and every param, so all of them point to this event.
     */
    public EventRealm transformEventLegacyToEventRealm(long eventId) {
        EventRealm eventRealm = new EventRealm();
        eventRealm.setEventId(eventId);
        eventRealm.setEventDate(this.getDate().getTime());
        eventRealm.setEventLibVersion(this.getLibVersion());
        eventRealm.setEventType(this.getType());
        eventRealm.setEventSsid(this.getSsid());
        eventRealm.setEventContext(this.getContext().transformEventLegacyContextToEventContextRealm(eventId));
        eventRealm.setEventUser(this.getUser().transformEventLegacyUserToEventUserRealm(eventId));
        RealmList<EventParamRealm> eventParamRealmList = new RealmList<>();
        // Params keep their list order in the realm list.
        for (SebAnaParam param : this.getParams()) {
            eventParamRealmList.add(param.transformEventLegacyParamsListToEventParamRealmList(eventId));
        }
        eventRealm.setEventParam(eventParamRealmList);
        return eventRealm;
    }

}
