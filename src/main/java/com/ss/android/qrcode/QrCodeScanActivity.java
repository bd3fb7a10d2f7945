/*
 * Shows a camera barcode scanner that decodes continuously and pops up each decoded text as a long
 * toast. onCreate inflates the layout and registers the callback on the scanner view. onResume and
 * onPause start and stop that view in step with the activity, and key presses reach the view
 * before the default handling.
 */
package com.ss.android.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.edu.daliai.middle.R;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

public class QrCodeScanActivity extends Activity {
    private static final String TAG = QrCodeScanActivity.class.getSimpleName();

    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scanner);

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        // With continuous decoding, barcodeResult runs for each decoded result, not only the
        // first, while possibleResultPoints is ignored.
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                Toast.makeText(QrCodeScanActivity.this, result.getText(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // barcodeView is assigned in onCreate, which runs before onResume, so it is set here;
        // resume starts the camera preview and decoding again.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees the key first, and the activity's default handling runs only if
        // the view does not consume it.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
