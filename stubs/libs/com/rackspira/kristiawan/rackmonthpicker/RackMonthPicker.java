// Stand-in for RackMonthPicker (not served by Maven Central): a dialog with the year (and buttons to
// step it) over a 4×3 grid of the locale's month names; the chosen month is filled with the theme
// colour. OK calls the DateMonthDialogListener, Cancel the OnCancelMonthDialogListener.
package com.rackspira.kristiawan.rackmonthpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rackspira.kristiawan.rackmonthpicker.listener.DateMonthDialogListener;
import com.rackspira.kristiawan.rackmonthpicker.listener.OnCancelMonthDialogListener;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class RackMonthPicker {
    private final Context context;
    private Locale locale = Locale.getDefault();
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * 0-based, as Calendar.MONTH.
     */
    private int month = Calendar.getInstance().get(Calendar.MONTH);
    private int colorRes;
    private DateMonthDialogListener positiveListener;
    private OnCancelMonthDialogListener negativeListener;
    private TextView lblYear;
    private final TextView[] monthViews = new TextView[12];

    public RackMonthPicker(Context context) {
        this.context = context;
    }

    public RackMonthPicker setLocale(Locale locale) {
        this.locale = locale;
        return this;
    }

    public RackMonthPicker setSelectedYear(int year) {
        this.year = year;
        return this;
    }

    public RackMonthPicker setSelectedMonth(int month) {
        this.month = month;
        return this;
    }

    /**
     * A colour resource id.
     */
    public RackMonthPicker setColorTheme(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public RackMonthPicker setPositiveButton(DateMonthDialogListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public RackMonthPicker setNegativeButton(OnCancelMonthDialogListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public void show() {
        final String[] names = new DateFormatSymbols(locale).getShortMonths();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(stepButton("<", -1));
        lblYear = new TextView(context);
        lblYear.setGravity(Gravity.CENTER);
        lblYear.setTextSize(18);
        header.addView(lblYear, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        header.addView(stepButton(">", 1));
        root.addView(header);

        LinearLayout row = null;
        for (int i = 0; i < 12; i++) {
            if (i % 4 == 0) {
                row = new LinearLayout(context);
                root.addView(row);
            }
            final int index = i;
            TextView cell = new TextView(context);
            cell.setText(names[i]);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, pad / 2, 0, pad / 2);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    month = index;
                    refresh();
                }
            });
            monthViews[i] = cell;
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();

        new AlertDialog.Builder(context).setView(root)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null) {
                            Calendar cal = Calendar.getInstance();
                            cal.set(year, month, 1);
                            positiveListener.onDateMonth(month + 1, 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH), year, names[month] + ", " + year);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negativeListener != null) {
                            negativeListener.onCancel((AlertDialog) dialog);
                        }
                    }
                })
                .show();
    }

    private Button stepButton(String text, final int step) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year += step;
                refresh();
            }
        });
        return button;
    }

    private void refresh() {
        int color = colorRes != 0 ? ContextCompat.getColor(context, colorRes) : Color.DKGRAY;
        lblYear.setText(String.valueOf(year));
        for (int i = 0; i < 12; i++) {
            monthViews[i].setBackgroundColor(i == month ? color : Color.TRANSPARENT);
            monthViews[i].setTextColor(i == month ? Color.WHITE : Color.BLACK);
        }
    }
}
