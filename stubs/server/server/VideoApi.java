// Stand-in for the app's servers, part two: video lists and their counts.
package server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers' video part: the signed tab lists videolist.php?cid= (rows under "data", paged
 * by four, the slider's videos under "headview"), video_b.php counting plays, likes (type=dz) and collects
 * (type=sc) per video id in memory. Videos come from data/video.json, their pictures from data/img/v_*.png.
 */
class VideoApi {
	private static final int PAGE = 4;

	/** One tab's videos and the ids of those its slider shows. */
	static class Category {
		List<String> headview;
		List<Map<String, String>> data;
	}

	static void register(StubServer s) throws Exception {
		final Map<String, Category> categories = StubServer.gson.fromJson(StubServer.data("video.json"),
				new TypeToken<Map<String, Category>>() {
				}.getType());
		final Map<String, Map<String, String>> videos = new HashMap<String, Map<String, String>>();
		for (Category c : categories.values()) {
			for (Map<String, String> v : c.data) {
				videos.put(v.get("pid"), v);
			}
		}
		final Map<String, String> counts = new HashMap<String, String>();
		counts.put("", "bfcs");
		counts.put("dz", "dzs");
		counts.put("sc", "scs");

		s.route("/videolist.php", r -> {
			if (!r.signed()) {
				return StubServer.answer(false, "签名错误");
			}
			Category c = categories.get(r.get("cid"));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			List<Map<String, String>> head = new ArrayList<Map<String, String>>();
			if (c != null) {
				rows = r.page(c.data, PAGE);
				for (String pid : c.headview) {
					head.add(videos.get(pid));
				}
			}
			return StubServer.answer(true, "", "data", rows, "headview", head);
		});
		s.route("/video_b.php", r -> {
			Map<String, String> v = videos.get(r.get("id"));
			String key = counts.get(r.get("type"));
			if (v == null || key == null) {
				return StubServer.answer(false, "视频不存在");
			}
			v.put(key, String.valueOf(Integer.parseInt(v.get(key)) + 1));
			return StubServer.answer(true, "", key, v.get(key));
		});
	}
}
