/*
 * Shows the daily check-in calendar for one month and lets the user check in for today. Each time
 * the month changes, by swiping the calendar or choosing from the month picker, curDate is updated
 * and reloadData fetches that month's history. The returned days become gray events in arrDate,
 * which refreshCalender then draws. A successful check-in adds a mark for today, updates the
 * shared profile, and then redraws both the button and the calendar. The button state always comes
 * from the application-wide profile, so it stays correct across visits to this screen.
 */
package com.torrato.songqi.customer.activity.mine;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.rackspira.kristiawan.rackmonthpicker.RackMonthPicker;
import com.rackspira.kristiawan.rackmonthpicker.listener.DateMonthDialogListener;
import com.rackspira.kristiawan.rackmonthpicker.listener.OnCancelMonthDialogListener;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 签到
 */
public class CustomerBenefitActivity extends BaseNavActivity {

    @BindView(R.id.btnMonth)
    View btnMonth;

    @BindView(R.id.lblMonth)
    TextView lblMonth;

    @BindView(R.id.calendarView)
    CompactCalendarView calendarView;

    @BindView(R.id.btnGet)
    Button btnGet;

    /**
     * Produces the month key sent to the server and shown in the header: a four-digit year, a dot,
     * then a two-digit month.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM");
    /**
     * Check-in marks for the displayed month; cleared and refilled on each successful load and
     * appended to after a check-in.
     */
    private ArrayList<Event> arrDate = new ArrayList<Event>();
    /**
     * Captured once when the activity is created, so both the initial month and the check-in mark
     * use that moment even if the screen stays open past midnight.
     */
    private Calendar today = Calendar.getInstance();
    /**
     * Seven column headers starting on Sunday, matching setFirstDayOfWeek(Calendar.SUNDAY) below;
     * the two must change together.
     */
    private String[] columns = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Gray used both for check-in events and for today's background once today is checked in.
     */
    private int reachColor;
    /**
     * The month currently displayed; every path that changes the month sets this before calling
     * reloadData.
     */
    private Date curDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_benefit;
    }

    @Override
    protected void processNavAction() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("签到");
        btnMonth.setOnClickListener(this);
        btnGet.setOnClickListener(this);

        curDate = today.getTime();
        // Chinese locale plus the device time zone decides how day cells line up with the dates
        // parsed from the server.
        calendarView.setLocale(TimeZone.getDefault(), Locale.CHINESE);
        calendarView.setFocusableInTouchMode(false);
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {

            @Override
            public void onMonthScroll(Date date) {
                // Swiping to another month reloads that month's history; day taps are ignored.
                curDate = date;
                reloadData();
            }

            @Override
            public void onDayClick(Date date) {

            }
        });

        // Must be read before reloadData and refreshButtonStatus, because both use this color.
        reachColor = getResources().getColor(R.color.grayColor);

        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        calendarView.setDayColumnNames(columns);

        // Loads the history for the current month; the button state comes from the cached profile
        // and needs no request.
        reloadData();
        refreshButtonStatus();
    }

    private void refreshButtonStatus() {
        // Checked in today: the button is disabled and today's cell turns gray; otherwise the
        // button is enabled and today's cell is orange.
        if (QZDApplication.getInstance().profileInfo.isTodayMarkCheckout()) {
            btnGet.setEnabled(false);
            btnGet.setText("已签到");
            calendarView.setCurrentDayBackgroundColor(reachColor);
        } else {
            btnGet.setEnabled(true);
            btnGet.setText("签到按钮");
            calendarView.setCurrentDayBackgroundColor(getResources().getColor(R.color.appOrangeColor));
        }
    }

    /**
     * Opens the picker on curDate's year and month; the picker reports months as 1–12 while
     * Calendar uses 0–11.
     */
    public void showMonthSelectPicker() {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(curDate);
        RackMonthPicker rackMonthPicker = new RackMonthPicker(this);
        rackMonthPicker.setLocale(Locale.CHINESE)
                .setSelectedYear(cal.get(Calendar.YEAR))
                .setSelectedMonth(cal.get(Calendar.MONTH))
                .setColorTheme(R.color.appBlueColor)
                .setPositiveButton(new DateMonthDialogListener() {
                    @Override
                    public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                        // Converts the 1-based picker month to Calendar's 0-based month, pinned to
                        // day 1; choosing month 3 gives cal.set(year, 2, 1).
                        cal.set(year, month - 1, 1);
                        curDate = cal.getTime();
                        reloadData();
                    }
                })
                .setNegativeButton(new OnCancelMonthDialogListener() {
                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Moves the calendar and header to curDate, then asks the server for that month's check-in
     * days while a progress HUD blocks the screen.
     */
    private void reloadData() {
        calendarView.setCurrentDate(curDate);
        String month = formatter.format(curDate);
        lblMonth.setText(month);

        final ProgressHUD progressDialog = ProgressHUD.show(this);
        HistoryService.loadDailyCheckHistory(month, new ObjectCallback() {
            @Override
            public void complete(int code, Object result) {
                progressDialog.dismiss();
                if (code == 0) {
                    // Old marks are dropped only on success, so a failed load leaves the previous
                    // month's marks in arrDate.
                    arrDate.clear();
                    JSONObject jsonObj = (JSONObject) result;
                    JSONArray arr = jsonObj.optJSONArray("data");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject item = arr.optJSONObject(i);
                        String sdate = item.optString("sdate");
                        try {
                            // A date that fails to parse is skipped; the remaining days are still
                            // marked.
                            Date date = Utils.formatterParse.parse(sdate);
                            Event event = new Event(reachColor, date.getTime());
                            arrDate.add(event);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    refreshCalender();
                } else {
                    MessageDialog.showServerAlert(CustomerBenefitActivity.this, code, (String) result);
                }
            }
        });
    }

    /**
     * Replaces every drawn event with arrDate, then re-applies curDate so the view stays on the
     * month being shown.
     */
    private void refreshCalender() {
        calendarView.removeAllEvents();
        calendarView.addEvents(arrDate);
        calendarView.setCurrentDate(curDate);
    }

    @Override
    protected void processOtherClick(View v) {
        if (v.getId() == R.id.btnMonth) {
            showMonthSelectPicker();
        } else if (v.getId() == R.id.btnGet) {
            processGet();
        }
    }

    /**
     * Sends today's check-in. On success the profile is refreshed from the response and today's
     * date is saved as checked before refreshButtonStatus reads it, so the button disables
     * straight away.
     */
    private void processGet() {
        final ProgressHUD progressDialog = ProgressHUD.show(this);
        UserService.getDailyMark(new ObjectCallback() {
            @Override
            public void complete(int code, Object result) {
                progressDialog.dismiss();
                if (code == 0) {
                    // Adds the mark locally rather than reloading the month, so no second request
                    // is made.
                    Event event = new Event(reachColor, today.getTime().getTime());
                    arrDate.add(event);
                    QZDApplication.getInstance().profileInfo.initWithJson((JSONObject) result);
                    QZDApplication.getInstance().profileInfo.saveCheckDate(Utils.formatterParse.format(today.getTime()), true);
                    refreshButtonStatus();
                    refreshCalender();
                } else {
                    MessageDialog.showServerAlert(CustomerBenefitActivity.this, code, (String) result);
                }
            }
        });
    }
}
