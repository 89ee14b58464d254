package com.brivinor.enty;

import java.io.Serializable;

/**
 * Serializable record of an int id and five strings, with plain accessors only. It declares no
 * serialVersionUID, so changing its fields breaks reading instances serialized earlier.
 */
public class MyLoveBean implements  Serializable {
	private int id;//主键id	
	private String cartoonid;//漫画id	
	private String mc;//名称	
	private String zxqs;//最新期数	
	private String gxsj;//更新时间	
	private String img_url;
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
	public String getGxsj() {
		return gxsj;
	}
	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	
}
