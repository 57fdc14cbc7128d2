package com.zensavo.modtimer;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.zensavo.gsbleframework.components.SLog;

import java.util.UUID;

/**
 * GSTimerNotification allows you to display a notification after the delay of your choice. It is also possible to track
 * this notification on click by specifying an intent action and Uri, ie: specifying an expected action when user clicks
 * on it in the notification bar. It is also possible to set the activity which will be launched when user clicks in the
 * notification bar, with its bundle.
 * The bundle can be fetched when the activity comes back in foreground by specifying in your activity onCreate the following lines:
 * Bundle bundle = this.getIntent().getBundleExtra(GSTimerNotification.BUNDLE_EXTRAS_TIMER_NOTIFICATION);
 * if (bundle != null && !bundle.isEmpty()) {
 *      // Extract bundle and do something !
 * } else {
 *      // Bundle empty, do something
 * }
 */
public class GSTimerNotification implements Cloneable {
    // Private
    private static final String TAG = GSTimerNotification.class.getSimpleName();

    // Constants
    public static final String BUNDLE_EXTRAS_TIMER_NOTIFICATION = "BUNDLE_EXTRAS_TIMER_NOTIFICATION";
    /**
     * Sentinel meaning "no background colour": scheduleNotification only calls setColor when the
     * colour differs from it. As ARGB, -1 is opaque white, so passing white explicitly has the
     * same effect as passing no colour.
     */
    public static final int DEFAULT_ICON_BACKGROUND_COLOR = -1;
    /**
     * Sentinel meaning "no small icon". Android never assigns resource id 0, so a real drawable id
     * always differs from it.
     */
    private static final int DEFAULT_ICON_ID = 0;
    private static final String DEFAULT_MESSAGE_TITLE = "Default title";
    private static final String DEFAULT_MESSAGE_CONTENT = "Default content";

    // Members
    private int mIconId;
    @ColorInt private int mBackgroundIconColor = DEFAULT_ICON_BACKGROUND_COLOR;
    private String mMessageTitle;
    private String mMessageContent;
    private int mSoundId;
    private Class mLaunchedActivity;
    private String mIntentAction;
    private Uri mIntentUri;
    private Context mContext;
    /**
     * Final with no setter: the channel id is fixed at construction and is also written out by the
     * serializer.
     */
    private final String mChannelId;
    private Bundle mBundle;
    private TaskStackBuilder mTaskStackBuilder;

    /**
     * Constructor with a launched activity. Set your notification information like its channel Id. The bundle can be set in your onCreate in your classActivity like this:
     * Bundle bundle = this.getIntent().getBundleExtra(BUNDLE_EXTRAS_TIMER_NOTIFICATION);
     * if (bundle != null && !bundle.isEmpty()) {
     *      // Do something
     * } else {
     *      // Do something
     * }
     * @param application Application's context for launching the activity
     * @param messageTitle Notification's title
     * @param messageContent Notification's content
     * @param iconId Drawable id of the icon.
     * @param soundId resource id of the sound.
     * @param classActivity Optional name of the class activity to launch. Useful when you need to determine if the notification come back in foreground, by getting the bundle in the extras intent BUNDLE_EXTRAS_TIMER_NOTIFICATION, you can know what is the expected result of the timer/chronometer, ...
     * @param bundle Bundle you want to pass to the launched activity
     * @param channelId String of the channel id
     */
    public GSTimerNotification(Application application, String messageTitle, String messageContent, int iconId, int soundId, Class classActivity, Bundle bundle, String channelId) {
        // Keeps the application context rather than the Application itself, so the notification
        // holds no reference to a shorter-lived component.
        this.mContext = application.getApplicationContext();
        this.mMessageTitle = messageTitle;
        this.mMessageContent = messageContent;
        this.mIconId = iconId;
        this.mSoundId = soundId;
        this.mLaunchedActivity = classActivity;
        this.mBundle = bundle;
        this.mChannelId = channelId;
    }

    /**
     * Constructor used to launch an action with some data. No bundle can be set here and tracked with this implementation.
     * @param context Context for launching the intent
     * @param messageTitle Notification's title
     * @param messageContent Notification's content
     * @param iconId Drawable id of the icon.
     * @param backgroundIconColor ARGB color id of the background drawable of the icon
     * @param soundId resource id of the sound.
     * @param intentAction Name of the intent action launched when user clicks on the notification
     * @param intentUri Uri of the intent launched when user clicks on the notification
     * @param channelId String of the channel id
     */
    public GSTimerNotification(Context context, String messageTitle, String messageContent, int iconId, @ColorInt int backgroundIconColor, int soundId, @NonNull String intentAction, @NonNull Uri intentUri, @NonNull String channelId) {
        this.mContext = context;
        this.mMessageTitle = messageTitle;
        this.mMessageContent = messageContent;
        this.mIconId = iconId;
        this.mBackgroundIconColor = backgroundIconColor;
        this.mSoundId = soundId;
        this.mIntentAction = intentAction;
        this.mIntentUri = intentUri;
        this.mChannelId = channelId;
    }

    /**
     * Constructor with a launched activity. Set your notification information like its channel Id. The bundle can be set in your onCreate in your classActivity like this:
     * Bundle bundle = this.getIntent().getBundleExtra(BUNDLE_EXTRAS_TIMER_NOTIFICATION);
     * if (bundle != null && !bundle.isEmpty()) {
     *      // Do something
     * } else {
     *      // Do something
     * }
     * @param context Context for launching the activity
     * @param messageTitle Notification's title
     * @param messageContent Notification's content
     * @param iconId Drawable id of the icon.
     * @param soundId resource id of the sound.
     * @param classActivity Optional name of the class activity to launch. Useful when you need to determine if the notification come back in foreground, by getting the bundle in the extras intent BUNDLE_EXTRAS_TIMER_NOTIFICATION, you can know what is the expected result of the timer/chronometer, ...
     * @param bundle Bundle you want to pass to the launched activity
     * @param channelId String of the channel id
     */
    public GSTimerNotification(Context context, String messageTitle, String messageContent, int iconId, int soundId, Class classActivity, Bundle bundle, String channelId) {
        this.mContext = context;
        this.mMessageTitle = messageTitle;
        this.mMessageContent = messageContent;
        this.mIconId = iconId;
        this.mSoundId = soundId;
        this.mLaunchedActivity = classActivity;
        this.mBundle = bundle;
        this.mChannelId = channelId;
    }

    /**
     * Schedule an alarm posting the notification after the given delay
     * @param id UUID to track the notification
     * @param delayInMillis delay in milliseconds before the notification is posted
     * @return the broadcast {@link PendingIntent} registered in the {@link AlarmManager}
     */
    public PendingIntent scheduleNotification(@NonNull UUID id, long delayInMillis) {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent;

        if (mContext != null) {
            // A launched activity takes precedence; the action and Uri are only used when no
            // activity class is set.
            if (mLaunchedActivity != null) {
                notificationIntent = new Intent(mContext, mLaunchedActivity);
                if (mBundle != null)
                    notificationIntent.putExtra(BUNDLE_EXTRAS_TIMER_NOTIFICATION, mBundle);
            } else {
                if(mIntentAction != null && mIntentUri != null) {
                    notificationIntent = new Intent(mIntentAction, mIntentUri);
                    // Restricts the implicit action intent to this application's own package.
                    notificationIntent.setPackage(mContext.getPackageName());
                } else {
                    notificationIntent = null;
                }
            }
        } else {
            notificationIntent = null;
        }

        final TaskStackBuilder stackBuilder;
        // An injected builder is reused as is, and each call appends another intent to its stack.
        if(mTaskStackBuilder != null) {
            stackBuilder = mTaskStackBuilder;
        } else {
            stackBuilder = TaskStackBuilder.create(mContext);
        }

        // Uses request code id.hashCode() with FLAG_UPDATE_CURRENT, so each timer keeps its own
        // content PendingIntent and extras.
        PendingIntent contentIntent = null;
        if (notificationIntent != null) {
            stackBuilder.addNextIntent(notificationIntent);
            contentIntent = stackBuilder.getPendingIntent(id.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mChannelId)
                .setContentTitle(mMessageTitle)
                .setContentText(mMessageContent)
                .setSound(Uri.parse("android.resource://" + mContext.getPackageName() + "/" + mSoundId))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        if (mBackgroundIconColor != DEFAULT_ICON_BACKGROUND_COLOR) {
            builder.setColor(mBackgroundIconColor);
        }

        // Without a non-zero icon id, the notification is built with no small icon.
        if (mIconId != DEFAULT_ICON_ID) {
            builder.setSmallIcon(mIconId);
        }

        // These extra keys are the contract with the broadcast receiver class; keep them in step
        // with what it reads.
        Intent notifIntent = getNotificationIntent();
        notifIntent.putExtra("BUNDLE_NOTIFICATION", builder.build());
        // The UUID is reduced to its int hashCode. Two timers whose UUIDs hash alike share the
        // same alarm slot and notification id.
        notifIntent.putExtra("BUNDLE_ID", id.hashCode());
        if(mIntentUri != null) {
            notifIntent.putExtra("INTENT_URI", mIntentUri.toString());
        }

        // Request code id.hashCode() plus the fixed receiver component give one PendingIntent per
        // timer. Scheduling again for the same id replaces the pending alarm, and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id.hashCode(), notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From API 23, setExactAndAllowWhileIdle still fires in Doze. API 19–22 use setExact.
        // Below 19, set() is used, which is exact on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Wakes up the device in Doze Mode
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delayInMillis,
                    pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delayInMillis,
                    pendingIntent);
        } else {
            alarmManager.set(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delayInMillis,
                    pendingIntent);
        }
        // Returned so callers can cancel through the PendingIntent overload.
        return pendingIntent;
    }

    @Deprecated
    /**
     * Cancel the request for posting the notification
     * @param pendingIntent {@link PendingIntent} registered when you schedule a notification
     * @return whether the notification has been canceled or not
     */
    public boolean cancelNotification(PendingIntent pendingIntent) {
        if (pendingIntent != null){
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            return  true;
        }
        return false;
    }

    /**
     * Cancel the request for posting the notification
     * @param id UUID used to create the notification
     * @return whether the notification has been canceled or not
     */
    public boolean cancelNotification(@NonNull UUID id) {
        Intent notifIntent = getNotificationIntent();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id.hashCode(), notifIntent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null){
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            return  true;
        }
        return false;
    }

    /**
     * Shallow copy via Object.clone: the Bundle, Uri, Context and TaskStackBuilder references are
     * shared with the original. Since this class implements Cloneable, super.clone() does not
     * throw here.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            SLog.e(TAG + " - clone(): exception raised - " + e);
        }
        return clone;
    }

    @Override
    public String toString() {
        return "GSTimerNotification{" +
                "mMessageTitle='" + mMessageTitle + '\'' +
                ", mMessageContent='" + mMessageContent + '\'' +
                '}';
    }

    public String getMessageTitle() { return mMessageTitle; }

    public void setMessageTitle(String mMessageTitle) { this.mMessageTitle = mMessageTitle; }

    public String getMessageContent() { return mMessageContent; }

    public void setMessageContent(String mMessageContent) { this.mMessageContent = mMessageContent; }

    public int getIconId() { return mIconId; }

    public void setIconId(int mIconId) { this.mIconId = mIconId; }

    public int getBackgroundIconColor() { return mBackgroundIconColor; }

    public void setBackgroundIconColor(int mBackgroundIconColor) { this.mBackgroundIconColor = mBackgroundIconColor; }

    public int getSoundId() { return mSoundId; }

    public void setSoundId(int mSoundId) { this.mSoundId = mSoundId; }

    public Class getLaunchedActivity() { return mLaunchedActivity; }

    public void setLaunchedActivity(Class mLaunchedActivity) { this.mLaunchedActivity = mLaunchedActivity; }

    public Bundle getBundle() { return mBundle; }

    public void setBundle(Bundle mBundle) { this.mBundle = mBundle; }

    public String getIntentAction() {
        return mIntentAction;
    }

    public void setIntentAction(String mIntentAction) {
        this.mIntentAction = mIntentAction;
    }

    public Uri getIntentUri() {
        return mIntentUri;
    }

    public void setIntentUri(Uri mIntentUri) {
        this.mIntentUri = mIntentUri;
    }

    public String getChannelId() {
        return mChannelId;
    }

    /**
     * When set, scheduleNotification uses this builder instead of creating a fresh one for each
     * call.
     */
    public void setTaskStackBuilder(TaskStackBuilder taskStackBuilder) {
        this.mTaskStackBuilder = taskStackBuilder;
    }

    /**
     * Add a bundle to the sent notification
     * @param bundle Bundle to add
     */
    public void putBundleInNotificationBundle(@NonNull Bundle bundle) {
        if(bundle != null) {
            if (mBundle == null) {
                mBundle = new Bundle();
            }
            mBundle.putAll(bundle);
        }
    }

    /**
     * Get a new intent targeting the broadcast receiver class defined in {@link GSTimerManager}
     * @return an intent to start the broadcast receiver
     */
    private @NonNull Intent getNotificationIntent() {
        return new Intent(mContext, GSTimerManager.getInstance().getBroadcastReceiverClass());
    }
}
