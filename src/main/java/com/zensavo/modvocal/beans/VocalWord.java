package com.zensavo.modvocal.beans;

import com.zensavo.modvocal.utils.VocalConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to represent the words you use with vocal recognition system
 */
public class VocalWord {

    /** The word itself */
    private VocalConstants.RECOGNIZED_WORD mWord;

    /** A list of possible values that can match with the real word (various accent and availabilities) */
    private List<String> mValues;

    /**
     * Is the word activated ?
     * Even if it is added to Vocal Manager dictionary, we will accept the word only if it is activated
     *
     * By default, set to true
     */
    private boolean mIsActivated = true;

    /**
     * A new instance of VocalWord.
     *
     * @param word  The word itself. You won't be able to have a vocal interaction with words out of {@link VocalConstants.RECOGNIZED_WORD}
     * @param value The possible equivalent of this value
     */
    public VocalWord(VocalConstants.RECOGNIZED_WORD word, String value) {
        // Null is rejected up front because the manager keys its dictionary by the word and
        // matches against every value.
        if (word == null || value == null) {
            throw new IllegalArgumentException("Parameters must not be null");
        }

        mWord = word;
        mValues = new ArrayList<>();
        mValues.add(value);
    }

    /**
     * A new instance of VocalWord.
     *
     * @param word   The word itself. You won't be able to have a vocal interaction with words out of {@link VocalConstants.RECOGNIZED_WORD}
     * @param values A list of possible equivalent
     */
    public VocalWord(VocalConstants.RECOGNIZED_WORD word, List<String> values) {
        if (word == null || values == null) {
            throw new IllegalArgumentException("Parameters must not be null");
        }

        mWord = word;
        // The caller's list is copied, so later changes to it do not affect this word. Elements
        // must not be null, since the manager upper-cases each one.
        mValues = new ArrayList<>();
        mValues.addAll(values);
    }

    public VocalConstants.RECOGNIZED_WORD getWord() {
        return this.mWord;
    }

    /**
     * This returns the internal list itself, so edits through it change what the manager matches.
     */
    public List<String> getValues() {
        return this.mValues;
    }

    /**
     * A deactivated word stays in the manager's dictionary but is skipped during matching.
     */
    public void setActivated(boolean isActivated) {
        this.mIsActivated = isActivated;
    }

    public boolean isActivated() {
        return this.mIsActivated;
    }
}
