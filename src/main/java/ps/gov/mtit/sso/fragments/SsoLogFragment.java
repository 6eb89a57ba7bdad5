package ps.gov.mtit.sso.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.a.p;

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
public class SsoLogFragment extends androidx.e.a.d {
    /**
     * Both fields stay null unless a bundle is present in a(Bundle).
     */
    private String param1;
    private String param2;

    private RecyclerView recyclerView;
    SsoLogAdapter adapter;
    LinearLayout emptyView;
    ArrayList<SSOLogClass> logs;


    public SsoLogFragment() {
    }

    /**
     * Factory method. Both strings go under the keys "param1" and "param2", the same keys
     * a(Bundle) reads back.
     */
    public static SsoLogFragment newInstance(String param1, String param2) {
        ps.gov.mtit.sso.fragments.SsoLogFragment fragment = new ps.gov.mtit.sso.fragments.SsoLogFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (l() != null) {
            param1 = l().getString("param1");
            param2 = l().getString("param2");
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The views are looked up before loadLogs() starts, because the response callback writes
        // to recyclerView and emptyView.
        View rootView = inflater.inflate(R.layout.fragment_sso_log, container, false);
        emptyView = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.logsRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(p());
        recyclerView.setLayoutManager(linearLayoutManager);
        androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(p(),
                1);
        dividerItemDecoration.setDrawable(q().getDrawable(R.drawable.vertical_devider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // A new request is queued each time this view is created, so recreating the view fetches
        // the log again.
        loadLogs();

        return rootView;
    }

    private void loadLogs() {
        String url = SsoConfig.apiUrl + "/getLog";
        Log.d("SSOLogFragment", "Url : " + url);
        com.a.a.a.m postRequest = new com.a.a.a.m(0, url, null,
                new p.b<JSONObject>() {
                    @Override
                    public void a(JSONObject response) {
                        // response
                        Log.d("SSOLogFragment", "Response : " + response.toString());
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        try {
                            // The "data" value is read as JSON text and parsed into the list. If
                            // the key is missing, a JSONException is only printed, and neither the
                            // list nor the empty view appears.
                            logs = gson.fromJson(response.getString("data"),
                                    new com.google.gson.reflect.TypeToken<ArrayList<SSOLogClass>>() {
                                    }.getType());
                            // A null or empty list only reveals emptyView. The adapter is set only
                            // when at least one entry exists.
                            if (logs != null && logs.size() > 0) {
                                adapter = new SsoLogAdapter(p(),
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
                new p.a() {
                    // Only a value of 401 in error.a.a calls openSplashScreen(). Any other
                    // failure, or a null error.a, is ignored. The object returned by p() must be a
                    // MainActivity, or the cast throws ClassCastException.
                    @Override
                    public void a(com.a.a.u error) {
                        // error
                        if (error.a != null)
                            if (error.a.a == 401) {
                                ((MainActivity) (p())).openSplashScreen();
                            }
                    }
                }
        ) {
            @Override
            public Map<String, String> g() {
                // The stored token is sent in the "x-sso-authorization" header. Only the header
                // names are logged, never the token value.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("x-sso-authorization", TokenStore.getToken(p()));
                Log.d("SSOLogFragment", "headers : "+headers.keySet());
                return headers;
            }
        };

        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(n()).addToRequestQueue(postRequest);
    }

}
