/*
 * SAX handler of assets/province_data.xml:
 * <root><province name=".."><city name=".."><district name=".." zipcode=".."/></city></province></root>
 * It builds the province list, each province with its cities and each city with its districts.
 */
package com.obsavia.borrowers.main_apply_installment;

import com.obsavia.borrowers.main_apply_installment.bean.CityModel;
import com.obsavia.borrowers.main_apply_installment.bean.DistrictModel;
import com.obsavia.borrowers.main_apply_installment.bean.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the latest province and city seen, so each child element attaches to the element that
 * encloses it; this relies on SAX delivering start tags in document order.
 */
public class ProvinceXmlHandler extends DefaultHandler {

	/**
	 * This list is filled during parsing, and getProvinceList returns the same list, so read it
	 * only after parsing ends.
	 */
	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private ProvinceModel province;
	private CityModel city;

	public List<ProvinceModel> getProvinceList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Elements are matched on qName, so a namespace prefix on an element name would make it be
		// skipped.
		if ("province".equals(qName)) {
			province = new ProvinceModel(attributes.getValue("name"));
			provinceList.add(province);
		} else if ("city".equals(qName)) {
			city = new CityModel(attributes.getValue("name"));
			// A city element that comes before any province throws a NullPointerException here,
			// because province is still null; a district before any city does the same below.
			province.getCityList().add(city);
		} else if ("district".equals(qName)) {
			city.getDistrictList().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
		}
	}
}
