/*
 * Fetches a list of coordinators from the server and lets the user narrow it to one ministry.
 * onCreateView sets up the list and its empty-state layout, then calls loadCoordinators with an
 * empty ministry code. The filter button reopens the ministry picker from the cached ministries
 * list, or first fetches that list through loadMinistries, whose success path opens
 * showMinistryDialog. Picking a ministry calls loadCoordinators again with that ministry's code.
 * Every request sends the stored token in the x-sso-authorization header, and a 401 reply hands
 * control to MainActivity.openSplashScreen.
 */
package ps.gov.mtit.sso.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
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
import ps.gov.mtit.sso.models.CoordinatorClass;
import ps.gov.mtit.sso.models.MinistryClass;
import ps.gov.mtit.sso.ui.CoordinatorsAdapter;
import ps.gov.mtit.sso.util.TokenStore;

public class CoordinatorsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView coordsRecycler;
    LinearLayout emptyLayout;
    /**
     * Rows the list shows. It is created empty in onCreate, cleared at the start of each
     * loadCoordinators call, and then replaced by the list parsed from each successful response.
     */
    ArrayList<CoordinatorClass> coordinators;
    CoordinatorsAdapter adapter;
    ImageButton filterButton;

    /**
     * Filled by the first successful loadMinistries, with an extra entry at index 0. While it
     * holds entries, the filter button reuses it and sends no new request.
     */
    ArrayList<MinistryClass> ministries;
    /**
     * The ministry picked most recently in the dialog. Its code becomes the last path segment of
     * the next coordinators request.
     */
    MinistryClass selectedMinistry;

    public CoordinatorsFragment() {
    }


    /**
     * Both strings go in under ARG_PARAM1 and ARG_PARAM2, and onCreate reads them back under the
     * same keys, so the keys must stay in step.
     */
    public static CoordinatorsFragment newInstance(String param1, String param2) {
        CoordinatorsFragment fragment = new CoordinatorsFragment();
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
        // Created here, before onCreateView starts the first load, so loadCoordinators finds a
        // list to clear even before any response has arrived.
        coordinators = new ArrayList<>();
    }

    /**
     * Hands the cached ministries to a MaterialDialog as its items. The chosen position indexes
     * straight back into ministries, so the dialog's order and the list's order must match; index
     * 0 is the inserted empty-code entry.
     */
    private void showMinistryDialog() {
        new MaterialDialog.Builder(getContext())
                .items(ministries)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        selectedMinistry = ministries.get(position);
                        // Each pick starts a new request with a progress dialog of its own.
                        // Nothing stops a second pick while the first request is still running.
                        loadCoordinators(selectedMinistry.getMINISTRYCODE());
                    }
                })
                .show();
    }

    private void loadMinistries() {
        // The progress dialog is dismissed in both the success listener and the error listener, so
        // the request closes it whichever way it ends.
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), getString(R.string.app_name), "");
        String url = SsoConfig.apiUrl + "/getMinistries";
        Log.d(getClass().getSimpleName(), "Url : " + url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Log.d(getClass().getSimpleName(), "Response : " + response.toString());
                        Gson gson = new Gson();

                        try {
                            // The "data" field holds the list as a JSON string. Gson turns it into
                            // an ArrayList<MinistryClass> through the TypeToken's generic type. A
                            // missing key throws JSONException, which leaves ministries as it was.
                            ministries = gson.fromJson(response.getString("data"),
                                    new TypeToken<ArrayList<MinistryClass>>() {
                                    }.getType());

                            // Inserts an entry with an empty code at index 0. Picking it calls
                            // loadCoordinators(""), so the URL becomes apiUrl +
                            // "/getCoordinators/", which is the same unfiltered request the first
                            // load makes.
                            ministries.add(0, new MinistryClass("", "الكل"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Without a list, as when "data" is missing on the first load, no dialog
                        // opens.
                        if (ministries != null) {
                            showMinistryDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

                // A 401 goes back through openSplashScreen. Other errors only close the progress
                // dialog. getActivity() must be a MainActivity or the cast throws.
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

                // Volley asks for the headers while it performs the request, not when the request
                // is built, so the token is read from TokenStore at send time.
                headers.put("x-sso-authorization", TokenStore.getToken(CoordinatorsFragment.this.getActivity()));

                // Only the header names are logged; the token value is not written to the log.
                Log.d("CoordinatorsFragment", "headers : " + headers.keySet());

                return headers;
            }
        };

        // Adding request to request queue
        VolleySingleton.getInstance(getContext()).getRequestQueue()
                .add(request);
    }

    /**
     * Fetches the coordinators for one ministry code, where the empty code gives the unfiltered
     * list. Each non-empty response builds a fresh CoordinatorsAdapter over the new list instead
     * of updating the old adapter.
     */
    private void loadCoordinators(String ministry) {
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), getString(R.string.app_name), "");
        // The code is appended as it is. For example, "" gives apiUrl + "/getCoordinators/" and a
        // code X gives apiUrl + "/getCoordinators/X".
        String url = SsoConfig.apiUrl + "/getCoordinators/" + ministry;
        Log.d(getClass().getSimpleName(), "Url : " + url);

        // Old rows are cleared before the request, so earlier results are not left showing while
        // it runs. adapter.notifyDataSetChanged() is only called once an adapter exists.
        if (coordinators != null) {
            coordinators.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Log.d(getClass().getSimpleName(), "Response : " + response.toString());
                        Gson gson = new Gson();

                        try {
                            // Replaces the field with a new list, so any earlier adapter keeps
                            // pointing at the old, cleared list until setAdapter swaps it out.
                            coordinators = gson.fromJson(response.getString("data"),
                                    new TypeToken<ArrayList<CoordinatorClass>>() {
                                    }.getType());

                            // A non-empty result hides the empty-state layout and installs a new
                            // adapter. An empty or null result shows the empty layout, and the
                            // rows cleared before the request stay cleared.
                            if (coordinators != null && coordinators.size() > 0) {
                                emptyLayout.setVisibility(View.GONE);
                                adapter = new CoordinatorsAdapter(getActivity(), coordinators);
                                coordsRecycler.setAdapter(adapter);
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
                progressDialog.dismiss();

                // Handles a 401 the same way as loadMinistries. Any other error only closes the
                // progress dialog, and the list stays empty from the clear done before the
                // request.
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

                headers.put("x-sso-authorization", TokenStore.getToken(CoordinatorsFragment.this.getActivity()));

                Log.d("CoordinatorsFragment", "headers : " + headers.keySet());

                return headers;
            }
        };

        // Adding request to request queue
        VolleySingleton.getInstance(getContext()).getRequestQueue()
                .add(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coordinators, container, false);

        // Both views are looked up before loadCoordinators runs, because its response handler
        // writes to emptyLayout and coordsRecycler.
        emptyLayout = view.findViewById(R.id.emptyLayout);
        coordsRecycler = view.findViewById(R.id.coordsRecyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        coordsRecycler.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        // The divider drawn between the stacked rows uses the vertical_devider drawable.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.vertical_devider));
        coordsRecycler.addItemDecoration(dividerItemDecoration);

        filterButton = view.findViewById(R.id.filterImageButton);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty cached list opens the picker at once. Otherwise the ministries are
                // fetched, and the picker opens only when that response arrives with a list.
                if (ministries != null && ministries.size() > 0) {
                    showMinistryDialog();
                } else {
                    loadMinistries();
                }
            }
        });

        // The first load uses the empty code, which gives the unfiltered list. It runs again every
        // time the view is recreated.
        loadCoordinators("");

        return view;
    }
}
