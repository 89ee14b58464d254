/*
 * Getters and setters only, filled from the server's menu JSON. data holds the category's tabs as
 * TabBean entries and purl a page address; either can be null when the server leaves it out.
 */
package com.brivinor.enty;

import java.util.LinkedList;

/**
 * Home menu entry as the server sends it; SeriesHelper turns each one into a Series.
 */
public class MenuBean {
	private String type;
	private String name;
	private LinkedList<TabBean> data;
	private String purl;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public LinkedList<TabBean> getData() {
		return data;
	}
	public void setData(LinkedList<TabBean> data) {
		this.data = data;
	}
	public String getPurl() {
		return purl;
	}
	public void setPurl(String purl) {
		this.purl = purl;
	}
}
