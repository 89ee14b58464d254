package com.brivinor.enty;

import java.io.Serializable;

/**
 * Serializable video record of ten string fields. Videoapter reads pid, title, url, bfcs and vpath
 * from it and passes the whole bean to MhVideo as an extra. MyLoveVideo overrides every instance
 * accessor here.
 */
public class VideoBean implements Serializable{
	/**
	 * Fixing this at 1L keeps serialized instances readable across field changes, as long as the
	 * value stays the same.
	 */
	private static final long serialVersionUID = 1L;
	private String pid;
	private String title;
	private String url;
	private String bfcs;
	private String pls;
	private String vpath;
	private String video_time;
	private String dzs;
	private String scs;
	private String xzs;
	
	
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getBfcs() {
		return bfcs;
	}
	public void setBfcs(String bfcs) {
		this.bfcs = bfcs;
	}
	public String getPls() {
		return pls;
	}
	public void setPls(String pls) {
		this.pls = pls;
	}
	public String getVpath() {
		return vpath;
	}
	public void setVpath(String vpath) {
		this.vpath = vpath;
	}
	public String getVideo_time() {
		return video_time;
	}
	public void setVideo_time(String video_time) {
		this.video_time = video_time;
	}
	/**
	 * A static method, so MyLoveVideo cannot override it.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getDzs() {
		return dzs;
	}
	public void setDzs(String dzs) {
		this.dzs = dzs;
	}
	public String getScs() {
		return scs;
	}
	public void setScs(String scs) {
		this.scs = scs;
	}
	public String getXzs() {
		return xzs;
	}
	public void setXzs(String xzs) {
		this.xzs = xzs;
	}
	
	

	
}
