/*
 * Builds scale packets as hex, appends their CRC16 and hands them to the frame parser, then reads
 * the weight, unit, key, battery and memory back from the KitchenScale bean.
 */
package com.zensavo.cookeat.kitchenscale.ble.parser;

import static org.junit.Assert.assertEquals;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.gsbleframework.components.CRC16Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scale's weighing and memory packets. */
@RunWith(RobolectricTestRunner.class)
public class KitchenScaleFrameParserTest {

    private final KitchenScale mScale = new KitchenScale();
    private final KitchenScaleFrameParser mParser = new KitchenScaleFrameParser(RuntimeEnvironment.getApplication(), KitchenScale.class);

    private void receive(String content) {
        // The parser is given the content with its CRC16 appended, the form in which the scale
        // sends a packet.
        mParser.actionForFrame(mScale, content + CRC16Utils.createHexCRC16(content));
    }

    @Test
    public void negativeWeightsAndTheirUnitAreRead() {
        // The weight field is signed: FFF6 read as a 16-bit two's-complement value is -10.
        receive("000B81" + "00" + "01" + "00" + "FFF6" + "AA" + "39" + "64");
        assertEquals(-10, mScale.getWeightValue());
        assertEquals(KitchenScale.KS_ACTIVE_UNIT.G, mScale.getWeightUnit());
    }

    @Test
    public void codesTheScaleEnumsDoNotListAreReadAsUnknownAndTheWeightStillCounts() {
        // no key pressed (00) and a battery at 80 % (0x50)
        receive("000B81" + "00" + "01" + "00" + "00C8" + "00" + "39" + "50");
        // 0x00C8 is 200 grams; key 00 maps to NONE and battery byte 0x50 matches no listed level,
        // so it reads UNKNOWN, yet the weight is still set.
        assertEquals(200, mScale.getWeightValue());
        assertEquals(KitchenScale.KS_HMI_KEY.NONE, mScale.getHmiKeyStatus());
        assertEquals(KitchenScale.KS_BATTERY_LEVEL.UNKNOWN, mScale.getBatteryLevel());
    }

    @Test
    public void memoryPacketHoldsItsDataBytes() {
        receive("000408" + "00A1FF");
        assertEquals("00A1FF", mScale.getMemory());
        // The step in memory comes from the second data byte, 0xA1.
        assertEquals(0xA1, mScale.getStepInMemory());
    }
}
