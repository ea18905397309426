/*
 * Holds one record of user, app and user ids, a resource base, a diff value, a column id, display
 * text, a URL, an icon name, a date, a refresh period and a beacon list. Each longer constructor
 * calls the next shorter one and then sets its own extra field. The 10-argument constructor parses
 * the period, and only the 13-argument one fills the beacon list. Getters expose the stored
 * values.
 */
package com.bravanex.irukey.kotsahmts;

import java.util.ArrayList;

public class AccI {
	private int columnId;
	private static final String TITLE_DEFAULT = "";
	private static final String DESC_DEFAULT = "";
	private static final String MURL_DEFAULT = "";
	private static final int PERIOD_DEFAULT = 30; 
	private String username;
    private String appid;
    private String userid;
    public String getAppid() {
		return appid;
	}

	public String getUsername() {
		return username;
	}

	public String getUserid() {
		return userid;
	}

	private String ridBase;
	private String diff;
	private String title = TITLE_DEFAULT;
	private String desc = DESC_DEFAULT;
	private String murl = MURL_DEFAULT;
	private int period = PERIOD_DEFAULT;
	private ArrayList<String> beaconList = new ArrayList<String>();
	private String date = "";
	
	public int getColumnId() {
		return columnId;
	}
	
	private String iconName = "";
	
	/**
	 * Leaves every field at its default: title, desc, murl, iconName and date are empty, period is
	 * 30, and the ids are null.
	 */
	public AccI() {
	}

	public AccI(String uname, String aid, String uid, String ridBase, String diff, int columnId, String title, String desc, String period, String murl) {
		this();

		this.ridBase = ridBase;
		this.diff = diff;
		this.columnId = columnId;
		this.title = title;
		this.desc = desc;
		this.murl = murl;
		this.username=uname;
		this.userid=uid;
		this.appid=aid;
		
		// An empty period would make Integer.valueOf throw NumberFormatException, so it becomes
		// "0" first. Other non-numeric text still throws.
		if (period.compareTo("") == 0) period = "0";
		int nPeriod = Integer.valueOf(period);
		// Zero falls back to the default, so "" gives "0" and then 30, while "45" stays 45.
		if (nPeriod == 0) nPeriod = PERIOD_DEFAULT;
		this.period = nPeriod;
		
	}
	
	public AccI(String uname, String appidd, String userid, String ridBase, String diff, int columnId, String title, String desc, String period, String murl, String iconName) {
		this(uname, appidd,userid,ridBase, diff, columnId, title, desc, period, murl);
		this.iconName = iconName;		
	}

	public AccI(String uname, String appidd, String userid, String ridBase, String diff, int columnId, String title, String desc, String period, String murl, String iconName, String date) {
		this(uname, appidd,userid,ridBase, diff, columnId, title, desc, period, murl, iconName);
		this.date = date;		
	}
	
	public AccI(String uname, String appidd, String userid, String ridBase, String diff, int columnId, String title, String desc, String period, String murl, String iconName, String date, String beaconString) {
		this(uname, appidd,userid,ridBase, diff, columnId, title, desc, period, murl, iconName, date);
		
		if (beaconString != null && !beaconString.equals("")) {
			// The pipe is escaped because split takes a regex. For example, "a|b" gives two
			// entries, and trailing empty pieces are dropped, so "a|b|" also gives two.
			String[] beacons = beaconString.split("\\|");
			for (String beacon : beacons) beaconList.add(beacon);
		}
	}
	
	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public int getPeriod() {
		return period;
	}
	
	public String getMurl() {
		return murl;
	}

	public String getIconName() {
		return iconName;
	}

	public String getDate() {
		return date;
	}


	/**
	 * Returns the internal list itself, so changes made by callers show up in this object.
	 */
	public ArrayList<String> getBeaconList() {
		return beaconList;
	}
	
	public String getRidBase() {
		return ridBase;
	}

	public String getDiff() {
		return diff;
	}

}
