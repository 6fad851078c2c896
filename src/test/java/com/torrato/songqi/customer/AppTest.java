package com.torrato.songqi.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torrato.songqi.customer.activity.manage.OrderHistoryActivity;
import com.torrato.songqi.customer.activity.mine.ProfileActivity;
import com.torrato.songqi.customer.activity.user.LoginActivity;
import com.torrato.songqi.customer.activity.user.StartActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.enums.PaymentType;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.UserService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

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
        // The support library's broadcast singleton outlives a test: drop the last test's screens' receivers.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /** A phone number no test has used. */
    protected static String newPhone() {
        return "139" + String.format("%08d", phones.incrementAndGet() % 100000000);
    }

    /** Launches the app as the launcher does and returns the home screen (no intro). */
    protected HomeActivity startHome() {
        QZDApplication.getInstance().profileInfo.saveIsAlreadyRun();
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
        String signupCode = backend.lastCode(phone);
        click(login, R.id.btnSendCode);
        Host.waitFor(() -> backend.lastCode(phone) != null && !backend.lastCode(phone).equals(signupCode), WAIT);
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

    /** A GET to the backend stand-in; the page it answers. */
    protected static String get(String path) {
        try (InputStream in = new URL("http://127.0.0.1:" + Host.PORT + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The payment provider's notification or an admin path; the JSON answer. */
    protected static JSONObject call(String path) {
        try {
            return new JSONObject(get(path));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * YSP-12 cylinders ordered in Hangzhou as OrderConfirmActivity posts it (OrderService.postNewOrder),
     * for delivery (pickup at station 3 when pickup), paid online through the provider's notification.
     * Returns the order as the list loads it.
     */
    protected OrderItemStruct placeOrder(int count, boolean pickup, int delivererId) {
        OrderItemStruct order = new OrderItemStruct();
        order.productId = 1;
        order.product_num = count;
        order.order_type = pickup ? 1 : 0;
        order.station_id = pickup ? 3 : 0;
        order.deliverer_id = delivererId;
        order.receiver_info = "西湖区文三路90号";
        order.receiver_name = "顾客";
        order.receiver_phone = "13900000000";
        order.receiver_locationx = 120.1660;
        order.receiver_locationy = 30.2585;
        order.receiver_floor = 1;
        order.payment_type = PaymentType.WECHAT.getValue();
        order.total_amount = order.order_amount = order.charge_amount = count * (pickup ? 52 : 58);
        Object[] done = new Object[1];
        OrderService.postNewOrder(order, (code, data) -> done[0] = data);
        Host.waitFor(() -> done[0] != null, WAIT);
        assertEquals(0, call("/pay/notify?paySn=" + ((JSONObject) done[0]).optString("pay_sn")).optInt("error"));
        done[0] = null;
        OrderService.loadNoAcceptOrder((code, data) -> done[0] = data);
        Host.waitFor(() -> done[0] != null, WAIT);
        JSONArray list = (JSONArray) done[0];
        if (list.length() == 0) {
            done[0] = null;
            OrderService.loadWaitingOrder((code, data) -> done[0] = data);
            Host.waitFor(() -> done[0] != null, WAIT);
            list = (JSONArray) done[0];
        }
        return new OrderItemStruct(list.optJSONObject(0));
    }

    /** Home → 我的 → the order grid's cell for the tab: OrderHistoryActivity. */
    protected OrderHistoryActivity openOrders(int tab) {
        HomeActivity home = startHome();
        click(home, R.id.btnMy);
        ProfileActivity profile = Host.next(home, ProfileActivity.class, WAIT);
        RecyclerView menu = profile.findViewById(R.id.listview);
        menu.scrollToPosition(3);
        Host.waitFor(() -> menu.findViewHolderForAdapterPosition(3) != null, WAIT);
        GridView grid = menu.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.gridView);
        grid.getAdapter().getView(tab, null, grid).performClick();
        return Host.next(profile, OrderHistoryActivity.class, WAIT);
    }
}
