/*
 * Shows the user's profile screen: a header with avatar, membership tier and verification badge
 * when signed in, or sign-in and sign-up buttons when not, above a menu list supplied by
 * ProfileViewAdapter. refreshUI is the one place that redraws the header, and it runs from
 * onResume, from the profile-updated notification, after a pull-to-refresh and after an avatar
 * upload. Header buttons and menu rows open other screens, and all but back and sign-up send a
 * signed-out user to the login screen. Changing the avatar goes camera permission, then a square
 * crop, then onActivityResult, then a thumbnail upload in updateProfileImage, then refreshUI.
 */
package com.torrato.songqi.customer.activity.mine;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.m7.imkfsdk.KfStartHelper;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.WrapContentLinearLayoutManager;
import com.torrato.songqi.customer.activity.listener.ProfileActionListener;
import com.torrato.songqi.customer.activity.manage.CylinderUsageManageActivity;
import com.torrato.songqi.customer.activity.manage.GasBoxManageActivity;
import com.torrato.songqi.customer.activity.manage.OrderHistoryActivity;
import com.torrato.songqi.customer.activity.mine.adapter.ProfileViewAdapter;
import com.torrato.songqi.customer.activity.mine.check.SafeManageActivity;
import com.torrato.songqi.customer.activity.user.LoginActivity;
import com.torrato.songqi.customer.activity.user.SignupActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.library.notification.NotificationCenter;
import com.torrato.songqi.customer.library.notification.NotificationType;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.enums.MenuType;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.core.APIManager;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.PermissionUtils;
import com.torrato.songqi.customer.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/*
 * 我的首页详情
 * */
public class ProfileActivity extends BaseActivity implements ProfileActionListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built with this activity as both context and ProfileActionListener, so menu taps come back
     * to didSelectMenu; refreshUI calls notifyDataSetChanged on it after each header redraw.
     */
    private ProfileViewAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Captured once when the activity is constructed; every login check and header redraw reads
     * this reference, so if the application's profileInfo were replaced by a new object, this
     * screen would keep showing the old one.
     */
    private ProfileInfoStruct profileInfo = QZDApplication.getInstance().profileInfo;

    @BindView(R.id.btnNavBack)
    ImageButton btnNavBack;
    @BindView(R.id.btnSupport)
    ImageButton btnSupport;
    @BindView(R.id.btnDailyGit)
    ImageButton btnDailyGit;
    @BindView(R.id.btnSetting)
    ImageButton btnSetting;
    @BindView(R.id.ivProfile)
    CircleImageView ivProfile;
    @BindView(R.id.viewUserInfo)
    View viewUserInfo;
    @BindView(R.id.viewLogin)
    View viewLogin;

    @BindView(R.id.ivVipType)
    ImageView ivVipType;
    @BindView(R.id.lblName)
    TextView lblName;
    @BindView(R.id.lblPhone)
    TextView lblPhone;
    @BindView(R.id.btnVerifiedFlag)
    TextView btnVerifiedFlag;

    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnSignup)
    Button btnSignup;
    @BindView(R.id.listview)
    RecyclerView listview;
    /**
     * Registered in onCreate for kNotificationProfileUpdated; each broadcast simply redraws the
     * header and list from profileInfo.
     */
    BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUI();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        // Looked up by id rather than through a binding; it must be set before refreshUI runs,
        // because refreshUI enables or disables it.
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new ProfileViewAdapter(this, this);
        listview.setItemAnimator(new DefaultItemAnimator());
        // The list is given a WrapContentLinearLayoutManager instead of a plain
        // LinearLayoutManager.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        listview.setLayoutManager(linearLayoutManager);
        listview.setAdapter(adapter);

        // Every header control shares this one listener, and onClick tells them apart by view id.
        btnNavBack.setOnClickListener(this);
        btnSupport.setOnClickListener(this);
        btnDailyGit.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnSignup.setOnClickListener(this);
        ivProfile.setOnClickListener(this);

        // Paired with removeObserver in onDestroy, so the receiver stays registered only while the
        // activity exists.
        NotificationCenter.addObserver(this, NotificationType.kNotificationProfileUpdated, socketReceiver);

        // The storage permission is requested only when hasAlwaysDeniedPermission is true; a grant
        // does nothing further, and a denial only shows a short toast.
        if (PermissionUtils.hasAlwaysDeniedPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            int CALL_CODE = 0x0011;
            PermissionUtils.requestPermissions(this, CALL_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    Toast.makeText(ProfileActivity.this, "权限不足！", Toast.LENGTH_SHORT).show();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 2000);   // 延迟2000毫秒

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.removeObserver(this, socketReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The daily mark check runs only for a signed-in user, while refreshUI runs either way so
        // that returning from the login or logout flow updates the header.
        if (profileInfo.isLoggedIn()) {
            profileInfo.checkDailyMark(ProfileActivity.this);
        }
        refreshUI();
    }


    /**
     * Switches the header between the user panel and the login panel according to isLoggedIn, then
     * redraws the menu list.
     */
    private void refreshUI() {
        boolean loggedIn = profileInfo.isLoggedIn();
        // Pull-to-refresh reloads the user's profile, so it is turned off while signed out.
        swipeRefreshLayout.setEnabled(loggedIn);
        if (loggedIn) {
            viewUserInfo.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps both panels' layout space, so swapping them does
            // not shift the surrounding views.
            viewLogin.setVisibility(View.INVISIBLE);

            APIManager.loadAvatar(ProfileActivity.this, ivProfile, profileInfo.avatar);
            /*根据不同的用户会员等级添加个人信息标签*/
            lblPhone.setText(profileInfo.username + "  " + profileInfo.name);

            //判断用户会员等级
            if (profileInfo.vip_level == 0) {
                // Levels 0 to 3 each set both an icon and a tier label; any other vip_level value
                // matches no branch and leaves both views as they were.
                lblName.setText("普通");
                ivVipType.setImageDrawable(ContextCompat.getDrawable(ProfileActivity.this, R.drawable.icon_vip0));
            } else if (profileInfo.vip_level == 1) {
                ivVipType.setImageDrawable(ContextCompat.getDrawable(ProfileActivity.this, R.drawable.icon_vip1));
                lblName.setText("青铜");
            } else if (profileInfo.vip_level == 2) {
                ivVipType.setImageDrawable(ContextCompat.getDrawable(ProfileActivity.this, R.drawable.icon_vip2));
                lblName.setText("白银");
            } else if (profileInfo.vip_level == 3) {
                ivVipType.setImageDrawable(ContextCompat.getDrawable(ProfileActivity.this, R.drawable.icon_vip3));
                lblName.setText("黄金");
            }
            // isVerified picks the badge background here and the badge text on the next line, so
            // the two always agree.
            btnVerifiedFlag.setBackgroundDrawable(ContextCompat.getDrawable(ProfileActivity.this, profileInfo.isVerified() ? R.drawable.button_verified : R.drawable.button_not_verified));
            btnVerifiedFlag.setText(profileInfo.isVerified() ? "已实名" : "未实名");
        } else {
            viewUserInfo.setVisibility(View.INVISIBLE);
            viewLogin.setVisibility(View.VISIBLE);

            // When signed out the avatar falls back to the bundled default image instead of
            // loading a remote one.
            ivProfile.setImageDrawable(ContextCompat.getDrawable(ProfileActivity.this, R.drawable.icon_default_avata));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the activity finishes itself and plays the reverse slide animation.
        finish();
        overridePendingTransition(R.anim.slide_re_in, R.anim.slide_re_out);
    }

    @Override
    public void onClick(View v) {
        // Back and sign-up are handled before the login gate, so they work while signed out; any
        // other click from a signed-out user opens the login screen instead.
        if (v.getId() == R.id.btnNavBack) {
            this.onBackPressed();
            return;
        }

        if (v.getId() == R.id.btnSignup) {
            Intent intent = new Intent(ProfileActivity.this, SignupActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            return;
        }

        if (!profileInfo.isLoggedIn()) {
            startLoginActivity();
            return;
        }

        if (v.getId() == R.id.btnSupport) {
            KfStartHelper helper = new KfStartHelper(ProfileActivity.this);
            // Reads the application's current profile object directly rather than the profileInfo
            // field, then passes the username and the numeric id as a string to the chat helper.
            ProfileInfoStruct infoStruct = QZDApplication.getInstance().profileInfo;
            String id = "YOUR_KF_ACCESS_ID";
            String userName = infoStruct.username;
            String userId = String.valueOf(infoStruct.id);
            helper.initSdkChat(id, userName, userId, 60 * 1);
        }
        if (v.getId() == R.id.btnDailyGit) {
            Intent intent = new Intent(ProfileActivity.this, CustomerBenefitActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        // This if/else chain is separate from the two ifs above, but each view id matches at most
        // one branch.
        if (v.getId() == R.id.btnSetting) {
            Intent intent = new Intent(ProfileActivity.this, SettingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (v.getId() == R.id.ivProfile) {
            // When checkCameraPermission returns false nothing starts here;
            // onRequestPermissionsResult starts the same cropper after request code 10000 is
            // granted.
            if (Utils.checkCameraPermission(this)) {
                // The cropper is locked to a 1:1 square with flipping off and guidelines shown,
                // and its result arrives in onActivityResult.
                CropImage.activity(null).setAllowFlipping(false)
                        .setAspectRatio(1, 1).setFixAspectRatio(true)
                        .setCropMenuCropButtonTitle("裁剪")
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(ProfileActivity.this);
            }
        }
    }

    /**
     * Shared by onClick and didSelectMenu for every action a signed-out user attempts.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void didSelectMenu(MenuType menuType) {
        if (!profileInfo.isLoggedIn()) {
            startLoginActivity();
            return;
        }
        Intent intent = null;
        switch (menuType) {
            case MENU_BALANCE:
                intent = new Intent(this, ChargeHistoryActivity.class);
                break;
            case MENU_REFERENCE:
                intent = new Intent(this, ReferenceHistoryActivity.class);
                break;
            case MENU_MARK:
                intent = new Intent(this, MarkHistoryActivity.class);
                break;
            case MENU_COUPON:
                intent = new Intent(this, CouponHistoryActivity.class);
                break;
            case MENU_ORDER_POSTED:
                intent = new Intent(this, OrderHistoryActivity.class);
                // The curpage extra selects the starting tab of the order history: posted 0,
                // waiting 1, feedback 2, finished 3, canceled 4.
                intent.putExtra("curpage", 0);
                break;
            case MENU_ORDER_WATIING:
                intent = new Intent(this, OrderHistoryActivity.class);
                intent.putExtra("curpage", 1);
                break;
            case MENU_ORDER_FEEDBACK:
                intent = new Intent(this, OrderHistoryActivity.class);
                intent.putExtra("curpage", 2);
                break;
            case MENU_ORDER_FINISHED:
                intent = new Intent(this, OrderHistoryActivity.class);
                intent.putExtra("curpage", 3);
                break;
            case MENU_ORDER_CANCELED:
                intent = new Intent(this, OrderHistoryActivity.class);
                intent.putExtra("curpage", 4);
                break;
            case MENU_VERIFICATION:
                // Verification is started by Utils itself, so this case returns before the shared
                // startActivity below.
                Utils.startVerifyActivity(this);
                return;
            case MENU_MANAGE_TICKET:
                intent = new Intent(this, InvoiceHistoryActivity.class);
                break;
            case MENU_MANAGE_CONTRACT:
                intent = new Intent(this, ContractHistoryActivity.class);
                break;
            case MENU_MANAGE_ADDRESS:
                intent = new Intent(this, AddressManageActivity.class);
                break;
            case MENU_MANAGE_CYLINDER:
                intent = new Intent(this, GasBoxManageActivity.class);
                break;
            case MENU_MANAGE_CHECK:
                intent = new Intent(this, SafeManageActivity.class);
                break;
            case MENU_CYLINDER_TOTAL:
                intent = new Intent(this, CylinderStatisticsActivity.class);
                break;
            case MENU_CYLINDER_USAGE:
                intent = new Intent(this, CylinderUsageManageActivity.class);
                // Cylinder usage and quality report open the same screen, starting on tab 0 or tab
                // 1.
                intent.putExtra("curpage", 0);
                break;
            case MENU_QUALITY_REPORT:
                intent = new Intent(this, CylinderUsageManageActivity.class);
                intent.putExtra("curpage", 1);
                break;
        }
        // The slide animation is applied only when an intent was actually built.
        if (intent != null) {
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 10000 is handled; results for any other code, including the storage
        // request in onCreate, are ignored here.
        if (requestCode == 10000) {
            // An empty grantResults array counts as a denial and shows the camera-permission
            // warning.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (Utils.checkCameraPermission(this)) {
                    CropImage.activity(null).setAllowFlipping(false)
                            .setAspectRatio(1, 1).setFixAspectRatio(true)
                            .setCropMenuCropButtonTitle("裁剪")
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(ProfileActivity.this);
                }
            } else {
                MessageDialog.showWarningAlert(this, "请打开相机权限！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is unpacked before resultCode is checked; a cancelled crop matches neither
        // branch and does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                //获取剪切图
                try {
                    // Any failure while building the thumbnail or starting the upload is caught
                    // here and reported in a single warning dialog.
                    Bitmap image = Utils.getThumbnail(ProfileActivity.this, resultUri);
                    updateProfileImage(image);
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageDialog.showWarningAlert(this, "图片加载失败！");
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                MessageDialog.showWarningAlert(this, error.getMessage());
            }
        }
    }

    private void updateProfileImage(Bitmap image) {
        // The progress HUD stays up until the upload callback dismisses it, whether the upload
        // succeeds or fails.
        final ProgressHUD dialog = ProgressHUD.show(ProfileActivity.this);

        // On errorCode 0 the returned JSON is loaded into the application's profile and the header
        // is redrawn; any other code shows a server alert with the result cast to a String
        // message.
        UserService.updateAvata(image, new ObjectCallback() {
            @Override
            public void complete(int errorCode, Object result) {
                dialog.dismiss();
                if (errorCode == 0) {
                    QZDApplication.getInstance().profileInfo.initWithJson((JSONObject) result);
                    refreshUI();
                } else {
                    MessageDialog.showServerAlert(ProfileActivity.this, errorCode, (String) result);
                }
            }
        });
        image.recycle();
    }

    @Override
    public void onRefresh() {
        // Reloads the profile from the server and handles the reply the same way as the avatar
        // upload, but stops the refresh spinner instead of a HUD.
        UserService.reloadProfile(new ObjectCallback() {
            @Override
            public void complete(int errorCode, Object result) {
                // The spinner is stopped before the error check, so it clears on failure too.
                swipeRefreshLayout.setRefreshing(false);
                if (errorCode == 0) {
                    QZDApplication.getInstance().profileInfo.initWithJson((JSONObject) result);
                    refreshUI();
                } else {
                    MessageDialog.showServerAlert(ProfileActivity.this, errorCode, (String) result);
                }
            }
        });
    }
}
