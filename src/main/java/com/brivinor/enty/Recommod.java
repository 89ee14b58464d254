package com.brivinor.enty;

/**
 * Pairs an img_url string with an mhid string; accessors only.
 */
public class Recommod {
	private String img_url;
	private String mhid;

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getMhid() {
		return mhid;
	}

	public void setMhid(String mhid) {
		this.mhid = mhid;
	}
}
