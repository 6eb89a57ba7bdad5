/*
 * Carries the signed-in user's profile as nineteen string fields: identity, contact details, job,
 * image, and an address made of MARK_ID, street, and governorate, city and part IDs and names.
 * Every field has a getter, but only six, nickname, email, telephone, mobile, job and MARK_ID,
 * have setters; the rest change only when the profile is loaded again.
 */
package ps.gov.mtit.sso.models;

/**
 * The signed-in user's profile as /getUserFullInfo returns it. Field names match the JSON keys,
 * so Gson fills them; the address names are derived by the server from MARK_ID.
 */
public class SSOUserClass {

    /**
     * All values are strings, IDs included; a key absent from the JSON leaves its field null, and
     * the getter then returns null.
     */
    String USERIDENTITY, FULLNAME, NICKNAME, USEREMAIL, USERTELEPHONE, USERMOBILE, USERJOB, USERIMAGE, MARK_ID, STREET,
            GOV_ID, GOV_NAME, CITY_ID, CITY_NAME, PART_ID, PART_NAME, MAMRK_TYPE_ID, MAMRK_TYPE_NAME, ADDRESS_DET;

    public String getUSERIDENTITY() {
        return USERIDENTITY;
    }

    public String getFULLNAME() {
        return FULLNAME;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public String getUSEREMAIL() {
        return USEREMAIL;
    }

    public String getUSERTELEPHONE() {
        return USERTELEPHONE;
    }

    public String getUSERMOBILE() {
        return USERMOBILE;
    }

    public String getUSERJOB() {
        return USERJOB;
    }

    public String getUSERIMAGE() {
        return USERIMAGE;
    }

    public String getMARK_ID() {
        return MARK_ID;
    }

    public String getSTREET() {
        return STREET;
    }

    public String getGOV_ID() {
        return GOV_ID;
    }

    public String getGOV_NAME() {
        return GOV_NAME;
    }

    public String getCITY_ID() {
        return CITY_ID;
    }

    public String getCITY_NAME() {
        return CITY_NAME;
    }

    public String getPART_ID() {
        return PART_ID;
    }

    public String getPART_NAME() {
        return PART_NAME;
    }

    public String getMAMRK_TYPE_ID() {
        return MAMRK_TYPE_ID;
    }

    public String getMAMRK_TYPE_NAME() {
        return MAMRK_TYPE_NAME;
    }

    public String getADDRESS_DET() {
        return ADDRESS_DET;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public void setUSEREMAIL(String USEREMAIL) {
        this.USEREMAIL = USEREMAIL;
    }

    public void setUSERTELEPHONE(String USERTELEPHONE) {
        this.USERTELEPHONE = USERTELEPHONE;
    }

    public void setUSERMOBILE(String USERMOBILE) {
        this.USERMOBILE = USERMOBILE;
    }

    public void setUSERJOB(String USERJOB) {
        this.USERJOB = USERJOB;
    }

    /**
     * Setting MARK_ID leaves GOV_NAME, CITY_NAME, PART_NAME and the other derived address fields
     * as they were until the profile is fetched again.
     */
    public void setMARK_ID(String MARK_ID) {
        this.MARK_ID = MARK_ID;
    }
}
