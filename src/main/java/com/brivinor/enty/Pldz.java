package com.brivinor.enty;

import net.tsz.afinal.annotation.sqlite.Id;

public class Pldz {
	@Id(column = "id")
	private int id;
	private String cartoonid;
	private String plid;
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
	public String getPlid() {
		return plid;
	}
	public void setPlid(String plid) {
		this.plid = plid;
	}
	
}
