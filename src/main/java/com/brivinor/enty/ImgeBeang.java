/*
 * Getters and setters only; nothing ties type to which of imgurl or recommod is filled in, so code
 * reading a page should branch on type itself.
 */
package com.brivinor.enty;

import java.util.LinkedList;

/**
 * One pager page: a picture ("img") or the recommendation page ("recommd").
 */
public class ImgeBeang {
	private String imgurl;
	private LinkedList<Recommod> recommod;
	private String type;
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public LinkedList<Recommod> getRecommod() {
		return recommod;
	}
	public void setRecommod(LinkedList<Recommod> recommod) {
		this.recommod = recommod;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
