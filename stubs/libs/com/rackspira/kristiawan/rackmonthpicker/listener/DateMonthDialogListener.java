// Stand-in for RackMonthPicker (not served by Maven Central): called with the chosen month (1-12),
// its first and last day, the year and a label such as "3月, 2024".
package com.rackspira.kristiawan.rackmonthpicker.listener;

public interface DateMonthDialogListener {
    void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel);
}
