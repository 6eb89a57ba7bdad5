package ps.gov.mtit.sso.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ps.gov.mtit.sso.MainActivity;
import ps.gov.mtit.sso.R;
import ps.gov.mtit.sso.SsoConfig;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BasicInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BasicInfoFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView fullNameTextView;
    TextView userNameTextView;
    EditText nickNameEditText;
    EditText jobEditText;
    Button saveButton;

    public BasicInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BasicInfoFragment.
     */
    public static BasicInfoFragment newInstance(String param1, String param2) {
        BasicInfoFragment fragment = new BasicInfoFragment();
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
        View view = inflater.inflate(R.layout.fragment_basic_info, container, false);

        fullNameTextView = view.findViewById(R.id.fullNameTextView);
        userNameTextView = view.findViewById(R.id.userNameTextView);
        nickNameEditText = view.findViewById(R.id.nickNameEditText);
        jobEditText = view.findViewById(R.id.jobEditText);

        saveButton = view.findViewById(R.id.saveButton);
        // Saving copies the current field texts into SsoConfig.user and then asks MainActivity to
        // send the update. SsoConfig.user must be non-null when the button is pressed.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty fields are stored as "" rather than null, so a cleared nickname or job is
                // sent as an empty value.
                SsoConfig.user.setNICKNAME(nickNameEditText.getText().toString());
                SsoConfig.user.setUSERJOB(jobEditText.getText().toString());
                ((MainActivity)getActivity()).updateUserInfo();
            }
        });

        // Must run after the views above are bound, because it writes into them.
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
        // Without a stored user, every view keeps its layout default.
        if (SsoConfig.user != null){
            // Each value is set only when non-null, so a missing value leaves the layout's default
            // text in place.
            if (SsoConfig.user.getFULLNAME() != null){
                fullNameTextView.setText(SsoConfig.user.getFULLNAME());
            }
            if (SsoConfig.user.getUSERIDENTITY() != null){
                userNameTextView.setText(SsoConfig.user.getUSERIDENTITY());
            }
            if (SsoConfig.user.getNICKNAME() != null){
                nickNameEditText.setText(SsoConfig.user.getNICKNAME());
            }
            if (SsoConfig.user.getUSERJOB() != null){
                jobEditText.setText(SsoConfig.user.getUSERJOB());
            }
        }
    }
}
