/*
 * Runs the Android SpeechRecognizer inside a service and reports its progress to VocalManager.
 * Binding calls initService, which creates the recognizer, its listener and the recognition
 * intent. Commands then arrive through onStartCommand as "command_type" 10 (start or stop
 * listening) or 20 (change locale). Listener callbacks forward sound levels and the top
 * recognition result, and they signal the start and end of a session. Three flags shared between
 * the commands and the callbacks do two jobs: they make automatic retries invisible to
 * VocalManager, and they make the recognizer ignore callbacks that arrive after a result or a
 * stop. A command sent before the first bind has no effect, because the recognizer and intent are
 * still null.
 */
package com.zensavo.modvocal.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zensavo.modvocal.managers.VocalManager;
import com.zensavo.modvocal.utils.VocalConstants;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Service running the speech recognizer.
 */
public class VocalRecognitionService extends Service {
    public static final String TAG = VocalRecognitionService.class.getCanonicalName();
    /**
     * Handed to every client in onBind; its getService gives callers the running instance.
     */
    private IBinder mBinder = new LocalVocalBinder();

    /**
     * Both stay null until the first onBind runs initService, and startListening, stopListening
     * and updateLanguage each check for null.
     */
    private SpeechRecognizer mSpeechRecognizer;
    private Intent mSpeechRecognizerIntent;

    /**
     * Set just before an automatic restart after no match or a speech timeout. This makes the next
     * onReadyForSpeech skip the start notification, so the retry looks like one continuous
     * session.
     */
    private boolean mIsRetry = false;
    /**
     * Set when results arrive and cleared on the next onReadyForSpeech. It makes a later onError
     * in the same session get ignored instead of ending the session a second time.
     */
    private boolean mSuccess = false;
    /**
     * Set by stopListening and cleared by startListening and onReadyForSpeech. While it is set,
     * errors and results are dropped.
     */
    private boolean mIsStopping = false;

    @Override
    public void onCreate() {
        Log.d(TAG, "Service # onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Service # onStartCommand");
        if (intent != null) {
            // A missing "command_type" gives -1, which matches no case in actionForCommand, so
            // nothing happens. A null intent, as in a sticky restart, is skipped entirely.
            actionForCommand(intent.getIntExtra("command_type", -1), intent);
        }
        return START_STICKY;
    }

    public void initService(Intent intent) {
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);

        mSpeechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                Log.d(TAG, "SpeechRecognizer # onReadyForSpeech");
                // Only the first readiness of a session notifies the start; readiness after a
                // retry does not.
                if (!mIsRetry) VocalManager.getInstance().notifyOnVocalRecognitionStart();
                mSuccess = false;
                mIsRetry = false;
                mIsStopping = false;
            }

            @Override
            public void onBeginningOfSpeech() {
                Log.d(TAG, "SpeechRecognizer # onBeginningOfSpeech");
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                VocalManager.getInstance().notifySoundLevelChanged(rmsdB);
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                Log.d(TAG, "SpeechRecognizer # onBufferReceived");
            }

            @Override
            public void onEndOfSpeech() {
                Log.d(TAG, "SpeechRecognizer # onEndOfSpeech");
            }

            @Override
            public void onError(int error) {
                // A successful result has already ended the session, so a trailing error must not
                // notify the end again.
                if (mSuccess) {
                    Log.w(TAG, "SpeechRecognizer # Already success, ignoring error");
                    return;
                }
                if (mIsStopping) {
                    Log.w(TAG, "SpeechRecognizer # Already stopping, ignoring error : " + error);
                    return;
                }
                String errorMessage = "unknown error";
                // The mapped text is used only in the log lines; every code not handled separately
                // ends the session the same way.
                switch (error) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorMessage = "audio";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        errorMessage = "client";
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        errorMessage = "insufficient permission";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        errorMessage = "network";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorMessage = "network timeout";
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        // No match, and speech timeout below, restart listening instead of
                        // failing. The return skips the stop and end notification, so the session
                        // continues.
                        mIsRetry = true;
                        errorMessage = "no match found";
                        Log.d(TAG, "SpeechRecognizer # onError " + errorMessage);
                        startListening();
                        return;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        errorMessage = "recognizer busy";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errorMessage = "server";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        mIsRetry = true;
                        errorMessage = "speech timeout";
                        Log.d(TAG, "SpeechRecognizer # onError " + errorMessage);
                        startListening();
                        return;
                    default:
                        break;
                }
                Log.d(TAG, "SpeechRecognizer # onError " + errorMessage);
                // stopListening sets mIsStopping before the end notice, so any further callbacks
                // from this recognition are ignored.
                stopListening();
                notifyEndOfListening();
            }

            @Override
            public void onResults(Bundle results) {
                Log.d(TAG, "SpeechRecognizer # onResults");
                // The results belong to a session that was already stopped, so they are discarded.
                if (mIsStopping) {
                    Log.w(TAG, "SpeechRecognizer # Already stopping, ignoring results");
                    return;
                }
                mSuccess = true;

                // Only the first hypothesis and its first confidence score are passed on. If
                // either array is missing, nothing is processed, but the session still ends below.
                ArrayList<String> regognitionResult = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                float confidenceResult[] = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);

                if (regognitionResult != null && confidenceResult != null) {
                    VocalManager.getInstance().processRecognition(regognitionResult.get(0), confidenceResult[0]);
                }
                stopListening();
                notifyEndOfListening();
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                Log.d(TAG, "SpeechRecognizer # onPartialResults");
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                Log.d(TAG, "SpeechRecognizer # onEvent");
            }
        });

        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // The binding intent's "locale" extra selects the language; without it the default is
        // Locale.US, which is "en_US".
        String language = intent.getStringExtra("locale");
        if (language != null) {
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        } else {
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.US.toString());
        }

        // Up to 10 hypotheses and their scores are requested, although onResults reads only the
        // first of each.
        mSpeechRecognizerIntent.putExtra(SpeechRecognizer.CONFIDENCE_SCORES, true);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "Service # onBind");
        // Every bind runs initService, so each bind builds a new recognizer and intent from that
        // binding intent's extras.
        initService(intent);
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "Service # onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "Service # onDestroy");
        // The recognizer is null if the service was never bound. A failure in destroy is only
        // logged, so super.onDestroy still runs.
        if (mSpeechRecognizer != null) {
            try {
                mSpeechRecognizer.destroy();
            } catch (Throwable t) {
                Log.e(TAG, "Non-Fatal error while destroying speech. " + t.getMessage());
            }
        }
        super.onDestroy();
    }

    private void actionForCommand(final int commandType, final Intent intent) {
        Log.d(TAG, "Service # actionForCommand " + commandType);
        switch (commandType) {
            // Start or stop listening
            case 10:
                // The false default of getBooleanExtra is never used, because the extra is checked
                // first. A missing extra only logs an error.
                if (intent.hasExtra("listening")) {
                    boolean isListening = intent.getBooleanExtra("listening", true);
                    if (isListening) {
                        startListening();
                    } else {
                        stopListening();
                    }
                } else {
                    Log.e(TAG, "Service # Missing listening parameter !");
                }
                break;
            // Update the recognition locale
            case 20:
                // A present but null "locale" still calls updateLanguage, which then falls back to
                // VocalConstants.DEFAULT_LOCAL rather than the Locale.US fallback used at bind
                // time.
                if (intent.hasExtra("locale")) {
                    updateLanguage(intent.getStringExtra("locale"));
                }
                break;
        }
    }

    private void startListening() {
        // Cleared first so that the new session's callbacks are accepted. cancel then drops any
        // recognition in progress before startListening, which lets the retry path in onError
        // restart safely.
        mIsStopping = false;
        // Cancel any previous listening
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
        }
    }

    private void stopListening() {
        // The flag is set before calling the recognizer so that callbacks caused by the stop are
        // ignored.
        mIsStopping = true;
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.stopListening();
        }
    }

    private void notifyEndOfListening() {
        // Shared by the error and result paths as the single end-of-session signal.
        VocalManager.getInstance().notifyOnVocalRecognitionStop();
    }

    /**
     * Update the {@link RecognizerIntent#EXTRA_LANGUAGE} extra.
     *
     * @param language to set
     */
    private void updateLanguage(@Nullable final String language) {
        // An update made before the first bind is dropped, not stored, because the intent does not
        // exist yet.
        if (mSpeechRecognizerIntent == null) {
            return;
        }
        if (language != null) {
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        } else {
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, VocalConstants.DEFAULT_LOCAL);
        }
    }

    /**
     * Binder giving clients direct access to the service.
     */
    private class LocalVocalBinder extends Binder {
        /**
         * Returns the outer service instance, not a copy, so callers act on the same recognizer
         * state.
         */
        public VocalRecognitionService getService() {
            // Return this instance so clients can call public methods
            return VocalRecognitionService.this;
        }
    }
}
