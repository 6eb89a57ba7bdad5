/*
 * Runs the signed-in user's main screen. It has a right-side navigation drawer that swaps
 * fragments into one container, a header with the user's name and photo, and handlers for QR
 * scanning, profile edits, calls and logout. Each server call is a Volley request that carries the
 * stored token in the x-sso-authorization header, and on a 401 most of them restart at the splash
 * or login screen. onCreate starts fetchUserInfo, which fills the shared SsoConfig.user;
 * updateProfileView, updateUserInfo and the photo tap handler all read that field. Logout chains
 * deleteFcmToken, then requestLogout, then clearSession, and each step runs the next on success
 * and on error alike.
 */
package ps.gov.mtit.sso;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ps.gov.mtit.sso.fragments.AboutFragment;
import ps.gov.mtit.sso.fragments.CoordinatorsFragment;
import ps.gov.mtit.sso.fragments.LogFragment;
import ps.gov.mtit.sso.fragments.MainFragment;
import ps.gov.mtit.sso.fragments.NotifyFragment;
import ps.gov.mtit.sso.fragments.PasswordFragment;
import ps.gov.mtit.sso.fragments.SsoWebFragment;
import ps.gov.mtit.sso.models.SSOUserClass;
import ps.gov.mtit.sso.util.TokenStore;
import ps.gov.mtit.sso.util.UiUtils;

public class MainActivity extends AppCompatActivity implements IPickResult {
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    public TextView titleView;
    public TextView nameView;
    /**
     * Set only by the Firebase success listener in onCreate, so it stays null until that listener
     * fires. A logout chosen earlier passes null to deleteFcmToken, and JSONObject.put with a null
     * value leaves fcm_token out of the body.
     */
    String fcmToken;
    RoundedImageView profileImageView;
    /**
     * Photo from the picker that updateUserInfo uploads. deleteProfileImage's caller sets it to
     * null so that a later update does not resend a photo that was removed.
     */
    private Bitmap profileBitmap;

    /**
     * Registers this device's push token and OS type with the API. It shows no progress dialog and
     * only logs the reply or error, so a failed registration is not retried and the user never
     * sees it.
     */
    private void sendFcmToken(final String fcmToken) {
        String url = SsoConfig.apiUrl + "/addFcm";
        Log.d("SSO", "url : " + url);
        JSONObject params = new JSONObject();
        try {
            params.put("fcm_token", fcmToken);
            params.put("os_type", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("SSO", "response : " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SSO", "error : " + error.toString());
            }
        }) {
            // Volley calls getHeaders when it performs the request, so the token is read from
            // TokenStore at send time. Only the key set is logged, so the token value does not
            // appear in the log.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-sso-authorization", TokenStore.getToken(MainActivity.this));
                Log.d("SSO", "headers : " + headers.keySet());
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * First step of logout: it asks the API to forget this device's push token. requestLogout is
     * called from both listeners, so the session ends even if this call fails or the reply cannot
     * be parsed.
     */
    private void deleteFcmToken(final String fcmToken) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "");

        String url = SsoConfig.apiUrl + "/deleteFCM";
        Log.d("SSO", "url : " + url);
        JSONObject params = new JSONObject();
        try {
            params.put("fcm_token", fcmToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("SSO", "response : " + response);
                progressDialog.dismiss();
                // This runs before the status is read, so logout goes on whatever status or body
                // the server returns.
                requestLogout();
                try {
                    if (response.getString("status").equalsIgnoreCase("success")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SSO", "error : " + error.toString());
                progressDialog.dismiss();
                requestLogout();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-sso-authorization", TokenStore.getToken(MainActivity.this));
                Log.d("SSO", "headers : " + headers.keySet());
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Posts a scanned code to the QR portal as a message of type qr-code. A reply is only logged,
     * and on an error only a 401 changes screens.
     */
    private void sendQrCode(String qrString) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "");
        String url = SsoConfig.qrPortalUrl;
        Log.d("SSO", "url : " + url);
        JSONObject params = new JSONObject();
        try {
            params.put("message_type", "qr-code");
            params.put("code", qrString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("SSO", "params : " + params.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("SSO", "response : " + response);
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SSO", "error : " + error.toString());
                progressDialog.dismiss();
                // The null check comes first because error.networkResponse is not always set. A 401
                // here leads to the login screen, while the profile calls send a 401 to the splash
                // screen.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) openLoginScreen();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-sso-authorization", TokenStore.getToken(MainActivity.this));
                Log.d("SSO", "headers : " + headers.keySet());
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Loads the full profile for the stored token. A success status replaces SsoConfig.user,
     * redraws the drawer header and shows the home fragment. Any other status, or a reply without
     * status or data, only dismisses the dialog and leaves the current user and fragment in place.
     */
    private void fetchUserInfo() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "");

        String url = SsoConfig.apiUrl + "/getUserFullInfo";
        Log.d("SSO", "url : " + url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("SSO", "response : " + response);
                progressDialog.dismiss();
                try {
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        Gson gson = new Gson();
                        // getString returns the text form of the data value even when it is a
                        // nested JSON object, and Gson then maps that text onto SSOUserClass.
                        SsoConfig.user = gson.fromJson(response.getString("data"), SSOUserClass.class);
                        updateProfileView();
                        showFragment(MainFragment.newInstance("", ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SSO", "error : " + error.toString());

                progressDialog.dismiss();
                // networkResponse is null when no HTTP reply arrived, for example on a timeout or
                // with no connection, so it must be checked before reading the status. Only a 401
                // sends the user to the splash screen; other errors leave the screen as it is.
                if (error.networkResponse != null)
                    if (error.networkResponse.statusCode == 401) openSplashScreen();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-sso-authorization", TokenStore.getToken(MainActivity.this));
                Log.d("SSO", "headers : " + headers.keySet());
                return headers;
            }
        };
        VolleySingleton.getInstance(this).getRequestQueue().add(request);
    }

    /**
     * Copies SsoConfig.user into the drawer header, so it needs a non-null user. Every caller runs
     * it right after a successful Gson parse. A null image URL, or a failed download, shows the
     * bundled avatar.
     */
    private void updateProfileView() {
        nameView.setText(SsoConfig.user.getFULLNAME());
        if (SsoConfig.user.getUSERIMAGE() != null) {
            VolleySingleton.getInstance(this).getImageLoader().get(SsoConfig.user.getUSERIMAGE(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's ImageLoader can call onResponse twice: first at once with a null
                    // bitmap when the image is not cached, then again with the downloaded bitmap.
                    // The view is therefore empty for a moment before the photo appears.
                    profileImageView.setImageBitmap(response.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    profileImageView.setImageResource(R.drawable.avatar);
                }
            });
        } else
            profileImageView.setImageResource(R.drawable.avatar);

    }

    /**
     * Ends the session on the server, then runs clearSession from both listeners, so the user
     * reaches the login screen even when the server cannot be reached.
     */
    private void requestLogout() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "");
        String url = SsoConfig.logoutUrl;
        Log.d("SSO", "url : " + url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.d("SSO", "response : " + response);
                clearSession();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SSO", "error : " + error.toString());
                progressDialog.dismiss();
                clearSession();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-sso-authorization", TokenStore.getToken(MainActivity.this));
                Log.d("SSO", "headers : " + headers.keySet());
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Local sign-out. It drops the shared user, stores an empty string as the token, then replaces
     * the task with the login screen.
     */
    private void clearSession() {
        SsoConfig.user = null;
        TokenStore.saveToken(this, "");
        openLoginScreen();
    }

    /**
     * Reports a visit by appending the code to visitsUrl as is, without URL encoding. The reply is
     * fetched as plain text and parsed by hand, and its message field is shown as a long toast. A
     * reply that is not JSON, or has no message, is only logged, as are network errors, so nothing
     * appears on screen in those cases.
     */
    private void visit(String qrString) {
        String url = SsoConfig.visitsUrl + qrString;
        Log.d("SSO", "url : " + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("SSO", "response : " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("SSO", "response : " + jsonObject.toString());
                    Toast.makeText(MainActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SSO", "error : " + error.toString());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-sso-authorization", TokenStore.getToken(MainActivity.this));
                Log.d("SSO", "headers : " + headers.keySet());
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }


    @Override
    public void onPickResult(PickResult result) {
        if (result.getError() == null) {
            profileBitmap = result.getBitmap();
            updateUserInfo();

        } else {
            // A general error
            Toast.makeText(this, result.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces the fragment in fragmentPlace without adding it to the back stack. Back therefore
     * does not pop fragments; onBackPressed returns to home instead.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentPlace, fragment).commit();
    }


    /**
     * Needs CALL_PHONE. Without it, the method asks for the permission under request code 1000 and
     * returns, so the user has to tap again after granting. onRequestPermissionsResult only acts
     * on code 2000.
     */
    public void call(View view) {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE,}, 1000);
            return;
        }
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel://0123456789")));
    }

    /**
     * Button handler that reports a visit with a fixed code through the private visit method.
     */
    public void visit(View view) {
        visit("55555");
    }

    public void contact(View view) {
        startActivity(new Intent(this, ContactActivity.class));
    }

    public void gotoStore(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));

    }

    /**
     * Sends every editable field of SsoConfig.user, plus the image, back to the server, so a user
     * must already be loaded. On success the server's copy of the user replaces the local one and
     * the header is redrawn.
     */
    public void updateUserInfo() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.app_name), "");
        String url = SsoConfig.apiUrl + "/updateUserFullInfo";
        Log.d("SSO", "url : " + url);
        JSONObject params = new JSONObject();
        try {
            params.put("id", SsoConfig.user.getUSERIDENTITY());
            params.put("email", SsoConfig.user.getUSEREMAIL());
            params.put("phone", SsoConfig.user.getUSERTELEPHONE());
            params.put("mobile", SsoConfig.user.getUSERMOBILE());
            params.put("job", SsoConfig.user.getUSERJOB());
            params.put("nickname", SsoConfig.user.getNICKNAME());
            params.put("marks", SsoConfig.user.getMARK_ID());
            params.put("street", SsoConfig.user.getSTREET());

            // Bitmap.compress ignores the quality setting for PNG because PNG is lossless, so the
            // 50 has no effect on the encoded image.
            if (profileBitmap != null)
                params.put("image", UiUtils.encodeBitmap(profileBitmap, Bitmap.CompressFormat.PNG, 50));
            else
                params.put("image", "");
            Log.d("SSO", "params : " + params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.d("SSO", "response : " + response);
                try {
                    // The toast comes before the status check, so the server's message is shown on
                    // failure too. If message is missing, getString throws and the status is never
                    // checked.
                    Toast.makeText(MainActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        Gson gson = new Gson();
                        SsoConfig.user = gson.fromJson(response.getString("data"), SSOUserClass.class);
                        updateProfileView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SSO", "error : " + error.toString());
                progressDialog.dismiss();
                if (error.networkResponse != null)
                    if (error.networkResponse.statusCode == 401) openSplashScreen();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-sso-authorization", TokenStore.getToken(MainActivity.this));
                Log.d("SSO", "headers : " + headers.keySet());
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Posts with no body. On success the header falls back to the avatar. The toast reads the data
     * field, whereas updateUserInfo reads message. SsoConfig.user is not changed here, so its
     * image URL stays set until the profile is loaded again.
     */
    public void deleteProfileImage() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.app_name), "");
        String url = SsoConfig.apiUrl + "/deleteUserImage";
        Log.d("SSO", "url : " + url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.d("SSO", "response : " + response);
                try {
                    Toast.makeText(MainActivity.this, response.getString("data"), Toast.LENGTH_SHORT).show();
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        profileImageView.setImageBitmap(null);
                        profileImageView.setImageResource(R.drawable.avatar);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SSO", "error : " + error.toString());
                progressDialog.dismiss();
                if (error.networkResponse != null)
                    if (error.networkResponse.statusCode == 401) openSplashScreen();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-sso-authorization", TokenStore.getToken(MainActivity.this));
                Log.d("SSO", "headers : " + headers.keySet());
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * CLEAR_TOP and CLEAR_TASK are added, and finish removes this activity, so Back from the login
     * screen does not come back here.
     */
    public void openLoginScreen() {
        startActivity(new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /**
     * Same as openLoginScreen but targets the splash screen. The profile calls use it on a 401.
     */
    public void openSplashScreen() {
        startActivity(new Intent(this, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1000 && intent != null) {
            sendQrCode(intent.getStringExtra("QRCODE"));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("message_type", "qr-code");
                jsonObject.put("code", intent.getStringExtra("QRCODE"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("SSO", jsonObject.toString());
        }
        if (requestCode == 1000) {
            if (resultCode == RESULT_CANCELED) {
                //handle cancel
                if (intent != null)
                    Log.d("SSO", intent.toString());
            } else
                super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back works in three steps. An open drawer is closed first. Any fragment other than home
        // is replaced by home. Only from home does Back leave the activity.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers();
        } else if (!(getSupportFragmentManager().findFragmentById(R.id.fragmentPlace) instanceof MainFragment)) {
            navigationView.setCheckedItem(R.id.action_home);
            // getCheckedItem returns the home item checked just above, so the title matches the
            // fragment shown next.
            titleView.setText(navigationView.getCheckedItem().getTitle());
            showFragment(MainFragment.newInstance("", ""));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        titleView = findViewById(R.id.titleTextView);
        navigationView = findViewById(R.id.nav_view);

        UiUtils.applyMenuFonts(this, navigationView);
        // Find nav header view
        View headerView = navigationView.getHeaderView(0);
        nameView = headerView.findViewById(R.id.nameTextView);

        profileImageView = headerView.findViewById(R.id.profileImageView);
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the profile loads are ignored. With a photo, positions 0 and 1 of
                // R.array.image_actions mean pick a new photo and delete the current one, so that
                // array's order must match. Without a photo, the picker opens directly.
                if (SsoConfig.user != null) {
                    if (SsoConfig.user.getUSERIMAGE() != null) {
                        String[] actions = getResources().getStringArray(R.array.image_actions);
                        new MaterialDialog.Builder(MainActivity.this)
                                .items(actions)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                        if (position == 0)
                                            PickImageDialog.build(new PickSetup()).show(MainActivity.this);
                                        if (position == 1) {
                                            // Cleared before the delete so the next updateUserInfo
                                            // sends an empty image instead of the removed photo.
                                            profileBitmap = null;
                                            deleteProfileImage();
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else
                        PickImageDialog.build(new PickSetup()).show(MainActivity.this);
                }
            }
        });
        navigationView.setCheckedItem(R.id.action_home);
        // Each tap checks the item, closes the drawer and copies the item's title into the header
        // bar. The ids are tested one by one, and logout starts the deleteFcmToken chain instead
        // of swapping a fragment. Returning true keeps the item shown as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                item.setChecked(true);
                drawerLayout.closeDrawers();
                titleView.setText(item.getTitle());
                if (item.getItemId() == R.id.action_home)
                    showFragment(MainFragment.newInstance("", ""));
                if (item.getItemId() == R.id.action_log)
                    showFragment(LogFragment.newInstance("", ""));
                if (item.getItemId() == R.id.action_change_pw)
                    showFragment(PasswordFragment.newInstance("", ""));
                if (item.getItemId() == R.id.action_notify)
                    showFragment(NotifyFragment.newInstance("", ""));
                if (item.getItemId() == R.id.action_coordinators)
                    showFragment(CoordinatorsFragment.newInstance("", ""));
                if (item.getItemId() == R.id.action_ssoweb)
                    showFragment(SsoWebFragment.newInstance("", ""));
                if (item.getItemId() == R.id.action_about)
                    showFragment(AboutFragment.newInstance("", ""));
                if (item.getItemId() == R.id.action_logout)
                    deleteFcmToken(fcmToken);
                return true;
            }
        });

        // A listener bound to this activity is removed when the activity stops. Because this runs
        // in onCreate, the token is resent each time the activity is created.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult result) {
                fcmToken = result.getToken();
                Log.d("Token", fcmToken);
                sendFcmToken(fcmToken);
            }

        });

        fetchUserInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2000:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startActivityForResult(new Intent(this, QRScannerActivity.class), 1000);
                } else {
                    Toast.makeText(this, "يجب اعطاء صلاحية الكاميرا", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    public void openMenu(View view) {
        // Opens the drawer from the right edge, which is the same edge onBackPressed checks before
        // closing it.
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    public void openWeb(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://ministry.example/")));
    }

    /**
     * Opens the scanner at once when camera access is already granted. Otherwise it asks for the
     * permission under code 2000, and onRequestPermissionsResult continues the flow.
     */
    public void scan(View view) {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA,}, 2000);

        } else {
            startActivityForResult(new Intent(this, QRScannerActivity.class), 1000);
        }
    }

    /**
     * The message/rfc822 type limits the chooser to apps that handle email. An
     * ActivityNotFoundException is caught and reported with a toast.
     */
    public void sendEmail(View view) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"press@mail.example"});
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
