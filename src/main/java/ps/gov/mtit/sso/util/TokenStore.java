package ps.gov.mtit.sso.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Access Tokens store class.
 */
public class TokenStore{

    /**
     * Every value lives in the "sso_conf" preferences file, opened with MODE_PRIVATE, so it is
     * private to this app.
     */
    public static SharedPreferences getPrefs(Context context)
    {
        return context.getSharedPreferences("sso_conf", Context.MODE_PRIVATE);
    }

    public static void saveToken(Context context, String token)
    {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("token", token);
        // apply() updates memory at once and writes to disk in the background. A getToken() right
        // after sees the new value.
        editor.apply();
    }

    public static String getToken(Context context)
    {
        // Returns an empty string if no token has been saved.
        return getPrefs(context).getString("token","");
    }

    public static void saveRefreshToken(Context context,String refreshToken)
    {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("refresh_token", refreshToken);
        editor.apply();
    }

    public static String getRefreshToken(Context context)
    {
        // Returns an empty string if no refresh token has been saved.
        return getPrefs(context).getString("refresh_token","");
    }

}
