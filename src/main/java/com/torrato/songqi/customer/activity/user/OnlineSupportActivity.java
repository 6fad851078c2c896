/*
 * Customer-service screen: a two-row menu opens TaskActivity or QuestionActivity, the phone button
 * shows a call dialog that opens the dialer, and the chat button starts a KfStartHelper chat for
 * the current profile. On creation it may request storage write permission and, if that is
 * refused, shows a toast and finishes two seconds later.
 */
package com.torrato.songqi.customer.activity.user;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.m7.imkfsdk.KfStartHelper;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavTableActivity;
import com.torrato.songqi.customer.activity.custom.alert.PhoneCallAlertDialog;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.activity.mine.adapter.GeneralMenuViewAdapter;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.PermissionUtils;

import java.util.ArrayList;

public class OnlineSupportActivity extends BaseNavTableActivity implements ItemSelectListener{

    @BindView(R.id.btnPhoneCall)
    Button btnPhoneCall;
    @BindView(R.id.btnOnlineChat)
    Button btnOnlineChat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_support;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.lblNavTitle.setText("客服");

        this.btnPhoneCall.setText("客服电话");
        this.btnPhoneCall.setOnClickListener(this);
        this.btnOnlineChat.setText("在线客服");
        this.btnOnlineChat.setOnClickListener(this);

        // Row order matters, since didItemSelected maps index 0 and 1 to these two entries.
        ArrayList<String> arr = new ArrayList<>();
        arr.add("要气/退瓶/维修");
        arr.add("常见问题");

        GeneralMenuViewAdapter adapter = new GeneralMenuViewAdapter(arr, this);
        this.listview.setAdapter(adapter);

        // Requests the permission only when PermissionUtils reports it as always denied for this
        // activity.
        if (PermissionUtils.hasAlwaysDeniedPermission(OnlineSupportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            PermissionUtils.requestPermissions(OnlineSupportActivity.this, 17, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionUtils.OnPermissionListener(){
                        @Override
                        public void onPermissionGranted() {
                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermissions) {
                            Toast.makeText(OnlineSupportActivity.this, "权限不足！", Toast.LENGTH_SHORT).show();
                            // After a refusal the screen stays up for 2000 ms so the toast can be
                            // read, then it finishes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                        }
                    });
        }
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }
    @Override
    protected void processLoadData(int pageindex) { }

    @Override
    public void didItemSelected(int index) {
        if (index == 0) {
            this.startActivity(new Intent(this, TaskActivity.class));
            this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (index == 1) {
            this.startActivity(new Intent(this, QuestionActivity.class));
            this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Used both as the number shown in the dialog and, with a tel: prefix, as the dialer data.
     */
    private static final String kPhoneNum = "13000000000";
    @Override
    protected void processOtherClick(View v) {
        if (v.getId() == R.id.btnPhoneCall) {
            PhoneCallAlertDialog.showAlert(this, kPhoneNum, "早8：00 - 晚6：00",new OkActionCallback(){
                @Override
                public void okAction() {
                    // ACTION_DIAL only fills in the dialer; the user still places the call, so no
                    // call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:"+kPhoneNum);
                    intent.setData(data);
                    startActivity(intent);
                }
            });
            
        } else if (v.getId() == R.id.btnOnlineChat) {

            KfStartHelper helper = new KfStartHelper(this);
            ProfileInfoStruct user = QZDApplication.getInstance().profileInfo;
            // Passes the profile's username and its numeric id as a string; 60 is handed to the
            // SDK unchanged.
            helper.initSdkChat("YOUR_KF_ACCESS_ID", user.username, String.valueOf(user.id), 60);
        }
    }
}
