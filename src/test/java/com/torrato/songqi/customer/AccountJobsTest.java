/*
 * Drives the account screens end to end under Robolectric. Each test registers fresh phone numbers
 * against the backend held by AppTest, types into and taps real activities, and asserts on toasts,
 * dialogs, view state and the application's profile. Screen changes are followed with Host.next or
 * startedForResult, and a child's result reaches its parent only when returnResult hands it back.
 * The helpers at the end compose these steps, and many wait up to WAIT because the app's network
 * answers arrive asynchronously.
 */
package com.torrato.songqi.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.ConfirmAlertDialog;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.activity.custom.alert.RuleWebAlertDialog;
import com.torrato.songqi.customer.activity.home.fragment.GeneralHomeFragment;
import com.torrato.songqi.customer.activity.mine.ChangePasswordActivity;
import com.torrato.songqi.customer.activity.mine.ChangePhoneActivity;
import com.torrato.songqi.customer.activity.mine.ProfileActivity;
import com.torrato.songqi.customer.activity.mine.SettingActivity;
import com.torrato.songqi.customer.activity.mine.VerifyActivity;
import com.torrato.songqi.customer.activity.user.CitySelectActivity;
import com.torrato.songqi.customer.activity.user.LoginActivity;
import com.torrato.songqi.customer.activity.user.ResetPasswordActivity;
import com.torrato.songqi.customer.activity.user.SignupActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.AreaInfoStruct;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.VerifyInfoStruct;
import com.torrato.songqi.customer.service.core.APIManager;
import com.torrato.songqi.customer.service.socket.SocketNetwork;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import androidx.test.platform.app.InstrumentationRegistry;
import stub.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up, log in, passwords, phone, avatar, profile, log out, verification. */
public class AccountJobsTest extends AppTest {

    @Test
    public void signUpFromTheHomeBannerAfterTheAgreementAndACity() {
        HomeActivity home = startHome();
        // The delivery tab's fragment is read by reflection through AppTest.field, because the
        // sign-up banner lives in its view and not in the activity's own layout.
        GeneralHomeFragment deliver = field(home, "fragmentDeliver");
        deliver.getView().findViewById(R.id.viewSignup).performClick();
        SignupActivity signup = Host.next(home, SignupActivity.class, WAIT);
        String phone = newPhone();
        type(signup, R.id.txtPhone, phone);
        // sendCode taps the send button, waits for it to disable, and returns the backend's last
        // code for this phone, which is then typed as the code.
        type(signup, R.id.txtCode, sendCode(signup, phone));
        type(signup, R.id.txtPassword, "abc123");
        click(signup, R.id.btnRegister);
        // With every field valid, registering first shows the agreement; accepting it opens the
        // city picker for a result.
        Dialog rule = dialog(RuleWebAlertDialog.class);
        assertEquals("用户注册协议", dialogText(rule, R.id.lblTitle));
        rule.findViewById(R.id.btnOk).performClick();
        CitySelectActivity cities = startedForResult(signup, CitySelectActivity.class);
        ArrayList<AreaInfoStruct> all = QZDApplication.getInstance().arrCityList;
        // The row position is the index in arrCityList of the city with id 2, so the picker's list
        // must follow that array's order.
        for (int i = 0; i < all.size(); i++) if (all.get(i).id == 2) clickRow(cities.findViewById(R.id.listview), i);
        // The picker's result is delivered to signup by hand; the success dialog is expected only
        // after that.
        returnResult(signup, cities);
        ok(InfoAlertDialog.class, "注册成功");
        assertTrue(signup.isFinishing());
        login(phone);
        // After logging in, the stored profile's cityId must equal the city picked above.
        assertEquals(2, (int) QZDApplication.getInstance().profileInfo.cityId);
    }

    @Test
    public void signupChecksItsFieldsTheCodeThePhoneAndTheReferrer() {
        // taken is registered first so the send-code step can report it as already registered,
        // while phone stays new.
        String taken = newPhone(), phone = newPhone();
        register(taken, 2);
        QZDApplication.getInstance().profileInfo.setAreaId(2);
        SignupActivity signup = Host.start(SignupActivity.class, new Intent(QZDApplication.getInstance(), SignupActivity.class));
        click(signup, R.id.btnAgree);
        dialog(RuleWebAlertDialog.class).findViewById(R.id.btnOk).performClick();
        // The toasts follow the order in which the screen checks its fields: empty phone,
        // malformed phone, registered phone, missing code, missing password, wrong code, bad
        // referrer.
        toastAfter(signup, R.id.btnRegister, "请输入手机号！");
        type(signup, R.id.txtPhone, "2391234567");
        // 2391234567 has ten digits and starts with 2, so it fails the phone format.
        toastAfter(signup, R.id.btnRegister, "您的手机号有误，请重新输入！");
        type(signup, R.id.txtPhone, taken);
        toastAfter(signup, R.id.btnSendCode, "该手机号已注册");
        type(signup, R.id.txtPhone, phone);
        String code = sendCode(signup, phone);
        toastAfter(signup, R.id.btnRegister, "请输入动态密码！");
        // The wrong code is built to differ from the real one: 000000, unless that is the real
        // code, in which case 111111.
        type(signup, R.id.txtCode, code.equals("000000") ? "111111" : "000000");
        // The password is still empty, so that check fires before the wrong code ever reaches the
        // server.
        toastAfter(signup, R.id.btnRegister, "请输入密码！");
        type(signup, R.id.txtPassword, "abc123");
        toastAfter(signup, R.id.btnRegister, "验证码错误或已过期");
        // After the server rejects the code, focus must be back in the code field.
        assertTrue(signup.findViewById(R.id.txtCode).isFocused());
        type(signup, R.id.txtCode, code);
        type(signup, R.id.txtRecommendUser, "123");
        // 123 is no valid phone, so the referrer is rejected before any request.
        toastAfter(signup, R.id.btnRegister, "请确认您的手机号码！");
        type(signup, R.id.txtRecommendUser, newPhone());
        // A fresh number passes the format check but belongs to nobody, so the screen asks whether
        // to re-enter the referrer.
        click(signup, R.id.btnRegister);
        Dialog ask = dialog(ConfirmAlertDialog.class);
        assertEquals("没有该用户哦，您是否要重新输入推荐人?", dialogText(ask, R.id.lblContent));
        assertEquals("否", dialogText(ask, R.id.btnOk));
        // The OK button reads 否 (no), so tapping it declines re-entry and lets the registration go
        // on.
        ask.findViewById(R.id.btnOk).performClick();
        ok(InfoAlertDialog.class, "注册成功");
        // Logging in with the new phone proves the account was created.
        login(phone);
    }

    @Test
    public void logInByCodeFromProfileShowsTheMemberAndOpensTheSocket() {
        String phone = newPhone();
        register(phone, 2);
        HomeActivity home = startHome();
        click(home, R.id.btnMy);
        ProfileActivity profile = Host.next(home, ProfileActivity.class, WAIT);
        // The login panel shows on the profile while nobody is signed in.
        assertTrue(shown(profile.findViewById(R.id.viewLogin)));
        click(profile, R.id.btnLogin);
        LoginActivity login = Host.next(profile, LoginActivity.class, WAIT);
        toastAfter(login, R.id.btnSendCode, "请输入手机号！");
        type(login, R.id.txtPhone, phone);
        String code = sendCode(login, phone);
        toastAfter(login, R.id.btnLogin, "请输入动态密码！");
        type(login, R.id.txtCode, code.equals("000000") ? "111111" : "000000");
        toastAfter(login, R.id.btnLogin, "验证码错误或已过期");
        // A rejected code keeps the login screen open.
        assertFalse(login.isFinishing());
        type(login, R.id.txtCode, code);
        click(login, R.id.btnLogin);
        assertTrue(Host.waitFor(login::isFinishing, WAIT));
        // 100000 is the result code the login screen finishes with after a sign-in, the same value
        // AppTest.login checks.
        assertEquals(100000, shadowOf(login).getResultCode());
        // Profile is paused and resumed as when the login screen above it closes, so it redraws
        // for the signed-in member.
        resume(profile);
        assertTrue(shown(profile.findViewById(R.id.viewUserInfo)));
        // The phone label ends with two spaces, which the expected text includes.
        assertEquals(phone + "  ", text(profile, R.id.lblPhone));
        assertEquals("普通", text(profile, R.id.lblName));
        assertEquals("未实名", text(profile, R.id.btnVerifiedFlag));
        // The socket opens asynchronously after sign-in, hence the wait.
        assertTrue(Host.waitFor(() -> SocketNetwork.getInstance().isOpen(), WAIT));
    }

    @Test
    public void logInByPasswordFromTheHomeScanIcon() {
        String phone = newPhone();
        register(phone, 2);
        HomeActivity home = startHome();
        click(home, R.id.btnNavIcon);
        // For a signed-out user the scan icon opens login for a result.
        LoginActivity login = startedForResult(home, LoginActivity.class);
        // btnPhoneLogin switches to password sign-in, which hides the code field.
        click(login, R.id.btnPhoneLogin);
        assertFalse(shown(login.findViewById(R.id.txtCode)));
        // 1391234 has only seven digits, so the format check fails.
        type(login, R.id.txtPhone, "1391234");
        toastAfter(login, R.id.btnLogin, "您的手机号有误，请重新输入！");
        type(login, R.id.txtPhone, phone);
        toastAfter(login, R.id.btnLogin, "请输入密码！");
        type(login, R.id.txtPassword, "abc123");
        click(login, R.id.btnLogin);
        assertTrue(Host.waitFor(login::isFinishing, WAIT));
        // Home receives the login result before the stored profile is checked.
        returnResult(home, login);
        ProfileInfoStruct p = QZDApplication.getInstance().profileInfo;
        assertTrue(p.isLoggedIn());
        assertEquals(phone, p.username);
    }

    @Test
    public void resetAForgottenPasswordFromLogin() {
        String phone = newPhone();
        register(phone, 2);
        LoginActivity login = Host.start(LoginActivity.class, new Intent(QZDApplication.getInstance(), LoginActivity.class));
        click(login, R.id.btnForgotPassword);
        ResetPasswordActivity reset = Host.next(login, ResetPasswordActivity.class, WAIT);
        // A fresh number is unregistered, so the reset screen refuses to send it a code.
        type(reset, R.id.txtPhone, newPhone());
        toastAfter(reset, R.id.btnSendCode, "该手机号尚未注册");
        type(reset, R.id.txtPhone, phone);
        String code = sendCode(reset, phone);
        // The new password is typed before any code, so the missing-code check is the one that
        // fires.
        type(reset, R.id.txtPassword, "new456");
        toastAfter(reset, R.id.btnUpdate, "请输入动态密码！");
        type(reset, R.id.txtCode, code.equals("000000") ? "111111" : "000000");
        toastAfter(reset, R.id.btnUpdate, "验证码错误或已过期");
        assertTrue(reset.findViewById(R.id.txtCode).isFocused());
        type(reset, R.id.txtCode, code);
        click(reset, R.id.btnUpdate);
        ok(InfoAlertDialog.class, "密码更改成功");
        assertTrue(reset.isFinishing());
    }

    @Test
    public void changeThePasswordFromSettings() {
        SettingActivity settings = settings(profile(newPhone()));
        // Settings rows count from 0: this test uses 3 for the password, and the other tests use 0
        // for the avatar, 2 for the phone and 4 for logout.
        clickRow(settings.findViewById(R.id.listview), 3);
        ChangePasswordActivity change = Host.next(settings, ChangePasswordActivity.class, WAIT);
        toastAfter(change, R.id.btnConfirm, "请输入当前密码！");
        // abc123 is the password that register gives every member.
        type(change, R.id.txtCurrentPass, "abc123");
        toastAfter(change, R.id.btnConfirm, "请输入新密码！");
        type(change, R.id.txtNewPass, "new456");
        toastAfter(change, R.id.btnConfirm, "请确再次认密码！");
        // new465 swaps two digits of new456, so the mismatch check fires.
        type(change, R.id.txtConfirmPass, "new465");
        toastAfter(change, R.id.btnConfirm, "两次输入的密码不一致！");
        type(change, R.id.txtConfirmPass, "new456");
        click(change, R.id.btnConfirm);
        ok(InfoAlertDialog.class, "密码修改成功");
        assertTrue(change.isFinishing());
    }

    @Test
    public void changeThePhoneNumberFromSettings() {
        // Three numbers: the member's own, one already registered by someone else, and the one to
        // switch to.
        String phone = newPhone(), taken = newPhone(), next = newPhone();
        register(taken, 2);
        ProfileActivity profile = profile(phone);
        SettingActivity settings = settings(profile);
        clickRow(settings.findViewById(R.id.listview), 2);
        ChangePhoneActivity change = Host.next(settings, ChangePhoneActivity.class, WAIT);
        assertEquals(phone, text(change, R.id.txtCurPhone));
        // The current number is shown but cannot be edited.
        assertFalse(change.findViewById(R.id.txtCurPhone).isEnabled());
        toastAfter(change, R.id.btnSendCode, "请输入手机号！");
        type(change, R.id.txtNewPhone, taken);
        toastAfter(change, R.id.btnSendCode, "该手机号已注册");
        type(change, R.id.txtNewPhone, next);
        String code = sendCode(change, next);
        toastAfter(change, R.id.btnConfirm, "请输入动态密码！");
        type(change, R.id.txtVerifyCode, code);
        click(change, R.id.btnConfirm);
        ok(InfoAlertDialog.class, "修改手机号成功");
        assertTrue(change.isFinishing());
        resume(profile);
        assertEquals(next + "  ", text(profile, R.id.lblPhone));
        // Once changed, the old number belongs to no account, so the login screen refuses to send
        // it a code.
        LoginActivity login = Host.start(LoginActivity.class, new Intent(QZDApplication.getInstance(), LoginActivity.class));
        type(login, R.id.txtPhone, phone);
        toastAfter(login, R.id.btnSendCode, "该手机号尚未注册");
    }

    @Test
    public void aCroppedPictureBecomesTheAvatarOnProfileAndSettings() throws Exception {
        ProfileActivity profile = profile(newPhone());
        ProfileInfoStruct p = QZDApplication.getInstance().profileInfo;
        click(profile, R.id.ivProfile);
        // crop feeds a red picture through the cropper and returns once the upload's progress
        // dialog is gone.
        crop(profile, Color.RED);
        // The profile's avatar takes the server's stored path, which lies under uploads/avatar/.
        assertTrue(Host.waitFor(() -> p.avatar.startsWith("uploads/avatar/"), WAIT));
        String first = p.avatar;
        // Fetching the full URL proves the server stored the file and serves it non-empty.
        assertTrue(get(APIManager.getFullUrl(first)).length > 0);
        // The picture loads asynchronously; its centre pixel must come out red.
        assertTrue(Host.waitFor(() -> picture(profile.findViewById(R.id.ivProfile), Color.RED), WAIT));
        SettingActivity settings = settings(profile);
        RecyclerView list = settings.findViewById(R.id.listview);
        clickRow(list, 0);
        crop(settings, Color.BLUE);
        // A second upload gets a new path, so a change of avatar marks its end.
        assertTrue(Host.waitFor(() -> !first.equals(p.avatar), WAIT));
        // Row 0 of settings shows the same avatar, now blue.
        assertTrue(Host.waitFor(() -> picture(row(list, 0).findViewById(R.id.ivProfile), Color.BLUE), WAIT));
    }

    @Test
    public void pullingTheProfileDownReloadsIt() throws Exception {
        ProfileActivity profile = profile(newPhone());
        assertEquals("普通", text(profile, R.id.lblName));
        get("/admin/member/set?vip_level=2&member_id=" + QZDApplication.getInstance().profileInfo.id);
        pull(profile);
        assertEquals("白银", text(profile, R.id.lblName));
    }

    @Test
    public void logOutFromSettingsEndsTheSessionAndTheSocket() {
        ProfileActivity profile = profile(newPhone());
        assertTrue(Host.waitFor(() -> SocketNetwork.getInstance().isOpen(), WAIT));
        // The socket instance is kept before logout so the wait below checks that same connection
        // closing.
        SocketNetwork socket = SocketNetwork.getInstance();
        SettingActivity settings = settings(profile);
        // The logout button sits inside row 4, so the button itself is tapped rather than the row.
        row(settings.findViewById(R.id.listview), 4).findViewById(R.id.btnLogout).performClick();
        assertTrue(Host.waitFor(settings::isFinishing, WAIT));
        assertTrue(Host.waitFor(socket::isClosed, WAIT));
        resume(profile);
        assertTrue(shown(profile.findViewById(R.id.viewLogin)));
        assertFalse(shown(profile.findViewById(R.id.viewUserInfo)));
        click(profile, R.id.btnSetting);
        // Signed out, the settings button leads to login instead of settings.
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void realNameVerificationSendsBothSidesAndAPhoto() throws Exception {
        ProfileActivity profile = profile(newPhone());
        VerifyActivity verify = verify(profile);
        assertEquals("实名认证", text(verify, R.id.lblNavTitle));
        // The checks run in order: name, card number, front photo, back photo.
        toastAfter(verify, R.id.btnSave, "请输入姓名！");
        type(verify, R.id.txtName, "王小明");
        toastAfter(verify, R.id.btnSave, "请输入身份证号码！");
        type(verify, R.id.txtCardNumber, "330106199001011234");
        toastAfter(verify, R.id.btnSave, "请您上传身份证正面照！");
        click(verify, R.id.ivIdcardFront);
        crop(verify, Color.GRAY);
        toastAfter(verify, R.id.btnSave, "请您上传身份证背面照！");
        click(verify, R.id.ivIdcardBack);
        crop(verify, Color.GRAY);
        click(verify, R.id.btnSave);
        // With both sides set, saving starts the cropper once more, for a third picture that must
        // be cropped before the upload can finish.
        crop(verify, Color.GRAY);
        ok(InfoAlertDialog.class, "信息上传成功");
        assertTrue(verify.isFinishing());
        resume(profile);
        assertEquals("已实名", text(profile, R.id.btnVerifiedFlag));
        VerifyActivity again = verify(profile);
        assertEquals("王小明", text(again, R.id.txtName));
        assertEquals("330106199001011234", text(again, R.id.txtCardNumber));
        // Once verified, the form reopens read-only and without the switch to company
        // verification.
        assertFalse(again.findViewById(R.id.txtName).isEnabled());
        assertFalse(again.findViewById(R.id.btnSave).isEnabled());
        assertFalse(shown(again.findViewById(R.id.btnNavAction)));
        // VerifyActivity receives the stored record as the serializable extra data; both of its
        // image paths must be served.
        VerifyInfoStruct data = (VerifyInfoStruct) again.getIntent().getSerializableExtra("data");
        assertTrue(get(APIManager.getFullUrl(data.identify_img1)).length > 0);
        assertTrue(get(APIManager.getFullUrl(data.identify_img2)).length > 0);
    }

    @Test
    public void companyVerificationSendsTheLicenceAndAgreement() {
        ProfileActivity profile = profile(newPhone());
        VerifyActivity verify = verify(profile);
        type(verify, R.id.txtName, "王小明");
        // btnNavAction switches the form to company mode, which also clears the name typed before.
        click(verify, R.id.btnNavAction);
        assertEquals("企业认证", text(verify, R.id.lblNavTitle));
        assertEquals("", text(verify, R.id.txtName));
        toastAfter(verify, R.id.btnSave, "请输入公司名称!");
        type(verify, R.id.txtName, "杭州松川餐饮有限公司");
        toastAfter(verify, R.id.btnSave, "请输入营业执照编码!");
        type(verify, R.id.txtCardNumber, "91330106MA2B123456");
        toastAfter(verify, R.id.btnSave, "请上传营业执照!");
        click(verify, R.id.ivIdcardFront);
        crop(verify, Color.GRAY);
        click(verify, R.id.ivIdcardBack);
        crop(verify, Color.GRAY);
        // Unlike personal mode, saving here needs no third crop.
        click(verify, R.id.btnSave);
        ok(InfoAlertDialog.class, "信息上传成功");
        resume(profile);
        assertEquals("已实名", text(profile, R.id.btnVerifiedFlag));
        VerifyActivity again = verify(profile);
        assertEquals("企业认证", text(again, R.id.lblNavTitle));
        assertEquals("杭州松川餐饮有限公司", text(again, R.id.txtName));
        assertFalse(again.findViewById(R.id.txtCardNumber).isEnabled());
    }

    // ---- the user's steps on these screens ----

    /** A new member signed in, on the Profile screen opened from Home. */
    ProfileActivity profile(String phone) {
        // Registers in area 2 and logs in before Home starts, so Home opens with the member signed
        // in.
        register(phone, 2);
        login(phone);
        HomeActivity home = startHome();
        click(home, R.id.btnMy);
        return Host.next(home, ProfileActivity.class, WAIT);
    }

    /** Pulls the Profile list down and waits for the spinner to stop. */
    static void pull(ProfileActivity profile) {
        SwipeRefreshLayout pull = profile.findViewById(R.id.swipeRefreshLayout);
        // setRefreshing only shows the spinner and does not notify the listener, so the listener
        // is called by reflection as a finger pull would.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(pull, "mListener")).onRefresh();
        // The wait ends when the screen's reload stops the spinner.
        assertTrue(Host.waitFor(() -> !pull.isRefreshing(), WAIT));
    }

    static SettingActivity settings(ProfileActivity profile) {
        click(profile, R.id.btnSetting);
        return Host.next(profile, SettingActivity.class, WAIT);
    }

    /** Profile menu 实名认证 (first cell of the last grid). */
    static VerifyActivity verify(ProfileActivity profile) {
        RecyclerView list = profile.findViewById(R.id.listview);
        // Position 7 may be off screen, so the list scrolls there first; the row's grid then fills
        // asynchronously, hence the wait on its children.
        list.scrollToPosition(7);
        GridView grid = row(list, 7).findViewById(R.id.gridView);
        Host.waitFor(() -> grid.getChildCount() > 0, WAIT);
        grid.getChildAt(0).performClick();
        return Host.next(profile, VerifyActivity.class, WAIT);
    }

    static View row(RecyclerView list, int position) {
        // The view holder exists only once the row is laid out, hence the wait before reading it.
        assertTrue(Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, WAIT));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cropper the screen started: the user picks a picture, taps 裁剪, and the screen's upload ends. */
    static void crop(Activity from, int color) {
        // The screen starts CropImageActivity for a result, and the cropper in turn asks for a
        // picture with ACTION_GET_CONTENT.
        CropImageActivity crop = startedForResult(from, CropImageActivity.class);
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        try {
            // A 320x240 bitmap filled with the colour is written as a PNG into the cropper's cache
            // dir and returned as the picked file's Uri.
            Bitmap bmp = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(color);
            File file = File.createTempFile("pick", ".png", crop.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            // An IO failure fails the test with its cause.
            throw new AssertionError(e);
        }
        ViewGroup content = crop.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        returnResult(from, crop);
        while (shadowOf(from).getNextStartedActivity() != null) ;
        // No ProgressHUD showing is taken as the end of the upload; the outcome of this wait is
        // not asserted.
        Host.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressHUD && d.isShowing()) return false;
            return true;
        }, WAIT);
    }

    /** Glide has put the loaded picture of that colour in the view. */
    static boolean picture(ImageView view, int color) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples the centre pixel and sums the red and blue differences, green being ignored;
        // under 40 counts as a match, e.g. a pixel of red 230, blue 10 against RED gives 25 + 10 =
        // 35.
        int px = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(px) - Color.red(color)) + Math.abs(Color.blue(px) - Color.blue(color)) < 40;
    }

    /** A GET to the backend stand-in (a served file or an admin path). */
    static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url.startsWith("http") ? url : "http://127.0.0.1:" + Host.PORT + url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Asks for a code and reads it from the SMS once the button counts down. */
    String sendCode(Activity activity, String phone) {
        click(activity, R.id.btnSendCode);
        // The button disables once a code was sent, so by then the backend holds the new code for
        // this phone.
        assertTrue(Host.waitFor(() -> !activity.findViewById(R.id.btnSendCode).isEnabled(), WAIT));
        return backend.lastCode(phone);
    }

    /** Reads the message of the shown dialog of that type and taps its OK button. */
    static void ok(Class<? extends Dialog> type, String message) {
        Dialog d = dialog(type);
        assertEquals(message, dialogText(d, R.id.lblContent));
        d.findViewById(R.id.btnOk).performClick();
        Host.waitFor(() -> true, 0);
    }

    /** Taps the view and waits for the toast. */
    static void toastAfter(Activity activity, int id, String message) {
        // Earlier toasts are cleared so a stale identical message cannot pass the check.
        ShadowToast.reset();
        click(activity, id);
        Host.waitFor(() -> message.equals(latestToast()), WAIT);
        // The wait's result is ignored; if the toast never came, this assert reports the toast
        // actually shown last.
        assertEquals(message, latestToast());
    }

    /** The screen comes back to the front, as when the screen on top of it closes. */
    static void resume(Activity activity) {
        // Pausing first keeps the lifecycle order valid before onResume runs again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        Host.waitFor(() -> true, 0);
    }
}
