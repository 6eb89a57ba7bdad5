package ps.gov.mtit.sso;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Contact page opened from the About page: a static layout.
 */
public class ContactActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
    }
}
