/*
 * Runs the home screen: it inflates fragment_home, wires click targets and pull-to-refresh,
 * fetches home data through HomeModel and fills two auto-turning banners and a group-buy card.
 * Data flows from loadData to the successful callback, which stores the result in mDataHomeModel
 * and hands it to showData. A failure instead hides the content and shows empty_view, and tapping
 * it reloads. mPull tells the callbacks to close the refresh gesture. Between onActivityCreated
 * and onDestroy the fragment observes NotificationComeObservable, so the inbox dot follows
 * DatasStore.getHasMessage. The click and banner handlers read mDataHomeModel, so the group-buy
 * actions check it first.
 */
package com.torrato.songqicustomer.ui.home;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.foundation.fragment.BaseFragment;
import com.torrato.songqicustomer.getui.NotificationComeObservable;
import com.torrato.songqicustomer.model.AdvModel;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.GroupBuyModel;
import com.torrato.songqicustomer.model.HomeModel;
import com.torrato.songqicustomer.model.OrderModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.mine.CylinderInfoActivity;
import com.torrato.songqicustomer.ui.order.SubmitOrderActivity;
import com.torrato.songqicustomer.ui.util.Utility;
import com.torrato.songqicustomer.ui.home.AdvActivity;
import com.torrato.songqicustomer.ui.home.AdvBannerViewHolder;
import com.torrato.songqicustomer.ui.home.CommentBannerViewHolder;
import com.torrato.songqicustomer.ui.home.GroupBuyActivity;
import com.torrato.songqicustomer.ui.home.GroupBuyListActivity;
import com.torrato.songqicustomer.ui.home.InspectionListActivity;
import com.torrato.songqicustomer.ui.home.MaintainActivity;
import com.torrato.songqicustomer.ui.home.MessageActivity;
import com.torrato.songqicustomer.ui.home.PointRuleActivity;
import com.torrato.songqicustomer.ui.home.QualityReportActivity;
import com.torrato.songqicustomer.ui.home.ScanActivity;
import com.torrato.songqicustomer.ui.home.SecurityManualActivity;
import com.torrato.songqicustomer.ui.home.ServiceAreaActivity;
import com.torrato.songqicustomer.ui.home.ServiceDescActivity;
import com.torrato.songqicustomer.ui.home.UserCommentActivity;
import com.torrato.songqicustomer.ui.home.GoodsSelectActivity;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements
		View.OnClickListener,
        PullToRefreshBase.OnRefreshListener,
        OnItemClickListener,
        Observer {

	/**
	 * Delay between banner pages in milliseconds: 3000 gives one turn every 3 seconds. The same
	 * value is passed to startTurning for both banners.
	 */
	private static final int BANNER_LOOP_INTERVAL = 3000;

	/**
	 * Set to true by the first pull-to-refresh and never set back to false. From then on every
	 * load, including retries from empty_view, calls onRefreshComplete.
	 */
	private boolean mPull;
	/**
	 * Holds the last successful load. It is null until the first success and left unchanged by a
	 * failure, and onClick and onItemClick read it.
	 */
	private HomeModel mDataHomeModel;
	
	/**
	 * The fields have no access modifier so that the binder in this package can assign them.
	 */
	@Bind(R.id.group_buy_container) ViewGroup group_buy_container;
	@Bind(R.id.refresh_container) PullToRefreshScrollView refresh_container;
	@Bind(R.id.group_buy_info) ViewGroup group_buy_info;
    @Bind(R.id.group_buy_cover) ImageView group_buy_cover;
	@Bind(R.id.ad_banner) ConvenientBanner ad_banner;
	@Bind(R.id.comment_banner) ConvenientBanner comment_banner;
	@Bind(R.id.empty_view) TextView empty_view;
	@Bind(R.id.content_view) ViewGroup content_view;
	@Bind(R.id.quality_report) ViewGroup quality_report;
	/**
	 * A plain View whose only job is visibility, shown when DatasStore reports a message.
	 */
	@Bind(R.id.inbox_indicator) View inbox_indicator;
	
	/**
	 * 组团
	 */
	@Bind(R.id.gb_image) ImageView gb_image;
	@Bind(R.id.gb_title) TextView gb_title;
	@Bind(R.id.gb_area) TextView gb_area;
	@Bind(R.id.gb_progress) ProgressBar gb_progress;
	@Bind(R.id.gb_progress_text) TextView gb_progress_text;
	@Bind(R.id.gb_buyer_num) TextView gb_buyer_num;
	@Bind(R.id.gb_end_date) TextView gb_end_date;
	@Bind(R.id.gb_delivery_date) TextView gb_delivery_date;
	@Bind(R.id.gb_price_prompt) TextView gb_price_prompt;
	@Bind(R.id.gb_price) TextView gb_price;
	@Bind(R.id.goods_price) TextView goods_price;

	@Bind(R.id.inbox_container) ViewGroup inbox_container;
	@Bind(R.id.scan_container) ViewGroup scan_container;

	@Bind(R.id.delivery_right_now) ViewGroup delivery_right_now;
	@Bind(R.id.delivery_appointment) ViewGroup delivery_appointment;
	@Bind(R.id.delivery_emergency) ViewGroup delivery_emergency;
	@Bind(R.id.maintain) ViewGroup maintain;
	@Bind(R.id.inspection_record) ImageView inspection_record;
	@Bind(R.id.inspection_record_container) ViewGroup inspection_record_container;
	@Bind(R.id.cylinder_info_container) ViewGroup cylinder_info_container;
	@Bind(R.id.cylinder_info) ImageView cylinder_info;
	
	@Bind(R.id.join) TextView join;
	@Bind(R.id.more_group_buy) TextView more_group_buy;
	@Bind(R.id.service_desc) ViewGroup service_desc;
	@Bind(R.id.security_manual) ViewGroup security_manual;
	@Bind(R.id.service_area) ViewGroup service_area;
	@Bind(R.id.point_rule) ViewGroup point_rule;
	@Bind(R.id.more_comment) TextView more_comment;
	
	@Override
	protected View onCreateContentView() {
		return inflateContentView(R.layout.fragment_home);
	}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The observer is registered first. initView then runs before loadData, so the listeners
        // exist before the first result is shown.
        super.onActivityCreated(savedInstanceState);
        NotificationComeObservable.getInstance().addObserver(HomeFragment.this);
        initView();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read again on every resume, not only on notification callbacks, so the dot
        // matches DatasStore whenever the screen returns.
        inbox_indicator.setVisibility(DatasStore.getHasMessage() ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
        // This pairs with addObserver in onActivityCreated. Without it, the shared observable
        // would keep calling update on a destroyed fragment.
        NotificationComeObservable.getInstance().deleteObserver(HomeFragment.this);
    }
    
    /* init */
	
	private void initView() {
		// PULL_FROM_START allows only pull-down refresh, with no pull-up gesture at the bottom.
		refresh_container.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refresh_container.setOnRefreshListener(this);

        // Every click target uses this fragment as its listener, and onClick tells them apart by
        // view id.
        group_buy_container.setOnClickListener(this);

		delivery_right_now.setOnClickListener(this);
		delivery_appointment.setOnClickListener(this);
		delivery_emergency.setOnClickListener(this);
		maintain.setOnClickListener(this);
		inspection_record.setOnClickListener(this);
		cylinder_info.setOnClickListener(this);

		join.setOnClickListener(this);
		service_desc.setOnClickListener(this);
		security_manual.setOnClickListener(this);
		service_area.setOnClickListener(this);
		point_rule.setOnClickListener(this);
		more_comment.setOnClickListener(this);
		more_group_buy.setOnClickListener(this);

		inbox_container.setOnClickListener(this);
		scan_container.setOnClickListener(this);
		inspection_record_container.setOnClickListener(this);
		cylinder_info_container.setOnClickListener(this);
        empty_view.setOnClickListener(this);
        quality_report.setOnClickListener(this);

		// All three price labels start hidden. showData writes text into gb_price and goods_price
		// but does not change their visibility.
		gb_price.setVisibility(View.GONE);
		goods_price.setVisibility(View.GONE);
		gb_price_prompt.setVisibility(View.GONE);
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		// Each load creates a new HomeModel. The result passed to successful is cast back to
		// HomeModel and replaces mDataHomeModel.
		HomeModel model = new HomeModel();
        model.getHomeDatas(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object result) {
                hideLoading();
                // The data is stored before showData runs, so taps that arrive after it is shown
                // see the same data.
                mDataHomeModel = (HomeModel) result;
                showData(mDataHomeModel);

                // This closes the pull-to-refresh animation. Because mPull stays true, it also
                // runs for loads that no pull started.
                if (mPull) {
                    refresh_container.onRefreshComplete();
                }
            }

            @Override
            public void failed(ResultsModel r) {
                hideLoading();
                ToastUtil.showToast(r.getErrorMsg());
                // A failure hides the whole scroll container, including any data shown before,
                // until a later load succeeds.
                setEmptyView(true);

                if (mPull) {
                    refresh_container.onRefreshComplete();
                }
            }
        });
	}
	
	/**
	 * 显示空界面
	 * @param show
	 */
	private void setEmptyView(boolean show) {
		// refresh_container and empty_view are exclusive: exactly one of them is visible after
		// this call.
		refresh_container.setVisibility(show ? View.GONE : View.VISIBLE);
		empty_view.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 显示加载实体数据
	 * @param homeModel
	 */
	private void showData(HomeModel homeModel) {
        // The empty view is turned off first, so a retry that succeeds brings the content back.
        setEmptyView(false);

        // The banner pages are rebuilt from advList_top on every load. The indicator drawables are
        // listed unfocused first, then focused, and taps on a page go to onItemClick.
        ad_banner.setPages(new CBViewHolderCreator<AdvBannerViewHolder>() {
            @Override
            public AdvBannerViewHolder createHolder() {
                return new AdvBannerViewHolder();
            }
        }, homeModel.advList_top).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(this).startTurning(BANNER_LOOP_INTERVAL);

        // The comment banner shows no page dots and turns through eval_home at the same interval
        // as the ad banner.
        comment_banner.setPointViewVisible(false).setPages(new CBViewHolderCreator<CommentBannerViewHolder>() {
            @Override
            public CommentBannerViewHolder createHolder() {
                return new CommentBannerViewHolder();
            }
        }, homeModel.eval_home).startTurning(BANNER_LOOP_INTERVAL);

        // When has_groupbuy is 1, the card is filled from the first entry of
        // groupbuy_one, which must then be non-empty. Otherwise only the cover image is shown.
        if (homeModel.has_groupbuy == 1) {
            group_buy_info.setVisibility(View.VISIBLE);
            group_buy_cover.setVisibility(View.GONE);

            GroupBuyModel groupBuyModel = homeModel.groupbuy_one.get(0);
            Picasso.with(getContext()).load(groupBuyModel.groupbuy_image).placeholder(R.drawable.default_group_buy).into(gb_image);
            gb_title.setText(groupBuyModel.groupbuy_name);
            // The bar's maximum is the number of buyers needed and its progress is the current
            // count. For example, buyer_count 7 and buyer_count_success 10 give a bar at 70% and
            // the text "7/10".
            gb_progress.setMax(groupBuyModel.buyer_count_success);
            gb_progress.setProgress(groupBuyModel.buyer_count);
            gb_progress_text.setText(String.format(Locale.getDefault(), "%d/%d", groupBuyModel.buyer_count, groupBuyModel.buyer_count_success));
            gb_buyer_num.setText(String.valueOf(groupBuyModel.buyer_count));
            // The end date is shown with the pattern yyyy.MM.dd, and the delivery date below uses
            // the same pattern inside its label.
            gb_end_date.setText(Utility.formatTime(groupBuyModel.end_time, "yyyy.MM.dd"));
            gb_delivery_date.setText(String.format(Locale.getDefault(), "配送日期：%s", Utility.formatTime(groupBuyModel.delivery_date, "yyyy.MM.dd")));
            // %.2f always shows two decimals: a price of 45.5 becomes ￥45.50. The default locale
            // decides the decimal separator.
            gb_price.setText(String.format(Locale.getDefault(), "￥%.2f", groupBuyModel.groupbuy_price));
            goods_price.setText(String.format(Locale.getDefault(), "￥%.2f", groupBuyModel.goods_price));
        } else {
            group_buy_info.setVisibility(View.GONE);
            group_buy_cover.setVisibility(View.VISIBLE);
        }

        // OR-ing the strike-through flag into the current flags keeps any paint flags already set.
        // This line runs whether or not there is a group buy.
        goods_price.setPaintFlags(goods_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // INVISIBLE hides the area text but keeps its space in the layout, unlike GONE.
        gb_area.setVisibility(View.INVISIBLE);
	}
	
	/*
	 * 下拉刷新
	 */
	
	@Override
	public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // The flag is set before loading so that the callbacks know a refresh gesture is waiting
        // to be closed.
        mPull = true;
		loadData();
	}
	
	/*
	 * 监听
	 */

	@Override
	public void onClick(View v) {
		// The cylinder and inspection cases each share one branch between an image and its
		// container, so tapping either opens the same screen.
		switch (v.getId()) {
		case R.id.group_buy_container:
			// hasGroupBuy runs before Utility.isLogin and before get(0), so nothing is read from a
			// missing or empty list.
			if (hasGroupBuy() && Utility.isLogin(getContext())) {
				UIHelper.startActivity(getContext(), GroupBuyActivity.class, mDataHomeModel.groupbuy_one.get(0).groupbuy_id);
			}
			break;
		case R.id.join:
			if (hasGroupBuy() && Utility.isLogin(getContext())) {
				// The first group-buy entry, the same one the card shows, is passed as the order's
				// item. The other two optional arguments are null.
				SubmitOrderActivity.goToSubmitOrder(getContext(), OrderModel.TYPE_GROUP_BUY, true, null,
					mDataHomeModel.groupbuy_one.get(0), null);
			}
			break;
		case R.id.more_group_buy:
			if (Utility.isLogin(getContext())) {
				UIHelper.startActivity(getContext(), GroupBuyListActivity.class);
			}
			break;
		case R.id.inbox_container:
			if (Utility.isLogin(getContext())) {
				UIHelper.startActivity(getContext(), MessageActivity.class);
			}
			break;
		case R.id.scan_container:
			// Scanning and the information pages further down open without the Utility.isLogin
			// check.
			UIHelper.startActivity(getContext(), ScanActivity.class);
			break;
		case R.id.empty_view:
			// A tap on the empty view is the retry path after a failed load. It leaves mPull
			// unchanged.
			loadData();
			break;
		case R.id.delivery_right_now:
			if (Utility.isLogin(getContext())) {
				UIHelper.startActivity(getContext(), GoodsSelectActivity.class, OrderModel.TYPE_RIGHT_NOW);
			}
			break;
		case R.id.delivery_appointment:
			if (Utility.isLogin(getContext())) {
				UIHelper.startActivity(getContext(), GoodsSelectActivity.class, OrderModel.TYPE_APPOINTMENT);
			}
			break;
		case R.id.delivery_emergency:
			if (Utility.isLogin(getContext())) {
				UIHelper.startActivity(getContext(), GoodsSelectActivity.class, OrderModel.TYPE_EMERGENCY);
			}
			break;
		case R.id.maintain:
			if (Utility.isLogin(getContext())) {
				UIHelper.startActivity(getContext(), MaintainActivity.class);
			}
			break;
		case R.id.cylinder_info:
		case R.id.cylinder_info_container:
			if (Utility.isLogin(getContext())) {
				UIHelper.startActivity(getContext(), CylinderInfoActivity.class);
			}
			break;
		case R.id.inspection_record:
		case R.id.inspection_record_container:
			if (Utility.isLogin(getContext())) {
				UIHelper.startActivity(getContext(), InspectionListActivity.class);
			}
			break;
		case R.id.service_desc:
			UIHelper.startActivity(getContext(), ServiceDescActivity.class);
			break;
		case R.id.security_manual:
			UIHelper.startActivity(getContext(), SecurityManualActivity.class);
			break;
		case R.id.quality_report:
			UIHelper.startActivity(getContext(), QualityReportActivity.class);
			break;
		case R.id.service_area:
			UIHelper.startActivity(getContext(), ServiceAreaActivity.class);
			break;
		case R.id.point_rule:
			UIHelper.startActivity(getContext(), PointRuleActivity.class);
			break;
		case R.id.more_comment:
			UIHelper.startActivity(getContext(), UserCommentActivity.class);
			break;
		default:
			break;
		}
	}

    private boolean hasGroupBuy() {
        // This is true only after a successful load whose groupbuy_one list has at least one
        // entry.
        return mDataHomeModel != null && mDataHomeModel.groupbuy_one != null && !mDataHomeModel.groupbuy_one.isEmpty();
    }

    @Override
    public void onItemClick(int position) {
        // position indexes advList_top from the last successful load, the same list given to
        // ad_banner in showData.
        AdvModel advModel = mDataHomeModel.advList_top.get(position);
        UIHelper.startActivity(getContext(), AdvActivity.class, advModel);
    }

    @Override
	public void update(Observable observable, Object data) {
		inbox_indicator.setVisibility(DatasStore.getHasMessage() ? View.VISIBLE : View.GONE);
	}
}
