/*
 * Drives the identity-verification screen, which works in two modes: a personal mode (name, ID
 * number, front and back ID photos) and a company mode (company name, licence number, licence
 * image and agreement image). The mode starts from the VerifyInfoStruct passed in and flips
 * through the nav action, with refreshView relabelling the screen and clearing the entries.
 * Tapping an image opens the cropper; onActivityResult uploads the cropped image at once and
 * records the returned URL. Saving checks the fields and both URLs. Company mode then submits
 * directly, while personal mode first crops a square photo and sends it through processSave.
 */
package com.torrato.songqi.customer.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.loopj.android.http.RequestParams;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.library.TextWithImageDrawable;
import com.torrato.songqi.customer.model.VerifyInfoStruct;
import com.torrato.songqi.customer.service.BaseService;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.service.core.APIManager;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import org.json.JSONObject;

/**
 * Layout fields are bound before onCreate's body runs, since onCreate uses them right after
 * super.onCreate.
 */
public class VerifyActivity extends BaseNavActivity {

    private static final int MODE_ID_FRONT = 1;
    private static final int MODE_ID_BACK = 2;
    private static final int MODE_TAKE_PHOTO = 3;

    /**
     * Records which crop result onActivityResult and onRequestPermissionsResult should expect. It
     * is static, so every instance of this activity shares it.
     */
    private static int imgMode = 0;

    private VerifyInfoStruct verifyInfo;
    private String strIdFontUrl;
    private String strIdBackUrl;
    /**
     * Pixel width used for the placeholder icons, computed once in onCreate.
     */
    private int iconWidth;

    /**
     * True while the screen is in company mode. It is static like imgMode, and is set from
     * verifyInfo in initView.
     */
    private static boolean organViewFlag = false;

    @BindView(R.id.txtName)
    EditText txtName;
    @BindView(R.id.txtCardNumber)
    EditText txtCardNumber;
    @BindView(R.id.ivIdcardFront)
    ImageView ivIdcardFront;
    @BindView(R.id.ivIdcardBack)
    ImageView ivIdcardBack;
    @BindView(R.id.btnSave)
    TextView btnSave;
    @BindView(R.id.lblHint1)
    TextView lblHint1;
    @BindView(R.id.lblBottomHint)
    TextView lblBottomHint;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView dereferences this without a null check, so callers must always supply the
        // "data" extra.
        verifyInfo = (VerifyInfoStruct) this.getIntent().getSerializableExtra("data");

        ivIdcardBack.setOnClickListener(this);
        ivIdcardFront.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnSave.setText(Html.fromHtml("确定<small>(完善信息后， 请点击确定)</small>"));

        // The icon is 0.4 × 0.36 of the screen width; a 1080 px screen gives 1080 × 0.144 =
        // 155.52, truncated to 155.
        iconWidth = (int) (Utils.getScreenWidthAsPixel(this) * 0.4 * 0.36);

        initView();
    }

    private void initView() {

        // The mode must be set before refreshView, which picks its labels and hints from this
        // flag.
        VerifyActivity.organViewFlag = verifyInfo.isOrganMode();

        // Passing false keeps the images that are loaded just below. refreshView also blanks the
        // text fields and both URLs, which is why the saved values are restored after this call.
        refreshView(false);

        setDefaultImage(ivIdcardFront, organViewFlag ? R.drawable.icon_organ_img : R.drawable.icon_idcard_front, iconWidth, verifyInfo.identify_img1, organViewFlag ? "请上传营业执照" : "请上传身份证正面照");
        setDefaultImage(ivIdcardBack, organViewFlag ? R.drawable.icon_organ_document : R.drawable.icon_idcard_back, iconWidth, verifyInfo.identify_img2, organViewFlag ? "请上传委托协议" : "请上传身份证背面照");

        // Images the server already holds count as uploaded, so the save checks pass without
        // picking them again.
        strIdFontUrl = verifyInfo.identify_img1;
        strIdBackUrl = verifyInfo.identify_img2;

        txtName.setText(verifyInfo.name);
        txtCardNumber.setText(verifyInfo.identity_number);

        // A verified record becomes read-only: the mode toggle is hidden and every input and the
        // save button are disabled.
        if (verifyInfo.isVerifyed()) {
            btnNavAction.setVisibility(View.GONE);

            txtName.setEnabled(false);
            txtCardNumber.setEnabled(false);
            ivIdcardFront.setEnabled(false);
            ivIdcardBack.setEnabled(false);
            btnSave.setEnabled(false);
        }
    }

    /**
     * Relabels the screen for the current organViewFlag and wipes the name, the number and both
     * image URLs. After a mode switch both images must be uploaded again before saving.
     */
    private void refreshView(boolean resetImages) {
        txtCardNumber.setText("");
        txtName.setText("");

        strIdFontUrl = "";
        strIdBackUrl = "";

        if (organViewFlag) {
            lblNavTitle.setText("企业认证");
            btnNavAction.setText("个人认证");

            txtName.setHint("公司名称");
            txtCardNumber.setHint("营业执照编码");

            lblHint1.setText("温馨提示:通过认证，可证明您的公司信息，免费使用钢瓶;\n注:钢瓶违法违规使用或将挂钩征信评级");
            lblBottomHint.setText("温馨提示:根据相关法律规定，瓶装液化石油气使用需做到企业认证登记，请您提前准备好营业执照、委托协议等有效证件，送气员送货时会进行验证哦");

            // Only a mode switch resets the images; initView loads its own.
            if (resetImages) {
                setDefaultImage(ivIdcardFront, R.drawable.icon_organ_img, iconWidth, null, "请上传营业执照");
                setDefaultImage(ivIdcardBack, R.drawable.icon_organ_document, iconWidth, null, "请上传委托协议");
            }
        } else {
            lblNavTitle.setText("实名认证");
            btnNavAction.setText("企业认证");

            txtName.setHint("姓名");
            txtCardNumber.setHint("身份证号码");

            lblHint1.setText("温馨提示：通过认证，可证明您的真实身份，有机会免费使用钢瓶；钢瓶违法违规使用或将挂钩征信评级");
            lblBottomHint.setText("温馨提示：根据相关法律规定，瓶装液化石油气使用需做到实名认证登记，请您提前准备好身份证等 有效证件，送气员送货时会进行验证哦");

            if (resetImages) {
                setDefaultImage(ivIdcardFront, R.drawable.icon_idcard_front, iconWidth, null, "请上传身份证正面照");
                setDefaultImage(ivIdcardBack, R.drawable.icon_idcard_back, iconWidth, null, "请上传身份证背面照");
            }
        }
    }

    /**
     * Loads strUrl, resolved through APIManager, into imageView. The placeholder is drawn from the
     * hint text with the resId icon above it, scaled to width.
     */
    private void setDefaultImage(ImageView imageView, int resId, int width, String strUrl, String strHint) {
        TextWithImageDrawable tiv = new TextWithImageDrawable(this);
        tiv.setText(strHint);
        tiv.setTextSize(14);
        tiv.setTextColor(R.color.darkGray);
        tiv.setImagePosition(TextWithImageDrawable.Position.TOP);
        tiv.setImagePadding(40);
        tiv.setImageRes(resId, width);

        Glide.with(this)
                .load(APIManager.getFullUrl(strUrl))
                .apply(new RequestOptions().centerInside().placeholder(tiv))
                .into(imageView);
    }

    @Override
    protected void processNavAction() {

        // Each nav tap flips between personal and company mode, and the reset below discards
        // everything entered so far.
        VerifyActivity.organViewFlag = !VerifyActivity.organViewFlag;

        refreshView(true);
    }

    @Override
    protected void processOtherClick(View view) {
        // Both image taps open the free-ratio cropper. If the camera permission is not yet
        // granted, the launch waits for onRequestPermissionsResult.
        if (view.getId() == R.id.ivIdcardBack) {
            imgMode = MODE_ID_BACK;
            if (Utils.checkCameraPermission(this)) {
                CropImage.activity(null)
                        .setAllowFlipping(false)
                        .setCropMenuCropButtonTitle("裁剪")
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            }

        } else if (view.getId() == R.id.ivIdcardFront) {
            imgMode = MODE_ID_FRONT;
            if (Utils.checkCameraPermission(this)) {
                CropImage.activity(null)
                        .setAllowFlipping(false)
                        .setCropMenuCropButtonTitle("裁剪")
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            }

        } else if (view.getId() == R.id.btnSave) {

            final String cardNumber = txtCardNumber.getText().toString();
            final String name = txtName.getText().toString();

            // The checks run in order (name, number, front image, back image), and the first
            // failure stops the save with a warning.
            if (name.length() < 1) {
                MessageDialog.showWarningAlert(this, organViewFlag ? "请输入公司名称!" : "请输入姓名！");
                txtName.requestFocus();
                return;
            }

            if (cardNumber.length() < 1) {
                MessageDialog.showWarningAlert(this, organViewFlag ? "请输入营业执照编码!" : "请输入身份证号码！");
                txtCardNumber.requestFocus();
                return;
            }

            Utils.hideKeyboard(this);

            // An empty string, as left by refreshView, counts the same as a missing upload.
            if (strIdFontUrl == null || strIdFontUrl.length() < 1) {
                MessageDialog.showWarningAlert(this, organViewFlag ? "请上传营业执照!" : "请您上传身份证正面照！");
                return;
            }

            if (strIdBackUrl == null || strIdBackUrl.length() < 1) {
                MessageDialog.showWarningAlert(this, organViewFlag ? "请上传委托协议" : "请您上传身份证背面照！");
                return;
            }

            // Company mode sends only the name and number here; both images were already uploaded
            // through updateIdCardImage.
            if (organViewFlag) {
                final ProgressHUD progressHUD = ProgressHUD.show(this);

                UserService.uploadOrganVerifyData(name, cardNumber, new ObjectCallback() {
                    @Override
                    public void complete(int code, Object result) {
                        progressHUD.dismiss();
                        if (code == 0) {
                            // On code 0 the returned JSON refreshes the shared profile, and
                            // confirming the dialog leaves the screen.
                            QZDApplication.getInstance().profileInfo.initWithJson((JSONObject) result);

                            InfoAlertDialog.showInfoAlert(VerifyActivity.this, "信息上传成功", new OkActionCallback() {
                                @Override
                                public void okAction() {
                                    onBackPressed();
                                }
                            });
                        } else {
                            // On any non-zero code, result is cast to a String for the server
                            // alert.
                            MessageDialog.showServerAlert(VerifyActivity.this, code, (String) result);
                        }
                    }
                });
            } else {
                // Personal verification needs a photo, which is uploaded after cropping
                imgMode = MODE_TAKE_PHOTO;

                if (Utils.checkCameraPermission(this)) {
                    // Unlike the image pickers, this crop is locked to a 1:1 ratio; its result
                    // goes to processSave.
                    CropImage.activity(null)
                            .setAllowFlipping(false)
                            .setCropMenuCropButtonTitle("裁剪")
                            .setAspectRatio(1, 1)
                            .setFixAspectRatio(true)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                }
            }
        }
    }

    /**
     * Sends the personal submission: the current name and number plus the cropped photo, encoded
     * as a Base64 string. Success and failure are handled the same way as in the company branch.
     */
    private void processSave(Bitmap image) {
        final String cardNumber = txtCardNumber.getText().toString();
        final String name = txtName.getText().toString();

        RequestParams requestParam = APIManager.getRequestParam();
        requestParam.put("name", name);
        requestParam.put("idnumber", cardNumber);
        requestParam.put("photo", BaseService.base64StringFromBitmap(image));

        final ProgressHUD progressHUD = ProgressHUD.show(this);

        UserService.uploadVerifyData(requestParam, new ObjectCallback() {
            @Override
            public void complete(int code, Object result) {
                progressHUD.dismiss();
                if (code == 0) {
                    QZDApplication.getInstance().profileInfo.initWithJson((JSONObject) result);

                    InfoAlertDialog.showInfoAlert(VerifyActivity.this, "信息上传成功", new OkActionCallback() {
                        @Override
                        public void okAction() {
                            onBackPressed();
                        }
                    });
                } else {
                    MessageDialog.showServerAlert(VerifyActivity.this, code, (String) result);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the cropper are handled. A cancelled crop matches neither branch and
        // is ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = result.getUri();

                try {
                    // Any exception while reading the thumbnail or starting the upload is logged
                    // and reported to the user.
                    final Bitmap bitMap = Utils.getThumbnail(this, imageUri);

                    // MODE_TAKE_PHOTO means the save flow requested this image; the other two
                    // modes mean one of the ID images.
                    if (imgMode == MODE_TAKE_PHOTO) {
                        processSave(bitMap);
                    } else {
                        final ProgressHUD progressHUD = ProgressHUD.show(this);

                        UserService.updateIdCardImage(bitMap, imgMode == MODE_ID_FRONT, new ObjectCallback() {
                            @Override
                            public void complete(int code, Object result) {
                                progressHUD.dismiss();
                                if (code == 0) {
                                    // verifyInfo takes the new image URLs from the response. The
                                    // matching URL is then copied so the save checks see the
                                    // upload, and the local bitmap is shown without downloading it
                                    // again.
                                    verifyInfo.initImageWithJson((JSONObject) result);

                                    if (imgMode == MODE_ID_FRONT) {
                                        strIdFontUrl = verifyInfo.identify_img1;

                                        Glide.with(VerifyActivity.this).load(bitMap).into(ivIdcardFront);
                                    } else {
                                        strIdBackUrl = verifyInfo.identify_img2;

                                        Glide.with(VerifyActivity.this).load(bitMap).into(ivIdcardBack);
                                    }
                                } else {
                                    MessageDialog.showServerAlert(VerifyActivity.this, code, (String) result);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    MessageDialog.showWarningAlert(this, "图片处理失败，请重试！");
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The cropper's own error message is shown as-is.
                MessageDialog.showWarningAlert(this, result.getError().getMessage());
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 10000 is handled. On a grant, the cropper is reopened with the
        // settings the current imgMode needs.
        switch (requestCode) {
            case 10000: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Utils.checkCameraPermission(this)) {
                        CropImage.ActivityBuilder builder = CropImage.activity(null)
                                .setAllowFlipping(false)
                                .setCropMenuCropButtonTitle("裁剪")
                                .setGuidelines(CropImageView.Guidelines.ON);
                        // Matches the square crop used by the save flow; the image pickers keep a
                        // free ratio.
                        if (imgMode == MODE_TAKE_PHOTO) {
                            builder.setAspectRatio(1, 1).setFixAspectRatio(true);
                        }
                        builder.start(this);
                    }
                } else {
                    // A refusal, or an empty result array, only shows a warning and leaves imgMode
                    // as it was.
                    MessageDialog.showWarningAlert(this, "请打开相机权限！");
                }
            }
        }
    }
}
