/*
 * Carries ten string fields between Android components through Parcel and has no logic beyond
 * getters and setters. Objects start empty from the no-argument constructor and are filled one
 * field at a time through the setters. The Parcel constructor and writeToParcel then round-trip
 * all ten values. The read order must match the write order exactly, because Parcel stores values
 * by position and records no field names.
 */
package ps.gov.mtit.sso.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CoordinatorClass implements Parcelable {

    /**
     * All ten fields are package-private strings, so values such as ENTER_DT are stored as text
     * with no parsing or checks. Any of them may be null.
     */
    String ID, SYSTEM_ID, SYSTEM_NAME, EMP_SSN, FULL_NAME, MINS_NAME, ENTER_DT, CORDINATOR_TEL, CORDINATOR_MOB, CORDINATOR_EMAIL;

    public CoordinatorClass() {
    }


    /**
     * Reads the ten strings in the order writeToParcel wrote them, from ID through
     * CORDINATOR_EMAIL. A null written by writeString comes back as null.
     */
    protected CoordinatorClass(Parcel in) {
        ID = in.readString();
        SYSTEM_ID = in.readString();
        SYSTEM_NAME = in.readString();
        EMP_SSN = in.readString();
        FULL_NAME = in.readString();
        MINS_NAME = in.readString();
        ENTER_DT = in.readString();
        CORDINATOR_TEL = in.readString();
        CORDINATOR_MOB = in.readString();
        CORDINATOR_EMAIL = in.readString();
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel. It must stay public,
     * static, final and named CREATOR for the framework to find it.
     */
    public static final Creator<CoordinatorClass> CREATOR = new Creator<CoordinatorClass>() {
        @Override
        public CoordinatorClass createFromParcel(Parcel in) {
            return new CoordinatorClass(in);
        }

        @Override
        public CoordinatorClass[] newArray(int size) {
            return new CoordinatorClass[size];
        }
    };

    public String getCORDINATOR_EMAIL() {
        return CORDINATOR_EMAIL;
    }

    public String getCORDINATOR_MOB() {
        return CORDINATOR_MOB;
    }

    public String getCORDINATOR_TEL() {
        return CORDINATOR_TEL;
    }

    public String getEMP_SSN() {
        return EMP_SSN;
    }

    public String getENTER_DT() {
        return ENTER_DT;
    }

    public String getFULL_NAME() {
        return FULL_NAME;
    }

    public String getID() {
        return ID;
    }

    public String getMINS_NAME() {
        return MINS_NAME;
    }

    public String getSYSTEM_ID() {
        return SYSTEM_ID;
    }

    public String getSYSTEM_NAME() {
        return SYSTEM_NAME;
    }

    public void setCORDINATOR_EMAIL(String CORDINATOR_EMAIL) {
        this.CORDINATOR_EMAIL = CORDINATOR_EMAIL;
    }

    public void setCORDINATOR_MOB(String CORDINATOR_MOB) {
        this.CORDINATOR_MOB = CORDINATOR_MOB;
    }

    public void setCORDINATOR_TEL(String CORDINATOR_TEL) {
        this.CORDINATOR_TEL = CORDINATOR_TEL;
    }

    public void setEMP_SSN(String EMP_SSN) {
        this.EMP_SSN = EMP_SSN;
    }

    public void setENTER_DT(String ENTER_DT) {
        this.ENTER_DT = ENTER_DT;
    }

    public void setFULL_NAME(String FULL_NAME) {
        this.FULL_NAME = FULL_NAME;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setMINS_NAME(String MINS_NAME) {
        this.MINS_NAME = MINS_NAME;
    }

    public void setSYSTEM_ID(String SYSTEM_ID) {
        this.SYSTEM_ID = SYSTEM_ID;
    }

    public void setSYSTEM_NAME(String SYSTEM_NAME) {
        this.SYSTEM_NAME = SYSTEM_NAME;
    }


    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(SYSTEM_ID);
        dest.writeString(SYSTEM_NAME);
        dest.writeString(EMP_SSN);
        dest.writeString(FULL_NAME);
        dest.writeString(MINS_NAME);
        dest.writeString(ENTER_DT);
        dest.writeString(CORDINATOR_TEL);
        dest.writeString(CORDINATOR_MOB);
        dest.writeString(CORDINATOR_EMAIL);
    }
}
