/*
 * Plain bean of six strings keyed by its own hfid, unlike MyhfBean, which carries the parent plid
 * instead. Floor, time and the other values stay as the server sends them, so sorting by floor or
 * any other numeric use needs parsing first.
 */
package com.brivinor.enty;

/**
 * One reply under a comment.
 */
public class PlhfBean {
	private String hfid;//回复id
	private String lc;//楼层
	private String hfnr;//回复内容
	private String createtime;//回复时间
	private String nichang;//昵称
	private String txpic;//头像
	public String getHfid() {
		return hfid;
	}
	public void setHfid(String hfid) {
		this.hfid = hfid;
	}
	public String getLc() {
		return lc;
	}
	public void setLc(String lc) {
		this.lc = lc;
	}
	public String getHfnr() {
		return hfnr;
	}
	public void setHfnr(String hfnr) {
		this.hfnr = hfnr;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getNichang() {
		return nichang;
	}
	public void setNichang(String nichang) {
		this.nichang = nichang;
	}
	public String getTxpic() {
		return txpic;
	}
	public void setTxpic(String txpic) {
		this.txpic = txpic;
	}
}
