/*
 * A district of assets/province_data.xml and its zipcode.
 */
package com.obsavia.borrowers.main_apply_installment.bean;

/**
 * Holds a district name and zipcode. Either one is null when its XML attribute is missing, because
 * SAX Attributes.getValue returns null then.
 */
public class DistrictModel {

	private String name;
	private String zipcode;

	public DistrictModel(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public String getZipcode() {
		return zipcode;
	}
}
