package com.torrato.songqi.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.RequestParams;
import com.torrato.songqi.customer.activity.base.BaseOrderActivity;
import com.torrato.songqi.customer.activity.custom.alert.RuleWebAlertDialog;
import com.torrato.songqi.customer.activity.custom.dialog.DailyBonusDialog;
import com.torrato.songqi.customer.activity.home.OrderConfirmActivity;
import com.torrato.songqi.customer.activity.home.OrderSystemActivity;
import com.torrato.songqi.customer.activity.home.fragment.GeneralHomeFragment;
import com.torrato.songqi.customer.activity.manage.OrderHistoryActivity;
import com.torrato.songqi.customer.activity.mine.PaymentSelectActivity;
import com.torrato.songqi.customer.activity.mine.ProfileActivity;
import com.torrato.songqi.customer.activity.user.LoginActivity;
import com.torrato.songqi.customer.activity.user.StartActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.contants.AppConstants;
import com.torrato.songqi.customer.library.qrcodelib.ScanActivity;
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
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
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
import java.util.List;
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
        DailyBonusDialog.isShowing = false; // a static flag: each test is a new app process
        // Each test is a fresh start of the app: drop the receivers that earlier tests' screens left
        // in the app-wide LocalBroadcastManager (they would still act on this test's pushes).
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Screens of this test would otherwise still call the server, with the next test's session. */
    @After
    public void end() {
        Host.end();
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
        Host.waitFor(() -> !login.findViewById(R.id.btnSendCode).isEnabled(), WAIT);
        type(login, R.id.txtCode, backend.lastCode(phone));
        click(login, R.id.btnLogin);
        assertTrue(Host.waitFor(login::isFinishing, WAIT));
        assertEquals(100000, shadowOf(login).getResultCode());
    }

    /** A new member of Hangzhou, registered and signed in: the phone. */
    protected String signedIn() {
        String phone = newPhone();
        register(phone, 2);
        login(phone);
        return phone;
    }

    /** Waits for the shown dialog of that type. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T dialog(Class<T> type) {
        Dialog[] found = new Dialog[1];
        assertTrue(type.getSimpleName(), Host.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        }, WAIT));
        return (T) found[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Types the text key by key, so that the field keeps only what its input type takes, as from a keyboard. */
    protected static void keys(TextView field, String text) {
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) field.dispatchKeyEvent(key);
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

    /** The dialog shown last, leaving out the check-in popup that Home may show at any moment (wait for it by its type). */
    protected static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (!(shown.get(i) instanceof DailyBonusDialog)) return shown.get(i);
        return null;
    }

    protected static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** A GET to the backend stand-in; the page it answers. */
    protected static String page(String path) {
        try (InputStream in = new URL(AppConstants.kBaseServiceUrl + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs one service call of the app that must succeed; its data. */
    @SuppressWarnings("unchecked")
    protected static <T> T answer(Consumer<ObjectCallback> request) {
        Object[] answer = call(request);
        assertEquals(String.valueOf(answer[1]), 0, answer[0]);
        return (T) answer[1];
    }

    /** Runs one service call of the app and waits for its answer: {code, data}. */
    protected static Object[] call(Consumer<ObjectCallback> request) {
        Object[] answer = new Object[2];
        request.accept((code, data) -> {
            answer[1] = data;
            answer[0] = code;
        });
        assertTrue(Host.waitFor(() -> answer[0] != null, WAIT));
        return answer;
    }

    /** A GET to the backend stand-in (the provider's payment notification, the admin paths); its data. */
    protected static JSONObject server(String path) {
        try {
            JSONObject reply = new JSONObject(page(path));
            assertEquals(reply.optString("message"), 0, reply.optInt("error"));
            return reply.optJSONObject("data");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The payment provider's notification: the stand-in applies the prepay and pushes its Pay* message. */
    protected static void notifyPaid(String paySn) {
        Host.waitFor(() -> SocketNetwork.getInstance().isOpen(), WAIT);
        server("/pay/notify?paySn=" + paySn);
        Host.waitFor(() -> false, 300);
    }

    /** A new member in Hangzhou, signed in, who paid the deposit for n YSP-12 cylinders and received them (receivePickup). */
    protected int[] memberWithCylinders(int n) throws Exception {
        signedIn();
        payDeposit(n);
        return receivePickup(n);
    }

    /** The deposit for a member's first n YSP-12 cylinders, paid through the provider's notification. */
    protected static void payDeposit(int n) {
        Object[] prepay = call(done -> PaymentService.getPaysnForDeposit(50 + 100 * n, n, 0, 0, 1, 0, 0, PaymentType.WECHAT, done));
        notifyPaid(((JSONObject) prepay[1]).optString("pay_sn"));
    }

    /** A paid pickup order of n YSP-12 at a Hangzhou station, accepted and handed over there; the member takes each cylinder. */
    protected int[] receivePickup(int n) throws Exception {
        JSONObject[] scans = handedOver(n);
        int[] ids = new int[n];
        for (int i = 0; i < n; i++) {
            int id = ids[i] = scans[i].getJSONObject("cylinderInfo").optInt("id");
            Object[] taken = call(done -> OrderService.acceptBox(id, done)); // as GasBoxDetailActivity's 收货 does
            assertEquals(taken[1].toString(), 0, taken[0]);
            QZDApplication.getInstance().profileInfo.initWithJson(((JSONObject) taken[1]).optJSONObject("memberInfo"));
        }
        return ids;
    }

    /** A paid pickup order of n YSP-12 at a Hangzhou station, accepted and its cylinders ready there: their scans (/qrcode/scanCode). */
    protected JSONObject[] handedOver(int n) throws Exception {
        OrderItemStruct order = new OrderItemStruct();
        order.productId = 1;
        order.product_num = n;
        order.order_type = 1;
        order.station_id = 3;
        order.total_amount = order.order_amount = order.charge_amount = 52 * n;
        Object[] prepay = call(done -> OrderService.postNewOrder(order, done));
        notifyPaid(((JSONObject) prepay[1]).optString("pay_sn"));
        int orderId = ((JSONArray) call(OrderService::loadWaitingOrder)[1]).getJSONObject(0).optInt("id");
        server("/admin/order/accept?order_id=" + orderId);
        JSONArray codes = server("/admin/order/deliver?order_id=" + orderId).getJSONArray("cylinder_codes");
        JSONObject[] scans = new JSONObject[n];
        for (int i = 0; i < n; i++) {
            String code = codes.getString(i);
            scans[i] = (JSONObject) call(done -> OrderService.scanQrcode(code, done))[1];
        }
        return scans;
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
        notifyPaid(((JSONObject) call(done -> OrderService.postNewOrder(order, done))[1]).optString("pay_sn"));
        JSONArray list = (JSONArray) call(OrderService::loadNoAcceptOrder)[1];
        if (list.length() == 0) list = (JSONArray) call(OrderService::loadWaitingOrder)[1];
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

    /** Taps the view showing this text (or its nearest clickable parent), as a user taps a menu entry. */
    protected static void clickText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        assertTrue("no view shows " + text, Host.waitFor(() -> {
            root.requestLayout();
            return withText(root, text) != null;
        }, WAIT));
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        Host.waitFor(() -> true, 0);
    }

    protected static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The device camera, opened by the scanner, shows it a QR code of that text in a preview frame. */
    protected static void showToCamera(ScanActivity scan, String text) throws Exception {
        SurfaceView surface = scan.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(surface.getHolder());
        Camera camera = field(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < size.width * size.height; i++) frame[i] = (byte) (qr.get(i % size.width, i / size.width) ? 0 : 255);
        shadowOf(camera).invokePreviewCallback(frame);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Whether the list comes to hold that many rows (its loads are asynchronous). */
    protected static boolean rows(RecyclerView list, int count) {
        return Host.waitFor(() -> list.getAdapter().getItemCount() == count, WAIT);
    }

    /** The text a list row shows in the view with this id. */
    protected static String rowText(RecyclerView list, int position, int id) {
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, WAIT);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A new member of Hangzhou, signed in, with a default address on that floor (inside the service area) and deposits paid for n YSP-12 cylinders. */
    protected String member(int floor, int deposits) {
        String phone = signedIn();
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
        JSONArray codes = server("/admin/order/deliver?order_id=" + order.id).optJSONArray("cylinder_codes");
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
