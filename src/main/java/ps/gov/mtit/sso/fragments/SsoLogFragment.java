/*
 * Shows the user's SSO log as a list fetched from the server. onCreateView inflates the layout,
 * sets up the RecyclerView with a vertical layout and a divider, then calls loadLogs. loadLogs
 * queues a Volley GET to SsoConfig.apiUrl + "/getLog", carrying the stored token in the
 * "x-sso-authorization" header. On success, the "data" field of the JSON response is parsed with
 * Gson into SSOLogClass items for SsoLogAdapter, or emptyView is shown when there are none. A 401
 * error sends the user back to the splash screen through MainActivity.
 */
package ps.gov.mtit.sso.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ps.gov.mtit.sso.MainActivity;
import ps.gov.mtit.sso.R;
import ps.gov.mtit.sso.SsoConfig;
import ps.gov.mtit.sso.VolleySingleton;
import ps.gov.mtit.sso.models.SSOLogClass;
import ps.gov.mtit.sso.ui.SsoLogAdapter;
import ps.gov.mtit.sso.util.TokenStore;

/**
 * sso log page fragment.
 */
public class SsoLogFragment extends Fragment {
    /**
     * Both fields stay null unless a bundle is present in onCreate.
     */
    private String param1;
    private String param2;

    /**
     * Assigned in onCreateView and read later by the response listener when it attaches the
     * adapter.
     */
    private RecyclerView recyclerView;
    /**
     * Created only once a response holds at least one log entry.
     */
    SsoLogAdapter adapter;
    /**
     * Hidden or shown by the layout at first; the code here only ever sets it to VISIBLE, and
     * nothing hides it again.
     */
    LinearLayout emptyView;
    /**
     * Holds the list parsed from the last successful response.
     */
    ArrayList<SSOLogClass> logs;


    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public SsoLogFragment() {
    }

    /**
     * Factory method. Both strings go under the keys "param1" and "param2", the same keys
     * onCreate reads back.
     */
    public static SsoLogFragment newInstance(String param1, String param2) {
        ps.gov.mtit.sso.fragments.SsoLogFragment fragment = new ps.gov.mtit.sso.fragments.SsoLogFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        // Arguments set here are kept by the framework across re-creation, unlike constructor
        // parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_sso_log, container, false);
        emptyView = rootView.findViewById(R.id.emptyLayout);
        recyclerView = rootView.findViewById(R.id.logsRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.vertical_devider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Runs after recyclerView and emptyView are assigned, because the response listener uses
        // both.
        loadLogs();

        return rootView;
    }

    private void loadLogs() {
        // Builds the URL from SsoConfig.apiUrl, for example "<apiUrl>/getLog".
        String url = SsoConfig.apiUrl + "/getLog";
        Log.d("SSOLogFragment", "Url : " + url);
        // A GET with a null JSON body. The request object is named postRequest but its method is
        // GET.
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // response
                        Log.d("SSOLogFragment", "Response : " + response.toString());
                        Gson gson = new Gson();
                        try {
                            // response.getString("data") throws JSONException when the key is
                            // missing. The catch below then only prints the trace, so neither the
                            // adapter nor the empty view changes.
                            logs = gson.fromJson(response.getString("data"),
                                    new TypeToken<ArrayList<SSOLogClass>>() {
                                    }.getType());
                            // A "data" of "[]" gives a list of size 0 and one of "null" gives
                            // null; both cases show the empty view.
                            if (logs != null && logs.size() > 0) {
                                adapter = new SsoLogAdapter(getActivity(),
                                        logs);
                                recyclerView.setAdapter(adapter);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Only a value of 401 in error.networkResponse.statusCode calls
                    // openSplashScreen(). Any other failure, or a null error.networkResponse, is
                    // ignored. The object returned by getActivity() must be a MainActivity, or the
                    // cast throws ClassCastException.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        if (error.networkResponse != null)
                            if (error.networkResponse.statusCode == 401) {
                                ((MainActivity) getActivity()).openSplashScreen();
                            }
                    }
                }
        ) {
            // Volley calls getHeaders when it performs the request, so the token is read from
            // TokenStore at send time. getToken returns "" when no token has been saved, and the
            // header is still sent.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("x-sso-authorization", TokenStore.getToken(getActivity()));
                // Only the header names are logged, not the token value.
                Log.d("SSOLogFragment", "headers : "+headers.keySet());
                return headers;
            }
        };

        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(postRequest);
    }

}
