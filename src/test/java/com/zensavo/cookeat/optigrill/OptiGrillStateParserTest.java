/*
 * Wraps raw STATE data in a grill frame and runs the state subparser on one OptiGrill bean, then
 * reads back the functional state, program, manual level and time left. A test may send several
 * frames in a row to the same bean, so a later frame acts on what an earlier one set.
 */
package com.zensavo.cookeat.optigrill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrameBuilder;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.cookeat.optigrill.ble.parsers.subparsers.OptiGrillStateParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The grill's STATE frames: functional state, program byte, and the time left while it cooks. */
@RunWith(RobolectricTestRunner.class)
public class OptiGrillStateParserTest {

    private final OptiGrill mGrill = new OptiGrill();

    private void receive(String data) {
        // The frame is 00, a length byte counting the data bytes plus one, type 81, the data, then
        // FFFF; for the 7-byte preheating data the length byte is 08.
        String frame = "00" + String.format("%02X", data.length() / 2 + 1) + "81" + data + "FFFF";
        OptiGrillStateParser.parse(mGrill, new OptiGrillFrameBuilder(frame).createOptiGrillFrame());
    }

    @Test
    public void preheatingCountsDownAndFrozenProgramIsReadFromTheProgramByte() {
        // State 02 is PREHEATING, program byte 13 selects the frozen program P3, and 0x003C gives
        // 60 as the time left.
        receive("02" + "13" + "00" + "003C" + "0258");
        assertEquals(OptiGrillState.FunctionalState.PREHEATING, mGrill.getState().getFunctionalState());
        assertTrue(mGrill.isApplianceCooking());
        assertEquals(60, mGrill.getTotalRemainingTime());
        assertTrue(mGrill.getState().isFrozenProgramSelected());
        assertEquals("P3", mGrill.getState().getProgram().getProgramId());
    }

    @Test
    public void manualBakingKeepsItsLevelAndTimeLeft() {
        // The level reads LEVEL_3 and 0x012C gives 300 as the time left.
        receive("07" + "00" + "03" + "01" + "00" + "C8" + "012C" + "0000" + "0000");
        assertEquals("LEVEL_3", mGrill.getState().getManualLevel().getManualId());
        assertEquals(300, mGrill.getTotalRemainingTime());
    }

    @Test
    public void sleepingOrUnknownStatesLeaveNoTimeToCook() {
        receive("02" + "01" + "00" + "003C" + "0258");
        // After a preheating frame set a countdown, a state 00 frame clears cooking and brings the
        // time left to 0.
        receive("00");
        assertFalse(mGrill.isApplianceCooking());
        assertEquals(0, mGrill.getTotalRemainingTime());

        // State byte 7F reads as SLEEP.
        receive("7F");
        assertEquals(OptiGrillState.FunctionalState.SLEEP, mGrill.getState().getFunctionalState());
    }
}
