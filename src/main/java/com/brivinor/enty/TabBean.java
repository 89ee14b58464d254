/*
 * Holds only three strings, all of them Serializable, so a Series that carries a list of these can
 * be put into a Bundle whole.
 */
package com.brivinor.enty;

import java.io.Serializable;

/**
 * One tab of a category. Serializable because Series carries a list of them.
 */
public class TabBean implements Serializable {
	private String id;
	private String name;//标题
	private String url;//列表地址
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
