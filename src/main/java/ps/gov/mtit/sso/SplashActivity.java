package ps.gov.mtit.sso;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import ps.gov.mtit.sso.util.TokenStore;

/**
 * Launcher. A stored refresh token is exchanged for a new access token, which opens MainActivity;
 * without one, or when the exchange fails, the login screen opens. A 401 elsewhere comes here.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String refreshToken = TokenStore.getRefreshToken(this);
        if (refreshToken.isEmpty()) {
            openLoginScreen();
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("refresh_token", refreshToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginActivity.requestToken(this, "refresh_token", params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SSO", "error : " + error.toString());
                openLoginScreen();
            }
        });
    }

    private void openLoginScreen() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
