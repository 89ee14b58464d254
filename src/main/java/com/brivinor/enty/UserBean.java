package com.brivinor.enty;

import java.io.Serializable;

/**
 * Serializable user record of an int id and twelve string fields, with plain accessors only. Unset
 * strings are null and id is 0. No serialVersionUID is declared, so any change to the fields
 * alters the derived one and breaks reading older serialized copies. Being Serializable, it can be
 * passed as an Intent or Bundle extra. No value checks are made anywhere.
 */
public class UserBean implements Serializable{
	private int id;

	private String username;
	private String souji;
	private String nichang;
	private String xb;	
	private String qianming;	
	private String txpic;	
	private String zssc;	
	private String zspl;	
	private String bz1;	
	private String bz2;	
	private String bz3;	
	private String bz4;
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSouji() {
		return souji;
	}
	public void setSouji(String souji) {
		this.souji = souji;
	}
	public String getNichang() {
		return nichang;
	}
	public void setNichang(String nichang) {
		this.nichang = nichang;
	}
	public String getXb() {
		return xb;
	}
	public void setXb(String xb) {
		this.xb = xb;
	}
	public String getQianming() {
		return qianming;
	}
	public void setQianming(String qianming) {
		this.qianming = qianming;
	}
	public String getTxpic() {
		return txpic;
	}
	public void setTxpic(String txpic) {
		this.txpic = txpic;
	}
	public String getZssc() {
		return zssc;
	}
	public void setZssc(String zssc) {
		this.zssc = zssc;
	}
	public String getZspl() {
		return zspl;
	}
	public void setZspl(String zspl) {
		this.zspl = zspl;
	}
	public String getBz1() {
		return bz1;
	}
	public void setBz1(String bz1) {
		this.bz1 = bz1;
	}
	public String getBz2() {
		return bz2;
	}
	public void setBz2(String bz2) {
		this.bz2 = bz2;
	}
	public String getBz3() {
		return bz3;
	}
	public void setBz3(String bz3) {
		this.bz3 = bz3;
	}
	public String getBz4() {
		return bz4;
	}
	public void setBz4(String bz4) {
		this.bz4 = bz4;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
}
