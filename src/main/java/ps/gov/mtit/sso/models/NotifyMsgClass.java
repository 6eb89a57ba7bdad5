/*
 * Holds six string fields and passes them through Parcel. The Parcel constructor reads ID,
 * USERIDENTITY, TITLE, DETAILS, ISREAD and INSERTED_AT in the same order that writeToParcel writes
 * them, so the two methods must change together.
 */
package ps.gov.mtit.sso.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyMsgClass implements Parcelable {

    /**
     * ISREAD and INSERTED_AT are plain strings. This class does not convert them to a boolean or a
     * time, and it does not check their format.
     */
    String ID, USERIDENTITY, TITLE, DETAILS, ISREAD, INSERTED_AT;


    public NotifyMsgClass() {
    }


    /**
     * Reads the fields by position, so one missing or extra read would shift every later value
     * into the wrong field.
     */
    protected NotifyMsgClass(Parcel in) {
        ID = in.readString();
        USERIDENTITY = in.readString();
        TITLE = in.readString();
        DETAILS = in.readString();
        ISREAD = in.readString();
        INSERTED_AT = in.readString();
    }

    public static final Creator<NotifyMsgClass> CREATOR = new Creator<NotifyMsgClass>() {
        @Override
        public NotifyMsgClass createFromParcel(Parcel in) {
            return new NotifyMsgClass(in);
        }

        @Override
        public NotifyMsgClass[] newArray(int size) {
            return new NotifyMsgClass[size];
        }
    };

    public String getDETAILS() {
        return DETAILS;
    }

    public String getID() {
        return ID;
    }

    public String getINSERTED_AT() {
        return INSERTED_AT;
    }

    public String getISREAD() {
        return ISREAD;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getUSERIDENTITY() {
        return USERIDENTITY;
    }

    public void setDETAILS(String DETAILS) {
        this.DETAILS = DETAILS;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setINSERTED_AT(String INSERTED_AT) {
        this.INSERTED_AT = INSERTED_AT;
    }

    public void setISREAD(String ISREAD) {
        this.ISREAD = ISREAD;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public void setUSERIDENTITY(String USERIDENTITY) {
        this.USERIDENTITY = USERIDENTITY;
    }

    /**
     * Returns 0 because only strings are written and there are no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(USERIDENTITY);
        dest.writeString(TITLE);
        dest.writeString(DETAILS);
        dest.writeString(ISREAD);
        dest.writeString(INSERTED_AT);
    }
}
