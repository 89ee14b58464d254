package com.brivinor.enty;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Serializable category entry made of a type, a title, a list of TabBean and a purl. SeriesHelper
 * builds one per menu item with the four-argument constructor and passes null data and purl for
 * its "-3" entry. The no-arg constructor leaves every field null.
 */
public class Series implements Serializable {
    private String type;
    private String title;
    private LinkedList<TabBean> data;
    private String purl;
    public Series() {}

    /**
     * The data list is stored by reference, not copied, so later changes to it show up here.
     */
    public Series(String type, String title, LinkedList<TabBean> data,String purl) {
        this.type = type;
        this.title = title;
        this.data = data;
        this.setPurl(purl);
    }

    public String getTitle() {
        return title;
    }
    
    public String getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

	public LinkedList<TabBean> getData() {
		return data;
	}

	public void setData(LinkedList<TabBean> data) {
		this.data = data;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}
}
