package com.sollenia.datatracking;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.sollenia.datatracking.beans.SebAnaEvent;
import com.sollenia.datatracking.beans.events.AbsEvent;
import com.sollenia.datatracking.beans.events.legacy.api.SebAnaEventAddRecipe;
import com.sollenia.datatracking.beans.events.legacy.api.SebAnaEventDeleteComment;
import com.sollenia.datatracking.beans.events.legacy.api.SebAnaEventEditComment;
import com.sollenia.datatracking.beans.events.legacy.api.SebAnaEventGetRecipePack;
import com.sollenia.datatracking.beans.events.legacy.api.SebAnaEventLostPassword;
import com.sollenia.datatracking.beans.events.legacy.api.SebAnaEventMobileLogin;
import com.sollenia.datatracking.beans.events.legacy.api.SebAnaEventMobileLogout;
import com.sollenia.datatracking.beans.events.legacy.api.SebAnaEventSynchroAppliance;
import com.sollenia.datatracking.beans.events.legacy.api.SebAnaEventUpdateFavoriteRecipe;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventInfoCard;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventLastDefault;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventNbDefaults;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventNbRecipes;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventPowerOnDevice;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventRecipesCooked;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventTotalDefaults;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventUpTime;
import com.sollenia.datatracking.beans.events.legacy.nav.SebAnaEventButtonTouchedInside;
import com.sollenia.datatracking.beans.events.legacy.nav.SebAnaEventConvertisseur;
import com.sollenia.datatracking.beans.events.legacy.nav.SebAnaEventCookingTime;
import com.sollenia.datatracking.beans.events.legacy.nav.SebAnaEventDisplayElement;
import com.sollenia.datatracking.beans.events.legacy.nav.SebAnaEventMinuteur;
import com.sollenia.datatracking.beans.events.legacy.nav.SebAnaEventMobileLoadNews;
import com.sollenia.datatracking.manager.EventManager;
import com.sollenia.datatracking.manager.EventManagerInterface;
import com.sollenia.datatracking.utils.DevicesUtils;
import com.sollenia.datatracking.utils.SebAnaLogger;
import com.sollenia.datatracking.utils.StringUtils;
import com.tagcommander.lib.TCLogger;
import com.tagcommander.lib.TagCommander;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * Process-wide facade over the analytics EventManager. It is built once by initialize and fetched
 * with getInstance, which throws until then. Every add method forwards to the same
 * EventManagerInterface.
 */
public class SebAnaTracker {
    //The Singleton instance
    private static SebAnaTracker sInstance;
    private static final String TAG = SebAnaTracker.class.getName();

    //map of load events. The key is the paramUuid
    private HashMap<String, SebAnaEvent> loadEvents;
    @Deprecated
    private Context mContext;

    public static final String LIB_VERSION = "10.3.0";

    /**
     * The {@link EventManagerInterface} to communicate with the different analytics services
     */
    private EventManagerInterface mEventManagerInterface;

    /**
     * The {@link SebAnaTrackerModuleConfig} provided to the constructor
     */
    private SebAnaTrackerModuleConfig mModuleConfig;

    /**
     * The tag container, when the config enables it.
     */
    private TagCommander mTagCommander;

    /**
     * Number of Activitiy started but not stopped yet.
     */
    private int activitiesActive = 0;

    /**
     * Instanciate a new {@link SebAnaTracker}
     */
    private SebAnaTracker(final Context context, SebAnaTrackerModuleConfig config) {
        // The EventManager receives the config here, once. Later calls to updateConfig never pass
        // a new config to it.
        mContext = context;
        this.loadEvents = new HashMap<>();
        mEventManagerInterface = new EventManager(context, config);
        mModuleConfig = config;
        // The tag container of the configured site starts with the tracker.
        if (config.isTagCommanderEnabled()) {
            TCLogger.getInstance().setLogLevel(config.isTagCommanderVerboseModeEnabled() ? Log.VERBOSE : Log.ERROR);
            mTagCommander = new TagCommander(config.getTagCommanderSiteId(), config.getTagCommanderContainerId(), context);
        }
    }

    /**
     * This methode generate a config from the values in the resource files
     * @param context: Context to get the resource files
     * @Deprecated use {@link #initialize(Context, SebAnaTrackerModuleConfig)}
     */
    @Deprecated
    public static void initialize(Context context) {
        Resources resources = context.getResources();
        // The device locale comes from the system resources and the app locale from this context's
        // resources, so an app-level language override affects only the second.
        Locale defaultLocale = DevicesUtils.getLocale(Resources.getSystem().getConfiguration());
        Locale currentLocale = DevicesUtils.getLocale(resources.getConfiguration());

        try {
            // Arguments follow the Builder order: device country, device language, app country,
            // app language. Country comes before language.
            initialize(context, new SebAnaTrackerModuleConfig.Builder(context.getString(R.string.sebanalytics_app_name),
                    context.getString(R.string.sebanalytics_ssid),
                    context.getString(R.string.sebanalytics_environment),
                    defaultLocale.getCountry(),
                    defaultLocale.getLanguage(),
                    currentLocale.getCountry(),
                    currentLocale.getLanguage())
                    .setVerboseModeEnabled(resources.getBoolean(R.bool.sebanalytics_verbose_mode))
                    .setTagCommanderEnabled(resources.getBoolean(R.bool.tagcommander_activated))
                    .setTagCommanderVerboseModeEnabled(resources.getBoolean(R.bool.tagcommander_verbose_mode))
                    .setTagCommanderSiteId(resources.getInteger(R.integer.tagcommander_site_id))
                    .setTagCommanderContainerId(resources.getInteger(R.integer.tagcommander_container_id))
                    .setGoogleAnalyticsEnabled(resources.getBoolean(R.bool.ga_activated))
                    .setGoogleAnalyticsTrackingId(context.getString(R.string.ga_trackingId))
                    .setGoogleAnalyticsAutoActivityTracking(resources.getBoolean(R.bool.ga_autoActivityTracking))
                    .build());
        } catch (Exception e) {
            // Any failure is logged and swallowed, including a missing resource or a locale part
            // longer than 2 characters. No instance is created, so the next getInstance throws.
            SebAnaLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * Initialize the {@link com.sollenia.datatracking.SebAnaTracker} instance.
     * This method must be called before all others.
     * @param context
     * @param config
     */
    public static void initialize(Context context, SebAnaTrackerModuleConfig config) {
        // Only the first call creates the instance. Later calls with a different config are
        // ignored; use updateConfig to change it.
        if (sInstance == null) {
            sInstance = new SebAnaTracker(context, config);
        }
    }

    public static synchronized SebAnaTracker getInstance() {
        if (sInstance != null) {
            return sInstance;
        }

        // Reached when no initialize has succeeded, including when the resource-based initialize
        // logged an error.
        throw new IllegalStateException("Impossible to get the sInstance. This class must be initialized before");
    }

    /**
     * Update the config.
     * @param config
     */
    public void updateConfig(SebAnaTrackerModuleConfig config) {
        // Only getModuleConfig sees the new value; the EventManager built in the constructor is
        // not given it.
        mModuleConfig = config;
    }

    /**
     * Send the user event to Kibana
     * @param flag
     */
    public void sendEventUserToKibana(Boolean flag) {
        mEventManagerInterface.sendEventUserToKibana(flag);
    }

    /**
     * Update the user tracking policy
     * @param isUserTrackingPolicyAccepted true if the user accept the tracking policy, false else
     */
    public void userDidAcceptTrackingPolicy(Boolean isUserTrackingPolicyAccepted) {
        mEventManagerInterface.onUserTrackingPolicyChanged(isUserTrackingPolicyAccepted);
    }

    /**
     * User accept or not the audience flag
     * @param isFlagAudienceAccepted
     */
    public void userDidAcceptFlagAudience (Boolean isFlagAudienceAccepted) {
        mEventManagerInterface.onUserFlagAudienceChanged(isFlagAudienceAccepted);
    }

    /**
     * User accept or not the custom flag
     * @param isFlagCustomAccepted
     */
    public void userDidAcceptFlagCustom (Boolean isFlagCustomAccepted) {
        mEventManagerInterface.onUserFlagCustomChanged(isFlagCustomAccepted);
    }

    /**
     * User accept or not the advertising flag
     * @param isFlagAdvertisingAccepted
     */
    public void userDidAcceptFlagAdvertising (Boolean isFlagAdvertisingAccepted) {
        mEventManagerInterface.onUserFlagAdvertisingChanged(isFlagAdvertisingAccepted);
    }
    
    /**
     * This methode must be called when your application goes to background.
     * @Deprecated use {@link #applicationBecomeBackground()}
     */
    @Deprecated
    public void sendOlderEvents() {
        // Same effect as applicationBecomeBackground; kept for older callers.
        mEventManagerInterface.onApplicationBecomeBackground();
    }

    public void applicationBecomeBackground() {
        mEventManagerInterface.onApplicationBecomeBackground();
    }

    /**
     * No longer supported: activities must be tracked by the application itself.
     * @param activity
     */
    @Deprecated
    public void trackActivityStart(Activity activity) {
        // The counter rises before the test, so any call made while the count is zero or above
        // throws.
        ++activitiesActive;
        if (activitiesActive > 0) {
            throw new IllegalStateException("You must track your Activity in your application");
        }
    }

    /**
     * No longer supported: activities must be tracked by the application itself.
     * @param activity
     */
    @Deprecated
    public void trackActivityStop(Activity activity) {
        // The counter drops before the test, so the call throws when the count lands exactly on
        // zero.
        --activitiesActive;
        boolean activitiesActiveNull = activitiesActive == 0;
        if (activitiesActiveNull) {
            throw new IllegalStateException("You must track your Activity in your application");
        }
    }

    /**
     * Add a new event into the events storage
     * @param event: The event to add
     */
    @Deprecated
    private void addEvent(final SebAnaEvent event) {
        mEventManagerInterface.onEventAdded(event);
    }

    /**
     * use this method to add an event into the storage
     * @param event: The event to add, ignored if null
     */
    public void addEvent(AbsEvent event) {
        // A null event is dropped without error.
        if (event != null) {
            mEventManagerInterface.onEventAdded(event);
        }
    }

    /**
     * Methode to create the paramUuid
     * @return
     */
    public static String generateUuid() {
        // Random (version 4) UUID in the usual 36-character form, 8-4-4-4-12 hex digits with
        // dashes.
        return UUID.randomUUID().toString();
    }

    /**
     * Part: API interactions
     */

    /* User connects */
    public void addApiEventMobileLogin(String login, String pass) {
        // notify the user has connected
        mEventManagerInterface.onUserConnectionChanged(true, login, pass);
        // The connection change has already been forwarded above before this login event is added.
        addEvent(new SebAnaEventMobileLogin(mContext));
    }

    /** addApiEventMobileLogin with Integer - overload **/
    public void addApiEventMobileLogin(Integer login, Integer mdp) {
        // String.valueOf on a boxed value gives "42" for 42 and the text "null" for a null
        // argument, which is then passed on as the login.
        addApiEventMobileLogin(String.valueOf(login), String.valueOf(mdp));
    }

    /** addApiEventMobileLogin with Long - overload**/
    public void addApiEventMobileLogin(Long login, Long mdp) {
        addApiEventMobileLogin(String.valueOf(login), String.valueOf(mdp));
    }

    public void addApiEventMobileLogout() {
        // Opposite order to login: the logout event is added first, and the disconnection is
        // forwarded afterwards.
        SebAnaEventMobileLogout event = new SebAnaEventMobileLogout(mContext);
        sInstance.addEvent(event);
        // notify the user has disconnected
        mEventManagerInterface.onUserConnectionChanged(false, null, null);
    }

    public void addApiEventLostPassword(SebAnaEventLostPassword SebAnaEventLostPassword) {
        sInstance.addEvent(SebAnaEventLostPassword);
    }
    public SebAnaEventLostPassword getApiEventLostPassword() {
        return new SebAnaEventLostPassword(mContext);
    }

    public void addApiEventEditComment(SebAnaEventEditComment SebAnaEventEditComment) {
        addEvent(SebAnaEventEditComment);
    }
    public SebAnaEventEditComment getApiEventEditComment() {
        return new SebAnaEventEditComment(mContext);
    }
    public void addApiEventDeleteComment(SebAnaEventDeleteComment SebAnaEventDeleteComment) {
        addEvent(SebAnaEventDeleteComment);
    }
    public SebAnaEventDeleteComment getApiEventDeleteComment() {
        return new SebAnaEventDeleteComment(mContext);
    }
    public void addApiEventGetRecipePack(SebAnaEventGetRecipePack sebAnaEventGetRecipePack) {
        addEvent(sebAnaEventGetRecipePack);
    }
    public SebAnaEventGetRecipePack getApiEventGetRecipePack() {
        return new SebAnaEventGetRecipePack(mContext);
    }
    public void addApiEventSynchroAppliance(SebAnaEventSynchroAppliance sebAnaEventSynchroAppliance) {
        addEvent(sebAnaEventSynchroAppliance);
    }
    public SebAnaEventSynchroAppliance getApiEventSynchroAppliance() {
        return new SebAnaEventSynchroAppliance(mContext);
    }
    public void addApiEventUpdateFavoriteRecipe(SebAnaEventUpdateFavoriteRecipe SebAnaEventUpdateFavoriteRecipe) {
        addEvent(SebAnaEventUpdateFavoriteRecipe);
    }
    public SebAnaEventUpdateFavoriteRecipe getApiEventUpdateFavoriteRecipe() {
        return new SebAnaEventUpdateFavoriteRecipe(mContext);
    }
    public void addApiEventAddRecipe(SebAnaEventAddRecipe SebAnaEventAddRecipe) {
        addEvent(SebAnaEventAddRecipe);
    }
    public SebAnaEventAddRecipe getApiEventAddRecipe() {
        return new SebAnaEventAddRecipe(mContext);
    }
// PART: DATA NAVIGATION

    /**
     * Adds a new loading event
     *
     * @param event: SebAnaEvent to add to loadEvents & events
     * @return mParamUUID stored into event
     */
    private String addLoadEvent(SebAnaEvent event) {
        // Records a load event and returns the uuid a later unload must quote. The event itself is
        // changed when its uuid is missing or invalid.
        String uuid = event.getParamUuid();

        // If the uuid is not valid we create new one
        if (uuid == null || !StringUtils.isUuidValid(uuid)) {
            uuid = UUID.randomUUID().toString();
            event.setParamUuid(uuid);
        }

        // The event is forwarded before it is stored, so the stored entry always has a valid uuid.
        addEvent(event);

        // A uuid already present overwrites the earlier load event, which can then no longer be
        // matched.
        loadEvents.put(uuid, event);

        // The caller keeps this value to pair the matching unload with this load.
        return uuid;
    }

    public String addNavEventMobileLoadNews(SebAnaEventMobileLoadNews SebAnaEventMobileLoadNews) {
        return addLoadEvent(SebAnaEventMobileLoadNews);
    }
    public SebAnaEventMobileLoadNews getNavEventMobileLoadNews() {
        return new SebAnaEventMobileLoadNews(mContext);
    }

    @Deprecated
    private void addUnloadEvent(final String paramUuid, SebAnaEvent event) {
        // An unload is sent only while its load event is pending. The entry is removed first, so a
        // second unload with the same uuid is ignored.
        SebAnaEvent loadEvent = loadEvents.get(paramUuid);

        if (loadEvent == null) {
            return;
        }

        // Remove the load event from loadEvents
        loadEvents.remove(paramUuid);

        addEvent(event);
    }

    /**
     * ### Timer ###
     */
    public void addNavEventCookingTime(SebAnaEventCookingTime sebAnaEventCookingTime) {
        addEvent(sebAnaEventCookingTime);
    }
    public SebAnaEventCookingTime getNavEventCookingTime() {
        return new SebAnaEventCookingTime(mContext);
    }

    /**
     * ### Button touched inside ###
     */
    public void addNavEventButtonTouchedInside(SebAnaEventButtonTouchedInside ev) {
        addEvent(ev);
    }
    public SebAnaEventButtonTouchedInside getNavEventButtonTouchedInside() {
        return new SebAnaEventButtonTouchedInside(mContext);
    }


    /**
     * ### Converter ###
     */
    public void addNavEventConvertisseur(SebAnaEventConvertisseur ev) {
        addEvent(ev);
    }
    public SebAnaEventConvertisseur getNavEventConvertisseur() {
        return new SebAnaEventConvertisseur(mContext);
    }

    /**
     * ### Minuteur ###
     */
    public void addNavEventMinuteur(SebAnaEventMinuteur ev) {
        addEvent(ev);
    }
    public SebAnaEventMinuteur getNavEventMinuteur() {
        return new SebAnaEventMinuteur(mContext);
    }

    /**
     * PART: APPLIANCE INFORMATION
     */

    /**
     * ### Information card appareil ###
     */
    public void addApplianceEventInfoCard(SebAnaEventInfoCard ev) {
        addEvent(ev);
    }
    public SebAnaEventInfoCard getApplianceEventInfoCard() {
        return new SebAnaEventInfoCard(mContext);
    }

    /**
     * ### Power on event ###
     */
    public void addApplianceEventPowerOnDevice(SebAnaEventPowerOnDevice rev) {
        addEvent(rev);
    }
    public SebAnaEventPowerOnDevice getApplianceEventPowerOnDevice() {
        return new SebAnaEventPowerOnDevice(mContext);
    }

    /**
     * ### Nb recipes ###
     */
    public void addApplianceEventNbRecipes(SebAnaEventNbRecipes rev) {
        addEvent(rev);
    }
    public SebAnaEventNbRecipes getApplianceEventNbRecipes() {
        return new SebAnaEventNbRecipes(mContext);
    }

    /**
     * ### UpTime ###
     */
    public void addApplianceEventUpTime(SebAnaEventUpTime rev) {
        addEvent(rev);
    }
    public SebAnaEventUpTime getApplianceEventUpTime() {
        return new SebAnaEventUpTime(mContext);
    }

    /**
     * ### Recipes cooked ###
     */
    public void addApplianceEventRecipesCooked(SebAnaEventRecipesCooked rev) {
        addEvent(rev);
    }
    public SebAnaEventRecipesCooked getApplianceEventRecipesCooked() {
        return new SebAnaEventRecipesCooked(mContext);
    }

    /**
     * ### Total defaults ###
     */
    public void addApplianceEventTotalDefaults(SebAnaEventTotalDefaults rev) {
        addEvent(rev);
    }
    public SebAnaEventTotalDefaults getApplianceEventTotalDefaults() {
        return new SebAnaEventTotalDefaults(mContext);
    }

    /**
     * ### Nb defaults ###
     */
    public void addApplianceEventNbDefault(SebAnaEventNbDefaults rev) {
        addEvent(rev);
    }
    public SebAnaEventNbDefaults getApplianceEventNbDefaults() {
        return new SebAnaEventNbDefaults(mContext);
    }

    /**
     * ### Last default ###
     */
    public void addApplianceEventLastDefault(SebAnaEventLastDefault rev) {
        addEvent(rev);
    }
    public SebAnaEventLastDefault getApplianceEventLastDefault() {
        return new SebAnaEventLastDefault(mContext);
    }

    /**
     * ### Display element ###
     */
    public void addNavEventDisplayElement(SebAnaEventDisplayElement ev) {
        addEvent(ev);
    }
    public SebAnaEventDisplayElement getNavEventDisplayElement() {
        return new SebAnaEventDisplayElement(mContext);
    }

    /**
     * This method provide the current config of the analytics module
     * @return the current {@link com.sollenia.datatracking.SebAnaTrackerModuleConfig}
     */
    public SebAnaTrackerModuleConfig getModuleConfig() {
        return mModuleConfig;
    }
}
