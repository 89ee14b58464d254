package com.brivinor.enty;

/**
 * Pairs a cartoonid string with an mc string; accessors only.
 */
public class Pldata {
	private String cartoonid;
	private String mc;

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
}
