/*
 * Settings screen whose row selection drives four actions: index 0 crops and uploads a new square
 * profile picture, 1 and 2 open the phone and password change screens, and 3 logs out. The avatar
 * path runs from a camera-permission check to the CropImage activity, then through
 * onActivityResult to a thumbnail upload, whose JSON reply updates the shared profile and redraws
 * the list. A permission reply with request code 10000 resumes the crop when the grant succeeds.
 */
package com.torrato.songqi.customer.activity.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavTableActivity;
import com.torrato.songqi.customer.activity.custom.DividerItemDecorator;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.activity.mine.adapter.SettingViewAdapter;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import org.json.JSONObject;

public class SettingActivity extends BaseNavTableActivity implements ItemSelectListener {

    /**
     * Kept so the list can be redrawn after the profile picture changes.
     */
    private SettingViewAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lblNavTitle.setText("设置");

        // This activity is passed twice because it is both the context and the row
        // ItemSelectListener.
        this.adapter = new SettingViewAdapter(this,this);
        this.listview.setAdapter(adapter);
        DividerItemDecorator divider = new DividerItemDecorator(ContextCompat.getDrawable(this, R.drawable.divider_custom1));
        this.listview.addItemDecoration(divider);
    }


    @Override
    protected void processLoadData(int page) {

    }

    @Override
    public void didItemSelected(int index) {
        // The crop starts only when the camera check passes; otherwise it can still start from
        // onRequestPermissionsResult once permission is granted. Options: 1:1 fixed aspect, no
        // flipping, guidelines on.
        if (index == 0){
            if (Utils.checkCameraPermission(this)) {
                CropImage.activity(null)
                        .setAllowFlipping(false).setAspectRatio(1, 1).setFixAspectRatio(true).setCropMenuCropButtonTitle("裁剪").setGuidelines(CropImageView.Guidelines.ON).start(this);
            }
        }
        else if (index == 1){
            Intent intent = new Intent(SettingActivity.this,ChangePhoneActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        else if(index == 2){
            Intent intent = new Intent(SettingActivity.this,ChangePasswordActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        else if(index == 3){
            // The HUD is dismissed and the local logout done whatever code the server returns,
            // then the screen closes.
            final ProgressHUD progressDialog = ProgressHUD.show(this);
            UserService.processLogout(new StringCallback() {
                @Override
                public void complete(int code, String msg) {
                    progressDialog.dismiss();
                    QZDApplication.getInstance().processLogout();
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected boolean isShowSeperator() {
        return false;
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

    @Override
    protected void processOtherClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {//request code 10000
        if (requestCode == 10000){
            // Only the first grant result is checked; an empty array counts as denied and shows
            // the warning.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // Checked again before starting, as at index 0, so the crop starts only with
                // permission in place.
                if (Utils.checkCameraPermission(this)) {
                    CropImage.activity(null)
                            .setAllowFlipping(false).setAspectRatio(1, 1).setFixAspectRatio(true).setCropMenuCropButtonTitle("裁剪").setGuidelines(CropImageView.Guidelines.ON).start(this);
                }
            }else{
                MessageDialog.showWarningAlert(this,"请打开相机权限！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only crop results are handled; a cancelled crop matches neither branch and is silently
        // ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    // Decoding or upload failures are printed and a warning is shown to the
                    // user.
                    Bitmap bmp = Utils.getThumbnail(this, resultUri);
                    updateProfileImage(bmp);
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageDialog.showWarningAlert(this,"头像更新失败！");
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // For the error code the library's exception message is shown as the warning text.
                Exception error = result.getError();
                MessageDialog.showWarningAlert(this,error.getMessage());
            }
        }
    }

    /**
     * Shows a HUD for the upload; code 0 means msg is a JSONObject loaded into the shared profile
     * before the list is redrawn, while any other code treats msg as a String for the server
     * alert.
     */
    private void updateProfileImage(Bitmap bmp) throws Exception {
        final ProgressHUD progressDialog = ProgressHUD.show(this);

        UserService.updateAvata(bmp, new ObjectCallback() {
            @Override
            public void complete(int code, Object msg) {
                progressDialog.dismiss();
                if(code == 0){
                    QZDApplication.getInstance().profileInfo.initWithJson((JSONObject)msg);
                    adapter.notifyDataSetChanged();
                }else{
                    MessageDialog.showServerAlert(SettingActivity.this,code,(String)msg);
                }
            }
        });
        bmp.recycle();
    }
}
