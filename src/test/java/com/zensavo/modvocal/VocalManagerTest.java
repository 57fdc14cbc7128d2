/*
 * Drives the VocalManager singleton, its recognition service and Robolectric's speech recognizer
 * shadow. Each test records what the listener hears, and the first also records the events sent to
 * the event collector. The first test follows the manager from dictionary and listener setup,
 * through the service binding and the start command, to a recognized phrase. The second test
 * checks that only activated words match. The third resets the singleton and sends commands before
 * any listener exists.
 */
package com.zensavo.modvocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.modvocal.analytics.VocalEvent;
import com.zensavo.modvocal.beans.VocalWord;
import com.zensavo.modvocal.interfaces.VocalRecognitionListener;
import com.zensavo.modvocal.managers.VocalManager;
import com.zensavo.modvocal.services.VocalRecognitionService;
import com.zensavo.modvocal.utils.VocalConstants.RECOGNIZED_WORD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Voice commands heard by the recognition service reach the recipe screen's listener. */
@RunWith(RobolectricTestRunner.class)
public class VocalManagerTest {

    /**
     * Listener callbacks in order as strings, such as "start", "level 20.0" or "NEXT Suivant s'il
     * te plait".
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Events handed to the collector; the first test expects a start VocalEvent first.
     */
    private final List<GSEvent> collected = new ArrayList<>();

    @Test
    public void aSpokenCommandIsMatchedToItsWord() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants microphone permission in the shadow application so that the listening steps below
        // can run.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // as InitHelper does
        VocalManager.initialize(app);
        VocalManager manager = VocalManager.getInstance();
        // Keeps every collected event; page loads are ignored.
        manager.setEventCollector(new GSEventCollector() {
            @Override public void collectPageLoad(GSPageLoadEvent pageLoadEvent) { }
            @Override public void collectEvent(GSEvent event) { collected.add(event); }
        });
        // as the recipe screen does: each word with its comma-separated synonyms
        manager.addWordsToDictionary(Arrays.asList(
                new VocalWord(RECOGNIZED_WORD.NEXT, Arrays.asList("next,suivant".split(","))),
                new VocalWord(RECOGNIZED_WORD.STOP, "stop")));
        // Turns each callback into a string so that the whole sequence can be compared at the end.
        manager.registerListener(new VocalRecognitionListener() {
            @Override public void onVocalRecognitionStart() { heard.add("start"); }
            @Override public void onVocalRecognitionStop() { heard.add("stop"); }
            @Override public void onSoundLevelChanged(double sound) { heard.add("level " + sound); }
            @Override public void onWordRecognized(RECOGNIZED_WORD word, String value, float confidence) {
                heard.add(word + " " + value);
            }
        });
        // the manager has bound the service with the app's locale
        Intent binding = shadowOf(app).getNextStartedService();
        // Creates the service from the binding intent the manager sent and binds it.
        ServiceController<VocalRecognitionService> service =
                Robolectric.buildService(VocalRecognitionService.class, binding).create().bind();

        // startListening sends a start command to the service; the test delivers it to
        // onStartCommand by hand and idles the main looper so the service's posted work runs.
        manager.startListening(Robolectric.buildActivity(Activity.class).setup().get());
        Intent command = shadowOf(app).getNextStartedService();
        service.get().onStartCommand(command, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isListening());
        // The first collected event is the start, and it carries the session id of the manager's
        // current listening session.
        VocalEvent start = (VocalEvent) collected.get(0);
        assertEquals("start", start.getState());
        assertEquals(manager.getSpeechListeningSessionId().toString(), start.getSessionUUID());

        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The recognizer's language extra must equal the string form of the app's first configured
        // locale.
        assertEquals(app.getResources().getConfiguration().getLocales().get(0).toString(), recognizer.getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        // Readiness is reported, and an rms of 100 is expected to reach the listener as level
        // 20.0.
        recognizer.triggerOnReadyForSpeech(new Bundle());
        recognizer.triggerOnRmsChanged(100f);
        Bundle results = new Bundle();
        // The phrase starts with "Suivant", so it matches NEXT through the "suivant" synonym
        // despite the capital, and the full phrase is passed as the value.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Suivant s'il te plait")));
        results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[]{0.9f});
        recognizer.triggerOnResults(results);

        // After the single result the listener hears stop, and the manager is no longer listening.
        assertEquals(Arrays.asList("start", "level 20.0", "NEXT Suivant s'il te plait", "stop"), heard);
        assertFalse(manager.isListening());
    }

    @Test
    public void onlyActivatedWordsAreMatched() {
        // The dictionary is cleared first, so only the two words added here exist.
        VocalManager.initialize(RuntimeEnvironment.getApplication());
        VocalManager manager = VocalManager.getInstance();
        manager.clearDictionary();
        manager.addWordsToDictionary(Arrays.asList(new VocalWord(RECOGNIZED_WORD.NEXT, "next"),
                new VocalWord(RECOGNIZED_WORD.STOP, "stop")));
        VocalRecognitionListener listener = new VocalRecognitionListener() {
            @Override public void onVocalRecognitionStart() { }
            @Override public void onVocalRecognitionStop() { }
            @Override public void onSoundLevelChanged(double sound) { }
            @Override public void onWordRecognized(RECOGNIZED_WORD word, String value, float confidence) {
                heard.add(String.valueOf(word));
            }
        };
        manager.registerListener(listener);
        // Only STOP is activated: "next then stop" matches STOP, and "next" alone reaches the
        // listener with a null word, recorded as "null".
        manager.activateWords(RECOGNIZED_WORD.STOP);
        manager.processRecognition("next then stop", 1f);
        manager.processRecognition("next", 1f);
        manager.unregisterListener(listener);
        assertEquals(Arrays.asList("STOP", "null"), heard);
    }

    @Test
    public void commandsSentBeforeTheFirstListenerLeaveTheServiceWorking() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VocalManager.initialize(app);
        // a fresh manager, as at the app's start
        Field instance = VocalManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        VocalManager manager = VocalManager.getInstance();
        manager.updateLocal(Locale.FRANCE);
        // The service is started from the intent the new manager sent, before any listener exists.
        Robolectric.buildService(VocalRecognitionService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        manager.startListening(Robolectric.buildActivity(Activity.class).setup().get());
        manager.registerListener(new VocalRecognitionListener() {
            @Override public void onVocalRecognitionStart() { }
            @Override public void onVocalRecognitionStop() { }
            @Override public void onSoundLevelChanged(double sound) { }
            @Override public void onWordRecognized(RECOGNIZED_WORD word, String value, float confidence) { }
        });
        // Starting before registering still yields a session id and exactly one bound service
        // connection.
        assertNotNull(manager.getSpeechListeningSessionId());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }
}
