/*
 * Serializable holder of an int id and twelve string fields, with a getter and setter for each and
 * no other logic. Unset strings stay null and id stays 0. No serialVersionUID is declared, so the
 * runtime derives one from the class shape. Adding, removing or retyping a field therefore makes
 * previously serialized instances unreadable. Any checks or conversions of these values are left
 * to the caller.
 */
package com.brivinor.enty;

import java.io.Serializable;

public class MhBean implements Serializable{
    private int id;
	private String urllx;	
	private String gxsj;	
	private String img_url;	
	private String mhid;	
	private String dz;	
	private String pz;	
	private String pls;
	private String mc;
	private String mcszm;
	private String jd;
	private String zzwl;
	private String vpath;
	
	
	
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getMcszm() {
		return mcszm;
	}
	public void setMcszm(String mcszm) {
		this.mcszm = mcszm;
	}
	public String getJd() {
		return jd;
	}
	public void setJd(String jd) {
		this.jd = jd;
	}
	public String getZzwl() {
		return zzwl;
	}
	public void setZzwl(String zzwl) {
		this.zzwl = zzwl;
	}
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
	public String getMhid() {
		return mhid;
	}
	public void setMhid(String mhid) {
		this.mhid = mhid;
	}
	public String getDz() {
		return dz;
	}
	public void setDz(String dz) {
		this.dz = dz;
	}
	public String getPz() {
		return pz;
	}
	public void setPz(String pz) {
		this.pz = pz;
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
	
	
}
