package ps.gov.mtit.sso.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import ps.gov.mtit.sso.MainActivity;
import ps.gov.mtit.sso.R;
import ps.gov.mtit.sso.SsoConfig;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ContactInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContactInfoFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    EditText emailEditText;
    EditText phoneEditText;
    EditText mobileEditText;
    Button saveButton;

    public ContactInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContactInfoFragment.
     */
    public static ContactInfoFragment newInstance(String param1, String param2) {
        ContactInfoFragment fragment = new ContactInfoFragment();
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
        View view = inflater.inflate(R.layout.fragment_contact_info, container, false);

        emailEditText = view.findViewById(R.id.emailEditText);
        phoneEditText = view.findViewById(R.id.phoneEditText);
        mobileEditText = view.findViewById(R.id.mobileEditText);
        saveButton = view.findViewById(R.id.saveButton);
        // Saving copies all three field texts into SsoConfig.user before updateUserInfo.
        // SsoConfig.user must be non-null at that point.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty fields are stored as "", not null.
                SsoConfig.user.setUSEREMAIL(emailEditText.getText().toString());
                SsoConfig.user.setUSERTELEPHONE(phoneEditText.getText().toString());
                SsoConfig.user.setUSERMOBILE(mobileEditText.getText().toString());
                ((MainActivity)getActivity()).updateUserInfo();
            }
        });
        // Runs after the views are bound, because it fills them.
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

    private void fillFields(){
        // Without a stored user, all three fields stay empty. There is no per-field null check
        // here, unlike in BasicInfoFragment.
        if (SsoConfig.user != null){
            emailEditText.setText(SsoConfig.user.getUSEREMAIL());
            phoneEditText.setText(SsoConfig.user.getUSERTELEPHONE());
            mobileEditText.setText(SsoConfig.user.getUSERMOBILE());
        }
    }
}
