/*
 * Plain holder for a latitude, longitude and location text, all as strings.
 */
package com.obsavia.borrowers.login.bean;

public class LocationBean {
	public String latitude;
	public String longitude;
	public String location;
}
