// Stand-in for Baidu Mobads' AdSettings: no ads are fetched, so the keywords are not used.
package com.baidu.mobads;

public class AdSettings {
	public static void setKey(String[] keywords) {
	}
}
