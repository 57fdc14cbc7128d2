package com.zensavo.modtimer;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Object used to be persisted in Saved Preferences
 */
public class GSTimerObjectPref {

    /**
     * List of timers
     */
    private List<TimerObject> mTimers;

    /**
     * Timestamp of the timers
     */
    private long mTimestamp;

    /**
     * Constructor
     * @param timestamp time of timers
     */
    public GSTimerObjectPref(long timestamp) {
        // The list starts empty, so the addTimer methods can be called right after this
        // constructor.
        mTimestamp = timestamp;
        mTimers = new ArrayList<>();
    }

    /**
     * Leaves mTimers null until setTimers or deserialization fills it, so addTimer needs one of
     * those first.
     */
    public GSTimerObjectPref(){

    }

    /**
     * Add a timer to the list
     *
     * @param id                    id of the timer, created before being persisted
     * @param type                  The type of the timer
     * @param duration              duration of the timer
     * @param currentCount          current count of the timer
     * @param state                 state of the timer
     * @param messageTitle          title of the notification sent when done
     * @param messageContent        content of the notification sent when done
     * @param iconDrawableResource  icon of the notification send when done
     * @param soundId               sound id file of the notification send when done
     * @param launchedActivityNames activity activity to launch when tap on the notification
     * @param notificationBundle    bundle to send with the notification
     */
    public void addTimer(UUID id, GSTimerEngine.TYPE type, long duration, long currentCount, GSTimerEngine.STATE state, String messageTitle, String messageContent, int iconDrawableResource, int soundId, Class launchedActivityNames, Bundle notificationBundle, Bundle toteBundle, String channelId) {
        // Only the class name is kept, as a string, so it can be persisted. launchedActivityNames
        // must not be null, and a class with no canonical name stores null.
        TimerNotification tn = new TimerNotification(messageTitle, messageContent, iconDrawableResource, soundId, launchedActivityNames.getCanonicalName(), notificationBundle, channelId);
        // The timer holds the notification, so the notification is persisted along with it.
        mTimers.add(new TimerObject(id, type, duration, currentCount, state, tn, toteBundle));
    }

    /**
     * Add a timer to the list
     *
     * @param id                    id of the timer, created before being persisted
     * @param type                  The type of the timer
     * @param duration              duration of the timer
     * @param currentCount          current count of the timer
     * @param state                 state of the timer
     * @param messageTitle          title of the notification sent when done
     * @param messageContent        content of the notification sent when done
     * @param iconDrawableResource  icon of the notification send when done
     * @param backgroundColor       background color of the notification icon
     * @param soundId               sound id file of the notification send when done
     * @param intentAction          intent action used when tap on the notification
     * @param intentUri             intent uri used when tap on the notification
     */
    public void addTimer(UUID id, GSTimerEngine.TYPE type, long duration, long currentCount, GSTimerEngine.STATE state, String messageTitle, String messageContent, int iconDrawableResource, int backgroundColor, int soundId, String intentAction, Uri intentUri, Bundle toteBundle, String channelId) {
        // This path fills the action, URI and background colour of the notification. The activity
        // name and notification bundle stay null.
        TimerNotification tn = new TimerNotification(messageTitle, messageContent, iconDrawableResource, backgroundColor, soundId, intentAction, intentUri, channelId);
        mTimers.add(new TimerObject(id, type, duration, currentCount, state, tn, toteBundle));
    }

    /**
     * Add a timer to the list, with no Message/Notification when done
     *
     * @param id            id of the timer, created before being persisted
     * @param type          The type of the timer
     * @param duration      duration of the timer
     * @param currentCount  current count of the timer
     * @param state         state of the timer
     */
    public void addTimer(UUID id, GSTimerEngine.TYPE type, long duration, long currentCount, GSTimerEngine.STATE state, Bundle bundle) {
        // Builds a timer with a null notification. Callers reading getNotification must allow for
        // that.
        mTimers.add(new TimerObject(id, type, duration, currentCount, state, bundle));
    }

    /**
     * Get the list of timers
     *
     * @return list of timers
     */
    public List<TimerObject> getTimers() {
        // Returns the live list, not a copy, so changes to it go straight into what gets
        // persisted.
        return mTimers;
    }

    public void setTimers(List<TimerObject> timerObjects){
        // Keeps the given reference. A null argument puts the object back in the no-list state of
        // the empty constructor.
        mTimers = timerObjects;
    }

    /**
     * Get the timestamp of the list
     *
     * @return timestamp
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    /**
     * Object storing all data about a timer
     */
    public class TimerObject  {

        /**
         * Id of the timer
         */
        private UUID mId;
        /**
         * Type of the timer
         */
        private GSTimerEngine.TYPE mType;
        /**
         * Current count of the timer
         */
        private long mCurrentCount;
        /**
         * State of the timer
         */
        private GSTimerEngine.STATE mState;
        /**
         * Notification Object used to display the notification when timer is finished
         */
        private TimerNotification mNotification;
        /**
         * Intial duration of the timer
         */
        private long mInitialDuration;

        /**
         * Extra bundle carried with the timer, separate from the notification bundle.
         */
        private Bundle mToteBundle;

        /**
         * Empty Constructor for Serialization
         */
        public TimerObject() {
        }

        /**
         * Constructor
         * @param id id of the timer
         * @param type type of the timer
         * @param initalDuration initial duration of the timer
         * @param currentCount current count of the timer
         * @param state state of the timer
         * @param notification notification to launch when the timer is finished
         */
        public TimerObject(UUID id, GSTimerEngine.TYPE type, long initalDuration, long currentCount, GSTimerEngine.STATE state, TimerNotification notification, Bundle toteBundle) {
            // Stores the values exactly as given, with no checks.
            mId = id;
            mType = type;
            mInitialDuration = initalDuration;
            mCurrentCount = currentCount;
            mState = state;
            mNotification = notification;
            mToteBundle = toteBundle;
        }

        /**
         * Constructor
         * @param id id of the timer
         * @param type type of the timer
         * @param initalDuration initial duration of the timer
         * @param currentCount current count of the timer
         * @param state state of the timer
         */
        public TimerObject(UUID id, GSTimerEngine.TYPE type, long initalDuration, long currentCount, GSTimerEngine.STATE state, Bundle toteBundle) {
            // A null notification marks a timer that shows nothing when it finishes.
            this(id, type, initalDuration, currentCount, state, null,toteBundle);
        }

        public UUID getId() {
            return mId;
        }

        public void setId(UUID id) {
            mId = id;
        }

        public GSTimerEngine.TYPE getType() {
            return mType;
        }

        public void setType(GSTimerEngine.TYPE type) {
            mType = type;
        }

        public long getCurrentCount() {
            return mCurrentCount;
        }

        public void setCurrentCount(long currentCount) {
            mCurrentCount = currentCount;
        }

        public GSTimerEngine.STATE getState() {
            return mState;
        }

        public void setState(GSTimerEngine.STATE state) {
            mState = state;
        }

        public TimerNotification getNotification() {
            return mNotification;
        }

        public void setNotification(TimerNotification notification) {
            mNotification = notification;
        }

        public long getInitialDuration() {
            return mInitialDuration;
        }

        public void setInitialDuration(long initialDuration) {
            mInitialDuration = initialDuration;
        }

        public Bundle getToteBundle() {
            return mToteBundle;
        }

        public void setToteBundle(Bundle toteBundle) {
            mToteBundle = toteBundle;
        }
    }

    /**
     * Object storing Notification datas of one timer
     */
    public static class TimerNotification  {

        /**
         * Title of the Notification
         */
        private String mMessageTitle;

        /**
         * Content of the Notification
         */
        private String mMessageContent;

        /**
         * Set by both constructors.
         */
        private String mChannelId;

        /**
         * Icon of the Notification
         */
        private int mIconId;

        /**
         * Only the URI constructor sets this; otherwise it stays 0.
         */
        private int mBackgroundColor;

        /**
         * Sound Icon of the Notification
         */
        private int mSoundId;

        /**
         * Name of the activity to launch when the Notification is tap on
         */
        private String mLaunchedActivityName;

        /**
         * Set only by the URI constructor, from the string passed as intentAction.
         */
        private String mIntentAction;

        /**
         * Kept as a string form of the Uri, and set only by the URI constructor.
         */
        private String mIntentUri;

        /**
         * Bundle to send with the Notification
         */
        private Bundle mBundle;

        /**
         * Bundle Properties
         */
        public static final String PROPERTY_BUNDLE = "PROPERTY_BUNDLE";
        public static final String PROPERTY_LAUNCHED_ACTIVITY_NAME = "PROPERTY_LAUNCHED_ACTIVITY_NAME";
        public static final String PROPERTY_SOUND_ID = "PROPERTY_SOUND_ID";
        public static final String PROPERTY_ICON_ID = "PROPERTY_ICON_ID";
        public static final String PROPERTY_MESSAGE_CONTENT = "PROPERTY_MESSAGE_CONTENT";
        public static final String PROPERTY_MESSAGE_TITLE = "PROPERTY_MESSAGE_TITLE";
        public static final String PROPERTY_CHANNEL_ID = "PROPERTY_CHANNEL_ID";
        public static final String PROPERTY_INTENT_URI = "PROPERTY_INTENT_URI";
        public static final String PROPERTY_BUNDLE_KEY = "PROPERTY_BUNDLE_KEY";
        public static final String PROPERTY_BUNDLE_VALUE_TYPE = "PROPERTY_BUNDLE_VALUE_TYPE";
        public static final String PROPERTY_BUNDLE_VALUE = "PROPERTY_BUNDLE_VALUE";
        public static final String PROPERTY_INTENT_ACTION = "PROPERTY_INTENT_ACTION";
        public static final String PROPERTY_BACKGROUND_ICON_COLOR = "PROPERTY_BACKGROUND_ICON_COLOR";


        /**
         * Empty Constructor for Serialization
         */
        public TimerNotification() {
        }

        /**
         * Constructor
         * @param messageTitle Title of the Noftification
         * @param messageContent Content of the Notification
         * @param iconId Icon of the notification
         * @param soundId Sound Icon of the Notification
         * @param launchedActivityName Name of the activity to launch when the Notification is tap
         * @param bundle Bundle to send with the Notification
         */
        public TimerNotification(String messageTitle, String messageContent, int iconId, int soundId, String launchedActivityName, Bundle bundle, String channelId) {
            // This constructor leaves mBackgroundColor at 0 and mIntentAction and mIntentUri null.
            // A notification built here uses the activity name and bundle instead.
            mMessageTitle = messageTitle;
            mMessageContent = messageContent;
            mIconId = iconId;
            mSoundId = soundId;
            mLaunchedActivityName = launchedActivityName;
            mBundle = bundle;
            mChannelId = channelId;
        }

        /**
         * Fills the intent fields and leaves mLaunchedActivityName and mBundle null, the reverse
         * of the other constructor.
         */
        public TimerNotification(String messageTitle, String messageContent, int iconId, int backgroundColorIcon, int soundId, String intentAction, Uri uri, String channelId) {
            mMessageTitle = messageTitle;
            mMessageContent = messageContent;
            mIconId = iconId;
            mBackgroundColor = backgroundColorIcon;
            mSoundId = soundId;
            mIntentAction = intentAction;
            // uri must be non-null, because toString is called on it here.
            mIntentUri = uri.toString();
            mChannelId = channelId;
        }

        public String getMessageTitle() {
            return mMessageTitle;
        }

        public String getMessageContent() {
            return mMessageContent;
        }

        public int getIconId() {
            return mIconId;
        }

        public int getBackgroundColor() {
            return mBackgroundColor;
        }

        public int getSoundId() {
            return mSoundId;
        }

        /**
         * Null for notifications built with the URI constructor.
         */
        public String getLaunchedActivity() {
            return mLaunchedActivityName;
        }

        /**
         * Null for notifications built with the URI constructor.
         */
        public Bundle getBundle() {
            return mBundle;
        }

        public String getIntentAction(){
            return mIntentAction;
        }

        /**
         * Null for notifications built with the activity-name constructor.
         */
        public String getIntentUri(){
            return mIntentUri;
        }

        public String getChannelId(){
            return mChannelId;
        }
    }
}
