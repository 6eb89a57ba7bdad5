/*
 * Holds thirteen string fields and moves them across Android component boundaries through Parcel.
 * Instances start empty from the no-argument constructor and get their values from the setters.
 * Nothing here derives one field from another, so each *_CD value and its *_DESC text are set
 * independently and can disagree. The Parcel constructor and writeToParcel share one fixed order,
 * USERIDENTITY first and SERVICE_DESC last, and both must keep it.
 */
package ps.gov.mtit.sso.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PwLogClass implements Parcelable {

    /**
     * Every field, including INSERTED_AT and the code fields, is a string. No type or range check
     * happens here, and any field may be null.
     */
    String USERIDENTITY, USERMOBILE, IPADDRESS, INSERTED_AT, TYPE_CD, TYPE_DESC, CODE, VERIFIED_CD, VERIFIED_DESC, RESET_BY_ID, INSERT_BY_NAME, SERVICE_CD, SERVICE_DESC;

    public PwLogClass() {
    }


    /**
     * Reads the thirteen strings in write order. If the reads do not match the writes one for one,
     * later fields receive neighbouring values. For example, if one read before SERVICE_CD were
     * dropped, SERVICE_CD would receive the value written as SERVICE_DESC.
     */
    protected PwLogClass(Parcel in) {
        USERIDENTITY = in.readString();
        USERMOBILE = in.readString();
        IPADDRESS = in.readString();
        INSERTED_AT = in.readString();
        TYPE_CD = in.readString();
        TYPE_DESC = in.readString();
        CODE = in.readString();
        VERIFIED_CD = in.readString();
        VERIFIED_DESC = in.readString();
        RESET_BY_ID = in.readString();
        INSERT_BY_NAME = in.readString();
        SERVICE_CD = in.readString();
        SERVICE_DESC = in.readString();
    }

    /**
     * Android looks up this public static final CREATOR to rebuild single objects and arrays.
     * newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<PwLogClass> CREATOR = new Creator<PwLogClass>() {
        @Override
        public PwLogClass createFromParcel(Parcel in) {
            return new PwLogClass(in);
        }

        @Override
        public PwLogClass[] newArray(int size) {
            return new PwLogClass[size];
        }
    };

    public String getCODE() {
        return CODE;
    }

    public String getINSERTED_AT() {
        return INSERTED_AT;
    }

    public String getINSERT_BY_NAME() {
        return INSERT_BY_NAME;
    }

    public String getIPADDRESS() {
        return IPADDRESS;
    }

    public String getRESET_BY_ID() {
        return RESET_BY_ID;
    }

    public String getSERVICE_CD() {
        return SERVICE_CD;
    }

    public String getSERVICE_DESC() {
        return SERVICE_DESC;
    }

    public String getTYPE_CD() {
        return TYPE_CD;
    }

    public String getTYPE_DESC() {
        return TYPE_DESC;
    }

    public String getUSERIDENTITY() {
        return USERIDENTITY;
    }

    public String getUSERMOBILE() {
        return USERMOBILE;
    }

    public String getVERIFIED_CD() {
        return VERIFIED_CD;
    }

    public String getVERIFIED_DESC() {
        return VERIFIED_DESC;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public void setINSERTED_AT(String INSERTED_AT) {
        this.INSERTED_AT = INSERTED_AT;
    }

    public void setINSERT_BY_NAME(String INSERT_BY_NAME) {
        this.INSERT_BY_NAME = INSERT_BY_NAME;
    }

    public void setIPADDRESS(String IPADDRESS) {
        this.IPADDRESS = IPADDRESS;
    }

    public void setRESET_BY_ID(String RESET_BY_ID) {
        this.RESET_BY_ID = RESET_BY_ID;
    }

    public void setSERVICE_CD(String SERVICE_CD) {
        this.SERVICE_CD = SERVICE_CD;
    }

    public void setSERVICE_DESC(String SERVICE_DESC) {
        this.SERVICE_DESC = SERVICE_DESC;
    }

    public void setTYPE_CD(String TYPE_CD) {
        this.TYPE_CD = TYPE_CD;
    }

    public void setTYPE_DESC(String TYPE_DESC) {
        this.TYPE_DESC = TYPE_DESC;
    }

    public void setUSERIDENTITY(String USERIDENTITY) {
        this.USERIDENTITY = USERIDENTITY;
    }

    public void setUSERMOBILE(String USERMOBILE) {
        this.USERMOBILE = USERMOBILE;
    }

    public void setVERIFIED_CD(String VERIFIED_CD) {
        this.VERIFIED_CD = VERIFIED_CD;
    }

    public void setVERIFIED_DESC(String VERIFIED_DESC) {
        this.VERIFIED_DESC = VERIFIED_DESC;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the thirteen fields in the order the Parcel constructor reads them. writeString
     * accepts null, so unset fields travel as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(USERIDENTITY);
        dest.writeString(USERMOBILE);
        dest.writeString(IPADDRESS);
        dest.writeString(INSERTED_AT);
        dest.writeString(TYPE_CD);
        dest.writeString(TYPE_DESC);
        dest.writeString(CODE);
        dest.writeString(VERIFIED_CD);
        dest.writeString(VERIFIED_DESC);
        dest.writeString(RESET_BY_ID);
        dest.writeString(INSERT_BY_NAME);
        dest.writeString(SERVICE_CD);
        dest.writeString(SERVICE_DESC);
    }
}
