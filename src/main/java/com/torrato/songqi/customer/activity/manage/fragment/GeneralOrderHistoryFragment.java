/*
 * Lists the customer's orders in one of five modes fixed at creation and handles the actions a row
 * can trigger. The mode read in onCreate picks which OrderService loader processLoadData calls and
 * whether paging applies, and every loader ends in finishLoading, which fills arrResult for the
 * adapter. OrderViewAdapter calls back into processOrder through OrderActionListener; each action
 * either starts a screen or runs a request that edits arrResult, an order, or the global profile
 * in place and then refreshes the list. A screen that returns result code 100000 makes the list
 * reload from page 0.
 */
package com.torrato.songqi.customer.activity.manage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseTableFragment;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.ConfirmAlertDialog;
import com.torrato.songqi.customer.activity.custom.dialog.OrderCylinderDialog;
import com.torrato.songqi.customer.activity.home.ComplaintActivity;
import com.torrato.songqi.customer.activity.home.DeliverLocationActivity;
import com.torrato.songqi.customer.activity.home.InputContractActivity;
import com.torrato.songqi.customer.activity.home.LeaveFeedbackActivity;
import com.torrato.songqi.customer.activity.home.MakeInvoiceActivity;
import com.torrato.songqi.customer.activity.home.OrderDetailActivity;
import com.torrato.songqi.customer.activity.home.StationDetailActivity;
import com.torrato.songqi.customer.activity.home.WebviewActivity;
import com.torrato.songqi.customer.activity.home.adapter.OrderViewAdapter;
import com.torrato.songqi.customer.activity.listener.OrderActionListener;
import com.torrato.songqi.customer.activity.manage.GasBoxDetailActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.contants.AppConstants;
import com.torrato.songqi.customer.library.qrcodelib.ScanActivity;
import com.torrato.songqi.customer.model.DeliverInfoStruct;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.ScanCylinderStruct;
import com.torrato.songqi.customer.model.StationInfoStruct;
import com.torrato.songqi.customer.model.enums.OrderProcessType;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralOrderHistoryFragment extends BaseTableFragment implements OrderActionListener
{
	/**
	 * Key under which newInstance stores the mode in the fragment arguments and onCreate reads it
	 * back.
	 */
	private static final String ARG_MODE = "mode";

	/**
	 * One of OrderViewAdapter.MODE_ORDER_VIEW1 to MODE_ORDER_VIEW5; it stays 0 when no arguments
	 * were set.
	 */
	private int mode;
	/**
	 * This instance is handed to the adapter, so it is only ever cleared, appended to or removed
	 * from, each time followed by notifyDataSetChanged.
	 */
	private ArrayList<OrderItemStruct> arrResult  = new ArrayList<>();
	/**
	 * Cache of the stations for the profile's city, filled on the first station lookup and reused
	 * on later taps.
	 */
	private ArrayList<StationInfoStruct> arrStations = new ArrayList<>();
	
	/**
	 * 使用这一个工厂方法代替构造方法
	 *  
	 * @return A new instance of fragment GeneralOrderHistoryFragment.
	 */
	public static GeneralOrderHistoryFragment newInstance(int mode) {
		// The mode goes into the arguments bundle rather than a field so that Android can restore
		// it when it recreates the fragment.
		GeneralOrderHistoryFragment fragment = new GeneralOrderHistoryFragment();
    	Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mode = getArguments().getInt(ARG_MODE);
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_general_listview;
	}

	@Override
	protected void initView(View contentView) {
		// Passing this as the listener is what routes row button taps to processOrder.
		listview.setAdapter(new OrderViewAdapter(getActivity(), arrResult, this, mode));
		processLoadData(0);
	}
	
	@Override
	protected boolean hasLoadMore() {
		// Modes 1 and 2 call loaders that take no page number, so paging is turned off for them.
		return !(mode == OrderViewAdapter.MODE_ORDER_VIEW1 || mode == OrderViewAdapter.MODE_ORDER_VIEW2);
	}

	@Override
	public void processLoadData(final int page) {
		// Only the first page shows the full loading view; later pages come from scrolling or pull
		// to refresh.
		if(page == 0) { startLoadingView(); }
		if(mode == OrderViewAdapter.MODE_ORDER_VIEW1) {
			OrderService.loadNoAcceptOrder(new ObjectCallback() {
				@Override
				public void complete(int status, Object returnValue) {
					finishLoading(page, status, returnValue);
				}
			});
		}else if(mode == OrderViewAdapter.MODE_ORDER_VIEW2) {
			OrderService.loadWaitingOrder(new ObjectCallback() {
				@Override
				public void complete(int status, Object returnValue) {
					finishLoading(page, status, returnValue);
				}
			});
		}else if(mode == OrderViewAdapter.MODE_ORDER_VIEW3) {
			// Modes 3 to 5 pass the page number to the server; modes 1 and 2 above do not.
			OrderService.loadReviewOrder(page, new ObjectCallback() {
				@Override
				public void complete(int status, Object returnValue) {
					finishLoading(page, status, returnValue);
				}
			});
		}else if(mode == OrderViewAdapter.MODE_ORDER_VIEW4) {
			OrderService.loadCompletedOrder(page, new ObjectCallback() {
				@Override
				public void complete(int status, Object returnValue) {
					finishLoading(page, status, returnValue);
				}
			});
		}else if(mode == OrderViewAdapter.MODE_ORDER_VIEW5) {
			OrderService.loadCancelOrder(page, new ObjectCallback() {
				@Override
				public void complete(int status, Object returnValue) {
					finishLoading(page, status, returnValue);
				}
			});
		}
	}

	/**
	 * Clears the refresh and scroll loading flags before checking status, so a failed request does
	 * not leave a spinner running. Status 0 means success; any other status treats returnValue as
	 * the error message string.
	 */
	private void finishLoading(int page, int status, Object returnValue) {
		isInitLoaded = true;
		swipeRefreshLayout.setRefreshing(false);
		if(mScrollListener != null) { mScrollListener.setLoading(false); }
		
		if(status == 0) {
			// Page 0 replaces the list and later pages append, so page 1 adds after the rows from
			// page 0.
			if(page == 0) { arrResult.clear(); }
			JSONArray jsonArray;
			// The unpaged loaders return a bare array, while the paged ones return an object whose
			// "data" key holds the array.
			if(mode == OrderViewAdapter.MODE_ORDER_VIEW1 || mode == OrderViewAdapter.MODE_ORDER_VIEW2) {
				jsonArray = (JSONArray)returnValue;
			}else {
				jsonArray = ((JSONObject)returnValue).optJSONArray("data");
			}
			if(jsonArray != null) {
				// An empty page sets isEnded, so if page 2 returns [] no page 3 is requested.
				if(jsonArray.length() < 1) {
					isEnded = true;
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					arrResult.add(new OrderItemStruct(jsonArray.optJSONObject(i)));
				}
			}else {
				// A response without a "data" array also ends paging.
				isEnded = true;
			}
			listview.getAdapter().notifyDataSetChanged();
		}else {
			MessageDialog.showServerAlert(getActivity(), status, (String) returnValue);
		}
	}
	
	@Override
	public void processOrder(int position, OrderProcessType processType) {
		// Ignores a position past the end, which can happen after a row was removed.
		if(position >= arrResult.size()) { return; }
		final OrderItemStruct orderInfo = arrResult.get(position);
		Intent intent = null;
		switch (processType)
		{
			case ORDER_DETAIL:
				intent = new Intent(getActivity(), OrderDetailActivity.class);
				intent.putExtra("data", orderInfo);
				break;
			case ORDER_CYLINDERS:
				// Cylinders are stored on the order after the first fetch, so a second tap shows
				// them without a network call.
				if(orderInfo.arrCylinders != null) {
					showOrderCylinder(orderInfo);
				}else {
					final ProgressHUD progressHUD = ProgressHUD.show(getActivity());
					OrderService.getOrderCylinders(orderInfo.id, new ObjectCallback() {
						@Override
						public void complete(int status, Object returnValue) {
							progressHUD.dismiss();
							if(status == 0) {
								// This local list shadows the field of the same name and holds
								// only this order's cylinders.
								ArrayList<ScanCylinderStruct> arrResult = new ArrayList<>();
								JSONArray jsonArray = (JSONArray)returnValue;
								for (int i = 0; i < jsonArray.length(); i++) {
									arrResult.add(new ScanCylinderStruct(jsonArray.optJSONObject(i)));
								}
								orderInfo.arrCylinders = arrResult;
								showOrderCylinder(orderInfo);
							}else {
								MessageDialog.showServerAlert(getActivity(), status, (String) returnValue);
							}
						}
					});
				}
				// Returns here because showOrderCylinder opens its own screen or dialog, so the
				// shared startActivityForResult path below must not run.
				return;
			case ORDER_DELIVER_LOCATION:
				processCheckDeliverLocation(orderInfo);
				break;
			case ORDER_ACCEPT_PRODUCT:
				// A gas stove order is accepted through the server after the user confirms; any
				// other order opens ScanActivity.
				if(orderInfo.isGasStoveMode()) {
					ConfirmAlertDialog.showConfirmAlert(getActivity(), "收货后表示已收到灶具，不能撤回，是否确认", new OkActionCallback()
					{
						@Override
						public void okAction()
						{
							processAcceptGasBox(orderInfo);
						}
					});
					// Returns because acceptance happens later in the dialog callback and no
					// intent is built.
					return;
				}else {
					intent = new Intent(getActivity(), ScanActivity.class);
				}
				break;
			case ORDER_CANCEL:
				processOrderCancel(orderInfo);
				break;
			case ORDER_INVOICE:
				intent = new Intent(getActivity(), MakeInvoiceActivity.class);
				break;
			case ORDER_COMPLIANT:
				intent = new Intent(getActivity(), ComplaintActivity.class);
				intent.putExtra("data", orderInfo);
				break;
			case ORDER_REVIEW:
				processOrderReview(orderInfo);
				break;
			case ORDER_CONTRACT:
				// When contract_flag is positive, a web page built from kBasePaymentNotifyUrl and
				// the order id is shown; otherwise InputContractActivity receives the order.
				if(orderInfo.contract_flag > 0) {
					intent = new Intent(getActivity(), WebviewActivity.class);
					intent.putExtra("url", AppConstants.kBasePaymentNotifyUrl + "/admin/order/contract?order_id=" + orderInfo.id);
					intent.putExtra("title", "瓶装液化石油气供气合同");
				}else {
					intent = new Intent(getActivity(), InputContractActivity.class);
					intent.putExtra("data", orderInfo);
				}
				break;
			case ORDER_REPLACE_DELIVER:
				processReplaceOrderDeliver(orderInfo);
				// Returns because the order is updated in place and no screen is opened.
				return;
			case ORDER_STATION_LOCATION:
				processCheckStation(orderInfo);
				break;
		}
		// Cases handled by a helper leave intent null. Intents built here start with request code
		// 1001, so their result can reach onActivityResult.
		if(intent != null) {
			startActivityForResult(intent, 1001);
			getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}

	/**
	 * The server's reply is merged into the same order object, which the adapter already holds, so
	 * the row updates without a reload.
	 */
	private void processReplaceOrderDeliver(final OrderItemStruct orderInfo) {
		final ProgressHUD progressHUD = ProgressHUD.show(getActivity());
		OrderService.changeOrderInvitationDeliver(orderInfo.id, new ObjectCallback() {
			@Override
			public void complete(int status, Object returnValue) {
				progressHUD.dismiss();
				if(status == 0) {
					orderInfo.initWithJson((JSONObject)returnValue);
					listview.getAdapter().notifyDataSetChanged();
				}else {
					MessageDialog.showServerAlert(getActivity(), status, (String) returnValue);
				}
			}
		});
	}

	private void showOrderCylinder(OrderItemStruct orderInfo) {
		// A missing or empty list shows nothing, one cylinder opens its detail screen, and two or
		// more are shown in a dialog.
		if(orderInfo.arrCylinders == null || orderInfo.arrCylinders.size() < 1) { return; }
		if(orderInfo.arrCylinders.size() == 1) {
			Intent intent = new Intent(getActivity(), GasBoxDetailActivity.class);
			intent.putExtra("data", orderInfo.arrCylinders.get(0));
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}else {
			OrderCylinderDialog.showAlert(getActivity(), orderInfo.arrCylinders);
		}
	}

	/**
	 * On success the reply refreshes the global profile and the order is removed from the list.
	 */
	private void processAcceptGasBox(final OrderItemStruct orderInfo) {
		final ProgressHUD progressHUD = ProgressHUD.show(getActivity());
		OrderService.acceptGasStove(orderInfo.id, new ObjectCallback() {
			@Override
			public void complete(int status, Object returnValue) {
				progressHUD.dismiss();
				if(status == 0) {
					QZDApplication.getInstance().profileInfo.initWithJson((JSONObject) returnValue);
					arrResult.remove(orderInfo);
					listview.getAdapter().notifyDataSetChanged();
				}else {
					MessageDialog.showServerAlert(getActivity(), status, (String) returnValue);
				}
			}
		});
	}

	/**
	 * Stations are fetched only while the cache is empty. If the server returns an empty array the
	 * cache stays empty, so the next tap fetches again.
	 */
	private void processCheckStation(OrderItemStruct orderInfo) {
		if(arrStations.size() > 0) {
			showCheckStation(arrStations);
		}else {
			final ProgressHUD progressHUD = ProgressHUD.show(getActivity());
			UserService.loadStations(QZDApplication.getInstance().profileInfo.cityId, new ObjectCallback() {
				@Override
				public void complete(int status, Object returnValue) {
					progressHUD.dismiss();
					if(status == 0) {
						JSONArray jsonArray = (JSONArray)returnValue;
						// With a null array no screen opens and no message is shown.
						if(jsonArray!=null) {
							for (int i = 0; i < jsonArray.length(); i++) {
								arrStations.add(new StationInfoStruct(jsonArray.optJSONObject(i)));
							}
							showCheckStation(arrStations);
						}
					}else {
						MessageDialog.showServerAlert(getActivity(), status, (String) returnValue);
					}
				}
			});
		}
	}

	/**
	 * The parameter shadows the field; callers pass the field itself.
	 */
	private void showCheckStation(ArrayList<StationInfoStruct>  arrStations) {
		Intent intent = new Intent(getActivity(), StationDetailActivity.class);
		intent.putExtra("stations", arrStations);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	/**
	 * Fetches the courier's current details for the order first, then opens the location screen
	 * with both the courier and the order.
	 */
	private void processCheckDeliverLocation(final OrderItemStruct orderInfo) {
		final ProgressHUD progressHUD = ProgressHUD.show(getActivity());
		OrderService.getDeliverLocationForOrder(orderInfo.id, new ObjectCallback() 
		{
			@Override
			public void complete(int status, Object returnValue) {
				progressHUD.dismiss();
				if(status == 0) {
					DeliverInfoStruct deliverInfo = new DeliverInfoStruct((JSONObject)returnValue);
					Intent intent = new Intent(getActivity(), DeliverLocationActivity.class);
					intent.putExtra("deliver", deliverInfo);
					intent.putExtra("order", orderInfo);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}else {
					MessageDialog.showServerAlert(getActivity(), status, (String) returnValue);
				}
			}
		});
	}

	/**
	 * Nothing is sent unless the user confirms. On success the reply refreshes the global profile
	 * and the order leaves the list.
	 */
	private void processOrderCancel(final OrderItemStruct orderInfo) {
		ConfirmAlertDialog.showConfirmAlert(getActivity(), "如果取消订单，该订单所使用的优惠券和积分将不返还，是否取消？", new OkActionCallback() {
			@Override
			public void okAction() {
				final ProgressHUD progressHUD = ProgressHUD.show(getActivity());
				OrderService.cancelOrder(orderInfo.id, new ObjectCallback() {
					@Override
					public void complete(int status, Object returnValue) {
						progressHUD.dismiss();
						if (status == 0) {
							MessageDialog.showInforAlert(getActivity(), "订单取消成功");
							QZDApplication.getInstance().profileInfo.initWithJson((JSONObject) returnValue);
							arrResult.remove(orderInfo);
							listview.getAdapter().notifyDataSetChanged();
						} else {
							MessageDialog.showServerAlert(getActivity(), status, (String) returnValue);
						}
					}
				});
			}
		});
	}

	/**
	 * The courier's details must load before the feedback screen opens. That screen starts with
	 * request code 1001 so its result can trigger a reload.
	 */
	private void processOrderReview(final OrderItemStruct orderInfo) {
		final ProgressHUD progressHUD = ProgressHUD.show(getActivity());
		UserService.loadDeliverDetail(orderInfo.getDeliverId(),new ObjectCallback() {
			@Override
			public void complete(int status, Object returnValue) {
				progressHUD.dismiss();
				if(status == 0) {
					DeliverInfoStruct deliverInfo = new DeliverInfoStruct((JSONObject)returnValue);
					Intent intent = new Intent(getActivity(), LeaveFeedbackActivity.class);
					intent.putExtra("order", orderInfo);
					intent.putExtra("deliver", deliverInfo);
					startActivityForResult(intent, 1001);
					getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}else {
					MessageDialog.showServerAlert(getActivity(), status, (String) returnValue);
				}
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so result code 100000 from any screen reloads page 0 of
		// the current mode.
		if(resultCode == 100000) {
			processLoadData(0);
		}
	}

}
