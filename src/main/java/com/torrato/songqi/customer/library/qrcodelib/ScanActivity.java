package com.torrato.songqi.customer.library.qrcodelib;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.NumberInputDialog;
import com.torrato.songqi.customer.activity.manage.GasBoxDetailActivity;
import com.torrato.songqi.customer.model.ScanCylinderStruct;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import org.json.JSONObject;

/**
 * Scans a cylinder's QR code with the camera, or takes its QR text or registration code typed in
 * NumberInputDialog. The cylinder found is shown in GasBoxDetailActivity, which answers this
 * screen's caller in its place. Without a usable camera only the typed codes work.
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {

    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * True while a frame is being decoded or a code is being looked up; frames are skipped then.
     */
    private boolean busy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        Button btnInputCode = (Button) findViewById(R.id.btnInputCode);
        Button btnInputFactoryCode = (Button) findViewById(R.id.btnInputFactoryCode);
        ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnInputCode.setOnClickListener(this);
        btnInputFactoryCode.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        } else {
            // A typed QR text is looked up as a scanned one; a registration code as a factory code.
            final boolean qr = v.getId() == R.id.btnInputCode;
            ObjectCallback typed = new ObjectCallback() {
                @Override
                public void complete(int status, Object code) {
                    processCode(((String) code).trim(), qr);
                }
            };
            if (qr) {
                NumberInputDialog.showCylinderCodeView(this, typed);
            } else {
                NumberInputDialog.showFactoryCodeView(this, typed);
            }
        }
    }

    ///////// camera //////////
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // No camera (or no permission): the typed code still works.
            e.printStackTrace();
            if (camera != null) camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (busy) return;
        busy = true;
        final Camera.Size size = cam.getParameters().getPreviewSize();
        // Decoding is too slow for the UI thread; the result is handed back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (text == null || isFinishing()) {
                            busy = false;
                            return;
                        }
                        Utils.playBeep(ScanActivity.this);
                        processCode(text, true);
                    }
                });
            }
        }).start();
    }

    /**
     * The QR text in an NV21 preview frame, or null if the frame holds none.
     */
    private static String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    ///////// lookup //////////
    /**
     * A QR text goes to scanQrcode, a registration code to inputFactoryCode. On failure scanning
     * goes on.
     */
    private void processCode(String code, boolean scanned) {
        busy = true;
        final ProgressHUD progressHUD = ProgressHUD.show(this);
        ObjectCallback callback = new ObjectCallback() {
            @Override
            public void complete(int errcode, Object data) {
                progressHUD.dismiss();
                if (errcode == 0) {
                    // The detail screen's result (100000 after 收货) goes to this screen's caller.
                    Intent intent = new Intent(ScanActivity.this, GasBoxDetailActivity.class);
                    intent.putExtra("data", new ScanCylinderStruct((JSONObject) data));
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                } else {
                    busy = false;
                    MessageDialog.showServerAlert(ScanActivity.this, errcode, (String) data);
                }
            }
        };
        if (scanned) {
            OrderService.scanQrcode(code, callback);
        } else {
            OrderService.inputFactoryCode(code, callback);
        }
    }
}
