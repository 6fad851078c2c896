/*
 * Static helpers used across the app's screens. They turn order, cylinder, deposit and payment
 * codes into display labels, and format numbers through one shared formatter. They cache screen
 * metrics, check runtime permissions and downsample images. They also start screens that first
 * need a server call, showing a progress overlay until the callback returns. Code 0 in a callback
 * means success with a JSONObject; any other code comes with a message string that goes to a
 * server alert. The single toast and the screen metrics are kept in static fields shared by every
 * caller.
 */
package com.torrato.songqi.customer.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.ConfirmAlertDialog;
import com.torrato.songqi.customer.activity.custom.alert.VersionUpdateDialog;
import com.torrato.songqi.customer.activity.manage.GasBoxDetailActivity;
import com.torrato.songqi.customer.activity.mine.PaymentSelectActivity;
import com.torrato.songqi.customer.activity.mine.VerifyActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.library.BeepManager;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.ScanCylinderStruct;
import com.torrato.songqi.customer.model.VerifyInfoStruct;
import com.torrato.songqi.customer.model.enums.ChargeType;
import com.torrato.songqi.customer.model.enums.DepositStatusType;
import com.torrato.songqi.customer.model.enums.PaymentType;
import com.torrato.songqi.customer.model.enums.ProductType;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.OkActionCallback;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class Utils {
    /**
     * Holds the one toast on screen, so that a new message replaces the previous one instead of
     * queueing behind it.
     */
    private static Toast toast;
    public static final SimpleDateFormat formatterParse = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Configured in the static block below: no grouping and at most two fraction digits, so 15
     * gives "15", 12.5 gives "12.5" and 1234.567 gives "1234.57".
     */
    public static NumberFormat formatterNumber = NumberFormat.getNumberInstance();
    public static final SimpleDateFormat formatterSimpleDateParse = new SimpleDateFormat("MMM dd");

    /**
     * Cached from the first Activity passed to a metrics helper; zero means not yet loaded, and
     * initScreenInfo fills both fields together.
     */
    private static int screenWidth = 0;
    private static float screenDensity = 0;

    /**
     * Delivery time slots addressed by position through getReservationRange, so index 0 is the
     * first slot and 6 the last.
     */
    public static String[] kReservationRange = {"7:00 - 9:00", "9:00 - 11:00", "11:00 - 13:00", "13:00 - 15:00", "15:00 - 17:00", "17:00 - 19:00", "19:00 - 21:00"};

    static {
        formatterNumber.setGroupingUsed(false);
        formatterNumber.setMaximumFractionDigits(2);
        formatterNumber.setMinimumFractionDigits(0);
    }


    public static void showLongToast(Context context, int id) {
        showLongToast(context, context.getResources().getString(id));
    }

    /**
     * The old toast is cancelled even when the new text is null or empty, so an empty message just
     * clears what was showing.
     */
    public static void showLongToast(Context context, String s) {
        if (toast != null) {
            toast.cancel();
        }
        if (s != null && s.length() > 0) {
            // The toast is made with null text and filled by setText, so a single call can carry
            // any string.
            toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
            toast.setText(s);
            toast.show();
        }
    }

    public static void logTopActivity() {
        ActivityManager am = (ActivityManager) QZDApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        Log.d("topActivity", "CURRENT Activity ::" + runningTaskInfo.get(0).topActivity.getClassName());
        String pkgName = runningTaskInfo.get(0).topActivity.getPackageName();
    }

    /**
     * Takes Object so any caller can pass itself; anything that is not an Activity is ignored, and
     * so is an Activity with no focused view, since hiding needs that view's window token.
     */
    public static void hideKeyboard(Object activity) {
        if (!(activity instanceof Activity)) {
            return;
        }
        Activity controller = (Activity) activity;
        InputMethodManager manager = (InputMethodManager) controller.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = controller.getCurrentFocus();
        if (view == null) {
            return;
        }
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The item's productId is used as the cylinder kind for getCylinderType, so an unknown id
     * leaves the spec part empty; a null item gives "".
     */
    public static String getOrderProductModel(OrderItemStruct orderItem) {
        if (orderItem == null) {
            return "";
        }
        return formatterNumber.format(orderItem.weight) + "kg燃气（规格 " + Utils.getCylinderType(orderItem.productId) + ")";
    }

    /**
     * Only YSP12 and YSP15 are tested; any other kind, including unknown ones, gets the YSP-50
     * label.
     */
    public static String getCylinderDepositKind(int kind, double fullWeight) {
        if (kind == ProductType.YSP12.getValue()) {
            return "YSP-12\n" + formatterNumber.format(fullWeight) + "kg燃气";
        } else if (kind == ProductType.YSP15.getValue()) {
            return "YSP-15\n" + formatterNumber.format(fullWeight) + "kg燃气";
        } else {
            return "YSP-50\n" + formatterNumber.format(fullWeight) + "kg燃气";
        }
    }

    /**
     * Only the two refund states get their own text; every other status, unknown values included,
     * shows the paid label.
     */
    public static String getDepositStatusString(int status) {
        if (status == DepositStatusType.REFUND_REQUEST.getValue()) {
            return "退还中...";
        } else if (status == DepositStatusType.REFUND_ACCEPT.getValue()) {
            return "已退还";
        } else {
            return "已交纳";
        }
    }

    /**
     * Returns the cached width, loading it from this Activity only while the cache is still empty.
     */
    public static int getScreenWidthAsPixel(Activity controller) {
        if (screenWidth < 1) {
            initScreenInfo(controller);
        }
        return screenWidth;
    }

    private static void initScreenInfo(Activity controller) {
        DisplayMetrics dm = new DisplayMetrics();
        controller.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenDensity = dm.density;
    }

    /**
     * Both this method and dp2px return the density cached from whichever Activity first loaded
     * the metrics.
     */
    public static float getDisplayMetrics(Activity controller) {
        if (screenDensity == 0) {
            initScreenInfo(controller);
        }
        return screenDensity;
    }

    /**
     * Truncates toward zero: 16dp at density 2.75 gives 44, and 15dp at density 1.5 gives 22.5,
     * cut to 22.
     */
    public static int dp2px(Activity activity, int dp) {
        if (screenDensity == 0) {
            initScreenInfo(activity);
        }
        return (int) (dp * screenDensity);
    }

    /**
     * Returns true only when all three location permissions are granted. Otherwise it asks for all
     * three and returns false; the answer arrives later in the Activity's permission result
     * callback under request code 10000.
     */
    public static boolean checkLocationPermission(Activity controller) {
        PackageManager pm = controller.getPackageManager();
        int permission1 = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, controller.getPackageName());
        int permission2 = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, controller.getPackageName());
        int permission3 = pm.checkPermission(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, controller.getPackageName());
        if (permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED && permission3 == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        ActivityCompat.requestPermissions(controller,
                new String[]{Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                10000);
        return false;
    }

    /**
     * Same pattern as checkLocationPermission for camera and storage access, and it uses the same
     * request code 10000, so the callback cannot tell the two requests apart by code alone.
     */
    public static boolean checkCameraPermission(Activity controller) {
        PackageManager pm = controller.getPackageManager();
        int permission1 = pm.checkPermission(Manifest.permission.CAMERA, controller.getPackageName());
        int permission2 = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, controller.getPackageName());
        int permission3 = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, controller.getPackageName());
        if (permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED && permission3 == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        ActivityCompat.requestPermissions(controller,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                10000);
        return false;
    }

    /**
     * Reads the stream twice. The first pass only decodes the bounds, and the second decodes
     * pixels at a power-of-two sample size, which keeps the full-size bitmap out of memory.
     */
    public static Bitmap getThumbnail(Activity controller, Uri uri) throws IOException {
        InputStream input = controller.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();

        // BitmapFactory reports -1 for the bounds when the stream could not be decoded as an
        // image.
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1)) {
            return null;
        }

        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
                : onlyBoundsOptions.outWidth;
        double ratio;
        // The division is done on ints before widening: a 3000x2000 image gives 3000 / 800 = 3,
        // the sample size becomes 2, and the result is 1500x1000. A 1000px side gives 1, so no
        // downsampling happens.
        if (originalSize > 800) {
            ratio = originalSize / 800;
        } else {
            ratio = 1.0;
        }

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        input = controller.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    /**
     * Rounds the ratio down to the nearest power of two, as the decoder expects: 3.0 gives 2 and
     * 5.0 gives 4. A ratio below 1 gives 0 here, which is mapped to 1.
     */
    private static int getPowerOfTwoForSampleRatio(double ratio) {
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0) {
            return 1; // Original size
        } else {
            return k;
        }
    }

    /**
     * Returns 0 for null, non-numeric or out-of-range input, and the text is not trimmed, so " 5"
     * also gives 0. A real "0" cannot be told apart from a failed parse.
     */
    public static int getSafeInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * A null controller falls back to the application's current activity, so callers outside a
     * screen can still beep.
     */
    public static void playBeep(Activity controller) {
        if (controller == null) {
            controller = QZDApplication.getInstance().getCurrentActivity();
        }
        BeepManager beep = new BeepManager(controller);
        beep.playBeepSoundAndVibrate();
    }

    /**
     * Keeps the aspect ratio by using the smaller of the two scale factors: 1000x500 with max 200
     * gives ratio 0.2 and 200x100. The factor is not capped at 1, so images smaller than max are
     * enlarged.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height, filter);
        return newBitmap;
    }

    /**
     * The index must lie between 0 and 6; anything else throws ArrayIndexOutOfBoundsException.
     */
    public static String getReservationRange(int index) {
        return kReservationRange[index];
    }

    public static void startVerifyActivity(final Activity activity) {
        final ProgressHUD progressHUD = ProgressHUD.show(activity);
        UserService.getVerifyData(new ObjectCallback() {
            @Override
            public void complete(int code, Object result) {
                // The overlay is dismissed before either branch runs, so it never stays up after
                // the request ends.
                progressHUD.dismiss();
                if (code == 0) {
                    // The parsed verification data is passed to the screen as the "data" extra.
                    VerifyInfoStruct data = new VerifyInfoStruct((JSONObject) result);
                    Intent intent = new Intent(activity, VerifyActivity.class);
                    intent.putExtra("data", data);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    MessageDialog.showServerAlert(activity, code, (String) result);
                }
            }
        });
    }

    /**
     * A missing "link" key gives an empty string from optString, which fails the "http" prefix
     * test and takes the else branch.
     */
    public static void startVersionUpdate(final Activity activity, JSONObject result) {
        final String updateLink = result.optString("link");
        if (updateLink != null && updateLink.startsWith("http")) {
            VersionUpdateDialog.showDialog(activity, new OkActionCallback() {
                @Override
                public void okAction() {
                    // The link opens in an external viewer and this activity is finished, but only
                    // once the user confirms in the dialog.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateLink));
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
        } else {
            // With no valid link the activity is finished right after the info alert is shown.
            MessageDialog.showInforAlert(activity, "服务器未配置更新。");
            activity.finish();
        }
    }

    /**
     * Uses the telephony device id when READ_PHONE_STATE is granted and the id is not empty,
     * otherwise the secure Android ID. Any exception yields "ERR-" plus a random UUID, which is
     * different on every call.
     */
    public static String getDeviceId() {
        String result = null;
        try {
            TelephonyManager manager = (TelephonyManager) QZDApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(QZDApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || manager.getDeviceId().length() < 1) {
                result = Settings.Secure.getString(QZDApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                result = manager.getDeviceId();
            }
        } catch (Exception ex) {
            result = "ERR-" + UUID.randomUUID();
        }
        return result;
    }

    /**
     * Unlike getSafeInt, the value is trimmed first, so " 42 " counts as numeric. Values outside
     * the int range and decimals such as "1.5" do not.
     */
    public static boolean isNumeric(String value) {
        if (value == null || value.length() < 1) {
            return false;
        }
        try {
            Integer data = Integer.parseInt(value.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Ids below 1 are ignored without a request or any message.
     */
    public static void showCylinderDetailActivity(final Activity activity, int cylinderId) {
        if (cylinderId < 1) {
            return;
        }
        final ProgressHUD progressHUD = ProgressHUD.show(activity);
        OrderService.getCylinderDetail(cylinderId, new ObjectCallback() {
            @Override
            public void complete(int code, Object result) {
                progressHUD.dismiss();
                if (code == 0) {
                    Intent intent = new Intent(activity, GasBoxDetailActivity.class);
                    ScanCylinderStruct data = new ScanCylinderStruct((JSONObject) result);
                    intent.putExtra("data", data);
                    // Started for a result with request code 1000, so the calling activity can
                    // react when the detail screen closes.
                    activity.startActivityForResult(intent, 1000);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    MessageDialog.showServerAlert(activity, code, (String) result);
                }
            }
        });
    }

    /**
     * Fire-and-forget: on success the shared profile object on the application is updated in
     * place, and failures are silently ignored.
     */
    public static void refreshProfile() {
        UserService.reloadProfile(new ObjectCallback() {
            @Override
            public void complete(int code, Object result) {
                if (code == 0) {
                    QZDApplication.getInstance().profileInfo.initWithJson((JSONObject) result);
                }
            }
        });
    }

    public static void showDepositForfeit(final Activity activity) {
        ConfirmAlertDialog.showConfirmAlert(activity, "提示", "您有租金，请先支付。您现在要付款吗？", new OkActionCallback() {
            @Override
            public void okAction() {
                // Passing null makes the payment screen use the outstanding amount stored in the
                // cached profile.
                showPaymentSelectForDepositForfeit(activity, null);
            }
        });
    }

    /**
     * A null paymentValue falls back to the profile's required forfeit amount. Either way the
     * screen gets an "amount" extra and the deposit-forfeit charge type under "type".
     */
    public static void showPaymentSelectForDepositForfeit(Activity controller, Double paymentValue) {
        Intent intent = new Intent(controller, PaymentSelectActivity.class);
        if (paymentValue == null) {
            intent.putExtra("amount", QZDApplication.getInstance().profileInfo.deposit_forfeit_required);
        } else {
            intent.putExtra("amount", paymentValue);
        }
        intent.putExtra("type", ChargeType.CHARGE_DEPOSIT_FORFEIT.getValue());
        controller.startActivity(intent);
        controller.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Kinds 1 to 4 have their own icons; every other value, including 0 and negatives, gets the
     * last icon.
     */
    public static int getCylinderImage(int cylinderKind) {
        if (cylinderKind == 1) {
            return R.drawable.icon_ysp12;
        } else if (cylinderKind == 2) {
            return R.drawable.icon_ysp15;
        } else if (cylinderKind == 3) {
            return R.drawable.icon_ysp50;
        } else if (cylinderKind == 4) {
            return R.drawable.icon_kitchen_single;
        } else {
            return R.drawable.icon_kitchen_pair;
        }
    }

    /**
     * Uses the same numbering as getCylinderImage, but only kinds 1 to 5 are mapped; any other
     * kind returns the empty string.
     */
    public static String getCylinderType(int cylinderKind) {
        String value = "";
        if (cylinderKind == 1) {
            return "YSP-12";
        } else if (cylinderKind == 2) {
            return "YSP-15";
        } else if (cylinderKind == 3) {
            return "YSP-50";
        } else if (cylinderKind == 4) {
            return "单灶";
        } else if (cylinderKind == 5) {
            return "双灶";
        }
        return value;
    }

    /**
     * Only the enum's ALIPAY and WECHAT values are tested; every other code falls through to the
     * third label.
     */
    public static String getPayTypeString(int payType) {
        if (payType == PaymentType.ALIPAY.getValue()) {
            return "支付宝支付";
        } else if (payType == PaymentType.WECHAT.getValue()) {
            return "微信支付";
        } else {
            return "银联支付";
        }
    }

    /**
     * Same mapping as getPayTypeString, returning the shorter method name without the trailing
     * payment word.
     */
    public static String getPaymentMethodString(int method) {
        if (method == PaymentType.ALIPAY.getValue()) {
            return "支付宝";
        } else if (method == PaymentType.WECHAT.getValue()) {
            return "微信";
        } else {
            return "银联";
        }
    }
}
