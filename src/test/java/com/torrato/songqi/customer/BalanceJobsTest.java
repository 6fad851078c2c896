/*
 * End-to-end tests of the member's money screens: recharge plans and their payouts, spending from
 * the balance, points, coupons, daily check-in and referrals. Each test drives real activities and
 * dialogs through the AppTest helpers and waits on Host for network replies. Some server-side
 * state is also created directly: recharges, orders and addresses go through the app's own service
 * classes, and payments are settled with notifyPaid. The private steps at the end register and log
 * in a fresh member and open a screen from the profile's balance row. Each test starts from a new
 * phone number, so counts such as 1 coupon or 0 points hold from a clean account.
 */
package com.torrato.songqi.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.torrato.songqi.customer.activity.base.BaseAddressActivity;
import com.torrato.songqi.customer.activity.base.BaseTabActivity;
import com.torrato.songqi.customer.activity.base.BaseTableFragment;
import com.torrato.songqi.customer.activity.custom.alert.RuleWebAlertDialog;
import com.torrato.songqi.customer.activity.custom.dialog.ChareRewardReachDialog;
import com.torrato.songqi.customer.activity.custom.dialog.ChargeRewardSelectDialog;
import com.torrato.songqi.customer.activity.custom.dialog.DailyBonusDialog;
import com.torrato.songqi.customer.activity.manage.OrderHistoryActivity;
import com.torrato.songqi.customer.activity.mine.AddressSelectActivity;
import com.torrato.songqi.customer.activity.mine.ChargeHistoryActivity;
import com.torrato.songqi.customer.activity.mine.CouponHistoryActivity;
import com.torrato.songqi.customer.activity.mine.CustomerBenefitActivity;
import com.torrato.songqi.customer.activity.mine.MarkHistoryActivity;
import com.torrato.songqi.customer.activity.mine.MoneyHistoryActivity;
import com.torrato.songqi.customer.activity.mine.PaymentSelectActivity;
import com.torrato.songqi.customer.activity.mine.ProfileActivity;
import com.torrato.songqi.customer.activity.mine.ReferenceHistoryActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.AddressInfoStruct;
import com.torrato.songqi.customer.model.CouponStruct;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.enums.PaymentType;
import com.torrato.songqi.customer.model.inside.ChargeModeStruct;
import com.torrato.songqi.customer.model.inside.PrepayStruct;
import com.torrato.songqi.customer.model.other.ChargeHistoryInfoStruct;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.PaymentService;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.core.APIManager;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.function.Consumer;

import stub.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge, charge history and payouts, balance spending, points, coupons, check-in, referrals. */
public class BalanceJobsTest extends AppTest {

    /**
     * Picks plan row 0 (300 with 30 over three months), pays, and checks the new history row and
     * total. The total reads 300 rather than 330 because no payout has been released yet.
     */
    @Test
    public void aCashRechargePaidByTheProviderGrowsTheBalanceAndTheList() {
        ProfileActivity profile = member(newPhone());
        ChargeHistoryActivity history = menu(profile, 1, ChargeHistoryActivity.class);
        assertEquals("0", text(history, R.id.lblTotal));
        click(history, R.id.btnCharge);
        Dialog plans = dialog(ChargeRewardSelectDialog.class);
        RecyclerView list = plans.findViewById(R.id.listview);
        // The plan list must fill to 4 rows; rows 0 and 2 are checked below, and row 2 is the
        // stove gift used by the next tests.
        assertTrue(rows(list, 4));
        assertEquals("充值300元赠送30.0元", rowText(list, 0, R.id.lblTitle));
        assertEquals("30.0元平均分3个月到账", rowText(list, 0, R.id.lblDetail));
        assertEquals("充值1000元赠送单灶一台", rowText(list, 2, R.id.lblTitle));
        clickRow(list, 0);
        plans.findViewById(R.id.btnOk).performClick();
        PaymentSelectActivity pay = Host.next(history, PaymentSelectActivity.class, WAIT);
        assertEquals("充值金额 : 300元", text(pay, R.id.lblPayTitle));
        pay(pay);
        RecyclerView rows = history.findViewById(R.id.listview);
        assertTrue(Host.waitFor(() -> rows.getAdapter().getItemCount() == 1, WAIT));
        assertEquals("300", rowText(rows, 0, R.id.lblChargeAmount));
        assertEquals("30", rowText(rows, 0, R.id.lblPrice));
        assertEquals("300", text(history, R.id.lblTotal));
    }

    /**
     * Pressing OK with no row selected must only close the dialog; no activity may have been
     * started from the history screen.
     */
    @Test
    public void aPlanDialogClosedWithNothingChosenStartsNoPayment() {
        ChargeHistoryActivity history = menu(member(newPhone()), 1, ChargeHistoryActivity.class);
        click(history, R.id.btnCharge);
        Dialog plans = dialog(ChargeRewardSelectDialog.class);
        plans.findViewById(R.id.btnOk).performClick();
        assertFalse(plans.isShowing());
        assertNull(shadowOf(history).getNextStartedActivity());
    }

    /**
     * The stove plan (row 2) goes through address selection before payment. The chosen address
     * must reach the order that the recharge creates.
     */
    @Test
    public void aStoveGiftRechargeSendsTheChosenAddressAndPlacesAStoveOrder() {
        ProfileActivity profile = member(newPhone());
        ChargeHistoryActivity history = menu(profile, 1, ChargeHistoryActivity.class);
        click(history, R.id.btnCharge);
        Dialog plans = dialog(ChargeRewardSelectDialog.class);
        clickRow(plans.findViewById(R.id.listview), 2);
        plans.findViewById(R.id.btnOk).performClick();
        AddressSelectActivity select = Host.next(history, AddressSelectActivity.class, WAIT);
        // Confirming before any address exists must be refused with the toast, which shows the
        // screen checks for an empty selection.
        click(select, R.id.btnConfirm);
        assertEquals("请选择地址!", latestToast());
        address("张三", 120.15, 30.27);
        address("李四", 120.16, 30.26);
        // The two addresses were saved behind the screen's back, so a manual refresh is needed
        // before the list shows them.
        select.onRefresh();
        RecyclerView addresses = select.findViewById(R.id.listview);
        assertTrue(Host.waitFor(() -> addresses.getAdapter().getItemCount() == 2, WAIT));
        clickRow(addresses, 1);
        // Tapping a row marks that entry as default in the base class's arrResult. Waiting for it
        // keeps the confirm below from running before the selection has been applied.
        assertTrue(Host.waitFor(() -> ((ArrayList<AddressInfoStruct>) inherited(select, BaseAddressActivity.class, "arrResult")).get(1).isDefault, WAIT));
        click(select, R.id.btnConfirm);
        assertTrue(select.isFinishing());
        // The payment screen is started from the address screen, not from history, which is why
        // Host.next is given select.
        PaymentSelectActivity pay = Host.next(select, PaymentSelectActivity.class, WAIT);
        assertEquals("充值金额 : 1000元", text(pay, R.id.lblPayTitle));
        pay(pay);
        RecyclerView rows = history.findViewById(R.id.listview);
        assertTrue(Host.waitFor(() -> rows.getAdapter().getItemCount() == 1, WAIT));
        // A stove reward shows its name in the price cell instead of an amount, and tapping the
        // row opens no payout dialog.
        assertEquals("单灶", rowText(rows, 0, R.id.lblPrice));
        clickRow(rows, 0);
        assertFalse(latestDialog() instanceof ChareRewardReachDialog);
        profile.onRefresh();
        RecyclerView menus = profile.findViewById(R.id.listview);
        // Menu row 3 holds the order shortcuts; cell 1 of its grid opens the order history, whose
        // tab 1 must list the single stove order.
        Host.waitFor(() -> menus.findViewHolderForAdapterPosition(3) != null, WAIT);
        GridView orders = menus.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.gridView);
        assertTrue(Host.waitFor(() -> orders.getChildCount() > 1, WAIT));
        orders.getChildAt(1).performClick();
        OrderHistoryActivity orderList = Host.next(profile, OrderHistoryActivity.class, WAIT);
        Fragment waiting = page(orderList, 1);
        ArrayList<OrderItemStruct> got = field(waiting, "arrResult");
        assertTrue(Host.waitFor(() -> got.size() == 1, WAIT));
        assertTrue(got.get(0).isGasStoveMode());
        // 李四 is the second address, the one tapped above, so this proves the selection rather than
        // the first saved entry reached the order.
        assertEquals("李四", got.get(0).receiver_name);
    }

    /**
     * Plan 1 pays 300 and its reward is released in parts of 10: two releases make the total 300 +
     * 10 + 10 = 320, and the payout dialog shows 20 with a header row plus two rows of 10.
     */
    @Test
    public void aChargeRowListsItsRewardPayouts() {
        ProfileActivity profile = member(newPhone());
        charged(1, 300);
        ChargeHistoryActivity history = menu(profile, 1, ChargeHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.listview);
        assertTrue(Host.waitFor(() -> rows.getAdapter().getItemCount() == 1, WAIT));
        ArrayList<ChargeHistoryInfoStruct> charges = field(history, "arrResult");
        ChargeHistoryInfoStruct before = charges.get(0);
        // Each call to the admin release endpoint pays out one instalment of this charge.
        for (int i = 0; i < 2; i++) server("/admin/charge/release?charge_id=" + before.id);
        history.onRefresh();
        assertTrue(Host.waitFor(() -> "320".equals(text(history, R.id.lblTotal)), WAIT));
        // The balance shows at once from the pushed profile; the rows come with the reply.
        assertTrue(Host.waitFor(() -> charges.get(0) != before, WAIT));
        // Clicking the reloaded row opens the reward dialog with the payouts fetched in the reply.
        clickRow(rows, 0);
        Dialog reach = dialog(ChareRewardReachDialog.class);
        assertEquals("20元", dialogText(reach, R.id.lblPrice));
        RecyclerView payouts = reach.findViewById(R.id.listview);
        assertTrue(rows(payouts, 3));
        assertEquals("到账金额", rowText(payouts, 0, R.id.lblPrice));
        assertEquals("10", rowText(payouts, 1, R.id.lblPrice));
        assertEquals("10", rowText(payouts, 2, R.id.lblPrice));
    }

    /**
     * A 52 pickup order paid wholly from a 300 balance leaves 300 − 52 = 248. The spending list
     * then holds the order (−52) above the recharge (+300).
     */
    @Test
    public void ordersPaidFromTheBalanceShowInTheSpendingList() {
        ProfileActivity profile = member(newPhone());
        charged(1, 300);
        pickupOrder(0, 0, 52, 0, null);
        ChargeHistoryActivity history = menu(profile, 1, ChargeHistoryActivity.class);
        assertEquals("248", text(history, R.id.lblTotal));
        click(history, R.id.viewBalance);
        MoneyHistoryActivity money = Host.next(history, MoneyHistoryActivity.class, WAIT);
        RecyclerView rows = money.findViewById(R.id.listview);
        assertTrue(Host.waitFor(() -> rows.getAdapter().getItemCount() == 2, WAIT));
        assertEquals("-52", rowText(rows, 0, R.id.lblAmount));
        // An order row carries an 18-digit order number; the recharge row below has an empty one.
        assertTrue(rowText(rows, 0, R.id.lblOrderNo).matches("\\d{18}"));
        assertEquals("+300", rowText(rows, 1, R.id.lblAmount));
        assertEquals("", rowText(rows, 1, R.id.lblOrderNo));
        // The time cell of a row spans two lines.
        assertTrue(rowText(rows, 1, R.id.lblTime).contains("\n"));
    }

    /**
     * Two recharges plus 6 releases on one and 3 on the other give 2 + 6 + 3 = 11 spending rows.
     * The first page shows 10, and scrolling far past the end must load the eleventh.
     */
    @Test
    public void theSpendingListLoadsItsNextPageOnScroll() {
        ProfileActivity profile = member(newPhone());
        charged(2, 500);
        charged(1, 300);
        // The charge list is read through the app's service to get the ids of both recharges for
        // the release loop.
        JSONObject charges = (JSONObject) answer(cb -> HistoryService.loadChargeHistory(0, cb));
        // For c = 0 the charge at index 1 is released 6 times; for c = 1 the charge at index 0 is
        // released 3 times.
        for (int c = 0; c < 2; c++)
            for (int i = 0; i < 6 - 3 * c; i++)
                server("/admin/charge/release?charge_id=" + charges.optJSONArray("data").optJSONObject(1 - c).optInt("id"));
        ChargeHistoryActivity history = menu(profile, 1, ChargeHistoryActivity.class);
        click(history, R.id.viewBalance);
        MoneyHistoryActivity money = Host.next(history, MoneyHistoryActivity.class, WAIT);
        RecyclerView rows = money.findViewById(R.id.listview);
        assertTrue(Host.waitFor(() -> rows.getAdapter().getItemCount() == 10, WAIT));
        rows.scrollBy(0, 10000);
        assertTrue(Host.waitFor(() -> rows.getAdapter().getItemCount() == 11, WAIT));
    }

    /**
     * The check-in earns 10 points, and the order spends them: 10 points at 1000 per yuan is 0.01,
     * so 51.99 from the balance plus 0.01 covers the 52. The total returns to 0, with one row each
     * under income and spending.
     */
    @Test
    public void pointsHistoryListsIncomeAndSpendingPerTabAndShowsTheRules() {
        ProfileActivity profile = member(newPhone());
        // Checks in directly through the service, so the +10 income row exists without going
        // through the popup.
        answer(UserService::getDailyMark);
        charged(1, 300);
        pickupOrder(0, 10, 51.99, 0, null);
        MarkHistoryActivity marks = menu(profile, 3, MarkHistoryActivity.class);
        assertEquals("0", text(marks, R.id.lblTotal));
        // Tabs are 0 all, 1 income, 2 spending; the newest entry, the order deduction, comes first
        // under all.
        RecyclerView all = list(marks, 0);
        assertTrue(rows(all, 2));
        assertEquals("订单抵扣", rowText(all, 0, R.id.lblTitle));
        assertEquals("-10", rowText(all, 0, R.id.lblMark));
        RecyclerView income = list(marks, 1);
        assertTrue(rows(income, 1));
        assertEquals("+10", rowText(income, 0, R.id.lblMark));
        assertEquals("每日签到", rowText(income, 0, R.id.lblTitle));
        RecyclerView spent = list(marks, 2);
        assertTrue(rows(spent, 1));
        assertEquals("-10", rowText(spent, 0, R.id.lblMark));
        click(marks, R.id.btnNavAction);
        Dialog rules = dialog(RuleWebAlertDialog.class);
        assertEquals("积分规则", dialogText(rules, R.id.lblTitle));
        assertEquals("关闭", dialogText(rules, R.id.btnOk));
        // The rules dialog loads its text into a WebView, so the content is checked through the
        // data last loaded into it.
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadData().data.contains("每日签到得10积分"));
        rules.findViewById(R.id.btnOk).performClick();
        assertFalse(rules.isShowing());
    }

    /**
     * A fresh member has one signup coupon of 30. Tab counts are all 1, unused 1, used 0 and
     * expired 0, and an unused coupon hides its badge.
     */
    @Test
    public void aNewMembersCouponShowsUnderAllAndUnused() {
        ProfileActivity profile = member(newPhone());
        assertEquals("1张", menuText(profile, 5));
        CouponHistoryActivity coupons = menu(profile, 5, CouponHistoryActivity.class);
        int[] counts = {1, 1, 0, 0};
        for (int i = 0; i < 4; i++) assertEquals(counts[i], list(coupons, i).getAdapter().getItemCount());
        RecyclerView all = list(coupons, 0);
        assertEquals("30元", rowText(all, 0, R.id.lblPrice));
        assertFalse(shown(row(all, 0).findViewById(R.id.lblUsed)));
    }

    /**
     * The first part spends the signup coupon on an order (30 voucher + 22 online = 52), which
     * moves it from unused to used. The second part signs up a member whose coupon is already
     * expired.
     */
    @Test
    public void usedAndExpiredCouponsMoveToTheirTabsWithTheirBadges() {
        ProfileActivity profile = member(newPhone());
        // The signup coupon is read from the coupon service so the same object can be attached to
        // the order.
        JSONObject page = (JSONObject) answer(cb -> HistoryService.loadCouponHistory(0, 0, cb));
        CouponStruct coupon = new CouponStruct(page.optJSONArray("data").optJSONObject(0));
        pickupOrder(30, 0, 0, 22, coupon);
        CouponHistoryActivity coupons = menu(profile, 5, CouponHistoryActivity.class);
        assertEquals(0, list(coupons, 1).getAdapter().getItemCount());
        RecyclerView used = list(coupons, 2);
        assertTrue(rows(used, 1));
        assertEquals("已用", rowText(used, 0, R.id.lblUsed));

        // A validity of −1 days makes the next signup coupon expire on issue.
        server("/admin/setting?name=signup_coupon_days&value=-1");
        try {
            profile = member(newPhone());
        } finally {
            server("/admin/setting?name=signup_coupon_days&value=30");
        }
        assertEquals("0张", menuText(profile, 5));
        coupons = menu(profile, 5, CouponHistoryActivity.class);
        assertEquals(0, list(coupons, 1).getAdapter().getItemCount());
        RecyclerView expired = list(coupons, 3);
        assertTrue(rows(expired, 1));
        assertEquals("到期", rowText(expired, 0, R.id.lblUsed));
        // The expired coupon still counts under all, while the menu cell shows 0 usable.
        assertEquals(1, list(coupons, 0).getAdapter().getItemCount());
    }

    /**
     * Confirming the home popup checks in (points become 10) and opens the calendar with the
     * button disabled. Starting home again must not add a second popup, so the count of shown
     * popups stays 1.
     */
    @Test
    public void theHomePopupChecksInOnceAndOpensTheCalendarWithTodayDotted() {
        HomeActivity home = home(newPhone());
        DailyBonusDialog daily = dialog(DailyBonusDialog.class);
        assertEquals("每日签到可获得10积分，1000积分可抵扣1元。", dialogText(daily, R.id.lblContent));
        daily.findViewById(R.id.btnOk).performClick();
        CustomerBenefitActivity benefit = Host.next(home, CustomerBenefitActivity.class, WAIT);
        assertFalse(daily.isShowing());
        assertEquals(10, QZDApplication.getInstance().profileInfo.points);
        Button get = benefit.findViewById(R.id.btnGet);
        assertEquals("已签到", get.getText().toString());
        assertFalse(get.isEnabled());
        assertEquals(new SimpleDateFormat("yyyy.MM").format(new Date()), text(benefit, R.id.lblMonth));
        CompactCalendarView calendar = benefit.findViewById(R.id.calendarView);
        assertTrue(Host.waitFor(() -> calendar.getEvents(new Date()).size() == 1, WAIT));
        startHome();
        // The condition is never true, so this is a fixed pause of 300 that gives a second popup
        // time to appear before it is counted.
        Host.waitFor(() -> false, 300);
        assertEquals(1, dailies());
    }

    /**
     * Two calendar screens are open at once: the check-in made on the second is unknown to the
     * first. Tapping the first must be refused with a toast, and points stay at 10.
     */
    @Test
    public void aSecondCheckInTheSameDayIsRefusedAndANewSessionGetsNoPopup() {
        String phone = newPhone();
        HomeActivity home = home(phone);
        // Cancelling the popup still opens a calendar screen, whose button still offers check-in.
        dialog(DailyBonusDialog.class).findViewById(R.id.btnCancel).performClick();
        CustomerBenefitActivity first = Host.next(home, CustomerBenefitActivity.class, WAIT);
        assertEquals("签到按钮", text(first, R.id.btnGet));
        click(home, R.id.btnMy);
        ProfileActivity profile = Host.next(home, ProfileActivity.class, WAIT);
        click(profile, R.id.btnDailyGit);
        CustomerBenefitActivity second = Host.next(profile, CustomerBenefitActivity.class, WAIT);
        click(second, R.id.btnGet);
        assertTrue(Host.waitFor(() -> "已签到".equals(text(second, R.id.btnGet)), WAIT));
        click(first, R.id.btnGet);
        assertTrue(Host.waitFor(() -> "今天已签到".equals(latestToast()), WAIT));
        assertEquals(10, QZDApplication.getInstance().profileInfo.points);
        // A new login and home start must read the checked-in state from the server and show no
        // popup, so the count stays 1.
        login(phone);
        startHome();
        assertTrue(Host.waitFor(() -> QZDApplication.getInstance().profileInfo.isTodayMarkCheckout(), WAIT));
        assertEquals(1, dailies());
    }

    /**
     * The check-in is made through the service after the popup is shown, so the popup's own
     * request is refused. Its button must then keep its label and stay enabled.
     */
    @Test
    public void aCheckInRefusedFromThePopupLeavesItsButtonToTryAgain() {
        home(newPhone());
        DailyBonusDialog daily = dialog(DailyBonusDialog.class);
        answer(UserService::getDailyMark);
        daily.findViewById(R.id.btnOk).performClick();
        assertTrue(Host.waitFor(() -> "今天已签到".equals(latestToast()), WAIT));
        Button ok = daily.findViewById(R.id.btnOk);
        assertEquals("立即签到", ok.getText().toString());
        assertTrue(ok.isEnabled());
    }

    /**
     * Dismissing the home popup with back leaves the member unchecked, so the profile shows the
     * popup again (two shown). Its calendar icon opens the benefit screen, where checking in dots
     * today. Switching to another month clears that dot, and returning shows it again.
     */
    @Test
    public void theProfilePopupOpensTheCalendarWhoseMonthPickerLoadsThatMonth() {
        HomeActivity home = home(newPhone());
        dialog(DailyBonusDialog.class).onBackPressed();
        click(home, R.id.btnMy);
        ProfileActivity profile = Host.next(home, ProfileActivity.class, WAIT);
        dialog(DailyBonusDialog.class).findViewById(R.id.ivCalendar).performClick();
        assertEquals(2, dailies());
        CustomerBenefitActivity benefit = Host.next(profile, CustomerBenefitActivity.class, WAIT);
        assertEquals("签到按钮", text(benefit, R.id.btnGet));
        // As a user waits out the spinner: the month's first load can't then land after the check-in.
        assertTrue(Host.waitFor(() -> !latestDialog().isShowing(), WAIT));
        click(benefit, R.id.btnGet);
        CompactCalendarView calendar = benefit.findViewById(R.id.calendarView);
        assertTrue(Host.waitFor(() -> calendar.getEvents(new Date()).size() == 1, WAIT));
        Calendar other = Calendar.getInstance();
        other.set(Calendar.DAY_OF_MONTH, 1);
        // January moves forward to February and every other month moves back one, so the other
        // month always stays in this year, the only year pickMonth can choose.
        other.add(Calendar.MONTH, other.get(Calendar.MONTH) == 0 ? 1 : -1);
        pickMonth(benefit, other.get(Calendar.MONTH));
        assertEquals(new SimpleDateFormat("yyyy.MM").format(other.getTime()), text(benefit, R.id.lblMonth));
        // Today's date lies outside the shown month, so no event for it may remain.
        assertTrue(Host.waitFor(() -> calendar.getEvents(new Date()).isEmpty(), WAIT));
        pickMonth(benefit, Calendar.getInstance().get(Calendar.MONTH));
        assertTrue(Host.waitFor(() -> calendar.getEvents(new Date()).size() == 1, WAIT));
    }

    /**
     * A friend who registers with this member's phone as referrer appears in the list with a
     * reward of 10. The member's available balance rises to 10 to match.
     */
    @Test
    public void aMemberWhoSignsUpWithThisReferrerShowsInTheReferralList() {
        String phone = newPhone();
        ProfileActivity profile = member(phone);
        assertEquals("0人", menuText(profile, 7));
        ReferenceHistoryActivity refs = menu(profile, 7, ReferenceHistoryActivity.class);
        assertEquals("推荐人数: 0      奖励总额: 0", text(refs, R.id.lblContent));
        String friend = newPhone();
        int[] done = {-1};
        UserService.sendCodeForSignup(friend, (code, msg) -> done[0] = code);
        Host.waitFor(() -> done[0] >= 0, WAIT);
        // Reset so the wait below is not passed by the code left from the send step.
        done[0] = -1;
        // The code is read back from the test backend; phone is passed as the referrer.
        UserService.registerUser(friend, "abc123", backend.lastCode(friend), phone, 2, (code, msg) -> done[0] = code);
        assertTrue(Host.waitFor(() -> done[0] == 0, WAIT));
        RecyclerView rows = refs.findViewById(R.id.listview);
        assertTrue(Host.waitFor(() -> rows.getAdapter().getItemCount() == 1, WAIT));
        assertEquals(friend, rowText(rows, 0, R.id.lblName));
        assertEquals("10余额", rowText(rows, 0, R.id.lblMoney));
        assertEquals("推荐人数: 1      奖励总额: 10", text(refs, R.id.lblContent));
        assertEquals(10.0, QZDApplication.getInstance().profileInfo.balance_available, 0.001);
    }

    // ---- steps ----

    /** Registers and signs in a new member in Hangzhou and starts the app. */
    private HomeActivity home(String phone) {
        // Registers with 2, the value the step comment above ties to Hangzhou.
        register(phone, 2);
        login(phone);
        return startHome();
    }

    /** The same, on to the profile. */
    private ProfileActivity member(String phone) {
        // Taps the "my" button on home and returns the profile screen that it opens.
        HomeActivity home = home(phone);
        click(home, R.id.btnMy);
        return Host.next(home, ProfileActivity.class, WAIT);
    }

    /** The 账户余额 row of the profile menu. */
    private static RecyclerView balanceRow(ProfileActivity profile) {
        // Row 1 of the profile menu is the balance row; its cells sit in an inner list with the id
        // gridView.
        return row(profile.findViewById(R.id.listview), 1).findViewById(R.id.gridView);
    }

    /** Taps a cell of the profile's 账户余额 row (1 余额/充值, 3 积分, 5 优惠卷, 7 推荐记录). */
    private static <T extends Activity> T menu(ProfileActivity profile, int cell, Class<T> type) {
        // The new screen is found as the next activity started from the profile.
        clickRow(balanceRow(profile), cell);
        return Host.next(profile, type, WAIT);
    }

    /**
     * Reads the badge text of a balance-row cell, such as 1张 for coupons or 0人 for referrals.
     */
    private static String menuText(ProfileActivity profile, int cell) {
        return rowText(balanceRow(profile), cell, R.id.lblBalance);
    }

    /**
     * Waits for the row to be bound. If it never is, the lookup below returns null and the test
     * fails with an exception instead of an assertion.
     */
    private static View row(RecyclerView list, int position) {
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, WAIT);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many check-in popups have been shown. */
    private static long dailies() {
        // Counts every shown DailyBonusDialog, even closed ones, since shown dialogs are kept for
        // the whole test.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DailyBonusDialog).count();
    }

    /**
     * Selects the tab, then returns the fragment for that position from the pager's adapter.
     */
    private static Fragment page(BaseTabActivity screen, int tab) {
        ((TabLayout) screen.findViewById(R.id.tabbar)).getTabAt(tab).select();
        Host.waitFor(() -> true, 0);
        return ((BaseTabActivity.ViewPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter()).getItem(tab);
    }

    /** Taps a tab and gives its list once its first page has come. */
    private static RecyclerView list(BaseTabActivity screen, int tab) {
        // Waits for the fragment's view and for the isInitLoaded flag set in BaseTableFragment, so
        // row counts read right after reflect the first page.
        Fragment page = page(screen, tab);
        assertTrue(Host.waitFor(() -> page.getView() != null && (Boolean) inherited(page, BaseTableFragment.class, "isInitLoaded"), WAIT));
        return page.getView().findViewById(R.id.listview);
    }

    /** A field the owner's base class declares. */
    @SuppressWarnings("unchecked")
    private static <T> T inherited(Object owner, Class<?> base, String name) {
        try {
            // getDeclaredField only sees fields the given class declares, so the base class must
            // be named rather than the owner's own class.
            Field f = base.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures turn into an assertion failure, so callers need no checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Confirms on the payment screen (WeChat, which ends unpaid here); the provider then notifies the backend. */
    private static void pay(PaymentSelectActivity pay) {
        // Confirming asks for a prepay record; the screen must stay open until the payment notice
        // arrives.
        click(pay, R.id.btnConfirm);
        assertTrue(Host.waitFor(() -> field(pay, "prepayInfo") != null, WAIT));
        assertFalse(pay.isFinishing());
        // The pay number from the prepay record is what ties the provider's notice to this
        // payment.
        notifyPaid(((PrepayStruct) field(pay, "prepayInfo")).paySn);
        // Success closes the screen and shows the success toast.
        assertTrue(Host.waitFor(pay::isFinishing, WAIT));
        assertEquals("支付成功", latestToast());
    }

    /** A recharge of the plan made through the app's service and paid by the provider. */
    private static void charged(int plan, int amount) {
        // Only the plan id and amount are set; the remaining request arguments are null and
        // WeChat.
        ChargeModeStruct mode = new ChargeModeStruct();
        mode.id = plan;
        mode.chargeAmount = amount;
        JSONObject prepay = (JSONObject) answer(cb -> PaymentService.getPaysnForCharge(mode, null, PaymentType.WECHAT, cb));
        // The recharge counts only once the provider notice for its pay number is sent.
        notifyPaid(prepay.optString("pay_sn"));
    }

    /** A pickup order of one YSP-12 (¥52 in Hangzhou) at 余杭良渚充装站, paid as given, the rest online. */
    private static void pickupOrder(double voucher, int points, double balance, double online, CouponStruct coupon) {
        // Order type 1 with station 3 is the pickup order; the total and payable are both 52.
        OrderItemStruct order = new OrderItemStruct();
        order.productId = 1;
        order.product_num = 1;
        order.order_type = 1;
        order.station_id = 3;
        order.total_amount = 52;
        order.order_amount = 52;
        // The voucher, points, balance and online parts are passed as given, so callers must make
        // them cover 52.
        order.voucher_amount = voucher;
        order.points_amount = points;
        order.balance_amount = balance;
        order.charge_amount = online;
        order.payment_type = PaymentType.WECHAT.getValue();
        if (coupon != null) order.arrCoupon.add(coupon);
        JSONObject prepay = (JSONObject) answer(cb -> OrderService.postNewOrder(order, cb));
        // Only an order with at least 1 due online gets a provider notice; an order paid from the
        // balance and points alone completes without one.
        if (online >= 1) notifyPaid(prepay.optString("pay_sn"));
    }

    /** An address saved through the app's service, as the address editor sends it. */
    private static void address(String name, double lng, double lat) {
        // Builds the same request parameters as the address editor; the phone, street, type and
        // floor are fixed and only the name and location vary.
        RequestParams param = APIManager.getRequestParam();
        param.put("name", name);
        param.put("phone", "13900000000");
        param.put("address", "西湖区文三路");
        param.put("address_input", "1号");
        param.put("type", 1);
        param.put("floor", 2);
        // Longitude goes to locationx and latitude to locationy.
        param.put("locationx", lng);
        param.put("locationy", lat);
        int[] done = {-1};
        SettingService.addAddress(param, (code, msg) -> done[0] = code);
        // The save must succeed with code 0 before the test goes on.
        assertTrue(Host.waitFor(() -> done[0] == 0, WAIT));
    }

    /** Opens the month picker, taps the month (0-based) of this year and confirms. */
    private static void pickMonth(CustomerBenefitActivity benefit, int month) {
        // Waits for the picker dialog, then finds the month cell by its text.
        click(benefit, R.id.btnMonth);
        AlertDialog picker = dialog(AlertDialog.class);
        // The picker's month cells are matched by the short Chinese month names, indexed from 0
        // like Calendar.MONTH.
        String name = new DateFormatSymbols(Locale.CHINESE).getShortMonths()[month];
        // If no cell shows that name, find returns null and this line fails.
        find(picker.getWindow().getDecorView(), name).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> true, 0);
    }

    /**
     * Depth-first search for a TextView showing exactly the text. A view is checked before its
     * children, and the first match in child order wins; null if none.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }
}
