/*
 * Shows a gas station's quality report image, chosen through an area spinner and a station
 * spinner. processLoadData fetches every station in a single request, splits them into areas and
 * fills the name lists that back both spinners. Choosing an area copies its stations into
 * arrFilteredStations, and choosing a station puts its quality_image into arrImages for the list.
 * The spinner adapters wrap the name lists directly, so those lists are changed in place and then
 * notified.
 */
package com.torrato.songqi.customer.activity.manage.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseTableFragment;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.manage.adapter.QualityImageViewAdapter;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.AreaInfoStruct;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.StationInfoStruct;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QualityReportFragment extends BaseTableFragment
{
	/**
	 * Parallel to arrAreas; the city spinner shows these names, so index i here is area i there.
	 */
	private ArrayList<String> arrAreaNames = new ArrayList<>();
	/**
	 * Parallel to arrFilteredStations and shown by the station spinner.
	 */
	private ArrayList<String> arrStationNames = new ArrayList<>();
	private ArrayList<StationInfoStruct> arrStations = new ArrayList<>();
	/**
	 * Stations of the selected area only; spinner positions index into it.
	 */
	private ArrayList<StationInfoStruct> arrFilteredStations = new ArrayList<>();
	private ArrayList<AreaInfoStruct> arrAreas = new ArrayList<>();
	
	private Spinner spnCity;
	private Spinner spnStation;
	private ArrayAdapter<String> adapterCity;
	private ArrayAdapter<String> adapterStation;
	/**
	 * Index into arrAreas of the selected area, reset to 0 on every load.
	 */
	private int iSelectedCityIndex = 0;
	/**
	 * Holds at most one URL, the selected station's quality image.
	 */
	private ArrayList<String> arrImages = new ArrayList<>();

	/**
	 * 使用这一个工厂方法代替构造方法
	 */
	public static QualityReportFragment newInstance() {
		return new QualityReportFragment();
	}

	@Override
	protected void initView(View contentView)
	{
		spnCity = (Spinner) contentView.findViewById(R.id.spnCity);
		spnStation = (Spinner) contentView.findViewById(R.id.spnStation);

		adapterCity = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrAreaNames);
		adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnCity.setAdapter(adapterCity);
		adapterStation = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrStationNames);
		adapterStation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnStation.setAdapter(adapterStation);
	    
	    spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	    {
	    	@Override
	    	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	    	{
	    		iSelectedCityIndex = position;
	    		refreshStations();
	    	}

	    	@Override
	    	public void onNothingSelected(AdapterView<?> parent) {}
	    });
	    
	    spnStation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	    {
	    	@Override
	    	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	    	{
	    		// The position maps straight into arrFilteredStations because arrStationNames was
	    		// built alongside it.
	    		StationInfoStruct station_info = arrFilteredStations.get(position);
	    		reloadQualityImage(station_info);
	    	}

	    	@Override
	    	public void onNothingSelected(AdapterView<?> parent) {}
	    });

		listview.setAdapter(new QualityImageViewAdapter(getActivity(), arrImages, null));
		processLoadData(0);
	}

	@Override
	protected void processLoadData(final int page)
	{
		ProfileInfoStruct profile_info = QZDApplication.getInstance().profileInfo;
		final ProgressHUD progressHUD = ProgressHUD.show(getContext());
		HistoryService.loadStationQualityHistory(new ObjectCallback()
		{
			@Override
			public void complete(int status, Object returnValue)
			{
				progressHUD.dismiss();
				if(status == 0)
				{
					// Every successful load rebuilds all lists from scratch and goes back to the
					// first area.
					iSelectedCityIndex = 0;
					arrStations.clear();
					arrAreas.clear();
					arrAreaNames.clear();
					arrStationNames.clear();

					// Areas come only from changes between consecutive items, so the reply must be
					// grouped by area. Ids 3,3,5,3 give the areas 3, 5 and 3 again, and leading
					// items with area_id 0 start no area because the tracker starts at 0.
					int iLastAreaId = 0;
					JSONArray jsonArray = (JSONArray)returnValue;
					for(int i=0; i<jsonArray.length(); i++)
					{
						JSONObject jsonItem = jsonArray.optJSONObject(i);
						int area_id = jsonItem.optInt("area_id");
						// a new area starts whenever the area id changes
						if(iLastAreaId != area_id)
						{
							String area_name = jsonItem.optString("area_name");
							arrAreas.add(new AreaInfoStruct(area_id, area_name));
							arrAreaNames.add(area_name);
							iLastAreaId = area_id;
						}

						StationInfoStruct struct = new StationInfoStruct();
						struct.initQualityMode(jsonItem);
						arrStations.add(struct);
					}
					refreshUI();
				}
				else
				{
					MessageDialog.showServerAlert(getActivity(), status, (String) returnValue);
				}
			}
		});
	}

	private void refreshUI()
	{
		// With no areas, both spinners are disabled and the image list is emptied.
		if(arrAreas.size() < 1)
		{
			adapterCity.notifyDataSetChanged();
			adapterStation.notifyDataSetChanged();
			spnCity.setEnabled(false);
			spnStation.setEnabled(false);
			reloadQualityImage(null);
			return;
		}

		// refreshStations runs first so that the station list matches iSelectedCityIndex before
		// the area spinner is set.
		refreshStations();
		spnCity.setEnabled(true);
		adapterCity.notifyDataSetChanged();
		spnCity.setSelection(iSelectedCityIndex);
	}

	private void refreshStations()
	{
		adapterStation.clear();
		arrFilteredStations.clear();
		arrStationNames.clear();

		// This needs arrAreas to be non-empty with the index in range; refreshUI returns early
		// when it is empty.
		AreaInfoStruct area_info = arrAreas.get(iSelectedCityIndex);
    	int iSelectAreaId = area_info.id;
		for(StationInfoStruct station_info : arrStations)
		{
			if(station_info.area_id == iSelectAreaId)
			{
				arrFilteredStations.add(station_info);
				arrStationNames.add(station_info.name);
			}
		}
		if(arrFilteredStations.size() < 1)
		{
			spnStation.setEnabled(false);
			reloadQualityImage(null);
		}
		else
		{
			spnStation.setEnabled(true);
			// Selects the first station and loads its image right away rather than waiting for the
			// spinner callback.
			spnStation.setSelection(0);
			reloadQualityImage(arrFilteredStations.get(0));
		}
		adapterStation.notifyDataSetChanged();
	}

	private void reloadQualityImage(StationInfoStruct station_info)
	{
		arrImages.clear();
		if(station_info != null)
		{
			// A null or empty image path leaves the list empty.
			if(station_info.quality_image != null && station_info.quality_image.length() > 0)
			{
				arrImages.add(station_info.quality_image);
			}
		}
		listview.getAdapter().notifyDataSetChanged();
	}

	@Override
	protected boolean hasLoadMore()
	{
		// Everything arrives in one request, so there is no paging.
		return false;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_quality_report;
	}

}
