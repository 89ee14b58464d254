/*
 * Carries a parsed reply: a boolean stat, status and msg strings, pls, and two maps keyed by field
 * name. One map holds lists of T, the other plain strings. SeriesHelper reads its "data" list
 * through getDataMap and casts it.
 */
package com.brivinor.enty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MessageBean<T> implements Serializable{
	private static final long serialVersionUID = 1L;
	private boolean stat;
	private	String status;
	private String msg;
	private String pls;


	/**
	 * Starts as an empty map, so getDataMap returns null only after setDataMap(null). T is erased
	 * at runtime, so lists stored here are not checked against it.
	 */
	private Map<String, LinkedList<T>> dataMap=new HashMap();

	private Map<String, String> dataMapstr=new HashMap();



	public Map<String, LinkedList<T>> getDataMap() {
		return dataMap;
	}
	public void setDataMap(Map<String, LinkedList<T>> dataMap) {
		this.dataMap = dataMap;
	}
	public Map<String, String> getDataMapstr() {
		return dataMapstr;
	}
	public void setDataMapstr(Map<String, String> dataMapstr) {
		this.dataMapstr = dataMapstr;
	}
	public boolean getStat() {
		return stat;
	}

	public void setStat(boolean stat) {
		this.stat = stat;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getPls() {
		return pls;
	}
	public void setPls(String pls) {
		this.pls = pls;
	}
}
