/*
 * Drives the app's ordering and payment screens end to end under Robolectric against the test
 * server. Each test sets up a member, opens an order screen from home, goes on to the confirm
 * screen, and checks the prices, the prompts and the order the server stored. The default time
 * zone is JVM-wide state: hour() shifts it so the device reads a chosen hour, and clock() puts it
 * back after every test. ok() finds a dialog by its text, pins() walks the map's object graph for
 * markers, and topUp() funds the balance with 300 so later balance checks start from 300.
 */
package com.torrato.songqi.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torrato.songqi.customer.activity.custom.alert.DeliverSelectDialog;
import com.torrato.songqi.customer.activity.custom.alert.RuleWebAlertDialog;
import com.torrato.songqi.customer.activity.home.CouponSelectActivity;
import com.torrato.songqi.customer.activity.home.OrderConfirmActivity;
import com.torrato.songqi.customer.activity.home.OrderPickupActivity;
import com.torrato.songqi.customer.activity.home.OrderSystemActivity;
import com.torrato.songqi.customer.activity.home.fragment.GeneralHomeFragment;
import com.torrato.songqi.customer.activity.manage.DepositActivity;
import com.torrato.songqi.customer.activity.manage.OrderHistoryActivity;
import com.torrato.songqi.customer.activity.mine.AddressManageActivity;
import com.torrato.songqi.customer.activity.mine.PaymentSelectActivity;
import com.torrato.songqi.customer.activity.mine.VerifyActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.library.payment.unionpay.UnionPayResultActivity;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.StationInfoStruct;
import com.torrato.songqi.customer.model.enums.PaymentType;
import com.torrato.songqi.customer.model.inside.ChargeModeStruct;
import com.torrato.songqi.customer.model.inside.PrepayStruct;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.PaymentService;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import stub.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Ordering and paying, and the rules they rest on. */
public class OrderJobsTest extends AppTest {
    /**
     * Captured once when the class loads, before any test moves the zone, so clock() can put the
     * original back.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    /**
     * Taken when the test object is built; the assertions read it after reloadProfile(), so they
     * rely on that call updating this same object.
     */
    private final ProfileInfoStruct profile = QZDApplication.getInstance().profileInfo;

    @After
    public void clock() {
        // hour() changes the JVM-wide default zone, so without this the next test would run on a
        // shifted clock.
        TimeZone.setDefault(ZONE);
    }

    /** The device's clock shows the given hour now (its time zone is moved). */
    private static void hour(int h) {
        // The current hour in UTC; only the hour is shifted, and the minutes stay as they are.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Offset = (h - utc + 36) % 24 - 12, which stays in -12..+11, a valid GMT offset; the +36
        // keeps the dividend positive. For h = 12 at 03 UTC: (12 - 3 + 36) % 24 - 12 = 9, so GMT+9
        // reads 12. For h = 8 at 20 UTC: 24 % 24 - 12 = -12, so GMT-12 reads 8.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (h - utc + 36) % 24 - 12)));
    }

    /** Waits for the shown dialog with this text (the check-in popup may show beside it) and taps its OK button. */
    private static void ok(String message) {
        // A one-slot array lets the lambda hand the match back; a later matching dialog overwrites
        // an earlier one, so the last one listed wins.
        Dialog[] found = new Dialog[1];
        boolean shown = Host.waitFor(() -> {
            // Only dialogs still showing and having a content label are compared, so dialogs
            // closed in earlier steps can't match.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && d.findViewById(R.id.lblContent) != null && message.equals(dialogText(d, R.id.lblContent))) found[0] = d;
            return found[0] != null;
        }, WAIT);
        // The failure message carries the latest dialog and toast, so a wrong prompt shows what
        // did appear instead.
        assertTrue(message + " / dialog " + latestDialog() + " / toast " + latestToast(), shown);
        // The matched dialog's own OK is tapped rather than latestDialog()'s, which may be another
        // dialog.
        found[0].findViewById(R.id.btnOk).performClick();
        Host.waitFor(() -> true, 0);
    }

    /**
     * Taps the go-order button on the home screen's delivery fragment; the tests that use it
     * expect the app's pre-order checks to answer with a prompt.
     */
    private static void goOrderButton(HomeActivity home) {
        ((GeneralHomeFragment) field(home, "fragmentDeliver")).getView().findViewById(R.id.btnGoOrder).performClick();
        Host.waitFor(() -> true, 0);
    }

    /** The map's pins: AMap lists only the markers on a screen, and nothing is drawn here, so they are read from the map's own objects. */
    private static List<Marker> pins(Activity activity) {
        List<Marker> pins = new ArrayList<>();
        // The walk starts at the AMap instance; the LinkedList is used as a queue, so the walk
        // goes breadth first.
        LinkedList<Object> todo = new LinkedList<>(Collections.singleton(((MapView) activity.findViewById(R.id.mapview)).getMap()));
        // Identity rather than equals() marks what has been visited, so cycles in the map's object
        // graph end, and objects with custom equality are each still walked once.
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        while (!todo.isEmpty()) {
            Object o = todo.poll();
            // Nulls and objects already visited are dropped here, when taken off the queue, rather
            // than when queued.
            if (o == null || !seen.add(o)) continue;
            if (o instanceof Marker) pins.add((Marker) o);
            else if (o instanceof Collection) todo.addAll((Collection<?>) o);
            else if (o instanceof Map) todo.addAll(((Map<?, ?>) o).values());
            else if (o instanceof Object[]) todo.addAll(Arrays.asList((Object[]) o));
            else if (o.getClass().getName().matches("com\\.(amap|autonavi)\\..*"))
                for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass())
                    for (Field f : c.getDeclaredFields())
                        if (!f.getType().isPrimitive() && !Modifier.isStatic(f.getModifiers())) try {
                            f.setAccessible(true);
                            // The field's value is queued even when it is null; the null check at
                            // the top of the loop discards it.
                            todo.add(f.get(o));
                        } catch (ReflectiveOperationException | RuntimeException e) {
                            // a field the module system keeps closed
                        }
        }
        // The order follows the walk, not the screen, so callers pick a pin by the object attached
        // to it.
        return pins;
    }

    /** Tops the balance up by 300 through the recharge prepay, paid by the provider's notification. */
    private void topUp() {
        // Recharge mode 1 for 300. The prepay's pay_sn is then reported as paid, and
        // reloadProfile() brings profile up to the credited balance, which the tests read as 300.
        ChargeModeStruct mode = new ChargeModeStruct();
        mode.id = 1;
        mode.chargeAmount = 300;
        JSONObject prepay = (JSONObject) answer(done -> PaymentService.getPaysnForCharge(mode, null, PaymentType.WECHAT, done));
        notifyPaid(prepay.optString("pay_sn"));
        reloadProfile();
    }

    private JSONObject lastOrder() {
        // The first of the server's not-yet-accepted orders; the tests that call this have placed
        // only that one order.
        return ((JSONArray) answer(OrderService::loadNoAcceptOrder)).optJSONObject(0);
    }

    /** Pays on the confirm screen with nothing left to pay: "订单成功", and both order screens close. */
    private void placedAtOnce(Activity order, OrderConfirmActivity confirm) {
        click(confirm, R.id.btnPay);
        ok("订单成功");
        // Hands the confirm screen's result back to the order screen, which closes on it.
        returnResult(order, confirm);
        assertTrue(order.isFinishing());
    }

    @Test
    public void deliveryNowPaidByTheBalanceIsPlacedAtOnce() {
        member(3, 1);
        topUp();
        // Midday, inside the 9:00–20:00 window for immediate delivery.
        hour(12);
        OrderSystemActivity order = goOrder(startHome(), 0, OrderSystemActivity.class);
        OrderConfirmActivity confirm = confirmOrder(order, 1);
        assertEquals("立即送气", text(confirm, R.id.lblRequestMode));
        // Ticking the balance covers the 64, so nothing is left to pay.
        click(confirm, R.id.viewBalance);
        assertEquals("0", text(confirm, R.id.lblAdditionalPay));
        placedAtOnce(order, confirm);
        JSONObject placed = lastOrder();
        assertEquals(64, placed.optDouble("total_amount"), 0.001);
        assertEquals(64, placed.optDouble("balance_amount"), 0.001);
        assertEquals("立即送气", placed.optString("reserve_time"));
        // The 300 from topUp() less the 64 paid from it.
        assertEquals(236, profile.balance_available, 0.001);
    }

    @Test
    public void deliveryForTomorrowsSlotIsPlacedForThatSlot() {
        member(1, 2);
        OrderItemStruct placed = placeOrder(2);
        assertEquals(2, placed.product_num);
        assertEquals(17, placed.order_explain_mode);
        assertTrue(placed.reserve_time.endsWith("19:00 - 21:00"));
        // Two cylinders at 58 each, the price charged for one cylinder in the reserved delivery
        // orders below.
        assertEquals(116, placed.total_amount, 0.001);
    }

    @Test
    public void theChosenDelivererCarriesTheOrder() {
        member(1, 1);
        topUp();
        hour(12);
        OrderSystemActivity order = goOrder(startHome(), 0, OrderSystemActivity.class);
        // Searching deliverers by phone leaves one pin in the screen's marker list.
        type(order, R.id.txtSearchDeliver, "1381668000");
        ArrayList<Marker> pins = field(order, "arrMarker");
        assertEquals(1, pins.size());
        // The marker is tapped through the listener directly, as Robolectric draws no map to tap
        // on.
        order.onMarkerClick(pins.get(0));
        assertTrue(Host.waitFor(() -> latestDialog() instanceof DeliverSelectDialog, WAIT));
        assertEquals("刘勇", dialogText(latestDialog(), R.id.lblName));
        // OK in the deliverer dialog attaches that deliverer to the order.
        latestDialog().findViewById(R.id.btnOk).performClick();
        OrderConfirmActivity confirm = confirmOrder(order, 1);
        click(confirm, R.id.viewBalance);
        placedAtOnce(order, confirm);
        // The server stores the chosen deliverer's name on the placed order.
        assertEquals("刘勇", lastOrder().optString("deliver_name"));
    }

    @Test
    public void selfPickupAtAChosenStationWithItsWalkingRoute() {
        member(4, 1);
        OrderPickupActivity order = goOrder(startHome(), 1, OrderPickupActivity.class);
        Marker station = null;
        // Station pins carry their StationInfoStruct as the marker object, so station 3 is found
        // through it.
        for (Marker pin : pins(order))
            if (pin.getObject() instanceof StationInfoStruct && ((StationInfoStruct) pin.getObject()).id == 3) station = pin;
        assertTrue(order.onMarkerClick(station));
        assertEquals("余杭良渚充装站", dialogText(latestDialog(), R.id.lblStoreName));
        latestDialog().findViewById(R.id.btnOk).performClick();
        // OK in the station dialog starts the walking route, and the screen keeps the drawn line
        // in lastPolyLine.
        assertTrue(Host.waitFor(() -> field(order, "lastPolyLine") != null, WAIT));
        OrderConfirmActivity confirm = confirmOrder(order, 1);
        // A pickup order hides floor, arrival time, coupon and points on the confirm screen.
        for (int id : new int[]{R.id.viewFloor, R.id.viewReachTime, R.id.viewCoupon, R.id.viewMark})
            assertFalse(shown(confirm.findViewById(id)));
        // payOnline() returns the payment screen. Its title carries the pickup price, 52, against
        // 58 for one reserved delivery.
        assertEquals("订单支付 : 52元", text(payOnline(order, confirm), R.id.lblPayTitle));
        // Once paid, the order is listed among the waiting orders with order type 1 and station 3.
        JSONObject placed = ((JSONArray) answer(OrderService::loadWaitingOrder)).optJSONObject(0);
        assertEquals(1, placed.optInt("order_type"));
        assertEquals(3, placed.optInt("station_id"));
        assertEquals(52, placed.optDouble("total_amount"), 0.001);
    }

    @Test
    public void theChosenAddressMovesTheOrderAndItsFloorFee() {
        member(1, 1);
        addAddress("上城区望江路8号", 7, 120.19, 30.23);
        OrderSystemActivity order = goOrder(startHome(), 0, OrderSystemActivity.class);
        // One cylinder at the default address has a floor fee of 0.
        click(order, R.id.btnPlus12);
        assertEquals("楼层费: 0", text(order, R.id.lblFloorTotal));
        click(order, R.id.viewAddress);
        AddressManageActivity addresses = startedForResult(order, AddressManageActivity.class);
        RecyclerView list = addresses.findViewById(R.id.listview);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 2, WAIT));
        clickRow(list, 1);
        // The tapped address becomes the active one; the test waits for that row's marker to turn
        // selected before going back.
        assertTrue(Host.waitFor(() -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnActivated).isSelected(), WAIT));
        addresses.onBackPressed();
        // Going back hands the chosen address to the order screen, which prices the order again.
        returnResult(order, addresses);
        assertTrue(text(order, R.id.lblAddress).startsWith("上城区"));
        // The floor-7 address brings a floor fee of 18, so one cylinder totals 58 + 18 = 76.
        assertEquals("楼层费: 18", text(order, R.id.lblFloorTotal));
        assertEquals("共计: 76", text(order, R.id.lblTotalPrice));
        click(order, R.id.btnPlus12);
        // A second cylinder adds only its 58: 76 + 58 = 134, and the floor fee stays 18.
        assertEquals("共计: 134", text(order, R.id.lblTotalPrice));
    }

    @Test
    public void aCouponLowersWhatIsLeftToPayAndExcludesTheBalance() throws Exception {
        member(1, 2);
        topUp();
        // One order is received first, because a first order may not use coupons (see
        // aFirstOrderCannotUseCoupons).
        receive(placeOrder(1));
        OrderSystemActivity order = goOrder(startHome(), 0, OrderSystemActivity.class);
        click(order, R.id.viewReserve);
        OrderConfirmActivity confirm = confirmOrder(order, 1);
        // With the balance ticked, opening coupons is refused; unticking it lets the coupon list
        // open.
        click(confirm, R.id.viewBalance);
        click(confirm, R.id.viewCoupon);
        ok("无法同时利用优惠卷和余额");
        click(confirm, R.id.viewBalance);
        click(confirm, R.id.viewCoupon);
        CouponSelectActivity coupons = startedForResult(confirm, CouponSelectActivity.class);
        RecyclerView list = coupons.findViewById(R.id.listview);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 1, WAIT));
        clickRow(list, 0);
        click(coupons, R.id.btnSelect);
        returnResult(confirm, coupons);
        assertEquals("30", text(confirm, R.id.lblUseCoupon));
        // The 30 coupon leaves 58 - 30 = 28 to pay.
        assertEquals("28", text(confirm, R.id.lblAdditionalPay));
        click(confirm, R.id.viewBalance);
        // The rule also holds the other way round: with a coupon chosen, the balance can't be
        // ticked.
        ok("无法同时利用优惠卷和余额");
        assertEquals("订单支付 : 28元", text(payOnline(order, confirm), R.id.lblPayTitle));
        // The member's only coupon is spent once the order is paid.
        assertEquals(0, profile.coupon_num);
    }

    @Test
    public void pointsAndTheBalanceCoverTheOrder() {
        member(1, 1);
        topUp();
        // The admin endpoint sets the member's points to 2500, and reloadProfile() picks that up.
        server("/admin/member/set?member_id=" + profile.id + "&points=2500");
        reloadProfile();
        OrderSystemActivity order = goOrder(startHome(), 0, OrderSystemActivity.class);
        click(order, R.id.viewReserve);
        OrderConfirmActivity confirm = confirmOrder(order, 1);
        click(confirm, R.id.viewMark);
        assertEquals("500积分可用", text(confirm, R.id.lblCurMark));
        // The 500 points take 2 off the 58, leaving 56 to pay.
        assertEquals("56", text(confirm, R.id.lblAdditionalPay));
        click(confirm, R.id.viewBalance);
        // The label shows the balance left after paying: 300 - 56 = 244.
        assertEquals("使用余额244", text(confirm, R.id.lblCurBalance));
        placedAtOnce(order, confirm);
        assertEquals(500, profile.points);
        assertEquals(244, profile.balance_available, 0.001);
    }

    @Test
    public void eachProviderEndsUnpaidUntilTheNotificationPaysTheOrder() {
        member(1, 1);
        OrderSystemActivity order = goOrder(startHome(), 0, OrderSystemActivity.class);
        click(order, R.id.viewReserve);
        OrderConfirmActivity confirm = confirmOrder(order, 1);
        // With no balance, points or coupon used, the full 58 goes to the payment screen.
        click(confirm, R.id.btnPay);
        PaymentSelectActivity pay = startedForResult(confirm, PaymentSelectActivity.class);
        assertEquals("订单支付 : 58元", text(pay, R.id.lblPayTitle));
        click(pay, R.id.btnConfirm);
        // The WeChat app is absent here, so the SDK call ends in this toast.
        assertTrue(Host.waitFor(() -> "未安装微信，支付失败".equals(latestToast()), WAIT));
        // WeChat answers through its callback activity: a cancelled payment reaches the handler and changes nothing.
        Handler wechat = QZDApplication.getInstance().mWechatPayHandler;
        // A cancel response is packed the way the SDK's own callback Intent carries it, with the
        // extras the SDK checks before handing it on.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent callback = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "weixin://pay").putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", b.a("weixin://pay", 1, "com.tencent.mm"));
        // Creating the entry activity is enough to handle the Intent. The activity finishes at
        // once and leaves a message for the application's pay handler.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, callback).create().get();
        assertTrue(entry.isFinishing());
        // The handler's message carries the error code as its what value.
        assertTrue(wechat.hasMessages(BaseResp.ErrCode.ERR_USER_CANCEL));
        Host.waitFor(() -> true, 0);
        // A cancelled payment leaves the payment screen open for another choice.
        assertFalse(pay.isFinishing());

        click(pay, R.id.viewUnion);
        click(pay, R.id.btnConfirm);
        UnionPayResultActivity union = startedForResult(pay, UnionPayResultActivity.class);
        // UnionPay's result screen finishes by itself when the payment plugin is missing.
        assertTrue(union.isFinishing());
        assertEquals("未安装银联支付控件，支付失败", latestToast());
        returnResult(pay, union);
        assertFalse(pay.isFinishing());

        click(pay, R.id.viewAlipay);
        click(pay, R.id.btnConfirm);
        // Alipay's failure can take a while, so the wait here is up to 30 s.
        assertTrue(Host.waitFor(() -> "支付失败".equals(latestToast()), 30000));
        assertFalse(pay.isFinishing());

        // A payment that ended unpaid is no order in progress: it isn't listed, and 立即下单's request opens a new order.
        assertEquals(0, ((JSONArray) answer(OrderService::loadNoAcceptOrder)).length());
        assertEquals(0, call(OrderService::loadDeliverOrderBase)[0]);

        // The prepay that the payment screen holds is reported as paid, and the screen then closes
        // with a success toast.
        notifyPaid(((PrepayStruct) field(pay, "prepayInfo")).paySn);
        assertTrue(Host.waitFor(pay::isFinishing, WAIT));
        assertEquals("支付成功", latestToast());
        // Results travel back from pay to confirm to order, and the order screen closes; the
        // order, now among those not yet accepted, is in state 20.
        returnResult(confirm, pay);
        returnResult(order, confirm);
        assertTrue(order.isFinishing());
        assertEquals(20, lastOrder().optInt("order_state"));
    }

    @Test
    public void tooFewDepositsSendTheUserToPayOne() {
        member(1, 0);
        OrderSystemActivity order = goOrder(startHome(), 0, OrderSystemActivity.class);
        click(order, R.id.viewReserve);
        click(order, R.id.btnPlus12);
        // With too little deposit, confirming prompts for one, and the prompt's OK opens
        // DepositActivity.
        click(order, R.id.btnConfirm);
        ok("当前押金不足，请先交纳押金");
        Host.next(order, DepositActivity.class, WAIT);
    }

    @Test
    public void rentOwedAndADisabledAccountStopGoOrderWithTheirPrompts() throws Exception {
        member(1, 1);
        receive(placeOrder(1));
        // status=0 disables the account.
        server("/admin/member/set?member_id=" + profile.id + "&status=0");
        reloadProfile();
        HomeActivity home = startHome();
        goOrderButton(home);
        ok("您现在处于禁用状态，不可下单，是否解除禁用?");
        // OK on the disabled-account prompt opens a rules dialog, and that dialog's OK goes on to
        // the order screen.
        assertTrue(Host.waitFor(() -> latestDialog() instanceof RuleWebAlertDialog, WAIT));
        latestDialog().findViewById(R.id.btnOk).performClick();
        Host.next(home, OrderSystemActivity.class, WAIT);

        // Rent of 20 is now owed; the prompt's OK opens payment for exactly that rent.
        server("/admin/deposit/rent?member_id=" + profile.id + "&amount=20");
        reloadProfile();
        goOrderButton(home);
        ok("您有租金，请先支付。您现在要付款吗？");
        PaymentSelectActivity pay = Host.next(home, PaymentSelectActivity.class, WAIT);
        assertEquals("租金支付 : 20元", text(pay, R.id.lblPayTitle));
    }

    @Test
    public void anOrderInProgressOrNoVerificationStopGoOrderWithTheirPrompts() {
        member(1, 1);
        // This server setting makes verification required. The finally block turns it off again,
        // so the setting can't carry into later tests even if an assertion fails.
        server("/admin/setting?name=order_need_verify&value=1");
        try {
            HomeActivity home = startHome();
            goOrderButton(home);
            ok("下单前请先完成实名认证");
            Host.next(home, VerifyActivity.class, WAIT);
        } finally {
            server("/admin/setting?name=order_need_verify&value=0");
        }
        // An order in progress now blocks ordering; the prompt opens the order history on its
        // first page.
        placeOrder(1);
        HomeActivity home = startHome();
        goOrderButton(home);
        ok("您有正在进行中的订单，是否查看？");
        OrderHistoryActivity history = Host.next(home, OrderHistoryActivity.class, WAIT);
        assertEquals(0, history.getIntent().getIntExtra("curpage", -1));
    }

    @Test
    public void immediateDeliveryIsOnlyFrom9To20AndAClosedSlotIsRefused() {
        member(1, 1);
        hour(8);
        OrderSystemActivity order = goOrder(startHome(), 0, OrderSystemActivity.class);
        click(order, R.id.btnPlus12);
        click(order, R.id.btnConfirm);
        ok("立即送气是只能在9:00～20:00进行");
        // Refused at 8 and also at 20, so 20:00 itself falls outside the window.
        hour(20);
        click(order, R.id.btnConfirm);
        ok("立即送气是只能在9:00～20:00进行");

        // At 19 the reserve spinner offers 8 slots; at 12 it offers 13, with position 5 disabled.
        // The slot count depends on the hour at which the screen is built.
        hour(19);
        order = goOrder(startHome(), 0, OrderSystemActivity.class);
        assertEquals(8, ((Spinner) order.findViewById(R.id.spnTimeRange)).getCount());
        hour(12);
        order = goOrder(startHome(), 0, OrderSystemActivity.class);
        Spinner slots = order.findViewById(R.id.spnTimeRange);
        assertEquals(13, slots.getCount());
        assertFalse(((ArrayAdapter) slots.getAdapter()).isEnabled(5));
        click(order, R.id.viewReserve);
        click(order, R.id.btnPlus12);
        // The clock moves on after the screen was built, so the slot selected earlier is no longer
        // valid and confirming is refused.
        hour(16);
        click(order, R.id.btnConfirm);
        ok("请选择正确的预约时间。");
        // At 16:00, position 3 is today's 17:00 - 19:00 slot.
        slots.setSelection(3);
        click(order, R.id.btnConfirm);
        OrderConfirmActivity confirm = startedForResult(order, OrderConfirmActivity.class);
        assertEquals("今天(17:00 - 19:00)", text(confirm, R.id.lblReachTime));
    }

    @Test
    public void anAddressOutsideTheServiceAreaIsRefused() {
        member(1, 1);
        addAddress("萧山区宁围街道", 1, 120.45, 30.2);
        JSONArray addresses = (JSONArray) answer(SettingService::loadAddress);
        // The added address, the second in the list, is made the default, so the order screen
        // opens on it.
        answer(done -> SettingService.setDefaultAddress(addresses.optJSONObject(1).optInt("id"), done::complete));
        OrderSystemActivity order = goOrder(startHome(), 0, OrderSystemActivity.class);
        click(order, R.id.viewReserve);
        click(order, R.id.btnPlus12);
        click(order, R.id.btnConfirm);
        ok("选择的地址不在配送范围内");
    }

    @Test
    public void aFirstOrderCannotUseCoupons() {
        member(1, 1);
        OrderSystemActivity order = goOrder(startHome(), 0, OrderSystemActivity.class);
        click(order, R.id.viewReserve);
        OrderConfirmActivity confirm = confirmOrder(order, 1);
        // With no earlier order, the coupon view refuses.
        click(confirm, R.id.viewCoupon);
        ok("对不起，首次下单不能使用优惠券");
    }

    @Test
    public void pointsBeyondTheAmountStayAndABalanceShortOfItLeavesTheRestToPay() {
        // Six cylinders cost 6 × 58 = 348, more than the 300 balance.
        member(1, 6);
        topUp();
        server("/admin/member/set?member_id=" + profile.id + "&points=400000");
        reloadProfile();
        OrderSystemActivity order = goOrder(startHome(), 0, OrderSystemActivity.class);
        click(order, R.id.viewReserve);
        OrderConfirmActivity confirm = confirmOrder(order, 6);
        click(confirm, R.id.viewBalance);
        // The whole balance is used, 0 of it is left, and 348 - 300 = 48 remains to pay.
        assertEquals("使用余额0", text(confirm, R.id.lblCurBalance));
        assertEquals("48", text(confirm, R.id.lblAdditionalPay));
        click(confirm, R.id.btnPay);
        PaymentSelectActivity pay = startedForResult(confirm, PaymentSelectActivity.class);
        assertEquals("订单支付 : 48元", text(pay, R.id.lblPayTitle));
        // The payment screen is closed without paying, so points can be tried instead.
        pay.finish();
        // The balance is unticked before points are ticked; the points then cover the whole order
        // and nothing is left to pay.
        click(confirm, R.id.viewBalance);
        click(confirm, R.id.viewMark);
        assertEquals("52000积分可用", text(confirm, R.id.lblCurMark));
        assertEquals("0", text(confirm, R.id.lblAdditionalPay));
        placedAtOnce(order, confirm);
        assertEquals(52000, profile.points);
        // The balance was unticked, so the 300 stays.
        assertEquals(300, profile.balance_available, 0.001);
    }
}
