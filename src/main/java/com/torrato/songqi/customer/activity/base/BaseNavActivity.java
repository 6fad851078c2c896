/*
 * Base for activities with a navigation bar: onCreate sets the subclass layout, binds ButterKnife
 * fields and wires the bar's back, action and icon buttons to one click handler. onClick sends
 * back to onBackPressed, both action and icon to processNavAction, and any other view to
 * processOtherClick. Both exit paths finish with the reverse slide animation.
 */
package com.torrato.songqi.customer.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqi.customer.R;

public abstract class BaseNavActivity extends BaseActivity implements View.OnClickListener{

    // common
    protected TextView lblNavTitle;
    protected ImageButton btnNavBack;
    protected Button btnNavAction;
    protected ImageButton btnNavIcon;
    protected View viewNavigation;

    protected abstract int getLayoutId();
    protected abstract void processNavAction();
    protected abstract void processOtherClick(View v);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind and the lookups below, which need the
        // inflated views.
        setContentView(getLayoutId());

        ButterKnife.bind(this);

        viewNavigation = findViewById(R.id.viewNavigation);
        // The layout must contain viewNavigation, since it is dereferenced without a check; each
        // button inside it is optional and is only wired if found.
        lblNavTitle = (TextView) viewNavigation.findViewById(R.id.lblNavTitle);
        btnNavBack = (ImageButton) viewNavigation.findViewById(R.id.btnNavBack);
        if (btnNavBack != null) btnNavBack.setOnClickListener(this);
        btnNavAction = (Button) viewNavigation.findViewById(R.id.btnNavAction);
        if (btnNavAction != null) btnNavAction.setOnClickListener(this);
        btnNavIcon = (ImageButton) viewNavigation.findViewById(R.id.btnNavIcon);
        if (btnNavIcon != null) btnNavIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNavBack) {
            onBackPressed();
        }
        else if (v.getId() == R.id.btnNavAction) {
            processNavAction();
        }
        else if (v.getId() == R.id.btnNavIcon) {
            processNavAction();
        }
        else {
            this.processOtherClick(v);
        }
    }

    //////// 退出 //////////////
    protected void onBackPressedWithResult(int resultCode){
        // The result is set before finish so that the caller's onActivityResult receives this
        // code.
        this.setResult(resultCode);
        finish();
        overridePendingTransition(R.anim.slide_re_in, R.anim.slide_re_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_re_in, R.anim.slide_re_out);
    }
}
