/*
 * Pairs a MINISTRYCODE with a MINISTRYNAME and passes the pair through Parcel. It writes the code
 * first, then the name, and reads them back in the same order.
 */
package ps.gov.mtit.sso.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MinistryClass implements Parcelable {

    String MINISTRYCODE, MINISTRYNAME;

    public MinistryClass() {
    }


    protected MinistryClass(Parcel in) {
        MINISTRYCODE = in.readString();
        MINISTRYNAME = in.readString();
    }

    public static final Creator<MinistryClass> CREATOR = new Creator<MinistryClass>() {
        @Override
        public MinistryClass createFromParcel(Parcel in) {
            return new MinistryClass(in);
        }

        @Override
        public MinistryClass[] newArray(int size) {
            return new MinistryClass[size];
        }
    };

    /**
     * Fills both fields at once. The no-argument constructor leaves both null until the setters
     * run.
     */
    public MinistryClass(String MINISTRYCODE, String MINISTRYNAME) {
        this.MINISTRYCODE = MINISTRYCODE;
        this.MINISTRYNAME = MINISTRYNAME;
    }

    public String getMINISTRYCODE() {
        return MINISTRYCODE;
    }

    public String getMINISTRYNAME() {
        return MINISTRYNAME;
    }

    public void setMINISTRYCODE(String MINISTRYCODE) {
        this.MINISTRYCODE = MINISTRYCODE;
    }

    public void setMINISTRYNAME(String MINISTRYNAME) {
        this.MINISTRYNAME = MINISTRYNAME;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns only MINISTRYNAME, so any text built from toString shows the name and not the
        // code. It returns null when no name was set.
        return MINISTRYNAME;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(MINISTRYCODE);
        dest.writeString(MINISTRYNAME);
    }
}
