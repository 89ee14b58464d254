/*
 * Two-string bean: state is compared as text rather than read as a boolean, and msg carries the
 * server's message.
 */
package com.brivinor.enty;

/**
 * Feedback reply; state is the string "true" on success.
 */
public class TakeMsg {
	private String state;
	private String msg;
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
