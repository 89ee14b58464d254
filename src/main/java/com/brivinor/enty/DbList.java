/*
 * Getters and setters only, with no lookup or validation, so nothing here keeps urllx unique from
 * one row to the next.
 */
package com.brivinor.enty;

/**
 * Cached server JSON, one row per urllx key.
 */
public class DbList {
	private int id;//主键id
	private String urllx;//缓存key
	private String data;//json数据
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUrllx() {
		return urllx;
	}
	public void setUrllx(String urllx) {
		this.urllx = urllx;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
