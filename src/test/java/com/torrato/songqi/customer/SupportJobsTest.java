/*
 * Robolectric tests that drive the signed-in customer app through its address, safety, invoice,
 * contract, scanning and support screens and check what those screens show. Most tests start with
 * member(), which signs in and opens home, and reach a screen through profileMenu, which taps a
 * cell on the profile list. Address tests go from the list screen to the edit form and the
 * location picker, then hand each result back one step at a time. Lists fill asynchronously, so
 * checks on rows go through shows, which polls until the row is bound. Tests that need an order on
 * the server build it first with the app's own service calls in handedOverOrder and
 * documentedOrder, then open the screen.
 */
package com.torrato.songqi.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.activity.custom.alert.PhoneCallAlertDialog;
import com.torrato.songqi.customer.activity.custom.alert.RuleWebAlertDialog;
import com.torrato.songqi.customer.activity.home.OrderSystemActivity;
import com.torrato.songqi.customer.activity.home.WebviewActivity;
import com.torrato.songqi.customer.activity.manage.GasBoxDetailActivity;
import com.torrato.songqi.customer.activity.mine.AddressManageActivity;
import com.torrato.songqi.customer.activity.mine.ContractHistoryActivity;
import com.torrato.songqi.customer.activity.mine.EditAddressActivity;
import com.torrato.songqi.customer.activity.mine.InvoiceHistoryActivity;
import com.torrato.songqi.customer.activity.mine.ProfileActivity;
import com.torrato.songqi.customer.activity.mine.SelectLocationActivity;
import com.torrato.songqi.customer.activity.mine.check.SafeManageActivity;
import com.torrato.songqi.customer.activity.user.AnswerViewActivity;
import com.torrato.songqi.customer.activity.user.LoginActivity;
import com.torrato.songqi.customer.activity.user.OnlineSupportActivity;
import com.torrato.songqi.customer.activity.user.QuestionActivity;
import com.torrato.songqi.customer.activity.user.TaskActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.library.qrcodelib.ScanActivity;
import com.torrato.songqi.customer.model.AddressInfoStruct;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.enums.PaymentType;
import com.torrato.songqi.customer.model.other.InvoiceInputInfoStruct;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.PaymentService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stub.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses, safety, documents and support. */
public class SupportJobsTest extends AppTest {

    /**
     * Signs in before home starts, so home opens with a session; theScannerNeedsALogin calls
     * startHome alone to get the signed-out case.
     */
    private HomeActivity member() {
        signedIn();
        return startHome();
    }

    /** Lets a frame pass, so the views lay out again. */
    private static void frame() {
        // Advances the main looper's clock by 100 ms and runs every task due by then, including
        // layout passes and posted runnables.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Home → 我的 → the profile menu cell with this title. */
    private <T extends Activity> T profileMenu(HomeActivity home, String title, Class<T> type) {
        click(home, R.id.btnMy);
        ProfileActivity profile = Host.next(home, ProfileActivity.class, WAIT);
        ((RecyclerView) profile.findViewById(R.id.listview)).scrollToPosition(7);
        frame();
        clickText(profile, title);
        return Host.next(profile, type, WAIT);
    }

    /** Waits until the list row shows the text in the view with this id. */
    private static void shows(RecyclerView list, int position, int id, String text) {
        // findViewHolderForAdapterPosition gives null until the row is laid out, so each try runs
        // a frame first and checks for null before reading the text.
        Host.waitFor(() -> {
            frame();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            return row != null && text.equals(((TextView) row.itemView.findViewById(id)).getText().toString());
        }, WAIT);
        // The result of waitFor is ignored; this assert is the check, and on a timeout it reports
        // the text the row actually shows.
        assertEquals(text, rowText(list, position, id));
    }

    /**
     * The default address is marked by the selected state of btnActivated; the row must already be
     * laid out, or this throws a NullPointerException.
     */
    private static boolean isDefault(RecyclerView list, int position) {
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnActivated).isSelected();
    }

    /**
     * The row must already be bound. Callers use shows() or isDefault() first to make sure of
     * that.
     */
    private static void clickInRow(RecyclerView list, int position, int id) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        Host.waitFor(() -> true, 0);
    }

    /** The location row opens SelectLocationActivity: the search icon, then the keyword. */
    private static SelectLocationActivity search(EditAddressActivity edit, String keyword) {
        click(edit, R.id.lblAddress);
        SelectLocationActivity select = startedForResult(edit, SelectLocationActivity.class);
        SearchView search = select.findViewById(R.id.searchBar);
        // The SearchView starts collapsed to its icon, so the icon is tapped first to expand it
        // and bring up the query field.
        search.findViewById(android.support.v7.appcompat.R.id.search_button).performClick();
        // With submit false, setQuery only changes the text. The search must therefore start from
        // the text-change listener, and the following frame lets it run.
        search.setQuery(keyword, false);
        frame();
        return select;
    }

    private static void pickPlace(EditAddressActivity edit, String keyword) {
        SelectLocationActivity select = search(edit, keyword);
        // Takes the first search result, then hands the picker's result back to the edit form.
        clickRow(select.findViewById(R.id.lstSearchResult), 0);
        returnResult(edit, select);
    }

    /** Adds an address from the list screen as a user does. */
    private static void addAddress(Activity list, String name, String keyword, String detail) {
        click(list, R.id.btnAdd);
        EditAddressActivity edit = startedForResult(list, EditAddressActivity.class);
        type(edit, R.id.txtName, name);
        // The number is 11 digits and starts with 13, so it passes the form's phone check.
        type(edit, R.id.txtPhone, "13812345678");
        pickPlace(edit, keyword);
        type(edit, R.id.txtDetail, detail);
        save(list, edit);
    }

    private static void save(Activity list, EditAddressActivity edit) {
        click(edit, R.id.btnSave);
        // The form finishes only after a save succeeds, so waiting for isFinishing confirms the
        // save; the list then gets the form's result.
        assertTrue(Host.waitFor(edit::isFinishing, WAIT));
        returnResult(list, edit);
    }

    @Test
    public void addAnAddressPickedBySearch() {
        HomeActivity home = member();
        AddressManageActivity list = profileMenu(home, "收货地址", AddressManageActivity.class);
        addAddress(list, "王芳", "平海", "3单元502");
        RecyclerView rows = list.findViewById(R.id.listview);
        // The row joins the picked place and the typed detail with one space: "平海路36号" and
        // "3单元502" give "平海路36号 3单元502".
        shows(rows, 0, R.id.lblAddress, "平海路36号 3单元502");
        assertEquals("王芳 13812345678", rowText(rows, 0, R.id.lblNamePhone));
        assertTrue(rows(rows, 1));
        // The first address is the default one the order screen starts with.
        list.onBackPressed();
        // Clears the intents home has already started, such as the profile screen's, so the next
        // activity read from home is the order screen.
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.btnGoOrder);
        // The rules dialog comes first, and its OK button opens the order screen.
        assertTrue(Host.waitFor(() -> latestDialog() instanceof RuleWebAlertDialog, WAIT));
        latestDialog().findViewById(R.id.btnOk).performClick();
        OrderSystemActivity order = Host.next(home, OrderSystemActivity.class, WAIT);
        assertEquals("平海路36号 3单元502", ((TextView) order.findViewById(R.id.lblAddress)).getText().toString());
    }

    @Test
    public void theAddressFormChecksEachFieldBeforeSending() {
        AddressManageActivity list = profileMenu(member(), "收货地址", AddressManageActivity.class);
        click(list, R.id.btnAdd);
        EditAddressActivity edit = startedForResult(list, EditAddressActivity.class);
        // Each row holds a name, a phone and the toast expected. The rows follow the order in
        // which the form checks its fields, so each save fails on the first bad field. For
        // example, "王".repeat(51) is 51 characters, one over the limit of 50.
        String[][] steps = {{"", "", "请输入联系人！"}, {"王".repeat(51), "", "联系人字符数超过50！"}, {"王芳", "", "请输入手机号！"},
                {"王芳", "12812345678", "您的手机号有误，请重新输入！"}, {"王芳", "13812345678", "请选择收货地址！"}};
        for (String[] step : steps) {
            type(edit, R.id.txtName, step[0]);
            type(edit, R.id.txtPhone, step[1]);
            click(edit, R.id.btnSave);
            assertEquals(step[2], latestToast());
        }
        pickPlace(edit, "文三");
        // A detail of three spaces is still refused as empty, so the form must trim it before
        // checking. The form stays open and keeps the place already picked.
        type(edit, R.id.txtDetail, "   ");
        click(edit, R.id.btnSave);
        assertEquals("详细地址为空！", latestToast());
        assertFalse(edit.isFinishing());
        assertEquals("文三路160号", ((TextView) edit.findViewById(R.id.lblAddress)).getText().toString());
    }

    @Test
    public void thePickerSearchesTheProfileCityAndAroundTheMapCentre() {
        HomeActivity home = member();
        // With the saved city set to 南京市, the keyword search must look in that city and not in the
        // member's own.
        QZDApplication.getInstance().profileInfo.saveCityName("南京市"); // as signing up on this device leaves it
        AddressManageActivity list = profileMenu(home, "收货地址", AddressManageActivity.class);
        click(list, R.id.btnAdd);
        EditAddressActivity edit = startedForResult(list, EditAddressActivity.class);
        SelectLocationActivity select = search(edit, "路");
        RecyclerView found = select.findViewById(R.id.lstSearchResult);
        // The keyword "路" matches nine places in the fixed place data, and the first one is
        // 中山路101号.
        assertTrue(rows(found, 9));
        shows(found, 0, R.id.lblDetail, "中山路101号");
        // Clears focus from the search bar so the picker leaves keyword results and its map area
        // can be used.
        select.findViewById(R.id.searchBar).clearFocus();
        // The map's drawing thread doesn't run under Robolectric: the test reports the camera's stop as the map does.
        select.onCameraChangeFinish(new CameraPosition(new LatLng(32.0438, 118.7846), 16, 0, 0));
        RecyclerView near = select.findViewById(R.id.lstPinArea);
        // The list around the pin fills only after an asynchronous search from the camera's
        // position, so the test waits for its first rows.
        Host.waitFor(() -> near.getAdapter().getItemCount() > 0, WAIT);
        assertTrue(rows(near, 4));
        shows(near, 1, R.id.lblAddress, "鸭血粉丝汤");
        clickRow(near, 1);
        returnResult(edit, select);
        // Picking the nearby row named 鸭血粉丝汤 returns its street address, 洪武北路20号, not its name.
        assertEquals("洪武北路20号", ((TextView) edit.findViewById(R.id.lblAddress)).getText().toString());
    }

    @Test
    public void aSignedInMembersPickerSearchesOnlyTheirCity() {
        AddressManageActivity list = profileMenu(member(), "收货地址", AddressManageActivity.class);
        click(list, R.id.btnAdd);
        SelectLocationActivity select = search(startedForResult(list, EditAddressActivity.class), "路");
        // Reads the picker's own list of found places, so the city check covers every result and
        // not just the rows on screen.
        List<PoiItem> found = field(select, "arrSearchPoiByKeyword");
        assertTrue(Host.waitFor(() -> !found.isEmpty(), WAIT));
        // With no city saved on the device, every result must be in 杭州市.
        for (PoiItem place : found) assertEquals("杭州市", place.getCityName());
    }

    @Test
    public void editDeleteAndMakeDefaultChangeTheListAsTheServerHoldsIt() {
        AddressManageActivity list = profileMenu(member(), "收货地址", AddressManageActivity.class);
        addAddress(list, "王芳", "平海", "3单元502");
        addAddress(list, "李强", "文三", "8幢");
        RecyclerView rows = list.findViewById(R.id.listview);
        shows(rows, 1, R.id.lblAddress, "文三路160号 8幢");
        // The first address added becomes the default.
        assertTrue(isDefault(rows, 0));
        // The edit button opens the form already filled in with that row's values.
        clickInRow(rows, 1, R.id.btnEdit);
        EditAddressActivity edit = startedForResult(list, EditAddressActivity.class);
        assertEquals("李强", ((TextView) edit.findViewById(R.id.txtName)).getText().toString());
        type(edit, R.id.txtDetail, "8幢101");
        save(list, edit);
        shows(rows, 1, R.id.lblAddress, "文三路160号 8幢101");
        // Tapping the row body makes that address the default; the change goes through the server,
        // so the next line waits for it.
        clickRow(rows, 1);
        assertTrue(Host.waitFor(() -> isDefault(rows, 1), WAIT));
        assertFalse(isDefault(rows, 0));
        // Deleting row 0 moves the remaining address up to position 0.
        clickInRow(rows, 0, R.id.btnDelete);
        shows(rows, 0, R.id.lblAddress, "文三路160号 8幢101");
        assertTrue(rows(rows, 1));
        // Back hands the default to an order screen; the server holds the same, one default address.
        list.onBackPressed();
        // On back, the list returns result code 100000 with the default address in the "address"
        // extra.
        assertEquals(100000, shadowOf(list).getResultCode());
        assertEquals("李强 13812345678", ((AddressInfoStruct) shadowOf(list).getResultIntent().getSerializableExtra("address")).getReceiverDetail());
        // A new list screen loads from the server, so these checks show what the server holds and
        // not only what the old list displayed.
        AddressManageActivity again = Host.start(AddressManageActivity.class, new Intent(list, AddressManageActivity.class));
        RecyclerView reloaded = again.findViewById(R.id.listview);
        shows(reloaded, 0, R.id.lblNamePhone, "李强 13812345678");
        assertTrue(rows(reloaded, 1));
        assertTrue(isDefault(reloaded, 0));
        // Deleting the default address leaves the other one as it was, not the default.
        addAddress(again, "王芳", "平海", "3单元502");
        shows(reloaded, 1, R.id.lblNamePhone, "王芳 13812345678");
        // Row 0 here is 李强's address, which is the default.
        clickInRow(reloaded, 0, R.id.btnDelete);
        AddressManageActivity third = Host.start(AddressManageActivity.class, new Intent(again, AddressManageActivity.class));
        RecyclerView last = third.findViewById(R.id.listview);
        shows(last, 0, R.id.lblNamePhone, "王芳 13812345678");
        assertFalse(isDefault(last, 0));
        // A reload the server refuses (sent without the session) keeps the list it had.
        QZDApplication.getInstance().profileInfo.token = null;
        third.onRefresh();
        // The refused reload shows the server's login message as a toast; the rows checked after
        // it are the ones loaded earlier.
        assertTrue(Host.waitFor(() -> "请先登录".equals(latestToast()), WAIT));
        assertTrue(rows(last, 1));
        shows(last, 0, R.id.lblNamePhone, "王芳 13812345678");
    }

    // ---- an order taken through to the end, made through the app's own service calls ----

    /** A paid pickup order of one YSP-12, accepted and made ready at the station: its delivery data (cylinder codes). */
    private static JSONObject handedOverOrder() throws Exception {
        OrderItemStruct order = new OrderItemStruct();
        order.productId = 1;
        order.product_num = 1;
        order.order_type = 1;
        order.station_id = 3;
        // The chained assignment sets all three amounts to 52.
        order.total_amount = order.order_amount = order.charge_amount = 52;
        // answer hands the call a callback and returns what that callback receives. The placed
        // order's pay_sn is then reported as paid.
        JSONObject placed = answer(done -> OrderService.postNewOrder(order, done));
        notifyPaid(placed.getString("pay_sn"));
        JSONArray open = answer(done -> OrderService.loadWaitingOrder(done));
        // Takes the first waiting order, so the member is expected to have only this one open
        // order.
        int id = open.getJSONObject(0).getInt("id");
        server("/admin/order/accept?order_id=" + id);
        // The order is accepted and then delivered through admin paths; the reply to the deliver
        // call carries the cylinder and manufacturer codes that later tests scan or type.
        return server("/admin/order/deliver?order_id=" + id);
    }

    /** The order received, rated, invoiced and its contract signed: its order id. */
    private static int documentedOrder() throws Exception {
        JSONObject delivery = handedOverOrder();
        int id = delivery.getInt("order_id");
        // The deposit is paid before the cylinder is scanned and accepted.
        JSONObject deposit = answer(done -> PaymentService.getPaysnForDeposit(150, 1, 0, 0, 1, 0, 0, PaymentType.ALIPAY, done));
        notifyPaid(deposit.getString("pay_sn"));
        // Scans the first delivered cylinder code, then accepts the cylinder by the id found in
        // the scan's cylinderInfo.
        JSONObject scanned = answer(done -> OrderService.scanQrcode(delivery.optJSONArray("cylinder_codes").optString(0), done));
        answer(done -> OrderService.acceptBox(scanned.optJSONObject("cylinderInfo").optInt("id"), done));
        OrderItemStruct order = new OrderItemStruct();
        order.id = id;
        answer(done -> OrderService.leaveFeedback(order, 3, done));
        InvoiceInputInfoStruct invoice = new InvoiceInputInfoStruct();
        invoice.name = "王芳";
        invoice.receiver_email = "wf@example.com";
        invoice.total_money = 52;
        // The orders to invoice are sent as a JSON array string; for order id 7 it reads
        // [{"order_id":7}].
        answer(done -> OrderService.createInvoice(invoice, "[{\"order_id\":" + id + "}]", done));
        // A blank 40×20 ARGB bitmap is used as the signature image for the contract.
        Bitmap sign = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        answer(done -> OrderService.createContract(id, "王芳", sign, "个人", "平海路36号", "13812345678", done));
        return id;
    }

    @Test
    public void safetyShowsTheLatestInspectionAndTheTips() throws Exception {
        HomeActivity home = member();
        // Without a handed-over order there would be no inspection to show in the first row.
        handedOverOrder();
        SafeManageActivity safe = profileMenu(home, "安全管理", SafeManageActivity.class);
        RecyclerView checks = safe.findViewById(R.id.listview);
        shows(checks, 0, R.id.lbl1, "1. 钢瓶存储环境： 通风良好，无火源");
        // Only the beginning of the phone line is compared, so any characters after it do not
        // affect the check.
        assertTrue(rowText(checks, 0, R.id.lbl8).startsWith("8. 送气员电话:  1381668000"));
        TabLayout.Tab tips = ((TabLayout) safe.findViewById(R.id.tabbar)).getTabAt(1);
        assertEquals("安全用气", tips.getText());
        tips.select();
        // The tips list appears only after the tab change is laid out, so clickText needs this
        // frame to find the question.
        frame();
        clickText(safe, "软管多久更换一次？");
        AnswerViewActivity answer = Host.next(safe, AnswerViewActivity.class, WAIT);
        assertEquals("软管多久更换一次？", ((TextView) answer.findViewById(R.id.lblNavTitle)).getText().toString());
        assertTrue(shadowOf((WebView) answer.findViewById(R.id.webview)).getLastLoadData().data.contains("18个月更换一次"));
    }

    @Test
    public void myInvoicesListTheInvoicedOrder() throws Exception {
        HomeActivity home = member();
        documentedOrder();
        InvoiceHistoryActivity invoices = profileMenu(home, "我的发票", InvoiceHistoryActivity.class);
        RecyclerView rows = invoices.findViewById(R.id.listview);
        shows(rows, 0, R.id.lblAmout, "开票金额: 52元");
        assertEquals("发票接收邮箱: wf@example.com", rowText(rows, 0, R.id.lblMail));
        assertTrue(rows(rows, 1));
    }

    @Test
    public void myContractsOpenTheSignedContract() throws Exception {
        HomeActivity home = member();
        int id = documentedOrder();
        ContractHistoryActivity contracts = profileMenu(home, "我的合同", ContractHistoryActivity.class);
        RecyclerView rows = contracts.findViewById(R.id.listview);
        Host.waitFor(() -> rows.getAdapter().getItemCount() > 0, WAIT);
        clickRow(rows, 0);
        WebviewActivity page = Host.next(contracts, WebviewActivity.class, WAIT);
        assertEquals("瓶装液化石油气供气合同", ((TextView) page.findViewById(R.id.lblNavTitle)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The contract page is loaded from the local server by order id; with id 5 the URL ends
        // "/admin/order/contract?order_id=5".
        assertEquals("http://127.0.0.1:" + Host.PORT + "/admin/order/contract?order_id=" + id, url);
        // Fetches the same page from its path onward, so the check reads the contract's HTML and
        // not just its URL.
        String html = page(url.substring(url.indexOf("/admin")));
        assertTrue(html, html.contains("用气方（甲方）：王芳（个人）") && html.contains("用气地址：平海路36号"));
    }

    /** Holds the QR code of this text before the camera: the scanner's preview gets a frame showing it. */
    @Test
    public void aCylinderScannedFromHomeShowsItsDetail() throws Exception {
        HomeActivity home = member();
        JSONObject delivery = handedOverOrder();
        click(home, R.id.btnNavIcon);
        ScanActivity scan = Host.next(home, ScanActivity.class, WAIT);
        String code = delivery.getJSONArray("cylinder_codes").getString(0);
        // The scanner finishes itself after a successful scan and opens the cylinder's detail.
        showToCamera(scan, code);
        GasBoxDetailActivity box = Host.next(scan, GasBoxDetailActivity.class, WAIT);
        assertTrue(scan.isFinishing());
        frame();
        assertTrue(withText(box.getWindow().getDecorView(), code) != null);
        // The order was delivered but not yet received, so the detail offers the receive button.
        assertEquals("收货", ((TextView) box.findViewById(R.id.btnControl)).getText().toString());
        // The typed registration code finds the same cylinder.
        click(home, R.id.btnNavIcon);
        ScanActivity typed = Host.next(home, ScanActivity.class, WAIT);
        click(typed, R.id.btnInputFactoryCode);
        ((TextView) latestDialog().findViewById(R.id.txtCode)).setText(delivery.getJSONArray("manufacturer_codes").getString(0));
        latestDialog().findViewById(R.id.btnOk).performClick();
        GasBoxDetailActivity same = Host.next(typed, GasBoxDetailActivity.class, WAIT);
        frame();
        assertTrue(withText(same.getWindow().getDecorView(), code) != null);
    }

    @Test
    public void theScannerNeedsALogin() {
        HomeActivity home = startHome();
        click(home, R.id.btnNavIcon);
        // Signed out, the scan button starts the login screen for a result instead of the scanner.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private OnlineSupportActivity supportScreen() {
        member();
        Intent intent = new Intent(QZDApplication.getInstance(), OnlineSupportActivity.class);
        // resolveActivity gives null for an activity not declared in the manifest, so the test
        // fails early if the support screen cannot be started from an intent.
        assertTrue(QZDApplication.getInstance().getPackageManager().resolveActivity(intent, 0) != null);
        return Host.start(OnlineSupportActivity.class, intent);
    }

    @Test
    public void theSupportScreenDialsChatsAndTakesATask() {
        OnlineSupportActivity support = supportScreen();
        click(support, R.id.btnPhoneCall);
        assertTrue(latestDialog() instanceof PhoneCallAlertDialog);
        Dialog call = latestDialog();
        assertEquals("13000000000", dialogText(call, R.id.lblPhone));
        call.findViewById(R.id.btnOk).performClick();
        // The dial button starts ACTION_DIAL, which opens the dialer with the number filled in and
        // needs no call permission.
        Intent dial = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13000000000", dial.getDataString());
        click(support, R.id.btnOnlineChat);
        assertEquals("在线客服暂不可用", latestToast());
        clickRow(support.findViewById(R.id.listview), 0);
        TaskActivity task = Host.next(support, TaskActivity.class, WAIT);
        // The task form checks the phone first and the address after it. A 7-digit number is
        // refused as a wrong number.
        String[][] steps = {{"", "", "请输入手机号！"}, {"1381234", "", "您的手机号有误，请重新输入！"}, {"13812345678", "", "请输入地址！"}};
        for (String[] step : steps) {
            type(task, R.id.txtPhone, step[0]);
            type(task, R.id.txtAddress, step[1]);
            click(task, R.id.btnSend);
            assertEquals(step[2], latestToast());
        }
        ((Spinner) task.findViewById(R.id.spnType)).setSelection(1);
        type(task, R.id.txtAddress, "平海路58号");
        click(task, R.id.btnSend);
        assertTrue(Host.waitFor(() -> latestDialog() instanceof InfoAlertDialog, WAIT));
        assertEquals("操作成功", dialogText(latestDialog(), R.id.lblContent));
        latestDialog().findViewById(R.id.btnOk).performClick();
        // OK on the success dialog closes the task screen.
        assertTrue(task.isFinishing());
    }

    @Test
    public void theQuestionsOpenTheirAnswers() {
        OnlineSupportActivity support = supportScreen();
        // Row 1 of the support list opens the questions, and row 0 opens the task form.
        clickRow(support.findViewById(R.id.listview), 1);
        QuestionActivity questions = Host.next(support, QuestionActivity.class, WAIT);
        RecyclerView rows = questions.findViewById(R.id.listview);
        shows(rows, 3, R.id.lblTitle, "订单可以取消吗？");
        clickRow(rows, 3);
        AnswerViewActivity answer = Host.next(questions, AnswerViewActivity.class, WAIT);
        assertEquals("订单可以取消吗？", ((TextView) answer.findViewById(R.id.lblNavTitle)).getText().toString());
        assertTrue(shadowOf((WebView) answer.findViewById(R.id.webview)).getLastLoadData().data.contains("待发货和待收货的订单可以取消"));
    }

    @Test
    public void theSupportButtonOpensTheChatStandIn() {
        HomeActivity home = member();
        click(home, R.id.btnMy);
        ProfileActivity profile = Host.next(home, ProfileActivity.class, WAIT);
        // The support button on the profile screen shows a toast and starts no screen.
        click(profile, R.id.btnSupport);
        assertEquals("在线客服暂不可用", latestToast());
    }
}
