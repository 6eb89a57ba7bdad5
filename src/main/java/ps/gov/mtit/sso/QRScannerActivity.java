/*
 * Camera screen that decodes one barcode and returns its text to the caller as the QRCODE extra
 * with RESULT_OK. Each onResume rebuilds the beep settings, resumes the camera and starts one
 * single-shot decode; onPause stops the camera. An empty result restarts decoding instead of
 * returning, so the screen stays until a code is read or the user backs out.
 */
package ps.gov.mtit.sso;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

public class QRScannerActivity extends AppCompatActivity {
    private BeepManager beepManager;
    private DecoratedBarcodeView barcodeView;

    /**
     * Layout button handler. Leaving this way sets no result, so the caller gets RESULT_CANCELED
     * and no data intent.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanner);
        barcodeView = findViewById(R.id.barcode_view);
    }

    private void setupCapture() {
        beepManager = new BeepManager(this);
        beepManager.setBeepEnabled(true);
        beepManager.setVibrateEnabled(true);
        barcodeView.setStatusText("");
    }

    private void startDecoding() {

        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // decodeSingle reports only one result, so the retry branch must both resume the
                // camera and call startDecoding again.
                barcodeView.pause();
                beepManager.playBeepSoundAndVibrate();

                if (result == null || TextUtils.isEmpty(result.getText()) || TextUtils.isEmpty(result.getBarcodeFormat().name())) {
                    barcodeView.resume();
                    startDecoding();
                    Toast.makeText(QRScannerActivity.this, "Error scanning", Toast.LENGTH_SHORT).show();
                } else {
                    // Reuses the launching intent as the result data, so any extras it carried go
                    // back along with the code.
                    Intent data = getIntent();
                    data.putExtra("QRCODE", result.getText());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> list) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupCapture();
        barcodeView.resume();
        startDecoding();
    }

}
