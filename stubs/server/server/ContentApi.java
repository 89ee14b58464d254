// Stand-in for the app's servers, part one: home menu, picture sets and their images.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home menu and the picture sets (data/pictures.json): the grid lists of a category by page, the pictures of
 * a set, the sets recommended after it, the images under /img/ and the page of the web category.
 */
class ContentApi {
	static final int PAGE_SIZE = 6;
	static final String IMG_HOST = "http://meituapi.example/img/";

	static void register(StubServer s) throws Exception {
		final List<JsonObject> sets = new ArrayList<JsonObject>();
		for (JsonElement set : StubServer.gson.fromJson(StubServer.data("pictures.json"), JsonObject.class).getAsJsonArray("sets")) {
			sets.add(set.getAsJsonObject());
		}
		s.route("/index.php", r -> r.signed() ? StubServer.data("index.json") : StubServer.answer(false, "签名错误"));
		// The grid of one category: mhid, name and cover of each set, PAGE_SIZE a page
		s.route("/list.php", r -> {
			if (!r.signed()) {
				return StubServer.answer(false, "签名错误");
			}
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (JsonObject set : sets) {
				if (set.get("cid").getAsString().equals(r.get("cid"))) {
					list.add(cell(set));
				}
			}
			return StubServer.answer(true, "", "data", r.page(list, PAGE_SIZE));
		});
		s.route("/plist.php", r -> {
			JsonObject set = find(sets, r.get("mhid"));
			if (!r.signed() || set == null) {
				return StubServer.answer(false, r.signed() ? "图集不存在" : "签名错误");
			}
			List<Map<String, String>> pics = new ArrayList<Map<String, String>>();
			for (JsonElement pic : set.getAsJsonArray("pics")) {
				Map<String, String> p = new HashMap<String, String>();
				p.put("pic", pic.getAsString());
				p.put("pic_text", "");
				pics.add(p);
			}
			// pls: how many comments the comment server keeps for the set
			return StubServer.answer(true, "", "pls", String.valueOf(CommentApi.count(r.get("mhid"))), "mhlx", "0", "dlist", pics);
		});
		// The four sets that follow the given one
		s.route("/gerrecommd.php", r -> {
			JsonObject set = find(sets, r.get("mhid"));
			if (!r.signed() || set == null) {
				return StubServer.answer(false, r.signed() ? "图集不存在" : "签名错误");
			}
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (int i = 1; i <= 4; i++) {
				list.add(cell(sets.get((sets.indexOf(set) + i) % sets.size())));
			}
			return StubServer.answer(true, "", "data", list);
		});
		s.route("/img/", r -> {
			InputStream in = ContentApi.class.getResourceAsStream("/data" + r.path);
			return in == null ? null : StubServer.readAll(in);
		});
		s.route("/web.html", r -> StubServer.data("web.html"));
	}

	static JsonObject find(List<JsonObject> sets, String mhid) {
		for (JsonObject set : sets) {
			if (set.get("mhid").getAsString().equals(mhid)) {
				return set;
			}
		}
		return null;
	}

	/** A grid cell or recommendation card: the set's id, name, cover (its first picture) and video, if it has one. */
	static Map<String, String> cell(JsonObject set) {
		Map<String, String> cell = new HashMap<String, String>();
		cell.put("mhid", set.get("mhid").getAsString());
		cell.put("mc", set.get("mc").getAsString());
		cell.put("img_url", IMG_HOST + set.getAsJsonArray("pics").get(0).getAsString());
		cell.put("vpath", set.has("vpath") ? set.get("vpath").getAsString() : "");
		return cell;
	}
}
