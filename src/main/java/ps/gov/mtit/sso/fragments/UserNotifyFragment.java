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
import ps.gov.mtit.sso.models.NotifyMsgClass;
import ps.gov.mtit.sso.ui.NotifyMsgsAdapter;
import ps.gov.mtit.sso.util.TokenStore;

/**
 * User Notifications and Messages page fragment.
 */
public class UserNotifyFragment extends androidx.e.a.d {
    private String param1;
    private String param2;

    private RecyclerView recyclerView;
    NotifyMsgsAdapter adapter;
    LinearLayout emptyView;
    ArrayList<NotifyMsgClass> messages;

    public UserNotifyFragment() {
    }

    /**
     * Factory method. Keys "param1" and "param2" must match the ones read in a(Bundle).
     */
    public static UserNotifyFragment newInstance(String param1, String param2) {
        UserNotifyFragment fragment = new UserNotifyFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // When no bundle is present, both fields stay null.
        if (l() != null) {
            param1 = l().getString("param1");
            param2 = l().getString("param2");
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_notify, container, false);

        // Both views must be assigned before loadMessages() runs, since its callback uses them
        // when the response arrives.
        emptyView = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.msgsRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(p());
        recyclerView.setLayoutManager(linearLayoutManager);
        androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(p(),
                1);
        dividerItemDecoration.setDrawable(q().getDrawable(R.drawable.vertical_devider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        loadMessages();

        return rootView;
    }

    private void loadMessages(){
        // The messages come from "/getPrivateMsg" under the configured API URL. Each view creation
        // sends a fresh request.
        String url = SsoConfig.apiUrl + "/getPrivateMsg";
        Log.d(this.getClass().getSimpleName(), "Url : " + url);
        com.a.a.a.m postRequest = new com.a.a.a.m(0, url, null,
                new p.b<JSONObject>()
                {
                    @Override
                    public void a(JSONObject response) {
                        // response
                        Log.d("UserNotifyFragment", "Response : " + response.toString());
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        try {
                            // The "data" value is parsed as JSON text into the message list. A
                            // missing key throws JSONException, which is only printed, leaving the
                            // screen blank.
                            messages = gson.fromJson(response.getString("data"),
                                    new com.google.gson.reflect.TypeToken<ArrayList<NotifyMsgClass>>() {
                                    }.getType());
                            // If the list is null or empty, only emptyView is shown. Otherwise a
                            // new adapter replaces any earlier one.
                            if (messages != null && messages.size() > 0) {
                                adapter = new NotifyMsgsAdapter(p(),
                                        messages);
                                recyclerView.setAdapter(adapter);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new p.a()
                {
                    // Only 401 in error.a.a leads back to the splash screen. Other errors, or a
                    // null error.a, change nothing. The cast requires p() to return a
                    // MainActivity.
                    @Override
                    public void a(com.a.a.u error)
                    {
                        // error
                        if (error.a != null)
                            if (error.a.a == 401) {
                                ((MainActivity) (p())).openSplashScreen();
                            }
                    }
                }
        ){
            @Override
            public Map<String, String> g() {
                // The token goes in "x-sso-authorization". Only the key set is logged, so the
                // token value stays out of the log.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("x-sso-authorization", TokenStore.getToken(p()));
                Log.d("UserNotifyFragment", "headers : "+headers.keySet());
                return headers;
            }
        };

        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(n()).addToRequestQueue(postRequest);
    }
}
