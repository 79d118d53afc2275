/*
 * Holds configuration and session values as public mutable strings; AppConfig.parse fills every
 * field except token, userid and deviceid, which it leaves null.
 */
package com.obsavia.borrowers.framework.config;

public class AppInfo {
	public String version;
	public String chanid;
	public String chanpassword;
	public String chanuserid;
	public String mobiletype;
	public String sys;

	public String token;
	public String userid;
	public String deviceid;
	public String opersysterm;
	public String chanbankid;
	public String apptime;
	public String serveraddress;
	public String serviceid;
}
