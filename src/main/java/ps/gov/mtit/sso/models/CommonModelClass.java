/*
 * Holds seven string fields as a plain record and moves them between Android components through
 * Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * ID first and PART last. Adding or reordering a field means changing both methods together, or
 * every later field is read into the wrong slot.
 */
package ps.gov.mtit.sso.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonModelClass implements Parcelable {

    /**
     * These fields are package-private, so other classes in this package can read or set them
     * without the accessors. Any of them may be null.
     */
    String ID, NAME, GOV, CITY, ADDRESS, TYPE, PART;

    public CommonModelClass() {
    }


    /**
     * Sets only ID and NAME. The other five fields stay null and are parcelled as null strings.
     */
    public CommonModelClass(String ID, String NAME) {
        this.ID = ID;
        this.NAME = NAME;
    }

    protected CommonModelClass(Parcel in) {
        ID = in.readString();
        NAME = in.readString();
        GOV = in.readString();
        CITY = in.readString();
        ADDRESS = in.readString();
        TYPE = in.readString();
        PART = in.readString();
    }

    public static final Creator<CommonModelClass> CREATOR = new Creator<CommonModelClass>() {
        @Override
        public CommonModelClass createFromParcel(Parcel in) {
            return new CommonModelClass(in);
        }

        @Override
        public CommonModelClass[] newArray(int size) {
            return new CommonModelClass[size];
        }
    };

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getCITY() {
        return CITY;
    }

    public String getGOV() {
        return GOV;
    }

    public String getID() {
        return ID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getPART() {
        return PART;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public void setGOV(String GOV) {
        this.GOV = GOV;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setPART(String PART) {
        this.PART = PART;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    @Override
    public String toString() {
        // Returns NAME alone, which is null if it was never set, so any list or spinner text built
        // from toString shows only the name.
        return NAME;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(NAME);
        dest.writeString(GOV);
        dest.writeString(CITY);
        dest.writeString(ADDRESS);
        dest.writeString(TYPE);
        dest.writeString(PART);
    }
}
