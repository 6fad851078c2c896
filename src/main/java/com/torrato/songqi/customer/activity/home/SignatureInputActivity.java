/*
 * Captures a handwritten signature and hands it back to the calling screen as PNG bytes. Tapping
 * confirm shows a progress HUD and starts a worker thread. The thread renders the pad to a
 * transparent bitmap, compresses it into byteArray, then posts a message to the handler. The
 * handler runs on the main thread: it dismisses the HUD, returns the bytes under the "image" extra
 * with result code 100000, and goes back. The nav action button clears the pad so the user can
 * draw again.
 */
package com.torrato.songqi.customer.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;

import java.io.ByteArrayOutputStream;

public class SignatureInputActivity extends BaseNavActivity {
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.signaturePad)
    SignaturePad signaturePad;
    /**
     * Written by the worker thread before it sends its message, and read only by the handler after
     * that message arrives, so the handler always sees the finished bytes.
     */
    private byte[] byteArray;
    private ProgressHUD progessHub;
    /**
     * Built with no looper argument, so it binds to the thread that creates the activity, which is
     * the main thread. handleMessage therefore runs where the HUD and the activity result may be
     * touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);
            if (progessHub != null) {
                progessHub.dismiss();
            }
            Intent retIntent = new Intent();
            retIntent.putExtra("image", byteArray);
            setResult(100000, retIntent);
            onBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("用户(甲方)委托代理人签名");
        btnNavAction.setText("再画");
        btnConfirm.setText("确认");
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void processNavAction() {
        signaturePad.clear();
    }

    @Override
    protected void processOtherClick(View v) {
        if (v.getId() == R.id.btnConfirm) {
            progessHub = ProgressHUD.show(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = signaturePad.getTransparentSignatureBitmap(true);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 80 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
                    byteArray = byteArrayOutputStream.toByteArray();
                    Message m = handler.obtainMessage();
                    m.sendToTarget();
                }
            }).start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature_input;
    }
}
