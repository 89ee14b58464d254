/*
 * Carries nine string fields through plain getters and setters with no validation or defaults, so
 * each stays null until set. Because it implements Serializable, a whole instance can be put in a
 * Bundle or Intent extra or written to a stream.
 */
package com.brivinor.enty;

import java.io.Serializable;

public class dlBean  implements Serializable 
{
	/**
	 * Fixed so a serialized instance still reads back after a rebuild; an incompatible change to
	 * the fields needs this number changed.
	 */
	private static final long serialVersionUID = 1L;
	private String cartoonid;
	private String qs;
	private String tps;
	private String qs_sx;
	private String url;
	private String topic;

	private String gxsj;
	private String startpage;
	private String topicId;
	public String getCartoonid() 
	{
		return cartoonid;
	}
	public void setCartoonid(String cartoonid) 
	{
		this.cartoonid = cartoonid;
	}
	public String getQs() 
	{
		return qs;
	}
	public void setQs(String qs) 
	{
		this.qs = qs;
	}
	public String getTps() 
	{
		return tps;
	}
	public void setTps(String tps) 
	{
		this.tps = tps;
	}
	public String getQs_sx() 
	{
		return qs_sx;
	}
	public void setQs_sx(String qs_sx)
	{
		this.qs_sx = qs_sx;
	}
	public String getUrl() 
	{
		return url;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}
	public String getTopic()
	{
		return topic;
	}
	public void setTopic(String topic) 
	{
		this.topic = topic;
	}
	public String getGxsj()
	{
		return gxsj;
	}

	public void setGxsj(String gxsj)
	{
		this.gxsj = gxsj;
	}

	public String getStartpage() {
		return startpage;
	}
	public void setStartpage(String startpage) {
		this.startpage = startpage;
	}

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
