/*
 * Serializable holder of a String-to-String map; setData replaces the whole map rather than
 * merging into it.
 */
package com.brivinor.enty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Key/value data handed from one activity to the next as the "data" extra.
 */
public class Data implements Serializable {
	public HashMap<String, String> data = new HashMap<String, String>();

	public void setData(HashMap<String, String> data) {
		this.data = data;
	}
}
