/*
 * Robolectric tests that drive the customer app's cylinder screens through their real views:
 * deposits and refunds, rent, lost-cylinder compensation, the cylinder list and detail, the
 * overdue-cylinder late fee, the free-use rule, usage charts, quality reports and statistics. Each
 * test sets up server state, opens screens by clicking through them, and asserts on text, list
 * rows, dialogs and profile fields. Small private helpers do the navigation: open takes over the
 * next activity a screen started, boxManage and fromProfile reach the cylinder screens from home,
 * tab and row reach fragments and list rows, and paid completes a payment through the provider
 * notification.
 */
package com.torrato.songqi.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.torrato.songqi.customer.activity.custom.alert.ConfirmAlertDialog;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.activity.custom.dialog.BoxFreeUseAlertDialog;
import com.torrato.songqi.customer.activity.custom.dialog.BoxLossAlertDialog;
import com.torrato.songqi.customer.activity.custom.dialog.CylinderNoReturnForfitDialog;
import com.torrato.songqi.customer.activity.manage.CylinderUsageManageActivity;
import com.torrato.songqi.customer.activity.manage.DepositActivity;
import com.torrato.songqi.customer.activity.manage.DepositWithdrawActivity;
import com.torrato.songqi.customer.activity.manage.GasBoxDetailActivity;
import com.torrato.songqi.customer.activity.manage.GasBoxManageActivity;
import com.torrato.songqi.customer.activity.mine.CylinderStatisticsActivity;
import com.torrato.songqi.customer.activity.mine.PaymentSelectActivity;
import com.torrato.songqi.customer.activity.mine.ProfileActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.library.notification.NotificationCenter;
import com.torrato.songqi.customer.library.notification.NotificationType;
import com.torrato.songqi.customer.model.DepositLogStruct;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.ScanCylinderStruct;
import com.torrato.songqi.customer.model.inside.PrepayStruct;
import com.torrato.songqi.customer.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stub.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deposits, rent, compensation, my cylinders, late fee, free-use rule, usage, quality report, statistics. */
public class CylinderJobsTest extends AppTest {

    /**
     * Reads the profile kept on the application object on each call rather than caching it, so
     * waits on its fields see updates the app makes later.
     */
    private static ProfileInfoStruct profile() {
        return QZDApplication.getInstance().profileInfo;
    }

    /** Waits for the app to start that screen (from any screen) and starts it. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Polling only peeks, so the started intent stays queued until it is taken below; a wrong
        // screen fails with a message naming the expected class.
        assertTrue("no " + type.getSimpleName(), Host.waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        }, WAIT));
        // Taking the intent consumes it, so a later open from the same screen waits for a newer
        // start instead of matching this one again.
        return Host.start(type, shadowOf(from).getNextStartedActivity());
    }

    /** H → 退瓶 tab → viewGasBox. */
    private static GasBoxManageActivity boxManage(HomeActivity home) {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The condition already holds and the return is ignored, so this wait never blocks; it
        // only gives the host a turn after the page change.
        Host.waitFor(() -> true, 0);
        // The box tab's fragment is read from the home screen's own field, not from the pager's
        // adapter.
        Fragment box = field(home, "fragmentBox");
        box.getView().findViewById(R.id.viewGasBox).performClick();
        return open(home, GasBoxManageActivity.class);
    }

    /** H → 我的 → a cell of the profile's bottom grid (4 钢瓶管理, 6 用气瓶数, 7 用气周期, 8 气质报告). */
    private static <T extends Activity> T fromProfile(HomeActivity home, int cell, Class<T> type) {
        click(home, R.id.btnMy);
        ProfileActivity me = open(home, ProfileActivity.class);
        RecyclerView.Adapter menu = ((RecyclerView) me.findViewById(R.id.listview)).getAdapter();
        // Holder for adapter position 7, the grid row, is built and bound by hand so the test does
        // not depend on that row having been laid out or scrolled to.
        RecyclerView.ViewHolder grid = menu.createViewHolder(me.findViewById(R.id.listview), menu.getItemViewType(7));
        menu.bindViewHolder(grid, 7);
        GridView cells = grid.itemView.findViewById(R.id.gridView);
        // A fresh cell view is asked from the grid's adapter and clicked, which runs the same
        // click handling the on-screen cell would.
        cells.getAdapter().getView(cell, null, cells).performClick();
        return open(me, type);
    }

    /** Selects a tab of an icon-tab screen and gives that tab's fragment. */
    private static Fragment tab(Activity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        Host.waitFor(() -> true, 0);
        // The adapter's getItem gives the tab's fragment; its view must exist before list() or
        // getView() is called on it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.listview);
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for rows that are not
     * laid out; the wait then fails the test if the row never appears.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        assertTrue(Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, WAIT));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 确认 with WeChat (it ends unpaid here), then the provider's notification: the pushed Pay* closes the screen. */
    private static void paid(PaymentSelectActivity pay) throws Exception {
        click(pay, R.id.btnConfirm);
        // prepayInfo is only filled once the prepay request returns, and its paySn is what the
        // provider notification has to carry.
        assertTrue(Host.waitFor(() -> field(pay, "prepayInfo") != null, WAIT));
        notifyPaid(((PrepayStruct) field(pay, "prepayInfo")).paySn);
        assertTrue(Host.waitFor(pay::isFinishing, WAIT));
        // 100000 is the result code the starting screens receive; every paid flow checks it along
        // with the success toast.
        assertEquals(100000, shadowOf(pay).getResultCode());
        assertEquals("支付成功", latestToast());
    }

    private static Dialog dialogShown(Class<? extends Dialog> type) {
        // The newest dialog may still be an older one or a different type, so this waits until the
        // newest is of the given type and is showing.
        assertTrue(Host.waitFor(() -> type.isInstance(latestDialog()) && latestDialog().isShowing(), WAIT));
        return latestDialog();
    }

    @Test
    public void aPaidDepositGrowsTheDepositList() throws Exception {
        signedIn();
        HomeActivity home = startHome();
        GasBoxManageActivity manage = boxManage(home);
        RecyclerView list = list(tab(manage, 0));
        row(list, 0).findViewById(R.id.btnDeposit).performClick();
        DepositActivity deposit = open(manage, DepositActivity.class);
        assertTrue(Host.waitFor(() -> shown(deposit.findViewById(R.id.view12)), WAIT));
        // Only the first line of the hint is checked: the first YSP-12 deposit is 150.
        assertEquals("YSP-12 首只钢瓶押金：150元/瓶", text(deposit, R.id.lblHintFirstDeposit).split("\n")[0]);
        click(deposit, R.id.btnPlus12);
        click(deposit, R.id.btnPlus12);
        // Two YSP-12 cylinders cost 150 for the first plus 100 for the second, giving 250.
        assertEquals("共计: 250", text(deposit, R.id.lblTotalPrice));
        click(deposit, R.id.btnConfirm);
        PaymentSelectActivity pay = open(deposit, PaymentSelectActivity.class);
        assertEquals("押金金额 : 250元", text(pay, R.id.lblPayTitle));
        paid(pay);
        // Results go back innermost first: the payment's result to the deposit screen, which then
        // closes, and its result to the manage screen.
        returnResult(deposit, pay);
        assertTrue(deposit.isFinishing());
        returnResult(manage, deposit);
        // Three rows are expected: the summary at 0 and the new deposit records after it.
        assertTrue(rows(list, 3));
        assertEquals("当前押金金额为 250元", text(row(list, 0), R.id.lblTitle));
        assertEquals("微信支付 : 150元", text(row(list, 2), R.id.lblMoney));
        assertEquals("已交纳", text(row(list, 1), R.id.lblStatus));
        // Both paid YSP-12 cylinders become usable on the profile.
        assertEquals(2, profile().usable_ysp12_number);
    }

    @Test
    public void aFurtherDepositIsPricedAtTheSecondPriceAndNeedsACount() throws Exception {
        signedIn();
        payDeposit(1);
        // Waits for the first-deposit flag so the deposit screen prices every cylinder at the
        // further price.
        assertTrue(Host.waitFor(() -> profile().first_deposit_ysp12 == 1, WAIT));
        DepositActivity deposit = Host.start(DepositActivity.class, new Intent(QZDApplication.getInstance(), DepositActivity.class));
        assertTrue(Host.waitFor(() -> shown(deposit.findViewById(R.id.view12)), WAIT));
        click(deposit, R.id.btnConfirm);
        // Confirming with no cylinders chosen only shows a toast asking for a count.
        assertEquals("请选择钢瓶数量", latestToast());
        click(deposit, R.id.btnPlus12);
        click(deposit, R.id.btnPlus12);
        click(deposit, R.id.btnPlus50);
        click(deposit, R.id.btnMinus50);
        // Two further YSP-12 cylinders at 100 each give 200; the YSP-50 added then removed leaves
        // no trace in the total.
        assertEquals("共计: 200", text(deposit, R.id.lblTotalPrice));
        // The minus button for a type is disabled once its count is back at zero.
        assertFalse(deposit.findViewById(R.id.btnMinus50).isEnabled());
    }

    @Test
    public void aFirstDepositPaidMeanwhileClosesThePaymentAsDone() throws Exception {
        signedIn();
        DepositActivity deposit = Host.start(DepositActivity.class, new Intent(QZDApplication.getInstance(), DepositActivity.class));
        assertTrue(Host.waitFor(() -> shown(deposit.findViewById(R.id.view12)), WAIT));
        click(deposit, R.id.btnPlus12);
        click(deposit, R.id.btnConfirm);
        PaymentSelectActivity pay = open(deposit, PaymentSelectActivity.class);
        // The first deposit is paid elsewhere after the payment screen opened, so confirming must
        // detect it.
        payDeposit(1);
        click(pay, R.id.btnConfirm);
        assertTrue(Host.waitFor(pay::isFinishing, WAIT));
        assertEquals(100000, shadowOf(pay).getResultCode());
        assertEquals("该钢瓶的首只押金已支付", latestToast());
        // prepayInfo stays null, showing no prepay order was made before the screen closed.
        assertNull(field(pay, "prepayInfo"));
    }

    @Test
    public void aRefundShowsRefundingThenRefundedWithAccountAndName() throws Exception {
        signedIn();
        payDeposit(1);
        HomeActivity home = startHome();
        GasBoxManageActivity manage = fromProfile(home, 4, GasBoxManageActivity.class);
        Fragment money = tab(manage, 0);
        RecyclerView list = list(money);
        // Header row plus the single paid deposit.
        assertTrue(rows(list, 2));
        row(list, 1).findViewById(R.id.btnControl).performClick();
        DepositWithdrawActivity withdraw = open(manage, DepositWithdrawActivity.class);
        // The refund amount and the method come from the deposit itself; the method shown here is
        // Alipay.
        assertEquals("150", text(withdraw, R.id.txtAmount));
        assertEquals("支付宝", text(withdraw, R.id.txtPayType));
        click(withdraw, R.id.btnConfirm);
        // The account is checked before the name, so the name error only shows once an account is
        // typed.
        assertEquals("请输入收款账号！", latestToast());
        type(withdraw, R.id.txtPayAccount, " pay@example.com ");
        type(withdraw, R.id.txtRealName, "  ");
        click(withdraw, R.id.btnConfirm);
        // A name of only spaces counts as empty.
        assertEquals("请输入真实姓名！", latestToast());
        type(withdraw, R.id.txtRealName, "张三");
        click(withdraw, R.id.btnConfirm);
        assertTrue(Host.waitFor(withdraw::isFinishing, WAIT));
        returnResult(manage, withdraw);
        assertTrue(Host.waitFor(() -> "退还中...".equals(text(row(list, 1), R.id.lblStatus)), WAIT));
        // While the refund is pending the row's refund button is hidden so it cannot be asked
        // twice.
        assertFalse(shown(row(list, 1).findViewById(R.id.btnControl)));
        // arrResult's first entry is the deposit shown in row 1, since row 0 of the list is the
        // header.
        int id = ((ArrayList<DepositLogStruct>) field(money, "arrResult")).get(0).id;
        server("/admin/deposit/refund?deposit_id=" + id);
        // A fresh manage screen is opened from the profile so the list is reloaded after the
        // server marks the refund done.
        RecyclerView later = list(tab(fromProfile(home, 4, GasBoxManageActivity.class), 0));
        assertTrue(Host.waitFor(() -> "已退还".equals(text(row(later, 1), R.id.lblStatus)), WAIT));
        // The account typed with surrounding spaces is shown without them.
        assertEquals("收款账号: pay@example.com", text(row(later, 1), R.id.lblRefundAccount));
        assertEquals("真实姓名: 张三", text(row(later, 1), R.id.lblRefundReceiver));
    }

    @Test
    public void aDepositWhoseCylinderIsInUseIsNotRefunded() throws Exception {
        memberWithCylinders(1);
        GasBoxManageActivity manage = boxManage(startHome());
        RecyclerView list = list(tab(manage, 0));
        assertTrue(rows(list, 2));
        row(list, 1).findViewById(R.id.btnControl).performClick();
        // A deposit whose cylinder is still held is refused with a toast asking to return the
        // cylinder first.
        assertTrue(Host.waitFor(() -> "该押金对应的钢瓶正在使用中，请先退还钢瓶".equals(latestToast()), WAIT));
        // No refund screen was started.
        assertNull(shadowOf(manage).peekNextStartedActivity());
    }

    @Test
    public void owedRentIsPaidAndBlocksRefundsUntilThen() throws Exception {
        memberWithCylinders(1);
        HomeActivity home = startHome();
        // Owed rent of 15 is added on the server; the wait below sees it reach the profile.
        server("/admin/deposit/rent?member_id=" + profile().id + "&amount=15");
        assertTrue(Host.waitFor(() -> profile().deposit_forfeit_required == 15, WAIT));
        GasBoxManageActivity manage = fromProfile(home, 4, GasBoxManageActivity.class);
        RecyclerView list = list(tab(manage, 0));
        assertTrue(rows(list, 3));
        // Row 0 is the header with the owed rent, row 1 the rent record with its eight-digit
        // cylinder code, row 2 the deposit.
        assertEquals("租金 15元", text(row(list, 0), R.id.lblDepositForfeit));
        assertTrue(text(row(list, 1), R.id.lblCylinderCode).matches("钢瓶代码: \\d{8}"));
        row(list, 2).findViewById(R.id.btnControl).performClick();
        Dialog ask = latestDialog();
        // A refund while rent is owed only asks to pay the rent first; cancel leaves the screen as
        // it was.
        assertEquals("您有租金，请先支付。您现在要付款吗？", dialogText(ask, R.id.lblContent));
        ask.findViewById(R.id.btnCancel).performClick();
        // The header's pay button pays the whole owed rent.
        row(list, 0).findViewById(R.id.btnPayForfeit).performClick();
        PaymentSelectActivity pay = open(manage, PaymentSelectActivity.class);
        assertEquals("租金支付 : 15元", text(pay, R.id.lblPayTitle));
        paid(pay);
        assertTrue(Host.waitFor(() -> shown(row(list, 1).findViewById(R.id.viewPayInfo)), WAIT));
        assertEquals("微信支付", text(row(list, 1), R.id.lblPayMethod));
        assertFalse(shown(row(list, 1).findViewById(R.id.btnPay)));
        // After payment the rent row shows how it was paid, loses its pay button, and nothing is
        // owed on the profile.
        assertEquals(0, profile().deposit_forfeit_required, 0);
    }

    @Test
    public void aLostCylinderIsCompensatedAndLeavesMyCylinders() throws Exception {
        memberWithCylinders(2);
        GasBoxManageActivity manage = boxManage(startHome());
        // Tab 1 lists compensation records, tab 2 the member's cylinders; both lists are read
        // before the payment so they can be checked afterwards.
        RecyclerView losses = list(tab(manage, 1)), mine = list(tab(manage, 2));
        assertTrue(rows(mine, 2));
        row(losses, 0).findViewById(R.id.btnControl).performClick();
        Dialog choose = dialogShown(BoxLossAlertDialog.class);
        assertEquals("我的钢瓶", dialogText(choose, R.id.lblTitle));
        // The choice dialog starts at 0 with nothing ticked.
        assertEquals("赔偿金额: 0元", dialogText(choose, R.id.lblPrice));
        RecyclerView boxes = choose.findViewById(R.id.listview);
        clickRow(boxes, 0);
        clickRow(boxes, 1);
        // Each ticked cylinder adds 200: two ticked give 400.
        assertEquals("赔偿金额: 400元", dialogText(choose, R.id.lblPrice));
        clickRow(boxes, 1);
        // Clicking a ticked row again unticks it, bringing the sum back to 200.
        assertEquals("赔偿金额: 200元", dialogText(choose, R.id.lblPrice));
        choose.findViewById(R.id.btnOk).performClick();
        assertFalse(choose.isShowing());
        PaymentSelectActivity pay = open(manage, PaymentSelectActivity.class);
        assertEquals("赔偿支付 : 200元", text(pay, R.id.lblPayTitle));
        // UnionPay is chosen instead of the default WeChat, and the record then names it.
        click(pay, R.id.viewUnion);
        paid(pay);
        assertTrue(rows(losses, 2));
        assertEquals("200元", text(row(losses, 1), R.id.lblPrice));
        assertEquals("银联支付", text(row(losses, 1), R.id.lblDate));
        assertEquals("已交纳", text(row(losses, 1), R.id.lblStatus));
        // The header sums all paid compensation.
        assertEquals("已赔付金额为200元", text(row(losses, 0), R.id.lblTitle));
        // The compensated cylinder drops off the member's list and the profile count goes from 2
        // to 1.
        assertTrue(rows(mine, 1));
        assertEquals(1, profile().cur_cylinder_number);
    }

    @Test
    public void compensationWithNothingTickedStartsNoPayment() throws Exception {
        memberWithCylinders(1);
        GasBoxManageActivity manage = boxManage(startHome());
        row(list(tab(manage, 1)), 0).findViewById(R.id.btnControl).performClick();
        Dialog choose = dialogShown(BoxLossAlertDialog.class);
        choose.findViewById(R.id.btnOk).performClick();
        // Confirming with nothing ticked closes the dialog and starts no payment.
        assertFalse(choose.isShowing());
        assertNull(shadowOf(manage).peekNextStartedActivity());
    }

    @Test
    public void myCylindersOpenTheirDetailWithoutAnAction() throws Exception {
        memberWithCylinders(1);
        HomeActivity home = startHome();
        GasBoxManageActivity manage = boxManage(home);
        // The box tab on home shows how many cylinders the account can return.
        assertEquals("您账号当前可退钢瓶数为1个。", text(((Fragment) field(home, "fragmentBox")).getView(), R.id.lblTitle));
        Fragment info = tab(manage, 2);
        RecyclerView mine = list(info);
        assertTrue(rows(mine, 1));
        assertEquals("当前钢瓶总数为：1", text(info.getView(), R.id.lblTotal));
        // The code from the list row is kept to compare with the detail screen.
        String code = text(row(mine, 0), R.id.lblNumber).replace("钢瓶编号: ", "");
        assertEquals("状态: 满瓶", text(row(mine, 0), R.id.lblStatus));
        row(mine, 0).performClick();
        GasBoxDetailActivity detail = open(manage, GasBoxDetailActivity.class);
        // Opened from the member's own list, the detail has no action button.
        assertFalse(shown(detail.findViewById(R.id.btnControl)));
        RecyclerView lines = detail.findViewById(R.id.listview);
        // The detail's lines list is reused by each info tab; row positions are read again after
        // each tab click.
        assertEquals(code, text(row(lines, 1), R.id.lblValue));
        assertEquals("客户", text(row(lines, 6), R.id.lblValue));
        click(detail, R.id.viewDeliverInfo);
        assertEquals("配送信息", text(detail, R.id.lblOption1Title));
        assertEquals("余杭区良渚东路88号", text(row(lines, 5), R.id.lblValue));
        click(detail, R.id.viewChargeInfo);
        assertEquals("充装信息", text(detail, R.id.lblOption1Title));
        assertEquals("余杭良渚充装站", text(row(lines, 0), R.id.lblValue));
        click(detail, R.id.viewCheckInfo);
        assertEquals("合格", text(row(lines, 3), R.id.lblValue));
        click(detail, R.id.btnBack);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theLateFeeDialogBlocksHomeUntilThePushClearsIt() throws Exception {
        memberWithCylinders(1);
        HomeActivity home = startHome();
        // Sets the overdue flag on the server while home is already open, so the dialog has to
        // come from the profile update.
        server("/admin/member/set?member_id=" + profile().id + "&need_forfeit_90days_cylinder=1");
        assertTrue(Host.waitFor(() -> profile().need_forfeit_90days_cylinder == 1, WAIT));
        // Another profile push while the fee setting is still being asked for.
        NotificationCenter.postNotification(NotificationType.kNotificationProfileUpdated);
        Dialog fee = dialogShown(CylinderNoReturnForfitDialog.class);
        // The condition never holds, so this is a fixed 300 pause that gives any second dialog
        // time to appear.
        Host.waitFor(() -> false, 300);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CylinderNoReturnForfitDialog).count());
        // Back does not dismiss the fee dialog; it stays until the fee is paid.
        fee.onBackPressed();
        assertTrue(fee.isShowing());
        assertTrue(fee.findViewById(R.id.lbl90Days).isEnabled());
        assertFalse(fee.findViewById(R.id.lbl180Days).isEnabled());
        // With the flag at 1 only the 90-day fee is enabled, and it is 30.
        assertTrue(dialogText(fee, R.id.lbl90Days).endsWith("￥30"));
        fee.findViewById(R.id.btnPay).performClick();
        PaymentSelectActivity pay = open(home, PaymentSelectActivity.class);
        assertEquals("滞纳金支付 : 30元", text(pay, R.id.lblPayTitle));
        paid(pay);
        // The payment result clears the flag, which closes the dialog without any click on it.
        assertTrue(Host.waitFor(() -> !fee.isShowing(), WAIT));
        assertEquals(0, profile().need_forfeit_90days_cylinder);
    }

    @Test
    public void over180DaysTheHigherFeeIsTheOneToPay() throws Exception {
        memberWithCylinders(2);
        // The flag is set before home starts, so the fee dialog shows on the first profile load.
        server("/admin/member/set?member_id=" + profile().id + "&need_forfeit_90days_cylinder=2");
        HomeActivity home = startHome();
        Dialog fee = dialogShown(CylinderNoReturnForfitDialog.class);
        assertTrue(fee.findViewById(R.id.lbl180Days).isEnabled());
        // With the flag at 2 and two cylinders the 180-day option is enabled at 120, and that is
        // what the pay button charges.
        assertTrue(dialogText(fee, R.id.lbl180Days).endsWith("￥120"));
        fee.findViewById(R.id.btnPay).performClick();
        assertEquals("滞纳金支付 : 120元", text(open(home, PaymentSelectActivity.class), R.id.lblPayTitle));
    }

    @Test
    public void theFreeUseRuleShowsLastMonthsPurchasesAndTheRule() throws Exception {
        signedIn();
        GasBoxManageActivity manage = boxManage(startHome());
        click(manage, R.id.btnNavAction);
        Dialog rule = dialogShown(BoxFreeUseAlertDialog.class);
        assertEquals("免费钢瓶使用规则", dialogText(rule, R.id.lblTitle));
        // A new member has no purchases last month and so no free cylinders this month.
        assertEquals("您上个月购买瓶装气数量为：0瓶\n本月能免费使用钢瓶数量为：0瓶", dialogText(rule, R.id.lblContent));
        // The rule text is loaded into the dialog's web view as data, checked by a phrase from it.
        assertTrue(shadowOf((WebView) rule.findViewById(R.id.webview)).getLastLoadData().data.contains("上月每购气满5瓶"));
    }

    @Test
    public void aReturnedCylinderMakesAUsageBar() throws Exception {
        memberWithCylinders(1);
        // One cylinder is returned, which is what the usage chart counts.
        receivePickup(1);
        CylinderUsageManageActivity usage = fromProfile(startHome(), 7, CylinderUsageManageActivity.class);
        assertEquals("燃气管理", text(usage, R.id.lblNavTitle));
        Fragment history = tab(usage, 0);
        BarChart chart = history.getView().findViewById(R.id.chart);
        assertTrue(Host.waitFor(() -> field(chart, "data") != null, WAIT));
        // One data set, labelled YSP-12, whose first bar is the one returned cylinder.
        List<IBarDataSet> sets = ((BarData) field(chart, "data")).getDataSets();
        assertEquals(1, sets.size());
        assertEquals("YSP-12", sets.get(0).getLabel());
        assertEquals(1, sets.get(0).getValues().get(0).getY(), 0);
        // The first bar's title is today's date in the app's short date format.
        assertEquals(Utils.formatterSimpleDateParse.format(new Date()), ((List<String>) field(history, "arrTitles")).get(0));
    }

    @Test
    public void withoutReturnedCylindersTheChartSaysNoResult() throws Exception {
        memberWithCylinders(1);
        CylinderUsageManageActivity usage = fromProfile(startHome(), 7, CylinderUsageManageActivity.class);
        BarChart chart = tab(usage, 0).getView().findViewById(R.id.chart);
        // The condition never holds, so this is a fixed 500 pause; with nothing returned the chart
        // must still have no data after it.
        Host.waitFor(() -> false, 500);
        assertNull(field(chart, "data"));
        assertEquals("没有结果", field(chart, "noDataText"));
    }

    @Test
    public void theChosenStationsQualityReportIsShown() throws Exception {
        signedIn();
        CylinderUsageManageActivity usage = fromProfile(startHome(), 8, CylinderUsageManageActivity.class);
        Fragment report = tab(usage, 1);
        Spinner cities = report.getView().findViewById(R.id.spnCity), stations = report.getView().findViewById(R.id.spnStation);
        // The city spinner fills once the area list arrives; three areas are expected.
        assertTrue(Host.waitFor(() -> cities.getAdapter().getCount() == 3, WAIT));
        assertEquals("上海市", cities.getSelectedItem());
        // The same list object is read after each selection, so the waits see the fragment update
        // it in place.
        List<String> images = field(report, "arrImages");
        assertEquals("uploads/quality/1.png", images.get(0));
        cities.setSelection(1);
        assertTrue(Host.waitFor(() -> "uploads/quality/3.png".equals(images.get(0)), WAIT));
        assertEquals("余杭良渚充装站", stations.getAdapter().getItem(0));
        stations.setSelection(1);
        assertTrue(Host.waitFor(() -> "uploads/quality/4.png".equals(images.get(0)), WAIT));
        // Only one report image is listed for the chosen station.
        assertEquals(1, list(report).getAdapter().getItemCount());
        // Another area puts the station spinner back on the first station, whose image is shown.
        cities.setSelection(0);
        assertTrue(Host.waitFor(() -> "uploads/quality/1.png".equals(images.get(0)), WAIT));
        assertEquals("闵行青禾充装站", stations.getSelectedItem());
        stations.setSelection(1);
        assertTrue(Host.waitFor(() -> "uploads/quality/2.png".equals(images.get(0)), WAIT));
    }

    @Test
    public void statisticsCountTheCylindersBought() throws Exception {
        memberWithCylinders(2);
        CylinderStatisticsActivity statistics = fromProfile(startHome(), 6, CylinderStatisticsActivity.class);
        assertEquals("用气瓶数", text(statistics, R.id.lblNavTitle));
        assertEquals("累计使用瓶数: 2", text(statistics, R.id.lblTotal));
        // Two cylinders in total and none last month.
        assertEquals("上月使用瓶数： 0", text(statistics, R.id.lblLastMonthNumber));
    }

    @Test
    public void aRentRowPaysJustItsOwnRentAndLinksToItsCylinder() throws Exception {
        int[] ids = memberWithCylinders(1);
        server("/admin/deposit/rent?member_id=" + profile().id + "&amount=15");
        server("/admin/deposit/rent?member_id=" + profile().id + "&amount=10");
        HomeActivity home = startHome();
        // The two rents, 15 and 10, add up to 25 owed.
        assertTrue(Host.waitFor(() -> profile().deposit_forfeit_required == 25, WAIT));
        GasBoxManageActivity manage = boxManage(home);
        RecyclerView list = list(tab(manage, 0));
        // Header, two rent rows and the deposit.
        assertTrue(rows(list, 4));
        // Row 1 is the 10 rent; its own pay button pays only that amount.
        row(list, 1).findViewById(R.id.btnPay).performClick();
        PaymentSelectActivity pay = open(manage, PaymentSelectActivity.class);
        assertEquals("租金支付 : 10元", text(pay, R.id.lblPayTitle));
        paid(pay);
        assertTrue(Host.waitFor(() -> shown(row(list, 1).findViewById(R.id.viewPayInfo)), WAIT));
        // The other rent row keeps its pay button and 15 stays owed.
        assertTrue(shown(row(list, 2).findViewById(R.id.btnPay)));
        assertEquals(15, profile().deposit_forfeit_required, 0);
        // The cylinder code in a rent row carries a clickable span that opens that cylinder's
        // detail.
        TextView link = row(list, 2).findViewById(R.id.lblCylinderCode);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        GasBoxDetailActivity detail = open(manage, GasBoxDetailActivity.class);
        // The detail is given the cylinder the member holds.
        assertEquals(ids[0], ((ScanCylinderStruct) detail.getIntent().getSerializableExtra("data")).id);
    }

    @Test
    public void receivingACylinderWithoutDepositLeadsToTheDepositScreen() throws Exception {
        signedIn();
        JSONObject scan = handedOver(1)[0];
        // The detail is opened directly with a cylinder handed to this member, so it offers to
        // receive it.
        Intent show = new Intent(QZDApplication.getInstance(), GasBoxDetailActivity.class).putExtra("data", new ScanCylinderStruct(scan));
        GasBoxDetailActivity detail = Host.start(GasBoxDetailActivity.class, show);
        assertEquals("收货", text(detail, R.id.btnControl));
        click(detail, R.id.btnControl);
        // With no deposit paid, receiving is refused with an info dialog.
        Dialog refused = dialogShown(InfoAlertDialog.class);
        assertEquals("无法收货", dialogText(refused, R.id.lblTitle));
        assertEquals("押金不足，请先交纳押金", dialogText(refused, R.id.lblContent));
        refused.findViewById(R.id.btnOk).performClick();
        // Closing the info dialog asks whether to top up the deposit.
        Dialog ask = dialogShown(ConfirmAlertDialog.class);
        assertEquals("押金不足，您确定充值？", dialogText(ask, R.id.lblContent));
        ask.findViewById(R.id.btnOk).performClick();
        open(detail, DepositActivity.class);
        // The deposit screen is opened on top, and the detail stays open underneath.
        assertFalse(detail.isFinishing());
    }
}
