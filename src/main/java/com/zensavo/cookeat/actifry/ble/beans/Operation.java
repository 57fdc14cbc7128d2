/*
 * Holds the settings of one cooking operation, carries them between Android components as a
 * Parcelable, and turns them into a hex string with toBleFrame. toBleFrame recomputes
 * motorInstruction from bladeSpeed and ventSpeed on every call, replacing any motor value given to
 * the constructor or setter. The six-argument constructor leaves both speeds at zero, so they must
 * be set before building a frame, or the motor field encodes as zero.
 */
package com.zensavo.cookeat.actifry.ble.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensavo.gsbleframework.components.ByteUtils;

public class Operation implements Parcelable {

    private int indexSize = 0;
    private int index = 0;
    /**
     * Kept as a long, but toBleFrame passes it to a 4-character field width.
     */
    private long cookingTime = 0;
    private int temperature = 0;
    private int bladeSpeed = 0;
    private int ventSpeed = 0;
    private int motorInstruction = 0;
    private int autoEndCooking = 0;

    public Operation(){}

    public Operation(int indexSize, int index, int cookingTime, int temperature,
                     int MotorInstruction, int AutoEndCooking){

        this.indexSize = indexSize;
        this.index = index;

        this.cookingTime = cookingTime;
        this.temperature = temperature;
        this.motorInstruction = MotorInstruction;
        this.autoEndCooking = AutoEndCooking;
    }

    public int getIndexSize() {
        return this.indexSize;
    }

    public void setIndexSize(int indexSize) {
        this.indexSize = indexSize;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getCookingTime() {
        return this.cookingTime;
    }
    public void setCookingTime(long cookingTime) {
        this.cookingTime = cookingTime;
    }

    public int getTemperature() {
        return this.temperature;
    }
    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getMotorInstruction() {
        return this.motorInstruction;
    }

    public void setMotorInstruction(int MotorInstruction) {
        this.motorInstruction = MotorInstruction;
    }

    public int getAutoEndCooking() { return this.autoEndCooking; }

    public void setAutoEndCooking(int AutoEndCooking) { this.autoEndCooking = AutoEndCooking; }

    public int getVentSpeed(){
        return this.ventSpeed;
    }

    public void setVentSpeed(int ventSpeed){
        this.ventSpeed = ventSpeed;
    }

    public int getBladeSpeed(){
        return bladeSpeed;
    }

    public void setBladeSpeed(int bladeSpeed){
        this.bladeSpeed = bladeSpeed;
    }

    /**
     * Make the hex frame of this operation.
     * @return string
     */
    public String toBleFrame(boolean ajoutFinAuto) {
        // Fields are appended in a fixed order, each converted with Integer or Long.toHexString,
        // which gives lowercase digits with no padding, then passed to ByteUtils.fillWithZero with
        // a width of 2 or 4 characters; e.g. cookingTime 600 becomes 258 and temperature 180
        // becomes b4 before that step.
        String frame = "0008" + "02";		//	debut ENVOIS STANDARD
        //[SIZE]
        frame += ByteUtils.fillWithZero(2,  Integer.toHexString(this.indexSize), true);
        //[NUM_OP]
        frame += ByteUtils.fillWithZero(2,  Integer.toHexString(this.index), true);
        //[TIMER]:		champ de réception du timer
        frame += ByteUtils.fillWithZero(4,  Long.toHexString(this.cookingTime), true);
        //[TEMP]
        frame += ByteUtils.fillWithZero(2,  Integer.toHexString(this.temperature), true);
        //[FAN_BLADE]: permet de piloter le moteur de brassage sur 2 bits et la ventilation sur 2bits
        this.motorInstruction = createMotorInstructions(this.bladeSpeed, this.ventSpeed);
        // Example: blade 1 and vent 2 give 1*32 + 2*4 = 40, written as hex 28.
        frame += ByteUtils.fillWithZero(2,  Integer.toHexString(this.motorInstruction), true);
        //[FIN_AUTO]:	ajoute 01 à la fin si fin auto, sinon 00

        if(this.autoEndCooking !=0 && ajoutFinAuto){
            frame += "01";
        } else {
            frame += "00";
        }
        return frame;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the private Parcel constructor exactly; adding
     * or reordering a field here without the same change there shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(indexSize);
        parcel.writeInt(index);
        parcel.writeLong(cookingTime);
        parcel.writeInt(temperature);
        parcel.writeInt(bladeSpeed);
        parcel.writeInt(ventSpeed);
        parcel.writeInt(motorInstruction);
        parcel.writeInt(autoEndCooking);
    }

    public static final Parcelable.Creator<Operation> CREATOR = new Creator<Operation>() {
        @Override
        public Operation createFromParcel(Parcel in) {
            return new Operation(in);
        }

        @Override
        public Operation[] newArray(int size) {
            return new Operation[size];
        }
    };

    private Operation(Parcel in) {
        indexSize = in.readInt();
        index = in.readInt();
        cookingTime = in.readLong();
        temperature = in.readInt();
        bladeSpeed = in.readInt();
        ventSpeed = in.readInt();
        motorInstruction = in.readInt();
        autoEndCooking = in.readInt();
    }

    /**
     * Packs blade as blade*32, bits 5 and 6, and vent as vent*4, bits 2 and 3, so values 0 to 2
     * never overlap; the largest result, 2*32 + 2*4 = 72, is hex 48. If either value is above 2
     * the result is 0, the same as both speeds off.
     */
    public int createMotorInstructions(int blade, int vent){
        if (blade <= 2 && vent <= 2) {
            return blade * 32 + vent * 4;
        } else {
            return 0;
        }
    }

}
