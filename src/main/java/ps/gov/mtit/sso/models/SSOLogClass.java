/*
 * Holds eleven string fields and moves them through Parcel between Android components. The Parcel
 * constructor and writeToParcel share one order, LOGID first and LOGSTATUS last, and must be
 * changed together. Otherwise the class only stores and returns values through its getters and
 * setters, with no checks and no derived fields.
 */
package ps.gov.mtit.sso.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SSOLogClass implements Parcelable {

    /**
     * Browser is the only mixed-case field, and its accessors are getBrowser and setBrowser,
     * unlike the all-caps names of the rest. IP, URL, time and status values are all kept as
     * unparsed text.
     */
    String LOGID, USERIDENTITY, USERNAME, SPURL, PAGEURL, PUBLICUSERIP, PRIVATEUSERIP, USERAGENT, Browser, LOGTIME, LOGSTATUS;


    public SSOLogClass() {
    }


    /**
     * Reads the eleven strings in write order, with PUBLICUSERIP before PRIVATEUSERIP. Swapping
     * those two reads would silently exchange the two values, because both are strings and no
     * error is raised.
     */
    protected SSOLogClass(Parcel in) {
        LOGID = in.readString();
        USERIDENTITY = in.readString();
        USERNAME = in.readString();
        SPURL = in.readString();
        PAGEURL = in.readString();
        PUBLICUSERIP = in.readString();
        PRIVATEUSERIP = in.readString();
        USERAGENT = in.readString();
        Browser = in.readString();
        LOGTIME = in.readString();
        LOGSTATUS = in.readString();
    }

    /**
     * Android finds this public static final CREATOR by name to rebuild objects and arrays from a
     * Parcel.
     */
    public static final Creator<SSOLogClass> CREATOR = new Creator<SSOLogClass>() {
        @Override
        public SSOLogClass createFromParcel(Parcel in) {
            return new SSOLogClass(in);
        }

        @Override
        public SSOLogClass[] newArray(int size) {
            return new SSOLogClass[size];
        }
    };

    public String getBrowser() {
        return Browser;
    }

    public String getLOGID() {
        return LOGID;
    }

    public String getLOGSTATUS() {
        return LOGSTATUS;
    }

    public String getLOGTIME() {
        return LOGTIME;
    }

    public String getPAGEURL() {
        return PAGEURL;
    }

    public String getPRIVATEUSERIP() {
        return PRIVATEUSERIP;
    }

    public String getPUBLICUSERIP() {
        return PUBLICUSERIP;
    }

    public String getSPURL() {
        return SPURL;
    }

    public String getUSERAGENT() {
        return USERAGENT;
    }

    public String getUSERIDENTITY() {
        return USERIDENTITY;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setBrowser(String Browser) {
        this.Browser = Browser;
    }

    public void setLOGID(String LOGID) {
        this.LOGID = LOGID;
    }

    public void setLOGSTATUS(String LOGSTATUS) {
        this.LOGSTATUS = LOGSTATUS;
    }

    public void setLOGTIME(String LOGTIME) {
        this.LOGTIME = LOGTIME;
    }

    public void setPAGEURL(String PAGEURL) {
        this.PAGEURL = PAGEURL;
    }

    public void setPRIVATEUSERIP(String PRIVATEUSERIP) {
        this.PRIVATEUSERIP = PRIVATEUSERIP;
    }

    public void setPUBLICUSERIP(String PUBLICUSERIP) {
        this.PUBLICUSERIP = PUBLICUSERIP;
    }

    public void setSPURL(String SPURL) {
        this.SPURL = SPURL;
    }

    public void setUSERAGENT(String USERAGENT) {
        this.USERAGENT = USERAGENT;
    }

    public void setUSERIDENTITY(String USERIDENTITY) {
        this.USERIDENTITY = USERIDENTITY;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eleven fields in the order the Parcel constructor reads them. Nulls are included,
     * since writeString accepts them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(LOGID);
        dest.writeString(USERIDENTITY);
        dest.writeString(USERNAME);
        dest.writeString(SPURL);
        dest.writeString(PAGEURL);
        dest.writeString(PUBLICUSERIP);
        dest.writeString(PRIVATEUSERIP);
        dest.writeString(USERAGENT);
        dest.writeString(Browser);
        dest.writeString(LOGTIME);
        dest.writeString(LOGSTATUS);
    }
}
