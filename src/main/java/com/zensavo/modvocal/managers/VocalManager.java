package com.zensavo.modvocal.managers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modvocal.analytics.AnalyticsUtils;
import com.zensavo.modvocal.beans.VocalWord;
import com.zensavo.modvocal.interfaces.VocalRecognitionListener;
import com.zensavo.modvocal.services.VocalRecognitionService;
import com.zensavo.modvocal.utils.VocalConstants.RECOGNIZED_WORD;
import com.zensavo.modvocal.utils.VocalPermissionUtils;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton. initialize() must run before getInstance(). The recognition service is started when
 * the first listener registers and stopped when the last one leaves.
 */
public class VocalManager {

    public static final String TAG = VocalManager.class.getCanonicalName();

    private static Context sContext;
    private static VocalManager sInstance;

    //All VocalRecognitionListener that will be notified when a vocal event occurs
    CopyOnWriteArrayList<VocalRecognitionListener> mVocalRecognitionListeners;

    private GSEventCollector mEventCollector;

    // Tells whether vocal setup is ready and active.
    private boolean mIsVocalEnabled;

    //Intent of the vocal service
    private Intent mVocalRecognitionIntent = null;

    //True if the service is started and has been bound
    private boolean mIsBound;

    //True if the service is listening to commands
    private boolean mIsListening = false;

    private UUID mSpeechListeningSessionId = null;

    //Service connection
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {

        }

        public void onServiceDisconnected(ComponentName className) {

        }
    };

    /** The words currently known by the manager */
    private Map<RECOGNIZED_WORD, VocalWord> mDictionary;

    private VocalManager() {
        mVocalRecognitionListeners = new CopyOnWriteArrayList<>();
        mDictionary = new EnumMap<>(RECOGNIZED_WORD.class);
    }

    /**
     * Initialize the entry point for the vocal manager. This method MUST BE CALLED before your
     * next call to {@link #getInstance()}. This method is using a Context because there is a Service
     * awaking in background and Service life is linked with a Context.
     *
     * You should do it at the start of your application
     */
    public static void initialize(Context context) {
        // The context is held statically for the process lifetime. Every service start, stop, bind
        // and unbind goes through it.
        sContext = context;
    }

    /**
     * Get the instance of VocalManager. You cannot access this if {@link #initialize} method has not
     * been called before
     *
     * @throws IllegalArgumentException Cannot get the instance if {@link #initialize} method has not
     *                                  been called yet.
     */
    public static synchronized VocalManager getInstance() throws IllegalArgumentException {
        // Fails until initialize() has stored a context, even if an instance could otherwise be
        // built.
        if (sContext == null) {
            throw new IllegalArgumentException(
                    "Impossible to get the instance. This class must be initialized before");
        }
        if (null == sInstance) {
            sInstance = new VocalManager();
        }
        return sInstance;
    }

    public void setEventCollector(GSEventCollector eventCollector) {
        mEventCollector = eventCollector;
    }

    @Nullable
    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    public boolean isVocalEnabled() {
        return mIsVocalEnabled;
    }

    public void setVocalEnabled(boolean vocalEnabled) {
        mIsVocalEnabled = vocalEnabled;
    }

    public boolean isListening() {
        return mIsListening;
    }

    /***************************************************************************************************
     * VocalRecognitionListener Callback
     ***/

    /**
     * Register to be notified of vocal events.
     * It will start the vocal recognition system if it is not already started.
     */
    public void registerListener(VocalRecognitionListener listener) {
        // Emptiness is checked before adding, so the service starts only on the change from zero
        // listeners to one. A duplicate registration is ignored.
        if (mVocalRecognitionListeners.isEmpty()) {
            startVocalRecognitionService();
        }

        if (!mVocalRecognitionListeners.contains(listener)) {
            mVocalRecognitionListeners.add(listener);
        }
    }

    /**
     * Unregister for events.
     * It will stop the vocal recognition system if there is no more listeners.
     *
     * @return True if the listener was in the list of registered listeners, false otherwise
     */
    public boolean unregisterListener(VocalRecognitionListener listener) {
        boolean isRemoved = mVocalRecognitionListeners.remove(listener);

        // This runs whenever the list ends up empty, including when the listener was never
        // registered.
        if (mVocalRecognitionListeners.isEmpty()) {
            stopVocalRecognitionService();
        }

        return isRemoved;
    }

    /***************************************************************************************************
     * VOCAL DICTIONARY ACTIONS
     ***/

    /**
     * Add some known words to the vocal recognizer manager
     */
    public void addWordsToDictionary(List<VocalWord> words) {
        for (VocalWord word : words) {
            // The map is keyed by the enum, so a second VocalWord for the same RECOGNIZED_WORD
            // replaces the first. Removal works by key, not by instance.
            mDictionary.put(word.getWord(), word);
        }
    }

    /**
     * Remove some of the known words to the vocal recognizer manager
     */
    public void removeWordsFromDictionary(List<VocalWord> words) {
        for (VocalWord word : words) {
            mDictionary.remove(word.getWord());
        }
    }

    /**
     * Clear all known words on the vocal recognizer manager
     */
    public void clearDictionary() {
        mDictionary.clear();
    }

    /**
     * Define which word or set of word the manager should accept to process.
     * Words that are not in the given set are not removed from the knowledge of the manager
     */
    public void activateWords(RECOGNIZED_WORD... words) {
        // EnumSet.copyOf cannot infer the enum type from an empty list
        Set<RECOGNIZED_WORD> activatedWords = words.length == 0
                ? EnumSet.noneOf(RECOGNIZED_WORD.class)
                : EnumSet.copyOf(Arrays.asList(words));

        // Only words already in the dictionary are changed, and any word not passed in is
        // deactivated. Words added later keep their own flag, true by default. Calling with no
        // arguments deactivates every word.
        for (Map.Entry<RECOGNIZED_WORD, VocalWord> entry : mDictionary.entrySet()) {
            entry.getValue().setActivated(activatedWords.contains(entry.getKey()));
        }
    }

    /***************************************************************************************************
     * ACTIVATE/DEACTIVATE VOCAL RECOGNITION
     ***/

    /**
     * Start the voice recognition.
     * If the record audio permission is not granted yet, it is requested from the given activity
     * and the recognition is not started.
     */
    public void startListening(Activity activity) {
        // Without the record permission, the permission is requested and the method returns
        // without listening. The caller must call it again once the permission is granted.
        if (VocalPermissionUtils.isRecordAudioPermissionGranted(sContext)) {
            Log.d(TAG, "Manager # startListening");
            Intent intentService = new Intent(sContext, VocalRecognitionService.class);
            // VocalRecognitionService reads these extras. command_type 10 carries the listening
            // flag and 20 carries a locale string, so keys and values must match the service.
            intentService.putExtra("command_type", 10);
            intentService.putExtra("listening", true);
            sContext.startService(intentService);

            if (mEventCollector != null) {
                // The session id is created in startVocalRecognitionService. It is still null if
                // no listener has ever registered.
                mEventCollector.collectEvent(AnalyticsUtils.createVocalStartEvent(mSpeechListeningSessionId));
            }

            // Set before the service confirms. notifyOnVocalRecognitionStart/Stop overwrite it
            // with the service's own state.
            mIsListening = true;
        } else {
            VocalPermissionUtils.requestRecordAudioPermission(activity);
        }
    }

    /**
     * Stop the voice recognition
     */
    public void stopListening() {
        Log.d(TAG, "Manager # stopListening");

        Intent intentService = new Intent(sContext, VocalRecognitionService.class);
        intentService.putExtra("command_type", 10);
        intentService.putExtra("listening", false);
        sContext.startService(intentService);

        mIsListening = false;
    }

    /**
     * Update the local of the vocal recognition library.
     *
     * @param locale New local of the application
     */
    public void updateLocal(Locale locale) {
        Log.d(TAG, "Manager : #updateLocal");
        Intent intentService = new Intent(sContext, VocalRecognitionService.class);
        intentService.putExtra("command_type", 20);
        intentService.putExtra("locale", locale.toString());
        sContext.startService(intentService);
    }

    /***************************************************************************************************
     * RECOGNIZER
     *
     * Manage the vocal recognition service.
     ***/

    /**
     * Start the vocal recognition system
     */
    private void startVocalRecognitionService() {
        Log.d(TAG, "Manager # startVocalRecognitionService");

        if (mIsBound) {
            Log.e(TAG, "Manager # Trying to start vocal recognition service that is already started");
        } else {
            // A new session id is drawn only here, so all listening between the first register and
            // the last unregister shares one id.
            mSpeechListeningSessionId = UUID.randomUUID();
            mVocalRecognitionIntent = new Intent(sContext, VocalRecognitionService.class);

            // From API 24 the configuration holds a locale list, and its first entry is the
            // primary locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mVocalRecognitionIntent.putExtra("locale",
                        sContext.getResources().getConfiguration().getLocales().get(0).toString());
            }else {
                //noinspection deprecation
                mVocalRecognitionIntent.putExtra("locale",
                        sContext.getResources().getConfiguration().locale.toString());
            }

            doBindVocalService();
        }
    }

    /**
     * Stop the vocal recognition system service
     */
    private void stopVocalRecognitionService() {
        if (mVocalRecognitionIntent != null) {
            // The stop-listening command is queued through startService before stopService ends
            // the service.
            stopListening();
            sContext.stopService(mVocalRecognitionIntent);
            doUnbindVocalService();
            Log.d(TAG, "Manager # Stop recognition service");
        } else {
            Log.e(TAG, "Manager # Trying to stop no-started vocal recognition service");
        }
    }

    /**
     * Bind the vocal recognition service to the context
     */
    private void doBindVocalService() {
        sContext.bindService(mVocalRecognitionIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    /**
     * Unbind the vocal recognition service from the context
     */
    private void doUnbindVocalService() {
        // Guards against a second unbind, which unbindService rejects with
        // IllegalArgumentException.
        if (!mIsBound) return;
        sContext.unbindService(mServiceConnection);
        mIsBound = false;
    }

    /***************************************************************************************************
     * ANSWER ACTION
     ***/

    /** Get the speech Recognition Session UUID */
    @Nullable
    public UUID getSpeechListeningSessionId() {
        return mSpeechListeningSessionId;
    }

    public void notifySoundLevelChanged(float rawSound) {
        // Converts the raw level to decibels as 10·log10. For example, 100 gives 20.0 and 1 gives
        // 0.0. Zero or negative input stays 0, because log10(0) is negative infinity.
        double sound = 0;

        if (rawSound > 0) {
            sound = (10 * Math.log10(rawSound));
        }

        notifyOnSoundLevelChanged(sound);
    }

    /***************************************************************************************************
     * NOTIFY CALLS
     ***/

    public void notifyOnSoundLevelChanged(double sound) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners may unregister from
        // inside a callback without a ConcurrentModificationException.
        for (VocalRecognitionListener listener : mVocalRecognitionListeners) {
            listener.onSoundLevelChanged(sound);
        }
    }

    public void notifyOnVocalRecognitionStart() {
        mIsListening = true;

        for (VocalRecognitionListener listener : mVocalRecognitionListeners) {
            listener.onVocalRecognitionStart();
        }
    }

    public void notifyOnVocalRecognitionStop() {
        mIsListening = false;

        for (VocalRecognitionListener listener : mVocalRecognitionListeners) {
            listener.onVocalRecognitionStop();
        }
    }

    public void notifyOnWordRecognized(@Nullable RECOGNIZED_WORD recognizedWord, @NonNull String word, float confidence) {
        for (VocalRecognitionListener listener : mVocalRecognitionListeners) {
            listener.onWordRecognized(recognizedWord, word, confidence);
        }
    }

    /**
     * Called when the speech to text engine has recognized something. Search in the dictionary
     * if we recognize one known value. If so, it notifies all listeners with the word itself.
     * If not, the raw value is notified
     *
     * @param value      The value recognized
     * @param confidence The confidence associated to the value
     */
    public void processRecognition(@NonNull String value, float confidence) {
        // Confidence is a fraction, so 0.85 is logged as 85.0%.
        Log.d(TAG, "Manager # Recognition results received (" + 100 * confidence + "%) : " + value);

        // An EnumMap iterates in enum declaration order. When the text contains values of several
        // activated words, the first declared word wins.
        for (Map.Entry<RECOGNIZED_WORD, VocalWord> dictionaryEntry : mDictionary.entrySet()) {
            if (dictionaryEntry.getValue().isActivated()) {
                for (String expectedValue : dictionaryEntry.getValue().getValues()) {
                    // The match is a case-insensitive substring test using the default locale. For
                    // example, the value "stop" matches "please STOP now", and listeners still get
                    // the full raw text.
                    if (value.toUpperCase().contains(expectedValue.toUpperCase())) {
                        Log.d(TAG, "Manager # VocalWord recognized: " + dictionaryEntry.getKey());
                        //something has been recognized
                        notifyOnWordRecognized(dictionaryEntry.getKey(), value, confidence);

                        return;
                    }
                }
            }
        }

        Log.d(TAG, "Manager # VocalWord recognized: " + value + " but not match with a known one");
        // A null word tells listeners that nothing in the dictionary matched.
        notifyOnWordRecognized(null, value, confidence);
    }
}
