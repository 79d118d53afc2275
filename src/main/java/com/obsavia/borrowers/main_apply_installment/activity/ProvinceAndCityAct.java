/*
 * Lets the user pick a province, city and district from three linked wheels and hands the choice
 * back to the calling screen. loadData parses province_data.xml from the assets into name-keyed
 * maps (province to cities, city to districts, district to zipcode) and presets the first of each,
 * and setupWheels then fills the province wheel and cascades downward. onChanged keeps the four
 * selection fields current: a province change rebuilds the city wheel, which rebuilds the district
 * wheel, and a district change looks up the new district and its zipcode. The confirm button
 * returns those fields as extras with RESULT_OK.
 */
package com.obsavia.borrowers.main_apply_installment.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.Button;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.util.LogUtils;
import com.obsavia.borrowers.framework.activity.BaseActivity;
import com.obsavia.borrowers.main_apply_installment.ProvinceXmlHandler;
import com.obsavia.borrowers.main_apply_installment.bean.CityModel;
import com.obsavia.borrowers.main_apply_installment.bean.DistrictModel;
import com.obsavia.borrowers.main_apply_installment.bean.ProvinceModel;
import com.obsavia.borrowers.widget.wheelview.ArrayWheelAdapter;
import com.obsavia.borrowers.widget.wheelview.OnWheelChangedListener;
import com.obsavia.borrowers.widget.wheelview.WheelView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * @ClassName: ProvinceAndCityAct 
 * @Description: 省市区选择活动
 * 
 */
public class ProvinceAndCityAct extends BaseActivity implements OnWheelChangedListener {

	// 每个省下面所有对应的城市名字
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();

	// 每个城市下面所对应的所有区县名字
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();

	// 每个区县所对应的邮编
	protected Map<String, String> zipcodeMap = new HashMap<String, String>();

	// 每个省的名字
	protected String[] provinceNames;
	/**
	 * The current selection, written by loadData and the wheel callbacks and read by
	 * returnSelection.
	 */
	protected String province;
	protected String city;
	protected String district = "";
	protected String zipcode = "";

	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	private Button confirmButton;

	@Override
	public void setContentLayout() {
		// bindViews must run before setListeners and setupWheels, which use the wheel fields it
		// fills.
		setContentView(R.layout.activity_province_and_city);
		bindViews();
		setListeners();
		setupWheels();
	}
	
	@Override
	public void dealLogicBeforeInitView() {
		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			returnSelection();
			break;
		}
	}

	private void returnSelection() {
		// The launching intent is reused as the result carrier, so any extras it already held go
		// back as well.
		Intent intent = getIntent();
		intent.putExtra("province", province);
		intent.putExtra("city", city);
		intent.putExtra("district", district);
		intent.putExtra("zipcode", zipcode);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void bindViews() {
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
	}

	private void setListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void setupWheels() {
		// loadData has to fill provinceNames and the maps before the adapter is built; if parsing
		// failed, provinceNames is still null here.
		loadData();

		// 省转轮
		ArrayWheelAdapter<String> provinceWheelAdapter = new ArrayWheelAdapter<String>(
				this, provinceNames);
		provinceWheel.setViewAdapter(provinceWheelAdapter);
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		// updateCityWheel already calls updateDistrictWheel when the first province has cities, so
		// the next line rebuilds the district wheel from the same city once more.
		updateCityWheel();
		updateDistrictWheel();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCityWheel();
		} else if (wheel == cityWheel) {
			updateDistrictWheel();
		} else if (wheel == districtWheel) {
			// newValue indexes the district array of the most recently chosen city; for example,
			// position 2 picks the third district name, and its zipcode is then found by the
			// province, city and that name.
			district = districtMap.get(province + city)[newValue];
			zipcode = zipcodeMap.get(province + city + district);
		}
	}

	private void updateDistrictWheel() {
		int cCurrent = cityWheel.getCurrentItem();
		// Relies on province having been set by updateCityWheel; the city wheel's position indexes
		// that province's city array.
		city = cityMap.get(province)[cCurrent];
		String[] districts = districtMap.get(province + city);
		LogUtils.log(city + "-----------------");
		// With no entry for the city, the district wheel and the district and zipcode fields keep
		// whatever they held before.
		if (districts == null) {
			return;
		}
		if (districts.length == 0) {
			// An empty list clears the wheel but leaves district and zipcode unchanged.
			districtWheel.setViewAdapter(null);
		} else {
			ArrayWheelAdapter<String> districtAdapter = new ArrayWheelAdapter<String>(
					this, districts);
			districtWheel.setViewAdapter(districtAdapter);
			// Each rebuild moves back to the first district and selects it together with its
			// zipcode.
			districtWheel.setCurrentItem(0);
			LogUtils.log(districts.toString() + districts[0] + "----------------------");
			district = districtMap.get(province + city)[0];
			zipcode = zipcodeMap.get(province + city + district);
		}
	}

	private void updateCityWheel() {
		int pCurrent = provinceWheel.getCurrentItem();
		province = provinceNames[pCurrent];
		String[] cities = cityMap.get(province);
		if (cities != null && cities.length > 0) {
			LogUtils.log(cities.toString() + cities[0] + "-------------------");
		}
		// A province missing from cityMap leaves the city wheel and the city, district and zipcode
		// fields as they were.
		if (cities == null) {
			return;
		}
		if (cities.length == 0) {
			cityWheel.setViewAdapter(null);
		} else {
			ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(
					this, cities);
			cityWheel.setViewAdapter(cityAdapter);
			cityWheel.setCurrentItem(0);
			LogUtils.log(cities.toString() + cities[0] + "+++++++++++++++++++++++");
			// Cascades so the district wheel matches the newly selected first city.
			updateDistrictWheel();
		}
	}

	/**
	 * 解析省市区的XML数据
	 */
	protected void loadData() {
		AssetManager asset = this.getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			ProvinceXmlHandler xmlhandler = new ProvinceXmlHandler();
			parser.parse(input, xmlhandler);
			input.close();

			// The first province, city and district become the starting selection; the district
			// lookup assumes the first city has at least one district.
			List<ProvinceModel> provinceList = xmlhandler.getProvinceList();

			// 默认选中第一个省、市、区
			if (provinceList != null && !provinceList.isEmpty()) {
				province = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					city = cityList.get(0).getName();
					List<DistrictModel> districtList = cityList.get(0)
							.getDistrictList();
					district = districtList.get(0).getName();
					zipcode = districtList.get(0).getZipcode();
				}
			}

			// A null provinceList throws here and lands in the catch below.
			provinceNames = new String[provinceList.size()];
			// 遍历所有省的数据
			for (int i = 0; i < provinceList.size(); i++) {
				provinceNames[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				// 遍历省下面的所有市的数据
				for (int j = 0; j < cityList.size(); j++) {
					cityNames[j] = cityList.get(j).getName();
					List<DistrictModel> districtList = cityList.get(j)
							.getDistrictList();
					String[] distrinctNameArray = new String[districtList
							.size()];
					DistrictModel[] distrinctArray = new DistrictModel[districtList
							.size()];
					// 遍历市下面所有区/县的数据
					for (int k = 0; k < districtList.size(); k++) {
						// 区/县对应的邮编，保存到zipcodeMap
						DistrictModel districtModel = new DistrictModel(
								districtList.get(k).getName(), districtList
										.get(k).getZipcode());
						// Zipcodes are keyed by province, city and district name, and districts
						// by province and city name, so districts or cities that share a name in
						// different places keep their own entries.
						zipcodeMap.put(provinceNames[i] + cityNames[j] + districtList.get(k).getName(),
								districtList.get(k).getZipcode());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					// 市-区/县的数据，保存到districtMap
					districtMap.put(provinceNames[i] + cityNames[j], distrinctNameArray);
					
				}
				// 省-市的数据，保存到cityMap
				cityMap.put(provinceList.get(i).getName(), cityNames);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
