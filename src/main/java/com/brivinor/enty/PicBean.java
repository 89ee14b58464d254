/*
 * Row bean for the local picture table. No parsing happens here: pic stays the raw JSON text, and
 * cartoonid with topicId say which topic that text belongs to.
 */
package com.brivinor.enty;

/**
 * Locally stored picture list of one topic; pic holds the JSON array of picture paths.
 */
public class PicBean {
	private int id;//主键id
	private String cartoonid;//漫画id
	private String topicId;
	private String pic;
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
	public String getTopicId() {
		return topicId;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
}
