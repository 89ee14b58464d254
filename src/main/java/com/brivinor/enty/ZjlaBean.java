/*
 * Holds one record as plain fields with getters and setters and no checks: an int key plus eight
 * string fields, each null until set, so any format rule is up to callers. The afinal FinalDb
 * mapper can store it, using the @Id annotation to find the key.
 */
package com.brivinor.enty;

import net.tsz.afinal.annotation.sqlite.Id;

public class ZjlaBean {
	/**
	 * Marks id as the primary-key column, named "id", when FinalDb maps this class to a table.
	 */
	@Id(column = "id")
	private int id;
	private String cartoonid;
	private String mc;
	private String zxqs;
	private String tps;
	private String ctime;
	private String url;
	private String startpage;
	private String viewpage;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCartoonid() {
		return cartoonid;
	}
	public void setCartoonid(String cartoonid) {
		this.cartoonid = cartoonid;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getZxqs() {
		return zxqs;
	}
	public void setZxqs(String zxqs) {
		this.zxqs = zxqs;
	}
	public String getTps() {
		return tps;
	}
	public void setTps(String tps) {
		this.tps = tps;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getStartpage() {
		return startpage;
	}
	public void setStartpage(String startpage) {
		this.startpage = startpage;
	}
	public String getViewpage() {
		return viewpage;
	}
	public void setViewpage(String viewpage) {
		this.viewpage = viewpage;
	}

}
