/*
 * Shows the member's wallet: a styled navigation bar, an AccountFragment created with true in the
 * container, and the stored balance. click closes the screen with RESULT_OK, which MineFragment,
 * having opened it for a result, turns into a page switch in MainActivity.
 */
package com.torrato.songqicustomer.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.system.DatasStore;

public class WalletActivity extends BaseActivity {

    @Bind(R.id.balance)
    TextView balance;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_wallet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的钱包");
        registerBack();
        _navBar.mTxtTitle.setTextColor(getResources().getColor(R.color.white));
        _navBar.mIvBack.setImageResource(R.drawable.icon_arrow_white);
        _navBar.setBackgroundColor(getResources().getColor(R.color.primary_color));

        getSupportFragmentManager().beginTransaction().replace(R.id.container, AccountFragment.getInstance(true)).commit();

        // String.valueOf prints the raw value, without the two-decimal formatting that
        // MineFragment applies to the same field.
        balance.setText(String.valueOf(DatasStore.getCurMember().available_predeposit));
    }

    public void click(View view) {
        // Setting RESULT_OK before finish is what makes MineFragment react; any other exit returns
        // RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
