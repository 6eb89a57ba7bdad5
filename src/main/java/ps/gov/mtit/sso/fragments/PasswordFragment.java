/*
 * Changes the user's password. Three fields are read, and validateInputs checks them on the
 * device; only if it returns true does changePassword POST the old and new values to
 * /changePassword with the stored token in the x-sso-authorization header. The server's "data"
 * text is shown as a toast whether the change succeeded or not. A 401 reply sends the app through
 * MainActivity.openSplashScreen.
 */
package ps.gov.mtit.sso.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ps.gov.mtit.sso.MainActivity;
import ps.gov.mtit.sso.R;
import ps.gov.mtit.sso.SsoConfig;
import ps.gov.mtit.sso.VolleySingleton;
import ps.gov.mtit.sso.util.TokenStore;

public class PasswordFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The fields are found in onCreateView, which must run before validateInputs or changePassword
     * reads them.
     */
    EditText currentPasswordField, newPasswordField, confirmPasswordField;
    Button saveButton;

    public PasswordFragment() {
    }

    /**
     * Both strings go in under ARG_PARAM1 and ARG_PARAM2, the same keys onCreate reads them back
     * from.
     */
    public static PasswordFragment newInstance(String param1, String param2) {
        PasswordFragment fragment = new PasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Runs two checks in order: all three fields must be filled, then the new password must equal
     * the confirmation. Each failure shows its own toast and returns false, so no request is sent.
     * The current password is not checked here; only the server can judge it.
     */
    private boolean validateInputs() {
        if (currentPasswordField.getText().toString().isEmpty() ||
                newPasswordField.getText().toString().isEmpty() ||
                confirmPasswordField.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "أدخل جميع الحقول", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Compared by exact string equality, so a difference in case or a trailing space counts as
        // a mismatch.
        if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            Toast.makeText(getActivity(), "عدم تطابق في كلمتي المرور", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void changePassword() {
        String url = SsoConfig.apiUrl + "/changePassword";
        Log.d("PasswordFragment", "url : " + url);

        // The body holds only old_password and new_password. The confirmation field is used for
        // the local check alone and is not sent.
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("old_password", currentPasswordField.getText().toString());
            postBody.put("new_password", newPasswordField.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjRequest =
                new JsonObjectRequest(Request.Method.POST, url, postBody,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("PasswordFragment", "response : " + response);
                                try {
                                    // The toast shows whatever the server returns under "data". A
                                    // response without that key only logs a JSONException and
                                    // shows nothing, and so does one that arrives after the user
                                    // has left this screen.
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), response.getString("data"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("PasswordFragment", "error : " + error.toString());
                        // A 401 goes to openSplashScreen, which needs getActivity() to be a
                        // MainActivity. It is null once the user has left this screen.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401 && getActivity() != null) {
                            ((MainActivity) getActivity()).openSplashScreen();
                        }
                    }
                }) {
                    /**
                     * Passing some request headers
                     * */
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();

                        headers.put("x-sso-authorization", TokenStore.getToken(PasswordFragment.this.getActivity()));

                        Log.d("PasswordFragment", "headers : " + headers.keySet());

                        return headers;
                    }
                };

        // Adding request to request queue
        VolleySingleton.getInstance(getContext()).addToRequestQueue(jsonObjRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password, container, false);

        // All three fields must be found here, because validateInputs and changePassword read them
        // directly.
        currentPasswordField = view.findViewById(R.id.currentPasswordEditText);
        newPasswordField = view.findViewById(R.id.newPasswordEditText);
        confirmPasswordField = view.findViewById(R.id.confirmPasswordEditText);

        saveButton = view.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changePassword runs only after validateInputs returns true, and every tap that
                // passes sends a request of its own.
                if (validateInputs())
                    changePassword();
            }
        });

        return view;
    }
}
