// Stand-in for Android-Image-Cropper's CropImageActivity (the library is not served by Maven
// Central). It takes the image URI it was given, or lets the user pick one (ACTION_GET_CONTENT),
// shows it with the crop button; the button cuts the largest centred part of the requested aspect
// ratio (the whole image when the ratio is not fixed), writes it as JPEG to the cache directory and
// returns RESULT_OK with that file's URI. A failure returns
// CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error; a cancelled pick returns RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 200;
    private ImageView imageView;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // A plain button under the image does the job of the library's crop item in the action-bar
        // menu.
        Button btnCrop = new Button(this);
        CharSequence title = getIntent().getCharSequenceExtra(CropImage.CROP_TITLE);
        btnCrop.setText(title != null ? title : "裁剪");
        btnCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        layout.addView(btnCrop);
        setContentView(layout);

        if (getIntent().getData() != null) {
            load(getIntent().getData());
        } else if (savedInstanceState == null) {
            // Offers only ACTION_GET_CONTENT, where the library's chooser also offers the camera.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                load(data.getData());
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private void load(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                throw new IOException("无法读取图片: " + uri);
            }
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            fail(e);
        }
    }

    private void crop() {
        if (bitmap == null) {
            return;
        }
        try {
            int w = bitmap.getWidth(), h = bitmap.getHeight(), cw = w, ch = h;
            if (getIntent().getBooleanExtra(CropImage.FIX_ASPECT_RATIO, false)) {
                int ax = getIntent().getIntExtra(CropImage.ASPECT_X, 1), ay = getIntent().getIntExtra(CropImage.ASPECT_Y, 1);
                if ((long) w * ay > (long) h * ax) {
                    cw = Math.max(1, (int) ((long) h * ax / ay));
                } else {
                    ch = Math.max(1, (int) ((long) w * ay / ax));
                }
            }
            // The crop window is fixed at the centre, where the library lets the user move and
            // resize it first.
            Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // The URI comes back as the intent's data, where the library puts it in a parcelable
            // result extra.
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.ERROR, e));
        finish();
    }
}
