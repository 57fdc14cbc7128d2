/*
 * Feeds hex answers from the Cookeo straight to the static state frame parser on a fresh Cookeo
 * bean, then checks the bean's getters and the property-change events it fired. A listener added
 * before each test records only event names, so a test can tell which properties changed without
 * reading their values.
 */
package com.zensavo.cookeat.cookeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.cookeo.ble.parsers.CookeoStateFrameParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Cookeo's state, version and configuration answers, as the state frame parser reads them. */
@RunWith(RobolectricTestRunner.class)
public class CookeoStateFrameParserTest {

    private final Cookeo mCookeo = new Cookeo();
    /**
     * Event names in firing order; JUnit builds a new instance for each test, so the list starts
     * empty every time.
     */
    private final List<String> mEvents = new ArrayList<>();

    @Before
    public void listen() {
        mCookeo.addChangeListener(event -> mEvents.add(event.getPropertyName()));
    }

    @Test
    public void errorStateReportsItsCodeAndNoRecipe() {
        // The state byte 0x13 is read as state 19, which the bean reports through an ERROR_CODE
        // event; no recipe id comes out of this frame.
        CookeoStateFrameParser.actionForState(mCookeo, "0010" + "00" + "13" + "00000000" + "00" + "00" + "0000" + "0000" + "00" + "1C" + "0000");
        assertEquals(19, mCookeo.getState());
        assertTrue(mEvents.contains(Cookeo.ERROR_CODE));
        assertFalse(mCookeo.isRecipeStarted());
        assertNull(mCookeo.getCookeoCurrentRecipeId());
    }

    @Test
    public void manualCookingReportsItsTimesWithoutRecipe() {
        // The two-byte field 0x0258 gives the total cooking time of 600; a manual cooking state
        // fires no error event.
        CookeoStateFrameParser.actionForState(mCookeo, "0010" + "00" + "07" + "00000000" + "00" + "00" + "0258" + "001E" + "05" + "00" + "0000");
        assertTrue(mCookeo.isManualMode());
        assertEquals(600, mCookeo.getCookingTotalTime());
        assertFalse(mEvents.contains(Cookeo.ERROR_CODE));
    }

    @Test
    public void versionAnswerWithoutPackLeavesThePackUnknown() {
        // The four-byte id 0x00001092 is read as the decimal string "4242", the next two bytes as
        // version 0x0102 and the yield byte 04 as "4"; an all-zero pack field leaves the pack id
        // null.
        CookeoStateFrameParser.actionForState(mCookeo, "0010" + "03" + "0B" + "00001092" + "02" + "04" + "0102" + "00000000" + "0000");
        assertEquals("4242", mCookeo.getCookeoCurrentRecipeId());
        assertEquals(Integer.valueOf(0x0102), mCookeo.getCookeoCurrentRecipeVersion());
        assertNull(mCookeo.getCookeoCurrentRecipePackId());
        assertEquals("4", mCookeo.getCookeoCurrentRecipeYield());
    }

    @Test
    public void configurationAnswerCarriesLanguageMarketAndUnit() {
        CookeoStateFrameParser.actionForState(mCookeo, "0007" + "03" + "01" + "656E" + "5553" + "01");
        assertTrue(mEvents.contains("SYNC_CONFIGURATION_GET"));
        // The state stays at -1, so a configuration answer sets no state.
        assertEquals(-1, mCookeo.getState());
    }
}
