package com.brivinor.enty;

/**
 * Plain holder of nine string fields, with a getter and setter for each. Unlike PlBean it has no
 * rm field, and its user-name field and accessors are spelled uesrname, so code calling
 * getUsername will not reach it. Counts such as hfcount and dzs are strings, and unset fields are
 * null. The class is not Serializable.
 */
public class PlhfData {
	private String plid;	
	private String cartoonid;//漫画id	
	private String plnr;//回复评论内容	
	private String createtime;//回复评论创建时间	
	private String hfcount;//回复评论回复数量	
	private String dzs;//点赞数	
	private String uesrname;
	private String nichang;//昵称	
	private String txpic;//头像	
	public String getPlid() {
		return plid;
	}
	public void setPlid(String plid) {
		this.plid = plid;
	}
	public String getCartoonid() {
		return cartoonid;
	}
	public void setCartoonid(String cartoonid) {
		this.cartoonid = cartoonid;
	}
	public String getPlnr() {
		return plnr;
	}
	public void setPlnr(String plnr) {
		this.plnr = plnr;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getHfcount() {
		return hfcount;
	}
	public void setHfcount(String hfcount) {
		this.hfcount = hfcount;
	}
	public String getDzs() {
		return dzs;
	}
	public void setDzs(String dzs) {
		this.dzs = dzs;
	}
	public String getUesrname() {
		return uesrname;
	}
	public void setUesrname(String uesrname) {
		this.uesrname = uesrname;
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
