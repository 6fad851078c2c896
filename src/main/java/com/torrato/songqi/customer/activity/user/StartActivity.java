/*
 * Splash screen that lets the app start only after a server version check, then loads startup data
 * and routes to the intro or home screen. Control runs from onCreate to checkVersion, then on
 * success to loadMain. When loadMain succeeds, it hands the result to the application, opens the
 * socket connection and calls gotoHome. gotoHome stops if location permission is missing, and the
 * permission result handler calls it again once fine location is granted. Shared state lives in
 * the QZDApplication singleton: current location, profile and the first-run flag.
 */
package com.torrato.songqi.customer.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.Toast;

import com.torrato.songqi.customer.HomeActivity;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.contants.ErrorCode;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.socket.SocketNetwork;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import org.json.JSONObject;

public class StartActivity extends BaseActivity {
    private ImageView ivBackground;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);
        ivBackground = (ImageView) findViewById(R.id.ivBackground);
        ivBackground.setImageResource(R.drawable.img_splash);

        checkVersion();
    }

    private void checkVersion() {
        UserService.checkVersion(new ObjectCallback() {
            @Override
            public void complete(int resultCode, final Object object) {
                // Result 0 continues startup. The version-mismatch code carries a JSONObject that
                // is passed to the updater, and any other code carries a String message for the
                // alert.
                if (resultCode==0) {
                    loadMain();
                } else if (resultCode== ErrorCode.ERR_SYS_VERSION_DIFFERENT.getValue()) {
                    Utils.startVersionUpdate(StartActivity.this, (JSONObject)object);
                } else {
                    MessageDialog.showServerAlert(StartActivity.this, resultCode, (String)object);
                }
            }
        });
    }

    private void loadMain() {
        UserService.loadMain(new ObjectCallback() {
            @Override
            public void complete(int result, Object object) {
                if (result == 0) {
                    // The main result is parsed, then the socket connects, then navigation starts,
                    // so all three happen only after a successful load. On failure the user stays
                    // on this screen with a toast.
                    QZDApplication.getInstance().parseMainResult((JSONObject)object);
                    SocketNetwork.getInstance().connectToServer();

                    gotoHome();
                } else {
                    Utils.showLongToast(StartActivity.this, (String)object);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Handles only request code 10000. It proceeds only when the first result is granted
            // and fine location is confirmed, and it refreshes the location first if none is known
            // yet.
            case 10000 : {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (QZDApplication.getInstance().curLocation == null) {
                            QZDApplication.getInstance().updatedLocation();
                        }

                        gotoHome();
                    }
                } else {
                    Toast.makeText(this, "没有权限", Toast.LENGTH_LONG).show();
                }
            }
            break;

            default: break;
        }
    }

    private void gotoHome() {
        // Returns without navigating when permission is missing, so leaving this screen then
        // depends on onRequestPermissionsResult calling this method again.
        if (!Utils.checkLocationPermission(this)) return;

        if ((QZDApplication.getInstance().curLocation == null) ||
            !QZDApplication.getInstance().profileInfo.isLoggedIn()) {
            QZDApplication.getInstance().updatedLocation();
        }

        // The first-run flag is saved before the intro opens, so the intro shows only on the first
        // launch and later launches go straight home.
        if (!QZDApplication.getInstance().profileInfo.isAlreayRun()) {
            QZDApplication.getInstance().profileInfo.saveIsAlreadyRun();
            startActivity(new Intent(this, IntroActivity.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
