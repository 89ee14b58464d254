package com.brivinor.enty;

/**
 * Plain holder of ten string fields, with a getter and setter for each. It has the same fields as
 * MyplBean minus mc. Numeric-looking values such as hfcount and dzs stay strings and need parsing
 * by the caller. The class is not Serializable, so passing it through an Intent needs another
 * form. Unset fields remain null.
 */
public class PlBean {
	private String plid;	
	private String cartoonid;//漫画id	
	private String plnr;//评论内容	
	private String createtime;//评论创建时间	
	private String hfcount;//评论回复数量	
	private String dzs;//点赞数	
	private String rm;//热门	
	private String username;//用户名	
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
	public String getRm() {
		return rm;
	}
	public void setRm(String rm) {
		this.rm = rm;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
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
