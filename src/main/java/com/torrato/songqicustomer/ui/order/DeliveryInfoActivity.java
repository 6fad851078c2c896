/*
 * Shows the delivery log and the deliverer's profile for one order. onCreate reads the order id
 * and two coordinates from the intent, then starts two separate requests: initData fills the log
 * list, and showDeliverInfo fills the avatar, name, phone and rating. Both requests share the
 * loading indicator and show the server's error message as a toast on failure. goNext opens the
 * route map with the same order id and coordinates.
 */
package com.torrato.songqicustomer.ui.order;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.DelivererModel;
import com.torrato.songqicustomer.model.DeliveryInfoModel;
import com.torrato.songqicustomer.model.OrderLogModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.order.adapter.OrderLogAdapter;

import java.util.Locale;

public class DeliveryInfoActivity extends BaseActivity
{
    @Bind(R.id.order_log_list)
    ListView order_log_list;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.mobile)
    TextView mobile;
    @Bind(R.id.rating_bar_indicator)
    AppCompatRatingBar rating_bar;
    /**
     * Order whose log and deliverer are fetched; it is 0 if the intent carried no "data" extra.
     */
    private int mOrderId;
    /**
     * Destination coordinates are read here only to be passed on to the route screen, where Y is
     * used as latitude and X as longitude.
     */
    private double mLocationX;
    private double mLocationY;
    private DeliveryInfoModel mDeliveryInfoModel;
    @Override
    protected View onCreateContentView()
    {
        return inflateContentView(R.layout.activity_delivery_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("物流信息");
        registerBack();
        setRightImage(R.drawable.icon_delivery_path);
        mOrderId= getIntent().getIntExtra("data",0);
        mLocationX= getIntent().getDoubleExtra("data1",0);
        mLocationY= getIntent().getDoubleExtra("data2",0);
        // Both requests use mOrderId, so the extras must be read first; neither request waits for
        // the other.
        initData();
        showDeliverInfo();
    }

    private void initData()
    {
        new OrderLogModel().getDeliveryLogs(DatasStore.getCurMember().key, mOrderId, new BaseModel.BaseModelIB()
        {
            @Override
            public void StartOp()
            {
                showLoading();
            }

            @Override
            public void successful(Object data)
            {
                hideLoading();
                // Only the order_log list of the result is used, wrapped in an adapter built with
                // the application context.
                mDeliveryInfoModel =(DeliveryInfoModel)data;
                order_log_list.setAdapter(new OrderLogAdapter(getApplicationContext(), mDeliveryInfoModel.order_log));
            }

            @Override
            public void failed(ResultsModel resultsModel)
            {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }


    @Override
    protected void goNext()
    {
        // Forwards the order id and destination coordinates, which DeliveryPathActivity reads back
        // from the same "data", "data1" and "data2" keys used above.
        UIHelper.startActivity(this, DeliveryPathActivity.class, mOrderId, mLocationX, mLocationY);
    }

    private void showDeliverInfo()
    {
        new DelivererModel().getDeliverInfo(DatasStore.getCurMember().key, mOrderId, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object data) {
                hideLoading();
                DelivererModel delivererModel= (DelivererModel) data;
                // Picasso loads the avatar asynchronously, and the placeholder stays in the view
                // until the image arrives.
                Picasso.with(DeliveryInfoActivity.this).load(delivererModel.member_avatar).placeholder(R.drawable.default_avatar).into(avatar);
                name.setText(String.format(Locale.getDefault(),"配送员：%s",delivererModel.deliverer_name));
                mobile.setText(delivererModel.deliverer_phone);
                // deliverer_scores is cast down because setRating takes a float.
                rating_bar.setRating((float) delivererModel.deliverer_scores);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }


}
