package com.zensavo.modvocal.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modvocal.utils.VocalConstants;

/**
 * This interface allows to be notified about the vocal recognition.
 */
public interface VocalRecognitionListener {

    /**
     * Notify when vocal recognition process starts.
     */
    void onVocalRecognitionStart();

    /**
     * Notify when vocal recognition process stops.
     */
    void onVocalRecognitionStop();

    /**
     * Callback for the vocal sound level
     *
     * @param sound The level of the sound detected.
     */
    void onSoundLevelChanged(final double sound);

    /**
     * Notify when a word has been recognized.
     *
     * @param recognizedWord The word recognized in the list of expected word.
     * @param value          The raw value analyzed if no expected word found.
     * @param confidence     The confidence value of the analyzed word.
     */
    void onWordRecognized(@Nullable VocalConstants.RECOGNIZED_WORD recognizedWord,
                          @NonNull String value,
                          float confidence);
}
