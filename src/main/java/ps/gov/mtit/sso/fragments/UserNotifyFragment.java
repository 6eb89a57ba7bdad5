/*
 * Shows the user's private notifications and messages as a list fetched from the server.
 * onCreateView inflates the layout, sets up the RecyclerView with a vertical layout and divider,
 * then calls loadMessages. loadMessages queues a Volley GET to SsoConfig.apiUrl + "/getPrivateMsg"
 * with the stored token in the "x-sso-authorization" header. A successful response has its "data"
 * field parsed by Gson into NotifyMsgClass items for NotifyMsgsAdapter, or shows emptyView when
 * there are none. A 401 error sends the user back to the splash screen through MainActivity.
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
import ps.gov.mtit.sso.models.NotifyMsgClass;
import ps.gov.mtit.sso.ui.NotifyMsgsAdapter;
import ps.gov.mtit.sso.util.TokenStore;

/**
 * User Notifications and Messages page fragment.
 */
public class UserNotifyFragment extends Fragment {
    /**
     * Both fields stay null unless onCreate finds an arguments bundle.
     */
    private String param1;
    private String param2;

    /**
     * Set in onCreateView before loadMessages runs, because the response listener attaches the
     * adapter to it.
     */
    private RecyclerView recyclerView;
    /**
     * Created only when the response holds at least one message.
     */
    NotifyMsgsAdapter adapter;
    /**
     * Only ever switched to VISIBLE here, when the list comes back null or empty.
     */
    LinearLayout emptyView;
    /**
     * The list parsed from the most recent successful response.
     */
    ArrayList<NotifyMsgClass> messages;

    /**
     * The framework needs this public no-argument constructor to re-create the fragment.
     */
    public UserNotifyFragment() {
    }

    /**
     * Factory method. Keys "param1" and "param2" must match the ones read in onCreate.
     */
    public static UserNotifyFragment newInstance(String param1, String param2) {
        // Arguments set through setArguments survive re-creation of the fragment, unlike
        // constructor parameters.
        UserNotifyFragment fragment = new UserNotifyFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the bare constructor was used.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false; the framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_user_notify, container, false);

        emptyView = rootView.findViewById(R.id.emptyLayout);
        recyclerView = rootView.findViewById(R.id.msgsRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.vertical_devider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Must come after emptyView and recyclerView are assigned, since both are used when the
        // response arrives.
        loadMessages();

        return rootView;
    }

    private void loadMessages(){
        // Builds the URL from SsoConfig.apiUrl, for example "<apiUrl>/getPrivateMsg".
        String url = SsoConfig.apiUrl + "/getPrivateMsg";
        // The tag comes from the class's simple name, which gives "UserNotifyFragment", the same
        // tag the listeners below write by hand.
        Log.d(this.getClass().getSimpleName(), "Url : " + url);
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        // response
                        Log.d("UserNotifyFragment", "Response : " + response.toString());
                        Gson gson = new Gson();
                        try {
                            // When "data" is missing, getString throws JSONException. The catch
                            // only prints the trace, so the screen stays as it was.
                            messages = gson.fromJson(response.getString("data"),
                                    new TypeToken<ArrayList<NotifyMsgClass>>() {
                                    }.getType());
                            // A "data" of "[]" gives an empty list and one of "null" gives null;
                            // both show the empty view instead of a list.
                            if (messages != null && messages.size() > 0) {
                                adapter = new NotifyMsgsAdapter(getActivity(),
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
                new Response.ErrorListener()
                {
                    // Only 401 in error.networkResponse.statusCode leads back to the splash screen.
                    // Other errors, or a null error.networkResponse, change nothing. The cast
                    // requires getActivity() to return a MainActivity.
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // error
                        if (error.networkResponse != null)
                            if (error.networkResponse.statusCode == 401) {
                                ((MainActivity) getActivity()).openSplashScreen();
                            }
                    }
                }
        ){
            // Volley asks for headers when it sends the request, so the token in TokenStore is
            // read at that moment. If none has been saved, getToken gives "" and that empty value
            // is sent.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("x-sso-authorization", TokenStore.getToken(getActivity()));
                // Logs only the header names, keeping the token value out of the log.
                Log.d("UserNotifyFragment", "headers : "+headers.keySet());
                return headers;
            }
        };

        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(postRequest);
    }
}
