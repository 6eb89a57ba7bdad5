/*
 * Fetches entries from /getResetLog and shows them in a RecyclerView, or shows an empty-state
 * layout when there are none. onCreateView sets up the list and calls loadLogs once each time the
 * view is created. The response's "data" string is parsed by Gson into PwLogClass items and bound
 * through a new PwLogAdapter. The request carries the stored token in the x-sso-authorization
 * header, and a 401 reply goes to MainActivity.openSplashScreen.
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
import ps.gov.mtit.sso.models.PwLogClass;
import ps.gov.mtit.sso.ui.PwLogAdapter;
import ps.gov.mtit.sso.util.TokenStore;

public class PwLogFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView logsRecycler;
    LinearLayout emptyLayout;
    /**
     * Replaced as a whole by each parsed response and handed to a new adapter. It stays null until
     * the first successful response.
     */
    ArrayList<PwLogClass> logs;
    PwLogAdapter adapter;

    public PwLogFragment() {
    }


    /**
     * Both strings go in under ARG_PARAM1 and ARG_PARAM2, and onCreate reads them back under the
     * same keys.
     */
    public static PwLogFragment newInstance(String param1, String param2) {
        PwLogFragment fragment = new PwLogFragment();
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
     * Sends one GET with no progress dialog, so the list stays blank until the reply arrives or
     * the request fails.
     */
    private void loadLogs() {
        String url = SsoConfig.apiUrl + "/getResetLog";
        Log.d("PwLogFragment", "Url : " + url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("PwLogFragment", "Response : " + response.toString());
                        Gson gson = new Gson();

                        try {
                            // The "data" field holds the list as a JSON string, which Gson parses
                            // through the TypeToken's generic type. A missing key only logs a
                            // JSONException and changes nothing on screen.
                            logs = gson.fromJson(response.getString("data"),
                                    new TypeToken<ArrayList<PwLogClass>>() {
                                    }.getType());

                            // A non-empty list gets a new PwLogAdapter. An empty or null list only
                            // makes the empty layout visible, and nothing in this fragment hides
                            // it again.
                            if (logs != null && logs.size() > 0) {
                                adapter = new PwLogAdapter(getActivity(), logs);
                                logsRecycler.setAdapter(adapter);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A 401 goes to openSplashScreen, which needs getActivity() to be a MainActivity.
                // Other errors leave the list as it was.
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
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

                // Volley reads the token from TokenStore when it asks for the headers at send
                // time.
                headers.put("x-sso-authorization", TokenStore.getToken(PwLogFragment.this.getActivity()));

                // Only the header names are logged; the token value is not.
                Log.d("PwLogFragment", "headers : " + headers.keySet());

                return headers;
            }
        };

        // Adding request to request queue
        VolleySingleton.getInstance(getContext())
                .addToRequestQueue(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pw_log, container, false);

        // Both views are looked up before loadLogs runs, because its response handler writes to
        // emptyLayout and logsRecycler.
        emptyLayout = view.findViewById(R.id.emptyLayout);
        logsRecycler = view.findViewById(R.id.logsRecyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        logsRecycler.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        // The divider drawn between the stacked rows uses the vertical_devider drawable.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.vertical_devider));
        logsRecycler.addItemDecoration(dividerItemDecoration);

        // Runs every time the view is created, so returning to this screen fetches the log again.
        loadLogs();

        return view;
    }
}
