/*
 * Collects a user name and password, refuses empty fields, and passes them as JSON to requestToken
 * with the password grant. requestToken is static so SplashActivity can reuse it with the
 * refresh_token grant: it adds the grant type and client credentials, queues a POST on the shared
 * Volley queue, stores both returned tokens through TokenStore and replaces the calling activity
 * with MainActivity. Failure handling is left to each caller's listener; here every failure shows
 * the same wrong-credentials toast.
 */
package ps.gov.mtit.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import ps.gov.mtit.sso.util.TokenStore;

/**
 * Sign-in screen. The user name and password are exchanged at SsoConfig.tokenUrl for the session
 * tokens, which are saved before MainActivity opens.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Bound in onCreate and read on each tap, so the values sent are those at tap time.
     */
    EditText userNameEditText;
    EditText passwordEditText;

    /**
     * Posts params with grant_type and the client credentials to the token URL. On a token reply
     * both tokens are saved and MainActivity replaces activity; any failure goes to errorListener.
     */
    static void requestToken(final Activity activity, String grantType, JSONObject params, Response.ErrorListener errorListener) {
        // A failed put is only printed; the request still goes out with whatever keys were added.
        try {
            params.put("grant_type", grantType);
            params.put("client_id", SsoConfig.clientId);
            params.put("client_secret", SsoConfig.clientSecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, SsoConfig.tokenUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The access token is stored before refresh_token is read: if the reply lacks
                    // it, getString throws after the first save, the catch only prints, and
                    // neither MainActivity nor errorListener runs.
                    TokenStore.saveToken(activity, response.getString("access_token"));
                    TokenStore.saveRefreshToken(activity, response.getString("refresh_token"));
                    // finish() removes the caller, login or splash, from the back stack, so Back
                    // from MainActivity does not return to it.
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, errorListener);
        // Queued on the app-wide queue from VolleySingleton; the listeners run later on the main
        // thread, after this method has returned.
        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userNameEditText = findViewById(R.id.userNameEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either field empty stops here with a toast, so no request is made.
                if (userNameEditText.getText().toString().isEmpty() || passwordEditText.getText().toString().isEmpty()) {
                    Toast.makeText(LoginActivity.this, "أدخل جميع الحقول", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject params = new JSONObject();
                try {
                    params.put("username", userNameEditText.getText().toString());
                    params.put("password", passwordEditText.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                requestToken(LoginActivity.this, "password", params, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("SSO", "error : " + error.toString());
                        // Any Volley error, a network failure included, gives this same toast; the
                        // detail goes only to the debug log.
                        Toast.makeText(LoginActivity.this, "اسم المستخدم أو كلمة المرور غير صحيحة", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
