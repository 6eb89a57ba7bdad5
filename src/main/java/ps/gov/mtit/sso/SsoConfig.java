/*
 * Keeps app-wide settings as public static fields: the signed-in user, the service endpoint URLs
 * and the client credentials. It also has an MD5 helper that turns a string into a hex digest. Any
 * code in the process can read or reassign these fields directly, and nothing here synchronizes
 * access to them.
 */
package ps.gov.mtit.sso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ps.gov.mtit.sso.models.SSOUserClass;

public class SsoConfig {
    /**
     * Shared signed-in user, null until some code assigns it.
     */
    public static SSOUserClass user;
    public static String tokenUrl = "https://login.example/module.php/sspoauth2/token.php";
    public static String logoutUrl = "https://login.example/module.php/sspoauth2/logout.php";
    public static String clientId = "YOUR_CLIENT_ID";
    public static String clientSecret = "YOUR_CLIENT_SECRET";
    public static String apiUrl = "https://service.example/api/c_api";
    public static String qrPortalUrl = "https://qr.portal.example/client.php";
    public static String visitsUrl = "https://visits.portal.example/c_api/addCitizenAttendanceQR/";

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * characters, two for each of the 16 digest bytes; returns null if the MD5 algorithm is
     * unavailable.
     */
    public static String md5(String s) {
        MessageDigest m;

        try {
            m = MessageDigest.getInstance("MD5");
            m.update(s.getBytes());
            byte byteData[] = m.digest();
            StringBuilder hexStringBuffer = new StringBuilder();
            // Worked example: byte 0x0a gives 10 + 256 = 266, which is "10a" in base 16;
            // substring(1) drops the leading 1, leaving "0a".
            for (int i = 0; i < byteData.length; i++) {
                // two lowercase hex digits per byte, zero-padded
                hexStringBuffer.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }
            return hexStringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
