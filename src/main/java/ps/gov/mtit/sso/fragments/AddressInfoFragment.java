/*
 * Lets the user edit their address by drilling down through linked lookup lists (governorate,
 * city, part, mark type and place), each fetched from the SSO API and shown as a pick list.
 * Tapping a field shows its cached list if it has items, or loads it, and a successful load then
 * opens that list's dialog. The choices live in the selected* fields, and picking a higher level
 * clears the cached list one level down, blanks the texts below it and resets markId. fillFields
 * seeds the selections from SsoConfig.user, so a saved address can be changed from any level
 * without reselecting the levels above it. Save writes only markId back to SsoConfig.user and then
 * calls MainActivity.updateUserInfo.
 */
package ps.gov.mtit.sso.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import ps.gov.mtit.sso.models.CommonModelClass;
import ps.gov.mtit.sso.util.TokenStore;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AddressInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddressInfoFragment extends Fragment {
    /**
     * Same Bundle keys as the other fragments. newInstance and onCreate must agree on
     * them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate; nothing else in this class reads them.
     */
    private String mParam1;
    private String mParam2;

    /**
     * The five fields other than streetEditText get click listeners that open pick lists.
     * streetEditText has no listener here; the dialogs only blank its text.
     */
    EditText provinceEditText;
    EditText cityEditText;
    EditText districtEditText;
    EditText nearPlaceTypeEditText;
    EditText nearPlaceEditText;
    EditText streetEditText;
    Button saveButton;

    /**
     * Cached lookup lists. Each is null until its first load and is then replaced by the parsed
     * "data" array of the matching response. A parent choice clears a list rather than nulling it,
     * so the click handlers test for null and for size() > 0 before reusing it, and otherwise
     * fetch again.
     */
    ArrayList<CommonModelClass> governorates;
    ArrayList<CommonModelClass> cities;
    ArrayList<CommonModelClass> parts;
    ArrayList<CommonModelClass> marksTypes;
    ArrayList<CommonModelClass> places;

    /**
     * The current choice at each level. fillFields builds these from the user's saved ID and name
     * pairs, so their IDs can feed the URLs of loadCities, loadParts and loadPlaces before any
     * dialog has been used.
     */
    CommonModelClass selectedGovernorate;
    CommonModelClass selectedCity;
    CommonModelClass selectedPart;
    CommonModelClass selectedMarksType;
    CommonModelClass selectedPlace;

    /**
     * ID of the chosen place and the only address value the save button sends. While it is null,
     * save shows a toast and does nothing else.
     */
    String markId;

    public AddressInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AddressInfoFragment.
     */
    public static AddressInfoFragment newInstance(String param1, String param2) {
        AddressInfoFragment fragment = new AddressInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    // Creates the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_address_info, container, false);

        provinceEditText = view.findViewById(R.id.provinceEditText);
        cityEditText = view.findViewById(R.id.cityEditText);
        districtEditText = view.findViewById(R.id.districtEditText);
        nearPlaceTypeEditText = view.findViewById(R.id.nearPlaceTypeEditText);
        nearPlaceEditText = view.findViewById(R.id.nearPlaceEditText);
        streetEditText = view.findViewById(R.id.streetEditText);

        // Governorates need no parent selection. loadGovernorates opens the dialog itself once the
        // response arrives, so one tap both fetches and shows the list.
        provinceEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (governorates != null && governorates.size() > 0){
                    showGovernorateDialog();
                } else {
                    loadGovernorates();
                }
            }
        });

        // The cached list is tried first. Otherwise a load needs a governorate, which comes from
        // fillFields or from the governorate dialog. Picking a new governorate clears cities, so
        // the next tap here fetches cities for the new governorate.
        cityEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cities != null && cities.size() > 0){
                    showCityDialog();
                } else if (selectedGovernorate != null){
                    loadCities(selectedGovernorate.getID());
                } else {
                    Toast.makeText(getContext(), "اختر المحافظة أولاً", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Unlike the city handler, this checks the parent selection before the cache, so even a
        // cached parts list is not shown while selectedCity is null, for example right after a new
        // governorate is picked.
        districtEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCity != null){
                    if (parts != null && parts.size() > 0){
                        showPartDialog();
                    } else {
                        loadParts(selectedCity.getID());
                    }
                } else {
                    Toast.makeText(getContext(), "اختر المدينة أولاً", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Mark types depend on no other selection. No dialog clears this list, so after one
        // successful load every later tap reuses it.
        nearPlaceTypeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marksTypes != null && marksTypes.size() > 0){
                    showMarksTypeDialog();
                } else {
                    loadMarksTypes();
                }
            }
        });

        nearPlaceEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Places need a selected part. The places request also puts selectedMarksType's ID
                // in its URL, so without one a toast is shown instead.
                if (selectedPart != null){
                    if (places != null && places.size() > 0){
                        showPlaceDialog();
                    } else if (selectedMarksType != null){
                        loadPlaces();
                    } else {
                        Toast.makeText(getContext(), "اختر نوع المعلم أولاً", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "اختر الحي أولاً", Toast.LENGTH_SHORT).show();
                }
            }
        });

        saveButton = view.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only MARK_ID is set on the user object here. The other address IDs and names on
                // SsoConfig.user are not written by this handler before
                // MainActivity.updateUserInfo is called.
                if (markId != null){
                    SsoConfig.user.setMARK_ID(markId);
                    ((MainActivity)getActivity()).updateUserInfo();
                } else {
                    Toast.makeText(getActivity(), "أدخل بيانات العنوان", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs after every view has been looked up, because it writes text into them.
        fillFields();

        return view;
    }

    // Fragment creation: reads the arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * When SsoConfig.user is null, nothing is set and all selections stay null, so taps on city,
     * district and place show toasts until choices are made. For example, a saved CITY_ID of "12"
     * lets the first district tap request apiUrl + "/getParts/12" without opening the governorate
     * or city dialogs.
     */
    private void fillFields(){
        if (SsoConfig.user != null){
            provinceEditText.setText(SsoConfig.user.getGOV_NAME());
            cityEditText.setText(SsoConfig.user.getCITY_NAME());
            districtEditText.setText(SsoConfig.user.getPART_NAME());
            nearPlaceTypeEditText.setText(SsoConfig.user.getMAMRK_TYPE_NAME());
            nearPlaceEditText.setText(SsoConfig.user.getADDRESS_DET());
            streetEditText.setText(SsoConfig.user.getSTREET());

            selectedGovernorate = new CommonModelClass(SsoConfig.user.getGOV_ID(), SsoConfig.user.getGOV_NAME());
            selectedCity = new CommonModelClass(SsoConfig.user.getCITY_ID(), SsoConfig.user.getCITY_NAME());
            selectedPart = new CommonModelClass(SsoConfig.user.getPART_ID(), SsoConfig.user.getPART_NAME());
            selectedMarksType = new CommonModelClass(SsoConfig.user.getMAMRK_TYPE_ID(), SsoConfig.user.getMAMRK_TYPE_NAME());
            // The place's name is taken from ADDRESS_DET, the same text shown in
            // nearPlaceEditText.
            selectedPlace = new CommonModelClass(SsoConfig.user.getMARK_ID(), SsoConfig.user.getADDRESS_DET());

            // Seeding markId lets the user save an unchanged saved address without picking a place
            // again.
            markId = SsoConfig.user.getMARK_ID();
        }
    }

    /**
     * Shows a blocking progress dialog, sends an authenticated GET to /getGovernorates and parses
     * the response's "data" into governorates. Unlike the other loaders, its listener opens the
     * dialog without checking the list size first.
     */
    private void loadGovernorates(){
        // Both the success listener and the error listener dismiss this dialog first, so it closes
        // whether the request succeeds or fails.
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), getString(R.string.app_name), "");
        String url = SsoConfig.apiUrl + "/getGovernorates";
        Log.d(getClass().getSimpleName(), "Url : " + url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Log.d(getClass().getSimpleName(), "Response : " + response.toString());
                        Gson gson = new Gson();

                        try {
                            // Gson reads the "data" string as a JSON array of CommonModelClass. If
                            // the key is missing, getString throws JSONException, the trace is
                            // printed and the field keeps its previous value.
                            governorates = gson.fromJson(response.getString("data"), new TypeToken<ArrayList<CommonModelClass>>() {
                            }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        showGovernorateDialog();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A 401 status hands control to MainActivity.openSplashScreen. Any other failure,
                // including one with no network response, only closes the progress dialog and
                // shows no message.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    ((MainActivity) getActivity()).openSplashScreen();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("x-sso-authorization", TokenStore.getToken(AddressInfoFragment.this.getActivity()));
                Log.d("AddressInfoFragment", "headers : " + headers.keySet());

                return headers;
            }
        };

        // The request goes onto the shared queue from VolleySingleton. Volley delivers both
        // callbacks later on the main thread, which is why they can touch dialogs and views
        // directly.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    private void loadCities(String govId){
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), getString(R.string.app_name), "");
        // The path segment is selectedGovernorate's ID, so an ID of "3" gives apiUrl +
        // "/getCities/3".
        String url = SsoConfig.apiUrl + "/getCities/" + selectedGovernorate.getID();
        Log.d(getClass().getSimpleName(), "Url : " + url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Log.d(getClass().getSimpleName(), "Response : " + response.toString());
                        Gson gson = new Gson();

                        try {
                            cities = gson.fromJson(response.getString("data"), new TypeToken<ArrayList<CommonModelClass>>() {
                            }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The dialog opens only for a nonempty result. An empty list stays cached
                        // but fails the size check in the city handler, so the next tap fetches
                        // again.
                        if (cities.size() > 0){
                            showCityDialog();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    ((MainActivity) getActivity()).openSplashScreen();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("x-sso-authorization", TokenStore.getToken(AddressInfoFragment.this.getActivity()));
                Log.d("AddressInfoFragment", "headers : " + headers.keySet());

                return headers;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    private void loadParts(String cityId){
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), getString(R.string.app_name), "");
        // The path segment is selectedCity's ID, which comes from fillFields or from the city
        // dialog.
        String url = SsoConfig.apiUrl + "/getParts/" + selectedCity.getID();
        Log.d(getClass().getSimpleName(), "Url : " + url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Log.d(getClass().getSimpleName(), "Response : " + response.toString());
                        Gson gson = new Gson();

                        try {
                            parts = gson.fromJson(response.getString("data"), new TypeToken<ArrayList<CommonModelClass>>() {
                            }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // As with cities, an empty result opens nothing, and the next district tap
                        // loads again.
                        if (parts.size() > 0){
                            showPartDialog();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    ((MainActivity) getActivity()).openSplashScreen();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("x-sso-authorization", TokenStore.getToken(AddressInfoFragment.this.getActivity()));
                Log.d("AddressInfoFragment", "headers : " + headers.keySet());

                return headers;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    private void loadMarksTypes(){
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), getString(R.string.app_name), "");
        String url = SsoConfig.apiUrl + "/getMarksTypes";
        Log.d(getClass().getSimpleName(), "Url : " + url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Log.d(getClass().getSimpleName(), "Response : " + response.toString());
                        Gson gson = new Gson();

                        try {
                            marksTypes = gson.fromJson(response.getString("data"), new TypeToken<ArrayList<CommonModelClass>>() {
                            }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // An empty result opens no dialog, and the next tap on the mark type field
                        // loads again.
                        if (marksTypes.size() > 0){
                            showMarksTypeDialog();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    ((MainActivity) getActivity()).openSplashScreen();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("x-sso-authorization", TokenStore.getToken(AddressInfoFragment.this.getActivity()));
                Log.d("AddressInfoFragment", "headers : " + headers.keySet());

                return headers;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    private void loadPlaces(){
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), getString(R.string.app_name), "");
        // Two path segments, part then mark type. A part ID of "7" and a type ID of "2" give
        // apiUrl + "/getMarks/7/2". The place click handler checks that both selections are
        // non-null before calling this.
        String url = SsoConfig.apiUrl + "/getMarks/" + selectedPart.getID() + "/" + selectedMarksType.getID();
        Log.d(getClass().getSimpleName(), "Url : " + url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Log.d(getClass().getSimpleName(), "Response : " + response.toString());
                        Gson gson = new Gson();

                        try {
                            places = gson.fromJson(response.getString("data"), new TypeToken<ArrayList<CommonModelClass>>() {
                            }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // An empty result opens no dialog, so the place text stays blank and
                        // markId keeps its value.
                        if (places.size() > 0){
                            showPlaceDialog();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    ((MainActivity) getActivity()).openSplashScreen();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("x-sso-authorization", TokenStore.getToken(AddressInfoFragment.this.getActivity()));
                Log.d("AddressInfoFragment", "headers : " + headers.keySet());

                return headers;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * The same list object is given to items and read by position in the callback, so it must not
     * change while the dialog is open, or position could point at a different entry.
     */
    private void showGovernorateDialog(){
        new MaterialDialog.Builder(getContext())
                .items(governorates)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // A new governorate invalidates everything below it. The cities are
                        // cleared so the next city tap refetches, and the dependent texts are
                        // blanked. selectedCity, selectedPart and markId become null, so save is
                        // refused until a new place is chosen.
                        selectedGovernorate = governorates.get(position);
                        provinceEditText.setText(selectedGovernorate.getNAME());
                        if (cities != null){
                            cities.clear();
                        }
                        cityEditText.setText("");
                        districtEditText.setText("");
                        nearPlaceTypeEditText.setText("");
                        nearPlaceEditText.setText("");
                        streetEditText.setText("");
                        selectedCity = null;
                        selectedPart = null;
                        markId = null;
                    }
                })
                .show();
    }

    /**
     * Picking a city clears the cached parts so the next district tap fetches them for this city,
     * and blanks the district, mark type, place and street texts. selectedPart and markId become
     * null, so save is refused until a new place is chosen. The mark type selection and the places
     * list are left as they are.
     */
    private void showCityDialog(){
        new MaterialDialog.Builder(getContext())
                .items(cities)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        selectedCity = cities.get(position);
                        cityEditText.setText(selectedCity.getNAME());
                        if (parts != null){
                            parts.clear();
                        }
                        districtEditText.setText("");
                        nearPlaceTypeEditText.setText("");
                        nearPlaceEditText.setText("");
                        streetEditText.setText("");
                        selectedPart = null;
                        markId = null;
                    }
                })
                .show();
    }

    /**
     * Opened from the district handler when parts are cached, or after a nonempty parts load.
     */
    private void showPartDialog(){
        new MaterialDialog.Builder(getContext())
                .items(parts)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // A new part clears the places list so it is refetched for this part,
                        // blanks the place type, place and street texts and resets markId. It
                        // does not clear the parts list.
                        selectedPart = parts.get(position);
                        districtEditText.setText(selectedPart.getNAME());
                        if (places != null){
                            places.clear();
                        }
                        nearPlaceTypeEditText.setText("");
                        nearPlaceEditText.setText("");
                        streetEditText.setText("");
                        markId = null;
                    }
                })
                .show();
    }

    /**
     * Picking a mark type clears places because the places URL includes this type's ID, and it
     * blanks only the place text. markId is not reset here, so an earlier place choice can still
     * be saved.
     */
    private void showMarksTypeDialog(){
        new MaterialDialog.Builder(getContext())
                .items(marksTypes)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        selectedMarksType = marksTypes.get(position);
                        nearPlaceTypeEditText.setText(selectedMarksType.getNAME());
                        if (places != null){
                            places.clear();
                        }
                        nearPlaceEditText.setText("");
                    }
                })
                .show();
    }

    /**
     * This callback and fillFields are the only places that set markId. A pick here makes the
     * address savable and shows the place's name.
     */
    private void showPlaceDialog(){
        new MaterialDialog.Builder(getContext())
                .items(places)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        selectedPlace = places.get(position);
                        markId = selectedPlace.getID();
                        nearPlaceEditText.setText(selectedPlace.getNAME());

                    }
                })
                .show();
    }
}
