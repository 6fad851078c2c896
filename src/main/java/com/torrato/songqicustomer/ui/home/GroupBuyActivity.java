/*
 * Shows one group-buy offer. onCreate reads the id passed in the intent, and initData asks
 * GroupBuyModel for that offer's details. The success callback stores the result and fills the
 * bound widgets through showGroupBuy. The stored model is then shared by the other actions: click
 * hands it to the order-submission screen, and goNext builds a share from its name and url.
 */
package com.torrato.songqicustomer.ui.home;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.GroupBuyModel;
import com.torrato.songqicustomer.model.OrderModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.order.SubmitOrderActivity;
import com.torrato.songqicustomer.ui.util.Utility;
import com.torrato.songqicustomer.umeng.UmengShareUtils;

import java.util.Locale;

public class GroupBuyActivity extends BaseActivity {
    @Bind(R.id.gb_image) ImageView gb_image;            // 团购图片
    @Bind(R.id.span_time) TextView span_time;           // 团购时间
    @Bind(R.id.gb_buyer_num) TextView gb_buyer_num;     // 团购人数
    @Bind(R.id.gb_buyer_percent) TextView gb_buyer_percent;     // 团购百分比
    @Bind(R.id.state) TextView state;                   // 团购状态
    @Bind(R.id.area) TextView area;                     // 活动区域
    @Bind(R.id.gb_desc) TextView gb_desc;               // 团购描述
    @Bind(R.id.gb_price)TextView gb_price;              // 团购价格
    @Bind(R.id.goods_price)TextView goods_price;        // 团购商品价格
    @Bind(R.id.gb_progress) ProgressBar gb_progress;    // 进度条

    /**
     * Id of the offer to load, taken from the "data" extra; it is 0 when the extra is absent.
     */
    private int mGroupBuyId;
    /**
     * Stays null until the detail request succeeds, and remains null if the request fails.
     */
    private GroupBuyModel mGroupBuyModel;

    @Override protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_group_buy);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("团购详情");
        registerBack();
        setRightImage(R.drawable.icon_share);
        // Must be read before initData, which sends this id with the request.
        mGroupBuyId = getIntent().getIntExtra("data", 0);
        initData();
    }

    private void initData() {
        GroupBuyModel apiModel = new GroupBuyModel();
        apiModel.getGroupBuyInfo(DatasStore.getCurMember().key, mGroupBuyId, new BaseModel.BaseModelIB() {
            @Override public void StartOp() {
                showLoading();
            }

            // The callback passes the result as Object, so it is cast back to GroupBuyModel before
            // it is used.
            @Override public void successful(Object object) {
                hideLoading();
                mGroupBuyModel = (GroupBuyModel) object;
                showGroupBuy(mGroupBuyModel);
            }

            @Override public void failed(ResultsModel errorInfo) {
                hideLoading();
                ToastUtil.showToast(errorInfo.getErrorMsg());
            }
        });
    }

    private void showGroupBuy(GroupBuyModel groupBuy) {
        Picasso.with(this)
                .load(groupBuy.groupbuy_image1)
                .placeholder(R.drawable.default_group_buy)
                .into(gb_image);

        // Both ends of the span go through formatTime, giving text of the form 团购时间：start-end.
        span_time.setText(String.format(Locale.getDefault(), "团购时间：%s-%s", formatTime(groupBuy.start_time), formatTime(groupBuy.end_time)));
        area.setText(String.format(Locale.getDefault(), "活动区域：%s", groupBuy.activity_area));
        state.setText(String.format(Locale.getDefault(), "团购%s", groupBuy.groupbuy_state_text));
        // Shows current buyers against the success count; for example, 30 and 40 give 团购人数
        // 30人/40人.
        gb_buyer_num.setText(String.format(Locale.getDefault(), "团购人数 %d人/%d人", groupBuy.buyer_count, groupBuy.buyer_count_success));
        // The division by buyer_count_success is only done when that count is nonzero. When it is
        // zero, or when upper_limit is 0, the percent label keeps its layout text. For example, 30
        // buyers of 40 gives 30*100/40 = 75, shown as 75%. The double cast keeps the fraction
        // until the final truncation, so 1 of 3 yields 33.
        if (groupBuy.upper_limit != 0 && groupBuy.buyer_count_success != 0) {
            int percent = (int) ((double) groupBuy.buyer_count * 100 / groupBuy.buyer_count_success);
            gb_buyer_percent.setText(String.format(Locale.getDefault(), "%d%%", percent));
        }
        gb_desc.setText(String.format(Locale.getDefault(), "%s", groupBuy.groupbuy_intro));
        // %.2f gives two decimals, so 12.5 becomes 12.50元.
        gb_price.setText(String.format(Locale.getDefault(), "%.2f元", groupBuy.groupbuy_price));
        goods_price.setText(String.format(Locale.getDefault(), "%.2f元", groupBuy.goods_price));

        // The bar uses the same ratio as the percent label: max is the success count and progress
        // is the current buyer count, so 30 of 40 fills three quarters.
        gb_progress.setMax(groupBuy.buyer_count_success);
        gb_progress.setProgress(groupBuy.buyer_count);
    }

    private String formatTime(long time) {
        return Utility.formatTime(time, "yyy.MM.dd");
    }

    public void click(View view) {
        SubmitOrderActivity.goToSubmitOrder(this, OrderModel.TYPE_GROUP_BUY, true, null, mGroupBuyModel, null);
    }

    @Override protected void goNext() {
        // Sharing needs the loaded name and url, so nothing happens before the detail request
        // succeeds.
        if (mGroupBuyModel == null) {
            return;
        }
        UmengShareUtils shareUtils = new UmengShareUtils(this, mGroupBuyModel.groupbuy_name, mGroupBuyModel.groupbuy_url,
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        shareUtils.share();
    }
}
