package com.torrato.songqi.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.torrato.songqi.customer.activity.base.BaseOrderActivity;
import com.torrato.songqi.customer.activity.custom.alert.RuleWebAlertDialog;
import com.torrato.songqi.customer.activity.home.OrderConfirmActivity;
import com.torrato.songqi.customer.activity.home.OrderSystemActivity;
import com.torrato.songqi.customer.activity.home.fragment.GeneralHomeFragment;
import com.torrato.songqi.customer.activity.mine.PaymentSelectActivity;
import com.torrato.songqi.customer.activity.user.LoginActivity;
import com.torrato.songqi.customer.activity.user.StartActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.enums.PaymentType;
import com.torrato.songqi.customer.model.inside.PrepayStruct;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.PaymentService;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.core.APIManager;
import com.torrato.songqi.customer.service.socket.SocketNetwork;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import stub.backend.Backend;
import stub.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in, a device in Hangzhou, and the user's steps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final long WAIT = 10000;
    protected Backend backend;
    private static final AtomicInteger phones = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 10000000));

    @Before
    public void device() throws Exception {
        backend = Host.backend();
        Host.device(30.2585, 120.1660);
    }

    /** A phone number no test has used. */
    protected static String newPhone() {
        return "139" + String.format("%08d", phones.incrementAndGet() % 100000000);
    }

    /** Launches the app as the launcher does and returns the home screen (no intro). */
    protected HomeActivity startHome() {
        QZDApplication.getInstance().profileInfo.saveIsAlreadyRun();
        shadowOf(QZDApplication.getInstance()).clearNextStartedActivities();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return Host.next(start, HomeActivity.class, WAIT);
    }

    /** Registers the phone through the app's own service calls, with the code the SMS stand-in sent. */
    protected void register(String phone, int areaId) {
        int[] done = {-1};
        UserService.sendCodeForSignup(phone, (code, msg) -> done[0] = code);
        Host.waitFor(() -> done[0] >= 0, WAIT);
        done[0] = -1;
        UserService.registerUser(phone, "abc123", backend.lastCode(phone), null, areaId, (code, msg) -> done[0] = code);
        Host.waitFor(() -> done[0] >= 0, WAIT);
        assertEquals(0, done[0]);
    }

    /** Signs in by SMS code on LoginActivity as a user does; the screen closes with 100000. */
    protected void login(String phone) {
        LoginActivity login = Host.start(LoginActivity.class, new Intent(QZDApplication.getInstance(), LoginActivity.class));
        type(login, R.id.txtPhone, phone);
        String before = backend.lastCode(phone);
        click(login, R.id.btnSendCode);
        Host.waitFor(() -> backend.lastCode(phone) != null && !backend.lastCode(phone).equals(before), WAIT);
        type(login, R.id.txtCode, backend.lastCode(phone));
        click(login, R.id.btnLogin);
        assertTrue(Host.waitFor(login::isFinishing, WAIT));
        assertEquals(100000, shadowOf(login).getResultCode());
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.waitFor(() -> true, 0);
    }

    protected static void clickRow(RecyclerView list, int position) {
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, WAIT);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.waitFor(() -> true, 0);
    }

    /** Starts what the activity started for a result, lets the steps run there, and hands the result back. */
    protected static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
        Host.waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && type.getName().equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()), WAIT);
        ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return Host.start(type, next.intent);
    }

    protected static void returnResult(Activity from, Activity child) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.waitFor(() -> true, 0);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Runs an app service call and returns its answer; the call must succeed. */
    protected static Object answer(Consumer<ObjectCallback> call) {
        Object[] out = new Object[2];
        call.accept((code, data) -> {
            out[1] = data;
            out[0] = code;
        });
        assertTrue(Host.waitFor(() -> out[0] != null, WAIT));
        assertEquals(String.valueOf(out[1]), 0, out[0]);
        return out[1];
    }

    /** A GET to the backend stand-in (admin paths, the provider's notification); returns its body. */
    protected static String server(String path) {
        try (InputStream in = new URL("http://127.0.0.1:" + Host.PORT + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The payment provider's notification: the stand-in marks the prepay paid and pushes its Pay* message. */
    protected static void notifyPaid(String paySn) {
        Host.waitFor(() -> SocketNetwork.getInstance().isOpen(), WAIT);
        assertTrue(server("/pay/notify?paySn=" + paySn).contains("\"error\":0"));
        Host.waitFor(() -> false, 300);
    }

    /** A new member of Hangzhou, signed in, with a default address on that floor (inside the service area) and deposits paid for n YSP-12 cylinders. */
    protected String member(int floor, int deposits) {
        String phone = newPhone();
        register(phone, 2);
        login(phone);
        addAddress("西湖区文三路90号", floor, 120.166, 30.2585);
        if (deposits > 0) {
            JSONObject prepay = (JSONObject) answer(done -> PaymentService.getPaysnForDeposit(50 + deposits * 100, deposits, 0, 0, 0, 0, 0, PaymentType.WECHAT, done));
            notifyPaid(prepay.optString("pay_sn"));
            reloadProfile();
            assertEquals(deposits, QZDApplication.getInstance().profileInfo.usable_ysp12_number);
        }
        return phone;
    }

    /** Adds an address of the signed-in member in Hangzhou, as the address editor sends it (the first one is the default). */
    protected static void addAddress(String place, int floor, double lng, double lat) {
        RequestParams address = APIManager.getRequestParam();
        address.put("name", "张三");
        address.put("phone", "13900001111");
        address.put("address", place);
        address.put("address_input", "1幢1单元");
        address.put("type", 0);
        address.put("floor", floor);
        address.put("locationx", lng);
        address.put("locationy", lat);
        address.put("city_name", "杭州市");
        answer(done -> SettingService.addAddress(address, done::complete));
    }

    /** Home's tab (0 delivery, 1 pickup) → "go order" → the supply agreement's "我同意…": the order screen the app opens. */
    protected static <T extends Activity> T goOrder(HomeActivity home, int tab, Class<T> type) {
        ((TabLayout) home.findViewById(R.id.tabbar)).getTabAt(tab).select();
        GeneralHomeFragment fragment = field(home, tab == 0 ? "fragmentDeliver" : "fragmentOwn");
        fragment.getView().findViewById(R.id.btnGoOrder).performClick();
        assertTrue(Host.waitFor(() -> latestDialog() instanceof RuleWebAlertDialog && latestDialog().isShowing(), WAIT));
        latestDialog().findViewById(R.id.btnOk).performClick();
        return Host.next(home, type, WAIT);
    }

    /** On the order screen: n YSP-12 cylinders, 确认 → the confirm screen. */
    protected static OrderConfirmActivity confirmOrder(BaseOrderActivity order, int n) {
        for (int i = 0; i < n; i++) click(order, R.id.btnPlus12);
        click(order, R.id.btnConfirm);
        return startedForResult(order, OrderConfirmActivity.class);
    }

    /** 支付 on the confirm screen, 确认 on the payment screen (WeChat, which ends unpaid here), then the provider's notification: both screens close paid. */
    protected static PaymentSelectActivity payOnline(Activity order, OrderConfirmActivity confirm) {
        click(confirm, R.id.btnPay);
        PaymentSelectActivity pay = startedForResult(confirm, PaymentSelectActivity.class);
        click(pay, R.id.btnConfirm);
        assertTrue(Host.waitFor(() -> field(pay, "prepayInfo") != null, WAIT));
        notifyPaid(((PrepayStruct) field(pay, "prepayInfo")).paySn);
        assertTrue(Host.waitFor(pay::isFinishing, WAIT));
        returnResult(confirm, pay);
        returnResult(order, confirm);
        return pay;
    }

    /**
     * A delivery order of n YSP-12 cylinders for tomorrow's last slot, placed from home by a member
     * made with member(..), paid online (the provider's notification): the order as the list shows it.
     */
    protected OrderItemStruct placeOrder(int n) {
        OrderSystemActivity order = goOrder(startHome(), 0, OrderSystemActivity.class);
        click(order, R.id.viewReserve);
        Spinner slots = order.findViewById(R.id.spnTimeRange);
        slots.setSelection(slots.getCount() - 1);
        payOnline(order, confirmOrder(order, n));
        JSONArray orders = (JSONArray) answer(OrderService::loadNoAcceptOrder);
        return new OrderItemStruct(orders.optJSONObject(0));
    }

    /** The deliverer accepts and brings the order; the member accepts each cylinder by its code as the scan screen does: the order waits for review. */
    protected static void receive(OrderItemStruct order) throws Exception {
        server("/admin/order/accept?order_id=" + order.id);
        JSONArray codes = new JSONObject(server("/admin/order/deliver?order_id=" + order.id)).optJSONObject("data").optJSONArray("cylinder_codes");
        for (int i = 0; i < codes.length(); i++) {
            String code = codes.optString(i);
            JSONObject scan = (JSONObject) answer(done -> OrderService.scanQrcode(code, done));
            answer(done -> OrderService.acceptBox(scan.optJSONObject("cylinderInfo").optInt("id"), done));
        }
        reloadProfile();
    }

    /** The profile as the server holds it now (what pulling the profile screen down loads). */
    protected static void reloadProfile() {
        QZDApplication.getInstance().profileInfo.initWithJson((JSONObject) answer(UserService::reloadProfile));
    }
}
