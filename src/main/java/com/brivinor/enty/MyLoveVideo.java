package com.brivinor.enty;

/**
 * Extends VideoBean but redeclares every VideoBean field and overrides every matching accessor.
 * Values set on an instance therefore live in this class's private fields, while the inherited
 * VideoBean fields stay null. Code that goes through getters and setters sees consistent values,
 * but Java serialization writes both the null parent fields and these. It adds an int id with no
 * VideoBean counterpart.
 */
public class MyLoveVideo extends VideoBean {
	private int id;//主键id	
	private String pid;
	private String title;
	private String url;
	private String bfcs;
	private String pls;
	private String vpath;
	private String video_time;
	private String dzs;
	private String scs;
	private String xzs;
	
	@Override
	public String getDzs() {
		return dzs;
	}
	@Override
	public void setDzs(String dzs) {
		this.dzs = dzs;
	}
	@Override
	public String getScs() {
		return scs;
	}
	@Override
	public void setScs(String scs) {
		this.scs = scs;
	}
	@Override
	public String getXzs() {
		return xzs;
	}
	@Override
	public void setXzs(String xzs) {
		this.xzs = xzs;
	}
	@Override
	public String getPid() {
		return pid;
	}
	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}
	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String getUrl() {
		return url;
	}
	@Override
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public String getBfcs() {
		return bfcs;
	}
	@Override
	public void setBfcs(String bfcs) {
		this.bfcs = bfcs;
	}
	@Override
	public String getPls() {
		return pls;
	}
	@Override
	public void setPls(String pls) {
		this.pls = pls;
	}
	@Override
	public String getVpath() {
		return vpath;
	}
	@Override
	public void setVpath(String vpath) {
		this.vpath = vpath;
	}
	@Override
	public String getVideo_time() {
		return video_time;
	}
	@Override
	public void setVideo_time(String video_time) {
		this.video_time = video_time;
	}
	/**
	 * id exists only here, defaults to 0, and is not reachable through a VideoBean reference.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	
}
