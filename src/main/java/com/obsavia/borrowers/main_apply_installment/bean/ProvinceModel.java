/*
 * A province of assets/province_data.xml with its cities.
 */
package com.obsavia.borrowers.main_apply_installment.bean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceModel {

	private String name;
	/**
	 * Starts empty, and getCityList returns this same list, so callers add the province's cities
	 * through the getter.
	 */
	private List<CityModel> cityList = new ArrayList<CityModel>();

	public ProvinceModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}
}
