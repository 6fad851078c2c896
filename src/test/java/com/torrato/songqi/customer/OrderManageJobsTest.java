/*
 * Drives the order history screen's five tabs and the screens their rows open, while the test
 * server moves each order through its states. moveOn() and delivered() act as the deliverer
 * through admin calls and then as the customer through OrderService, so a test can start from an
 * accepted (30), received (40) or rated (50) order. tab(), pulled() and row() reach a tab's
 * RecyclerView through the activity's fragment list and scroll a position into view before reading
 * it. done() waits for a child screen to finish and hands its result back to the screen that
 * opened it.
 */
package com.torrato.songqi.customer;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.torrato.songqi.customer.activity.base.BaseNavMapActivity;
import com.torrato.songqi.customer.activity.home.ComplaintActivity;
import com.torrato.songqi.customer.activity.home.DeliverLocationActivity;
import com.torrato.songqi.customer.activity.home.InputContractActivity;
import com.torrato.songqi.customer.activity.home.InputInvoiceDetailActivity;
import com.torrato.songqi.customer.activity.home.LeaveFeedbackActivity;
import com.torrato.songqi.customer.activity.home.MakeInvoiceActivity;
import com.torrato.songqi.customer.activity.home.OrderDetailActivity;
import com.torrato.songqi.customer.activity.home.SignatureInputActivity;
import com.torrato.songqi.customer.activity.home.StationDetailActivity;
import com.torrato.songqi.customer.activity.home.WebviewActivity;
import com.torrato.songqi.customer.activity.manage.DepositActivity;
import com.torrato.songqi.customer.activity.manage.GasBoxDetailActivity;
import com.torrato.songqi.customer.activity.manage.OrderHistoryActivity;
import com.torrato.songqi.customer.activity.manage.fragment.GeneralOrderHistoryFragment;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.library.qrcodelib.ScanActivity;
import com.torrato.songqi.customer.model.AddressInfoStruct;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.ScanCylinderStruct;
import com.torrato.songqi.customer.model.StationInfoStruct;
import com.torrato.songqi.customer.model.enums.PaymentType;
import com.torrato.songqi.customer.model.inside.ChargeModeStruct;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.PaymentService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stub.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists and what their rows lead to. */
public class OrderManageJobsTest extends AppTest {

    /** A new member's paid delivery order of n YSP-12, with the deposit for them, moved on to that state. */
    private OrderItemStruct movedOn(int n, int state) throws Exception {
        // A deposit is paid for n cylinders, so receiving them later brings no deposit prompt.
        signedIn();
        payDeposit(n);
        // false places a delivery order (the station test passes true for a pickup); the last
        // argument 0 invites no deliverer.
        OrderItemStruct order = placeOrder(n, false, 0);
        moveOn(order, state);
        return order;
    }

    /** The deliverer accepts the order and brings its cylinders: the first one's code of that kind. */
    private static String delivered(OrderItemStruct order, String kind) throws Exception {
        // Acceptance must come before delivery. The deliver call answers with the brought
        // cylinders' codes grouped by kind, and the first code of the requested kind is returned.
        server("/admin/order/accept?order_id=" + order.id);
        return server("/admin/order/deliver?order_id=" + order.id).getJSONArray(kind).getString(0);
    }

    /** The deliverer accepts (30), brings the cylinders and the customer takes them in through the services the scanner uses (40), then rates (50). */
    private void moveOn(OrderItemStruct order, int state) throws Exception {
        server("/admin/order/accept?order_id=" + order.id);
        // Below 40 only the acceptance happens, so a target state of 30 stops here.
        if (state < 40) return;
        JSONArray made = server("/admin/order/deliver?order_id=" + order.id).getJSONArray("manufacturer_codes");
        for (int i = 0; i < made.length(); i++) {
            String code = made.getString(i);
            // Each manufacturer code is looked up the way the scanner's manual entry looks it up;
            // this gives the cylinder's id, which acceptBox then takes in.
            ScanCylinderStruct box = new ScanCylinderStruct((JSONObject) answer(cb -> OrderService.inputFactoryCode(code, cb)));
            answer(cb -> OrderService.acceptBox(box.id, cb));
        }
        // Only a target of exactly 50 adds the feedback, with 3 as its rating value.
        if (state == 50) answer(cb -> OrderService.leaveFeedback(order, 3, cb));
    }

    private static RecyclerView tab(OrderHistoryActivity history, int tab) {
        ((TabLayout) history.findViewById(R.id.tabbar)).getTabAt(tab).select();
        Host.waitFor(() -> true, 0);
        // The fragment is taken from the activity's list at the same index as the tab.
        ArrayList<GeneralOrderHistoryFragment> tabs = field(history, "arrFragments");
        return tabs.get(tab).getView().findViewById(R.id.listview);
    }

    /** 收货 on the waiting tab's one row: the scanner it opens. */
    private static ScanActivity scanner(OrderHistoryActivity history) {
        RecyclerView coming = tab(history, 1);
        assertTrue(rows(coming, 1));
        // 收货 on a delivery row opens the scanner.
        tap(coming, 0, R.id.btnAcceptGas);
        return Host.next(history, ScanActivity.class, WAIT);
    }

    /** The list pulled down on that tab. */
    private static RecyclerView pulled(OrderHistoryActivity history, int tab) {
        RecyclerView list = tab(history, tab);
        ArrayList<GeneralOrderHistoryFragment> tabs = field(history, "arrFragments");
        // onRefresh() is the pull-to-refresh handler, called directly instead of through a swipe
        // gesture.
        tabs.get(tab).onRefresh();
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        // A position that is off screen has no view holder, so the list is scrolled first and the
        // holder is awaited.
        list.scrollToPosition(position);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, WAIT);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    private static void tap(RecyclerView list, int position, int id) {
        row(list, position, id).performClick();
        Host.waitFor(() -> true, 0);
    }

    /** The dialog showing a view with that id, once it shows. */
    private static Dialog shown(int id) {
        // It waits for a dialog that is showing and holds the view, because another dialog may be
        // the latest one until the awaited one opens.
        assertTrue(Host.waitFor(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(id) != null, WAIT));
        return latestDialog();
    }

    private static void ok() {
        latestDialog().findViewById(R.id.btnOk).performClick();
        Host.waitFor(() -> true, 0);
    }

    private static void done(android.app.Activity from, android.app.Activity child) {
        // Waits for the child screen to finish by itself, then delivers its result to the parent.
        assertTrue(Host.waitFor(child::isFinishing, WAIT));
        returnResult(from, child);
    }

    @Test
    public void ordersAreListedUnderTheirStateAndMoveWhenAccepted() {
        signedIn();
        OrderItemStruct order = placeOrder(1, false, 0);
        OrderHistoryActivity history = openOrders(0);
        assertEquals("订单管理", ((TextView) history.findViewById(R.id.lblNavTitle)).getText().toString());
        RecyclerView waiting = tab(history, 0);
        assertTrue(rows(waiting, 1));
        assertEquals("订单编号: " + order.order_number, text(waiting, 0, R.id.lblOrderNo));
        assertEquals("价格: 58", text(waiting, 0, R.id.lblPrice));
        assertTrue(text(waiting, 0, R.id.lblOrderHint).contains("抢单中"));
        // The replace button shows only once a deliverer has been invited.
        assertFalse(shown(row(waiting, 0, R.id.btnForceReplace)));
        // The deliverer accepts: the socket's OrderAccepted reloads both first tabs.
        server("/admin/order/accept?order_id=" + order.id);
        // The accepted order leaves the waiting tab and appears on the second tab as a delivery.
        assertTrue(rows(waiting, 0));
        RecyclerView coming = tab(history, 1);
        assertTrue(rows(coming, 1));
        assertEquals("外送", text(coming, 0, R.id.lblOrderType));
        // A delivery row has no station button.
        assertFalse(shown(row(coming, 0, R.id.btnCheckStore)));
    }

    @Test
    public void theCancelledTabIsPreselectedAndPagedByTen() {
        signedIn();
        // Eleven cancelled orders, one more than a page of ten.
        for (int i = 0; i < 11; i++) {
            OrderItemStruct order = placeOrder(1, false, 0);
            answer(cb -> OrderService.cancelOrder(order.id, cb));
        }
        OrderHistoryActivity history = openOrders(4);
        // openOrders(4) opens the history on the fifth tab, 已取消.
        assertEquals(4, ((android.support.v4.view.ViewPager) history.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView cancelled = tab(history, 4);
        assertTrue(rows(cancelled, 10));
        // Scrolling to the end loads the next page, which brings the eleventh row.
        cancelled.scrollBy(0, 10000);
        assertTrue(rows(cancelled, 11));
    }

    @Test
    public void aPushWhileALaterTabIsShownReloadsTheFirstTabs() {
        signedIn();
        OrderItemStruct order = placeOrder(1, false, 0);
        OrderHistoryActivity history = openOrders(4);
        // The first tab's own first load is in before the push, so it can't land after the reload.
        ArrayList<GeneralOrderHistoryFragment> tabs = field(history, "arrFragments");
        assertTrue(rows(tabs.get(0).getView().findViewById(R.id.listview), 1));
        server("/admin/order/accept?order_id=" + order.id);
        // The push (with the member's counts) is handled while 已取消 is shown.
        assertTrue(Host.waitFor(() -> QZDApplication.getInstance().profileInfo.order_waiting_num == 1, WAIT));
        // The condition never holds, so the call waits out its full 300 ms, giving the reload time
        // to land.
        Host.waitFor(() -> false, 300);
        assertTrue(rows(tab(history, 1), 1));
        assertTrue(rows(tab(history, 0), 0));
    }

    @Test
    public void aRowOpensItsDetail() {
        signedIn();
        OrderItemStruct order = placeOrder(1, false, 0);
        OrderHistoryActivity history = openOrders(0);
        RecyclerView waiting = tab(history, 0);
        assertTrue(rows(waiting, 1));
        clickRow(waiting, 0);
        OrderDetailActivity detail = Host.next(history, OrderDetailActivity.class, WAIT);
        RecyclerView list = detail.findViewById(R.id.listview);
        // The detail list shows the order in row 0, payment details in rows 1, 2 and 4, and the
        // total in row 6; while the order waits, row 6 also holds the cancel button.
        assertEquals("订单编号: " + order.order_number, text(list, 0, R.id.lblOrderNo));
        assertEquals("外送", text(list, 0, R.id.lblDeliverType));
        assertEquals("58元", text(list, 0, R.id.lblSum));
        assertEquals("微信", text(list, 1, R.id.lblDetail));
        assertEquals("0", text(list, 2, R.id.lblDetail));
        assertEquals("0.0", text(list, 4, R.id.lblDetail));
        assertEquals("58元", text(list, 6, R.id.lblTotal));
        assertTrue(shown(row(list, 6, R.id.btnCancel)));
    }

    @Test
    public void cancellingMovesTheOrderToTheCancelledTab() {
        signedIn();
        OrderItemStruct order = placeOrder(1, false, 0);
        OrderHistoryActivity history = openOrders(0);
        RecyclerView waiting = tab(history, 0);
        assertTrue(rows(waiting, 1));
        tap(waiting, 0, R.id.btnCancel);
        // The cancel prompt warns that coupons and points are not returned.
        assertEquals("如果取消订单，该订单所使用的优惠券和积分将不返还，是否取消？", dialogText(latestDialog(), R.id.lblContent));
        ok();
        assertTrue(Host.waitFor(() -> "订单取消成功".equals(latestToast()), WAIT));
        assertTrue(rows(waiting, 0));
        // The cancelled tab is pulled so it loads the new state; its row shows the full 58 as the
        // refund.
        RecyclerView cancelled = pulled(history, 4);
        assertTrue(rows(cancelled, 1));
        assertEquals("订单编号: " + order.order_number, text(cancelled, 0, R.id.lblOrderNo));
        assertEquals("退款金额: 58", text(cancelled, 0, R.id.lblRefundAmount));
        // The member's cancel count follows the cancellation.
        assertEquals(1, QZDApplication.getInstance().profileInfo.order_cancel_num);
    }

    @Test
    public void theDetailCancelClosesItAndTheListReloads() {
        signedIn();
        placeOrder(1, false, 0);
        OrderHistoryActivity history = openOrders(0);
        RecyclerView waiting = tab(history, 0);
        assertTrue(rows(waiting, 1));
        clickRow(waiting, 0);
        OrderDetailActivity detail = Host.next(history, OrderDetailActivity.class, WAIT);
        RecyclerView list = detail.findViewById(R.id.listview);
        // Cancelling from the detail screen closes it; done() hands its result back, and the
        // waiting tab reloads empty.
        tap(list, 6, R.id.btnCancel);
        ok();
        done(history, detail);
        assertEquals("订单取消成功", latestToast());
        assertTrue(rows(waiting, 0));
    }

    @Test
    public void theInvitedDelivererIsReplaced() {
        signedIn();
        // The last argument 5 places the order with a deliverer already invited, so the row shows
        // that deliverer and 分配中.
        placeOrder(1, false, 5);
        OrderHistoryActivity history = openOrders(0);
        RecyclerView waiting = tab(history, 0);
        assertTrue(rows(waiting, 1));
        assertEquals("配送员:刘勇", text(waiting, 0, R.id.lblDeliverName));
        assertTrue(text(waiting, 0, R.id.lblOrderHint).contains("分配中"));
        // Force-replace swaps the invited deliverer, and the row updates with the new name and
        // phone.
        tap(waiting, 0, R.id.btnForceReplace);
        assertTrue(Host.waitFor(() -> text(waiting, 0, R.id.lblDeliverName).equals("配送员:周杰"), WAIT));
        assertEquals("13816680007", text(waiting, 0, R.id.lblDeliverPhone));
    }

    @Test
    public void anInvitationPushShowsTheInvitedDeliverer() {
        signedIn();
        OrderItemStruct order = placeOrder(1, false, 0);
        OrderHistoryActivity history = openOrders(0);
        RecyclerView waiting = tab(history, 0);
        assertTrue(rows(waiting, 1));
        // The admin invitation of deliverer 6 reaches the app, which updates the row and shows the
        // replace button.
        server("/admin/order/invite?order_id=" + order.id + "&deliverer_id=6");
        assertTrue(Host.waitFor(() -> text(waiting, 0, R.id.lblDeliverName).equals("配送员:陈涛"), WAIT));
        assertTrue(shown(row(waiting, 0, R.id.btnForceReplace)));
    }

    /**
     * Opens the deliverer-tracking map from the only row on the second tab.
     */
    private DeliverLocationActivity track(OrderHistoryActivity history) {
        RecyclerView coming = tab(history, 1);
        assertTrue(rows(coming, 1));
        tap(coming, 0, R.id.btnCheckDeliver);
        return Host.next(history, DeliverLocationActivity.class, WAIT);
    }

    @Test
    public void theDelivererIsTrackedHurriedAndCalled() throws Exception {
        signedIn();
        OrderItemStruct order = placeOrder(1, false, 0);
        moveOn(order, 30);
        DeliverLocationActivity map = track(openOrders(1));
        assertEquals("刘勇", ((TextView) map.findViewById(R.id.lblName)).getText().toString());
        // distanceMarker is set once the walking distance is known.
        assertTrue(Host.waitFor(() -> field(map, "distanceMarker") != null, WAIT));
        // The walk from the receiver (30.2585, 120.1660) to 刘勇 (30.272, 120.158): about 1.7 km.
        assertEquals("1.69km", ((TextView) field(field(map, "iconGen"), "mTextView")).getText().toString());
        // The nav action hurries the order, and the server's answer shows in a dialog.
        click(map, R.id.btnNavAction);
        assertEquals("催单成功，非常抱歉，送气员正在快马加鞭赶来", dialogText(shown(R.id.lblContent), R.id.lblContent));
        click(map, R.id.lblPhone);
        // Tapping the phone starts a dial Intent, not a call.
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13816680005", dial.getData().toString());
    }

    @Test
    public void aTransferReloadsTheDelivererAndACancelledOrderCannotBeHurried() throws Exception {
        signedIn();
        OrderItemStruct order = placeOrder(1, false, 0);
        moveOn(order, 30);
        DeliverLocationActivity map = track(openOrders(1));
        // A transfer reaches the app, which reloads the deliverer shown.
        server("/admin/order/transfer?order_id=" + order.id + "&deliverer_id=6");
        assertTrue(Host.waitFor(() -> ((TextView) map.findViewById(R.id.lblName)).getText().toString().equals("陈涛"), WAIT));
        // Cancelled in the meantime: the server refuses the hurry and the app shows its message.
        answer(cb -> OrderService.cancelOrder(order.id, cb));
        click(map, R.id.btnNavAction);
        assertTrue(Host.waitFor(() -> "该订单不能催单".equals(latestToast()), WAIT));
    }

    @Test
    public void thePickupStationIsFoundOnTheMapWithItsWalkingRoute() throws Exception {
        signedIn();
        placeOrder(1, true, 0);
        OrderHistoryActivity history = openOrders(1);
        RecyclerView coming = tab(history, 1);
        assertTrue(rows(coming, 1));
        assertEquals("自提", text(coming, 0, R.id.lblOrderType));
        // A pickup row has no deliverer-tracking button, only the station one.
        assertFalse(shown(row(coming, 0, R.id.btnCheckDeliver)));
        tap(coming, 0, R.id.btnCheckStore);
        StationDetailActivity map = Host.next(history, StationDetailActivity.class, WAIT);
        assertEquals("自提点查询", ((TextView) map.findViewById(R.id.lblNavTitle)).getText().toString());
        // The stations reach the map screen as a serializable extra.
        ArrayList<StationInfoStruct> stations = (ArrayList<StationInfoStruct>) map.getIntent().getSerializableExtra("stations");
        assertEquals(2, stations.size());
        // Robolectric draws no map, so no pin can be found on the screen: a pin made as the app makes
        // its station pins (holding the station) is tapped.
        Field aMap = BaseNavMapActivity.class.getDeclaredField("aMap");
        aMap.setAccessible(true);
        Marker pin = ((AMap) aMap.get(map)).addMarker(new MarkerOptions().position(new LatLng(stations.get(0).locationy, stations.get(0).locationx)));
        // The station is attached as the pin's object, which onMarkerClick reads.
        pin.setObject(stations.get(0));
        assertTrue(map.onMarkerClick(pin));
        assertEquals("余杭良渚充装站", dialogText(latestDialog(), R.id.lblStoreName));
        // 确定 draws the walking route from the device to the station: the map's calls are recorded, as nothing is drawn here.
        List<PolylineOptions> drawn = new ArrayList<>();
        // AMap forwards its calls to mapDelegate. Swapping the delegate for a proxy records each
        // addPolyline call while every call still reaches the real delegate.
        Field delegate = AMap.class.getDeclaredField("mapDelegate");
        delegate.setAccessible(true);
        Object real = delegate.get(aMap.get(map));
        delegate.set(aMap.get(map), Proxy.newProxyInstance(IAMap.class.getClassLoader(), new Class<?>[]{IAMap.class}, (proxy, method, args) -> {
            if (method.getName().equals("addPolyline")) drawn.add((PolylineOptions) args[0]);
            return method.invoke(real, args);
        }));
        // The device location is set before OK, because the route starts from it.
        Host.device(30.2585, 120.1660);
        latestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(Host.waitFor(() -> !drawn.isEmpty(), WAIT));
        List<LatLng> route = drawn.get(0).getPoints();
        // The route starts at the device's longitude and ends at the station's.
        assertEquals(120.1660, route.get(0).longitude, 1e-6);
        assertEquals(stations.get(0).locationx, route.get(route.size() - 1).longitude, 1e-6);
    }

    @Test
    public void cylindersAreReceivedThroughTheScanner() throws Exception {
        signedIn();
        payDeposit(1);
        OrderItemStruct order = placeOrder(1, false, 0);
        // A manufacturer code, the kind typed into the factory-code dialog below.
        String code = delivered(order, "manufacturer_codes");
        OrderHistoryActivity history = openOrders(1);
        ScanActivity scan = scanner(history);
        click(scan, R.id.btnInputFactoryCode);
        Dialog input = latestDialog();
        assertEquals("输入钢瓶使用登记证代码", dialogText(input, R.id.lblTitle));
        ((TextView) input.findViewById(R.id.txtCode)).setText(code);
        ok();
        GasBoxDetailActivity box = Host.next(scan, GasBoxDetailActivity.class, WAIT);
        // The scanner finishes as soon as it hands over to the detail screen.
        assertTrue(scan.isFinishing());
        assertEquals("收货", ((TextView) box.findViewById(R.id.btnControl)).getText().toString());
        click(box, R.id.btnControl);
        assertTrue(Host.waitFor(box::isFinishing, WAIT));
        assertEquals("操作成功", latestToast());
        // The detail screen answers the list in the scanner's place (FLAG_ACTIVITY_FORWARD_RESULT).
        ShadowActivity.IntentForResult request;
        // Earlier activities started for a result from the history are skipped until the scanner's
        // request, the one the forwarded result answers.
        do request = shadowOf(history).getNextStartedActivityForResult();
        while (!request.intent.getComponent().getClassName().equals(ScanActivity.class.getName()));
        // The detail screen's result code is delivered as if it came from the scanner.
        shadowOf(history).receiveResult(request.intent, shadowOf(box).getResultCode(), null);
        // Once received, the order leaves the waiting tab and, after a pull, appears on the review
        // tab; the member now holds one cylinder.
        assertTrue(rows(tab(history, 1), 0));
        assertTrue(rows(pulled(history, 2), 1));
        assertEquals(1, QZDApplication.getInstance().profileInfo.cur_cylinder_number);
    }

    @Test
    public void theCameraDecodesTheCylindersQrCode() throws Exception {
        signedIn();
        OrderItemStruct order = placeOrder(1, false, 0);
        // A cylinder's QR code, which the camera decodes.
        String code = delivered(order, "cylinder_codes");
        OrderHistoryActivity history = openOrders(1);
        ScanActivity scan = scanner(history);
        showToCamera(scan, code);
        GasBoxDetailActivity box = Host.next(scan, GasBoxDetailActivity.class, WAIT);
        assertEquals("收货", ((TextView) box.findViewById(R.id.btnControl)).getText().toString());
    }

    @Test
    public void aTypedQrCodeAsksForADepositAndThenReceivesTheCylinder() throws Exception {
        signedIn();
        // No deposit is paid here, unlike in movedOn(), so receiving asks for one.
        OrderItemStruct order = placeOrder(1, false, 0);
        String code = delivered(order, "cylinder_codes");
        OrderHistoryActivity history = openOrders(1);
        ScanActivity scan = scanner(history);
        click(scan, R.id.btnInputCode);
        assertEquals("输入二维码", dialogText(latestDialog(), R.id.lblTitle));
        // OK on an empty input only shows the dialog's title as a toast.
        ok();
        assertEquals("输入二维码", latestToast());
        click(scan, R.id.btnInputCode);
        // A code that matches no cylinder gives a not-found toast.
        keys(latestDialog().findViewById(R.id.txtCode), "0");
        ok();
        assertTrue(Host.waitFor(() -> "未找到该钢瓶".equals(latestToast()), WAIT));
        click(scan, R.id.btnInputCode);
        keys(latestDialog().findViewById(R.id.txtCode), code);
        ok();
        GasBoxDetailActivity box = Host.next(scan, GasBoxDetailActivity.class, WAIT);
        click(box, R.id.btnControl);
        // Receiving without a deposit prompts twice. The second OK opens the deposit screen while
        // the detail screen stays open.
        assertEquals("押金不足，请先交纳押金", dialogText(shown(R.id.lblContent), R.id.lblContent));
        ok();
        assertEquals("押金不足，您确定充值？", dialogText(latestDialog(), R.id.lblContent));
        ok();
        Host.next(box, DepositActivity.class, WAIT);
        assertFalse(box.isFinishing());
        // Once the deposit is paid, the same detail screen's button receives the cylinder.
        payDeposit(1);
        click(box, R.id.btnControl);
        assertTrue(Host.waitFor(box::isFinishing, WAIT));
        assertEquals("操作成功", latestToast());
    }

    @Test
    public void aGiftStoveIsReceivedFromItsRow() {
        signedIn();
        // Recharge plan 3 for 1000, with a delivery address and paid by Alipay; once paid, it
        // yields a stove order on the waiting tab.
        ChargeModeStruct plan = new ChargeModeStruct();
        plan.id = 3;
        plan.chargeAmount = 1000;
        AddressInfoStruct address = new AddressInfoStruct();
        address.name = "顾客";
        address.phone = "13900000000";
        address.locationx = 120.1660;
        address.locationy = 30.2585;
        Object prepay = answer(cb -> PaymentService.getPaysnForCharge(plan, address, PaymentType.ALIPAY, cb));
        notifyPaid(((JSONObject) prepay).optString("pay_sn"));
        OrderHistoryActivity history = openOrders(1);
        RecyclerView coming = tab(history, 1);
        assertTrue(rows(coming, 1));
        assertEquals("灶具: 单灶", text(coming, 0, R.id.lblTitle));
        tap(coming, 0, R.id.btnAcceptGas);
        // Receiving a stove needs a confirmation, as it can't be undone.
        assertEquals("收货后表示已收到灶具，不能撤回，是否确认", dialogText(latestDialog(), R.id.lblContent));
        ok();
        assertTrue(rows(coming, 0));
        // The stove order moves on to review.
        assertEquals(1, QZDApplication.getInstance().profileInfo.order_review_num);
    }

    @Test
    public void theDelivererIsRated() throws Exception {
        OrderItemStruct order = movedOn(1, 40);
        OrderHistoryActivity history = openOrders(2);
        RecyclerView review = tab(history, 2);
        assertTrue(rows(review, 1));
        tap(review, 0, R.id.btnLeaveReview);
        LeaveFeedbackActivity rate = Host.next(history, LeaveFeedbackActivity.class, WAIT);
        assertEquals("刘勇", ((TextView) rate.findViewById(R.id.lblName)).getText().toString());
        // The good rating is preselected, and picking middle clears it.
        assertTrue(rate.findViewById(R.id.ivGood).isSelected());
        click(rate, R.id.lblMiddle);
        assertFalse(rate.findViewById(R.id.ivGood).isSelected());
        click(rate, R.id.btnSend);
        done(history, rate);
        assertTrue(rows(review, 0));
        // Once rated, the order moves from the review tab to the completed tab.
        assertTrue(rows(pulled(history, 3), 1));
        // The rating leaves this new member with 20 points.
        assertEquals(20, QZDApplication.getInstance().profileInfo.points);
    }

    @Test
    public void anOrdersCylindersAreShown() throws Exception {
        OrderItemStruct order = movedOn(2, 50);
        OrderHistoryActivity history = openOrders(3);
        RecyclerView done = tab(history, 3);
        assertTrue(rows(done, 1));
        tap(done, 0, R.id.btnCylinders);
        // The cylinders button opens a dialog holding its own list, with one row for each cylinder
        // of the two-cylinder order.
        RecyclerView boxes = shown(R.id.listview).findViewById(R.id.listview);
        assertTrue(rows(boxes, 2));
        clickRow(boxes, 0);
        GasBoxDetailActivity box = Host.next(history, GasBoxDetailActivity.class, WAIT);
        // A cylinder from a completed order has no action button.
        assertFalse(shown(box.findViewById(R.id.btnControl)));
        click(box, R.id.viewDeliverInfo);
        assertEquals("配送信息", ((TextView) box.findViewById(R.id.lblOption1Title)).getText().toString());
    }

    @Test
    public void aContractIsSignedAndThenShown() throws Exception {
        OrderItemStruct order = movedOn(1, 50);
        OrderHistoryActivity history = openOrders(3);
        RecyclerView done = tab(history, 3);
        assertTrue(rows(done, 1));
        tap(done, 0, R.id.btnContract);
        InputContractActivity contract = Host.next(history, InputContractActivity.class, WAIT);
        click(contract, R.id.btnSend);
        assertEquals("请输入用户(甲方)单位或个人名！", latestToast());
        type(contract, R.id.txtName, "顾客甲");
        click(contract, R.id.btnSend);
        assertEquals("请输入用户(甲方)委托代理人签名！", latestToast());
        click(contract, R.id.viewSign);
        SignatureInputActivity sign = startedForResult(contract, SignatureInputActivity.class);
        SignaturePad pad = sign.findViewById(R.id.signaturePad);
        // Three touch events draw one stroke, which the pad takes as a signature.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 20, 0));
        click(sign, R.id.btnConfirm);
        done(contract, sign);
        type(contract, R.id.txtAddress, "西湖区文三路90号");
        type(contract, R.id.txtMode, "13900000000");
        click(contract, R.id.btnSend);
        // After sending, the list reloads; the fixed wait lets the row's contract button switch to
        // opening the signed contract.
        done(history, contract);
        Host.waitFor(() -> false, 300);
        tap(done, 0, R.id.btnContract);
        WebviewActivity page = Host.next(history, WebviewActivity.class, WAIT);
        assertEquals("瓶装液化石油气供气合同", ((TextView) page.findViewById(R.id.lblNavTitle)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The web view loads the server's contract page for this order; the scheme and host are
        // stripped so page() can fetch the path itself.
        assertTrue(url.endsWith("/admin/order/contract?order_id=" + order.id));
        assertTrue(page(url.replaceFirst("^http://[^/]+", "")).contains("用气方（甲方）：顾客甲（居家）"));
    }

    @Test
    public void anInvoiceIsRequestedForACompletedOrder() throws Exception {
        OrderItemStruct order = movedOn(1, 50);
        OrderHistoryActivity history = openOrders(3);
        RecyclerView done = tab(history, 3);
        assertTrue(rows(done, 1));
        tap(done, 0, R.id.btnTicket);
        MakeInvoiceActivity make = Host.next(history, MakeInvoiceActivity.class, WAIT);
        RecyclerView list = make.findViewById(R.id.listview);
        assertTrue(rows(list, 1));
        // A refresh after the first load must keep one row, not add it a second time.
        make.onRefresh();
        assertTrue(Host.waitFor(() -> field(make, "isInitLoaded"), WAIT));
        assertEquals(1, list.getAdapter().getItemCount());
        click(make, R.id.btnNavAction);
        Dialog rules = shown(R.id.webview);
        assertEquals("关闭", dialogText(rules, R.id.btnOk));
        rules.findViewById(R.id.btnOk).performClick();
        click(make, R.id.btnNext);
        assertEquals("请选择项目", latestToast());
        clickRow(list, 0);
        // Selecting the only row also ticks select-all.
        assertTrue(make.findViewById(R.id.ivAll).isSelected());
        click(make, R.id.btnNext);
        InputInvoiceDetailActivity detail = startedForResult(make, InputInvoiceDetailActivity.class);
        assertEquals(order.order_number, new JSONArray(detail.getIntent().getStringExtra("data")).getJSONObject(0).getString("order_number"));
        assertEquals("58元", ((TextView) detail.findViewById(R.id.lblPrice)).getText().toString());
        type(detail, R.id.txt1, "顾客甲");
        type(detail, R.id.txt5, "guke@example.com");
        click(detail, R.id.btnSend);
        // A company invoice needs a tax number; switching to individual drops that requirement.
        assertEquals("请输入税号！", latestToast());
        click(detail, R.id.lblIndividual);
        type(detail, R.id.txt5, "guke");
        click(detail, R.id.btnSend);
        // The email address is checked for its format.
        assertEquals("邮箱格式不正确！", latestToast());
        type(detail, R.id.txt5, "guke@example.com");
        click(detail, R.id.btnSend);
        done(make, detail);
        done(history, make);
        // Once an invoice is requested, the row's invoice button is hidden.
        assertTrue(Host.waitFor(() -> row(done, 0, R.id.btnTicket).getVisibility() == View.INVISIBLE, WAIT));
    }

    @Test
    public void aComplaintIsSentOnce() throws Exception {
        OrderItemStruct order = movedOn(1, 50);
        OrderHistoryActivity history = openOrders(3);
        RecyclerView done = tab(history, 3);
        assertTrue(rows(done, 1));
        assertTrue(row(done, 0, R.id.btnIssue).isEnabled());
        tap(done, 0, R.id.btnIssue);
        ComplaintActivity complaint = Host.next(history, ComplaintActivity.class, WAIT);
        RecyclerView reasons = complaint.findViewById(R.id.listview);
        // There are five complaint reasons, and one of them is picked.
        assertTrue(rows(reasons, 5));
        clickRow(reasons, 1);
        assertTrue(row(reasons, 1, R.id.btnCheckBox).isSelected());
        click(complaint, R.id.btnSend);
        done(history, complaint);
        // After sending, the row's complaint button is disabled, so a complaint can be sent only
        // once.
        assertTrue(Host.waitFor(() -> !row(done, 0, R.id.btnIssue).isEnabled(), WAIT));
    }
}
