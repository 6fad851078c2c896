/*
 * Shows items of type T in a grid inside a swipe-refresh layout. Items come from the subclass's
 * loadData(beforeItem, page), which runs on a worker thread, and the result is applied on the UI
 * thread. Pull-down resets to page 1 and replaces the list; pull-up advances the page, passes the
 * last shown item and appends. kPage, _beforeItem, _dataSource and _state are shared by these
 * paths, and a null _beforeItem is what selects replace over append. After each load the refresh
 * modes are adjusted, and pull-up is turned off once a page comes back shorter than pageSize.
 */
package com.torrato.songqicustomer.foundation.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.common.utils.ThreadUtils;
import com.torrato.songqicustomer.foundation.widgets.NewDataToast;
import com.torrato.songqicustomer.foundation.widgets.SwipeRefresh.SwipeRefreshLayout;

import java.util.ArrayList;

import org.droidparts.util.ResourceUtils;

public abstract class GridviewActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {


	/**
	 * Outcome of the latest load: LS_Error when loadData returned null, LS_Empty when the merged
	 * list is empty, LS_OK otherwise; only LS_Empty lets the empty view be shown.
	 */
	public enum ListState {
		LS_OK,
		LS_Empty,
		LS_Error;
	}

	/**
	 * 1-based page number passed to loadData; onRefresh resets it and onLoad advances it, but
	 * loadData() leaves it as it is.
	 */
	private int kPage=1;
	private ArrayList<T> _dataSource =new ArrayList<>();
	private GridViewAdapter _adapter;
	protected SwipeRefreshLayout _refreshLayout;
	protected GridView _gridView;
	private ListState _state;
	private int defaultColumNumber = 2;

	protected ViewGroup getListLayout() {
		return _refreshLayout;
	};

	@Override
	protected View onCreateContentView() {
		_refreshLayout = new SwipeRefreshLayout(this);
		_refreshLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		_gridView = createGridView();
		_gridView.setCacheColorHint(0);
		_gridView.setNumColumns(defaultColumNumber);
		_gridView.setBackgroundColor(Color.TRANSPARENT);
		_gridView.setSelector(getResources().getDrawable(R.drawable.transparent_bg));
		_gridView.setFadingEdgeLength(0);
		_gridView.setScrollBarSize(0);
		_gridView.setHorizontalSpacing(ResourceUtils.dpToPx(this, 10));
		_gridView.setVerticalSpacing(ResourceUtils.dpToPx(this, 10));
		_gridView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		_refreshLayout.addView(_gridView);
		return _refreshLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView uses _gridView, so the content view must have been created during
		// super.onCreate.
		super.onCreate(savedInstanceState);
		initView();
		loadData();
	}

	protected GridView createGridView() {
		return new GridView(this);
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		_gridView.setOnItemClickListener(this);
		if (_refreshLayout != null) {
			_refreshLayout.setOnRefreshListener(this);
			_refreshLayout.setOnLoadListener(this);
			_refreshLayout.setLoadNoFull(false);
			// Unpaged grids get only pull-down; paged ones also allow pull-up to load more.
			if (isPaged()) {
				_refreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
			} else {
				_refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
			}
			_refreshLayout.setColor(R.color.swiperefresh_color1,
					R.color.swiperefresh_color2, R.color.swiperefresh_color3,
					R.color.swiperefresh_color4);
		}
		_adapter = new GridViewAdapter();
		_gridView.setAdapter(_adapter);
	}
	
	protected void setNumColumns(int number){
		_gridView.setNumColumns(number);
	}
	
	protected void setHorizontalSpacing(int number){
		_gridView.setHorizontalSpacing(number);
	}
	
	protected void setVerticalSpacing(int number){
		_gridView.setVerticalSpacing(number);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
		_adapter = null;
		_gridView = null;
	}

	public void setRefreshMode(SwipeRefreshLayout.Mode mode) {
		if (_refreshLayout != null) {
			_refreshLayout.setMode(mode);
		}
	}

	protected void setSelector(int color) {
		_gridView.setSelector(getResources().getDrawable(color));
	}

	/**
	 * A page with fewer items than this is taken as the last one.
	 */
	protected int pageSize(){
		return 10;
	}

	protected boolean isPaged() {
		return true;
	};

	protected abstract ArrayList<T> loadData(T beforeItem, int page);

	private T _beforeItem;

	private void updateData(boolean showLoading) {
		if (showLoading) {
			showLoading();
		}

		ThreadUtils.runOnWorkThread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread; null from loadData means failure, and an empty list
				// means no items.
				final ArrayList<T> ret = loadData(_beforeItem, kPage);
				ThreadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ArrayList<T> result = null;
						if (ret != null) {
							result = new ArrayList<T>();
							// When appending, the new page goes after the current items: 10 shown
							// plus 4 returned gives 14, and 4 is passed on as the new-page size.
							if (_beforeItem != null) {
								result.addAll(_dataSource);
							}
							result.addAll(ret);
							_state = result.size() > 0 ? ListState.LS_OK : ListState.LS_Empty;
						} else {
							_state = ListState.LS_Error;
						}
						reloadData(result, ret != null ? ret.size() : -1, false);
						hideLoading();
					}
				});
			}
		});
	}

	

	private void reloadData(ArrayList<T> dataSource, int moreDataSize, boolean showToast) {
		if (showToast) {
			if (_beforeItem == null) {
				showRefreshResult();
			} else {
				showLoadMoreResult(moreDataSize);
			}
		}

		if (dataSource != null) {
			_dataSource = dataSource;
			// A first page gets a new adapter, so its empty view is created afresh; an appended
			// page only notifies the existing adapter.
			if (_beforeItem == null) {
				_adapter = new GridViewAdapter();
				if (_gridView != null) {
					_gridView.setAdapter(_adapter);
				}
			} else {
				_adapter.notifyDataSetChanged();
			}
		}
		if (_beforeItem == null) {
			setSwipeRefreshLoadedState();
		} else {
			setSwipeRefreshLoadedMoreState(moreDataSize);
		}
	}

	private void showRefreshResult() {
		if (_state == ListState.LS_Error) {
			NewDataToast.makeText(this, "刷新失败！").show();
			_refreshLayout.setRefreshing(false);
		}
	}
	
	/**
	 * Uses the given list itself as the data source, so later changes to it show after the next
	 * notify.
	 */
	public void update(ArrayList<T> _dataSource) {
		this._dataSource = _dataSource;
		_adapter.notifyDataSetChanged();
	}

	/**
	 * After a successful load-more, a page shorter than pageSize shows the all-loaded toast and
	 * leaves only pull-down enabled; on error the spinner is stopped instead.
	 */
	private void showLoadMoreResult(int size) {
		if (_refreshLayout != null) {
			if (_state != ListState.LS_Error) {
				if (size<pageSize()) {
					NewDataToast.makeBottomText(this, "已经全部加载完毕！").show();
					_refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
				}
			} else {
				NewDataToast.makeBottomText(this, "加载失败！").show();// "Load failed"
				_refreshLayout.setRefreshing(false);
			}
		}
	}

	private void setSwipeRefreshLoadedState() {
		if (_refreshLayout != null) {
			if (_refreshLayout != null) {
				_refreshLayout.setRefreshing(false);
				_refreshLayout.setEnabled(true);
			}
			// Order matters, because the second check overrides the first: 10 or more items give
			// BOTH, 1 to 9 give PULL_FROM_START, and an empty list also gets PULL_FROM_START.
			if (_dataSource!=null&&_dataSource.size() > 0) {
				_refreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
			}
			if (_dataSource!=null&&_dataSource.size() < pageSize()) {
				_refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
			}
		}
	}

	private void setSwipeRefreshLoadedMoreState(int size) {
		if (_refreshLayout != null) {
			if (_refreshLayout != null) {
				_refreshLayout.setLoading(false);
				_refreshLayout.setEnabled(true);
			}
			// On error the mode is kept, so pull-up stays available for another attempt.
			if (_state != ListState.LS_Error && size<pageSize()) {
				_refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// When the list is empty the only cell can be the empty view, which has no item behind it.
		if (_dataSource.size()>0) {
			T item = _dataSource.get(i);
			onClickItem(item, view, i);
		}
	}

	protected abstract  View getItemView(T item, View convertView, ViewGroup parent);


	

	@Override
	public void onLoad() {
		kPage=kPage+1;
		// The last shown item marks where the next page starts; with no items it is null, so the
		// result replaces the list rather than appending to it.
		_beforeItem = _dataSource.size() > 0 ? _dataSource.get(_dataSource.size() - 1) : null;
		updateData(false);
	}

	@Override
	public void onRefresh() {
		kPage=1;
		_beforeItem = null;
		updateData(false);
	}

	protected void loadData() {
		_beforeItem = null;
		updateData(true);
	}

	protected View emptyView() {
		return null;
	}


	protected void onClickItem(T item, View view, int index) {

	}



	

	/**
	 * Adapter over the outer _dataSource that shows a single empty-view cell when the data is
	 * empty, an empty view exists and the state is LS_Empty.
	 */
	protected class GridViewAdapter extends BaseAdapter {
		private View _emptyView;

		public GridViewAdapter() {
			_emptyView = getEmptyView();
		}
		
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// The empty view is fetched again on every change, so its minimum height follows the
			// grid's current height.
			_emptyView = getEmptyView();
		}

		@Override
		public int getCount() {
			return _dataSource.size() == 0 && _emptyView != null && _state == ListState.LS_Empty ? 1 : _dataSource.size();
		}

		@Override
		public Object getItem(int i) {
			return _dataSource.size() == 0 && _emptyView != null && _state == ListState.LS_Empty ? null : _dataSource.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}
		
		@Override
		public int getViewTypeCount() {
			return GridviewActivity.this.getViewTypeCount();
		}
		
		@Override
		public int getItemViewType(int position) {
			return GridviewActivity.this.getItemViewType(position);
		}
		
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			if (_dataSource.size() == 0 && _emptyView != null && _state == ListState.LS_Empty) {
				return _emptyView;
			} else {
				@SuppressWarnings("unchecked")
				T item = (T) getItem(i);
				return getItemView(item, view, viewGroup);
			}
		}
	}

	private View getEmptyView() {
		View v = emptyView();
		if (v != null && _gridView != null) {
			// Stretches the placeholder to the grid's height, which is 0 before the grid is laid
			// out.
			v.setMinimumHeight(_gridView.getHeight());
		}
		return v;
	}

	protected int getViewTypeCount() {
		return 1;
	}
	
	protected int getItemViewType(int position) {
		return 1;
	}

	protected int getCount() {
		return _dataSource.size();
	}

	protected T getItem(int index) {
		return _dataSource.get(index);
	}

	protected void setRefreshEnabeld(boolean enabled) {
		_refreshLayout.requestDisallowInterceptTouchEvent(enabled);
	}

	protected void addItem(T item, int index) {
		_dataSource.add(index, item);
		// The first item needs a new adapter, so the empty-view cell is dropped and the state
		// becomes LS_OK.
		if (_dataSource.size() == 1) {
			_adapter = new GridViewAdapter();
			_gridView.setAdapter(_adapter);
			_state = ListState.LS_OK;
		} else {
			_adapter.notifyDataSetChanged();
		}
	}

	protected void removeItem(int index) {
		// Indexes past the end are ignored. Removing the last item switches to LS_Empty and
		// rebuilds the adapter so the placeholder can show.
		if (_dataSource.size() > index) {
			_dataSource.remove(index);
			if (_dataSource.size() == 0) {
				_state = ListState.LS_Empty;
				_adapter = new GridViewAdapter();
				_gridView.setAdapter(_adapter);
			} else {
				_adapter.notifyDataSetChanged();
			}
		}
	}

	protected View inflateItemView(int resId) {
		// The grid is passed as parent only for layout parameters; the view is not attached.
		View view = getLayoutInflater().inflate(resId, _gridView, false);
		return view;
	}
}
