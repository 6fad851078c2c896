/*
 * Attaches each view field of a HomeFragment to its widget in the inflated layout, and detaches it
 * again. bind looks up every id through the ButterKnife Finder, then casts the view to the type
 * the fragment declares for that field. unbind sets the same fields back to null. The two methods
 * stay in step with each other and with the @Bind ids on the fragment: 38 fields are assigned in
 * bind and the same 38 are cleared in unbind. bind needs the layout already inflated in source,
 * because each lookup is required and a missing id stops the whole binding.
 */
package com.torrato.songqicustomer.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torrato.songqicustomer.R;

/**
 * T is bounded by HomeFragment, so any subclass of the fragment can use this binder. The
 * fragment's fields have no access modifier, so this class must stay in the same package to assign
 * them.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of lines first finds the view by
    // id and then stores it, cast to the field's type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.group_buy_container, "field 'group_buy_container'");
    target.group_buy_container = (ViewGroup) finder.castView(view, R.id.group_buy_container, "field 'group_buy_container'");
    view = (View) finder.findRequiredView(source, R.id.refresh_container, "field 'refresh_container'");
    // The cast must match the widget in the layout. If fragment_home declared a plain ScrollView
    // here, castView would fail at bind time instead of later in the fragment.
    target.refresh_container = (PullToRefreshScrollView) finder.castView(view, R.id.refresh_container, "field 'refresh_container'");
    view = (View) finder.findRequiredView(source, R.id.group_buy_info, "field 'group_buy_info'");
    target.group_buy_info = (ViewGroup) finder.castView(view, R.id.group_buy_info, "field 'group_buy_info'");
    view = (View) finder.findRequiredView(source, R.id.group_buy_cover, "field 'group_buy_cover'");
    target.group_buy_cover = (ImageView) finder.castView(view, R.id.group_buy_cover, "field 'group_buy_cover'");
    view = (View) finder.findRequiredView(source, R.id.ad_banner, "field 'ad_banner'");
    // Both ConvenientBanner fields are bound the same way. The fragment later gives them different
    // page holders and data lists.
    target.ad_banner = (ConvenientBanner) finder.castView(view, R.id.ad_banner, "field 'ad_banner'");
    view = (View) finder.findRequiredView(source, R.id.comment_banner, "field 'comment_banner'");
    target.comment_banner = (ConvenientBanner) finder.castView(view, R.id.comment_banner, "field 'comment_banner'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = (TextView) finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = (View) finder.findRequiredView(source, R.id.content_view, "field 'content_view'");
    target.content_view = (ViewGroup) finder.castView(view, R.id.content_view, "field 'content_view'");
    view = (View) finder.findRequiredView(source, R.id.quality_report, "field 'quality_report'");
    target.quality_report = (ViewGroup) finder.castView(view, R.id.quality_report, "field 'quality_report'");
    // inbox_indicator is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    view = (View) finder.findRequiredView(source, R.id.inbox_indicator, "field 'inbox_indicator'");
    target.inbox_indicator = view;
    view = (View) finder.findRequiredView(source, R.id.gb_image, "field 'gb_image'");
    target.gb_image = (ImageView) finder.castView(view, R.id.gb_image, "field 'gb_image'");
    view = (View) finder.findRequiredView(source, R.id.gb_title, "field 'gb_title'");
    target.gb_title = (TextView) finder.castView(view, R.id.gb_title, "field 'gb_title'");
    view = (View) finder.findRequiredView(source, R.id.gb_area, "field 'gb_area'");
    target.gb_area = (TextView) finder.castView(view, R.id.gb_area, "field 'gb_area'");
    view = (View) finder.findRequiredView(source, R.id.gb_progress, "field 'gb_progress'");
    // The ProgressBar type is needed because the fragment calls setMax and setProgress on this
    // field.
    target.gb_progress = (ProgressBar) finder.castView(view, R.id.gb_progress, "field 'gb_progress'");
    view = (View) finder.findRequiredView(source, R.id.gb_progress_text, "field 'gb_progress_text'");
    target.gb_progress_text = (TextView) finder.castView(view, R.id.gb_progress_text, "field 'gb_progress_text'");
    view = (View) finder.findRequiredView(source, R.id.gb_buyer_num, "field 'gb_buyer_num'");
    target.gb_buyer_num = (TextView) finder.castView(view, R.id.gb_buyer_num, "field 'gb_buyer_num'");
    view = (View) finder.findRequiredView(source, R.id.gb_end_date, "field 'gb_end_date'");
    target.gb_end_date = (TextView) finder.castView(view, R.id.gb_end_date, "field 'gb_end_date'");
    view = (View) finder.findRequiredView(source, R.id.gb_delivery_date, "field 'gb_delivery_date'");
    target.gb_delivery_date = (TextView) finder.castView(view, R.id.gb_delivery_date, "field 'gb_delivery_date'");
    view = (View) finder.findRequiredView(source, R.id.gb_price_prompt, "field 'gb_price_prompt'");
    // gb_price_prompt, gb_price and goods_price are bound even though the fragment hides them at
    // start. They must still exist in the layout, or bind fails.
    target.gb_price_prompt = (TextView) finder.castView(view, R.id.gb_price_prompt, "field 'gb_price_prompt'");
    view = (View) finder.findRequiredView(source, R.id.gb_price, "field 'gb_price'");
    target.gb_price = (TextView) finder.castView(view, R.id.gb_price, "field 'gb_price'");
    view = (View) finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'");
    target.goods_price = (TextView) finder.castView(view, R.id.goods_price, "field 'goods_price'");
    view = (View) finder.findRequiredView(source, R.id.inbox_container, "field 'inbox_container'");
    target.inbox_container = (ViewGroup) finder.castView(view, R.id.inbox_container, "field 'inbox_container'");
    view = (View) finder.findRequiredView(source, R.id.scan_container, "field 'scan_container'");
    target.scan_container = (ViewGroup) finder.castView(view, R.id.scan_container, "field 'scan_container'");
    view = (View) finder.findRequiredView(source, R.id.delivery_right_now, "field 'delivery_right_now'");
    target.delivery_right_now = (ViewGroup) finder.castView(view, R.id.delivery_right_now, "field 'delivery_right_now'");
    view = (View) finder.findRequiredView(source, R.id.delivery_appointment, "field 'delivery_appointment'");
    target.delivery_appointment = (ViewGroup) finder.castView(view, R.id.delivery_appointment, "field 'delivery_appointment'");
    view = (View) finder.findRequiredView(source, R.id.delivery_emergency, "field 'delivery_emergency'");
    target.delivery_emergency = (ViewGroup) finder.castView(view, R.id.delivery_emergency, "field 'delivery_emergency'");
    view = (View) finder.findRequiredView(source, R.id.maintain, "field 'maintain'");
    target.maintain = (ViewGroup) finder.castView(view, R.id.maintain, "field 'maintain'");
    view = (View) finder.findRequiredView(source, R.id.inspection_record, "field 'inspection_record'");
    // inspection_record is an ImageView while its container below is a ViewGroup. The fragment
    // registers clicks on both and handles them in one shared case.
    target.inspection_record = (ImageView) finder.castView(view, R.id.inspection_record, "field 'inspection_record'");
    view = (View) finder.findRequiredView(source, R.id.inspection_record_container, "field 'inspection_record_container'");
    target.inspection_record_container = (ViewGroup) finder.castView(view, R.id.inspection_record_container, "field 'inspection_record_container'");
    view = (View) finder.findRequiredView(source, R.id.cylinder_info_container, "field 'cylinder_info_container'");
    target.cylinder_info_container = (ViewGroup) finder.castView(view, R.id.cylinder_info_container, "field 'cylinder_info_container'");
    view = (View) finder.findRequiredView(source, R.id.cylinder_info, "field 'cylinder_info'");
    // cylinder_info follows the same pattern as inspection_record: an ImageView inside its own
    // container, and both are click targets.
    target.cylinder_info = (ImageView) finder.castView(view, R.id.cylinder_info, "field 'cylinder_info'");
    view = (View) finder.findRequiredView(source, R.id.join, "field 'join'");
    target.join = (TextView) finder.castView(view, R.id.join, "field 'join'");
    view = (View) finder.findRequiredView(source, R.id.more_group_buy, "field 'more_group_buy'");
    target.more_group_buy = (TextView) finder.castView(view, R.id.more_group_buy, "field 'more_group_buy'");
    view = (View) finder.findRequiredView(source, R.id.service_desc, "field 'service_desc'");
    target.service_desc = (ViewGroup) finder.castView(view, R.id.service_desc, "field 'service_desc'");
    view = (View) finder.findRequiredView(source, R.id.security_manual, "field 'security_manual'");
    target.security_manual = (ViewGroup) finder.castView(view, R.id.security_manual, "field 'security_manual'");
    view = (View) finder.findRequiredView(source, R.id.service_area, "field 'service_area'");
    target.service_area = (ViewGroup) finder.castView(view, R.id.service_area, "field 'service_area'");
    view = (View) finder.findRequiredView(source, R.id.point_rule, "field 'point_rule'");
    target.point_rule = (ViewGroup) finder.castView(view, R.id.point_rule, "field 'point_rule'");
    view = (View) finder.findRequiredView(source, R.id.more_comment, "field 'more_comment'");
    // This is the last lookup; a new @Bind field on the fragment needs its own lookup-and-cast
    // pair here.
    target.more_comment = (TextView) finder.castView(view, R.id.more_comment, "field 'more_comment'");
  }

  @Override
  public void unbind(T target) {
    target.group_buy_container = null;
    target.refresh_container = null;
    target.group_buy_info = null;
    target.group_buy_cover = null;
    target.ad_banner = null;
    target.comment_banner = null;
    target.empty_view = null;
    target.content_view = null;
    target.quality_report = null;
    // inbox_indicator is cleared too, even though it was assigned without a cast. After unbind,
    // any fragment code that touches these fields, such as the update callback, sees null.
    target.inbox_indicator = null;
    target.gb_image = null;
    target.gb_title = null;
    target.gb_area = null;
    target.gb_progress = null;
    target.gb_progress_text = null;
    target.gb_buyer_num = null;
    target.gb_end_date = null;
    target.gb_delivery_date = null;
    target.gb_price_prompt = null;
    target.gb_price = null;
    target.goods_price = null;
    target.inbox_container = null;
    target.scan_container = null;
    target.delivery_right_now = null;
    target.delivery_appointment = null;
    target.delivery_emergency = null;
    target.maintain = null;
    target.inspection_record = null;
    target.inspection_record_container = null;
    target.cylinder_info_container = null;
    target.cylinder_info = null;
    target.join = null;
    target.more_group_buy = null;
    target.service_desc = null;
    target.security_manual = null;
    target.service_area = null;
    target.point_rule = null;
    // After this line the fragment holds no view references until bind runs again on a new layout.
    target.more_comment = null;
  }
}
