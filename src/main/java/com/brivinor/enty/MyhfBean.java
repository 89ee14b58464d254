/*
 * All six fields are kept as strings exactly as the server sends them, the floor number and the
 * time included, so ordering or arithmetic on them needs parsing first. Unlike PlhfBean, this bean
 * carries the parent comment's plid and no reply id of its own.
 */
package com.brivinor.enty;

/**
 * One of the user's own replies, with the plid of the comment it answers.
 */
public class MyhfBean {
	private String plid;//评论id
	private String lc;//楼层
	private String hfnr;//回复内容
	private String createtime;//回复时间
	private String nichang;//昵称
	private String txpic;//头像
	public String getPlid() {
		return plid;
	}
	public void setPlid(String plid) {
		this.plid = plid;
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
