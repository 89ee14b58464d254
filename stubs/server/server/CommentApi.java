// Stand-in for the app's servers, part four: comments and replies.
package server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the comment server (pl/*.php): comments of a picture set, replies with floor numbers,
 * likes and reports, kept in memory; the first comments and replies come from data/pl.json.
 */
class CommentApi {
	static final int PAGE_SIZE = 10;
	/** Comments, newest first; replies in floor order. */
	static final List<Map<String, String>> comments = new ArrayList<Map<String, String>>();
	static final List<Map<String, String>> replies = new ArrayList<Map<String, String>>();
	/** Reports as "lx:id". */
	static final List<String> reports = new ArrayList<String>();
	/** The last id given; the seeded ones are lower. */
	static int id = 100;

	static void register(StubServer s) throws Exception {
		Map<String, List<Map<String, String>>> seed = StubServer.gson.fromJson(StubServer.data("pl.json"),
				new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
		for (Map<String, String> pl : seed.get("pl")) {
			pl.put("hfcount", "0");
			comments.add(pl);
		}
		for (Map<String, String> hf : seed.get("hf")) {
			addReply(hf);
		}
		route(s, "/pl/pllist.php", r -> {
			Map<String, String> data = new HashMap<String, String>();
			data.put("cartoonid", r.get("cartoonid"));
			return StubServer.answer(true, "", "plist", r.page(select(comments, "cartoonid", r.get("cartoonid")), PAGE_SIZE), "data", data);
		});
		route(s, "/pl/plhflist.php", r -> {
			Map<String, String> pl = find(comments, "plid", r.get("plid"));
			return pl == null ? StubServer.answer(false, "评论不存在")
					: StubServer.answer(true, "", "hflist", r.page(select(replies, "plid", r.get("plid")), PAGE_SIZE), "plda", pl);
		});
		route(s, "/pl/dz.php", r -> {
			Map<String, String> pl = find(comments, "plid", r.get("plid"));
			if (pl == null) {
				return StubServer.answer(false, "评论不存在");
			}
			pl.put("dzs", String.valueOf(Integer.parseInt(pl.get("dzs")) + 1));
			return StubServer.answer(true, "点赞成功");
		});
		route(s, "/pl/jp.php", r -> {
			reports.add(r.get("lx") + ":" + r.get("plid"));
			return StubServer.answer(true, "举报成功");
		});
		route(s, "/pl/postpl.php", r -> {
			Map<String, String> pl = by(s, r);
			if (pl == null) {
				return StubServer.answer(false, "用户名或密码错误");
			}
			pl.put("plid", String.valueOf(++id));
			pl.put("cartoonid", r.get("cartoonid"));
			pl.put("plnr", r.get("plnr"));
			pl.put("hfcount", "0");
			pl.put("dzs", "0");
			pl.put("rm", "0");
			comments.add(0, pl);
			return StubServer.answer(true, "评论成功");
		});
		route(s, "/pl/plhf.php", r -> {
			Map<String, String> hf = by(s, r);
			if (hf == null || find(comments, "plid", r.get("plid")) == null) {
				return StubServer.answer(false, hf == null ? "用户名或密码错误" : "评论不存在");
			}
			hf.put("hfid", String.valueOf(++id));
			hf.put("plid", r.get("plid"));
			hf.put("hfhfid", r.get("hfhfid"));
			hf.put("hfnr", r.get("hfnr"));
			addReply(hf);
			return StubServer.answer(true, "回复成功");
		});
		route(s, "/pl/mypl.php", r -> by(s, r) == null ? StubServer.answer(false, "用户名或密码错误")
				: StubServer.answer(true, "", "plist", r.page(select(comments, "username", r.get("username")), PAGE_SIZE)));
		route(s, "/pl/myhf.php", r -> by(s, r) == null ? StubServer.answer(false, "用户名或密码错误")
				: StubServer.answer(true, "", "plist", r.page(select(replies, "username", r.get("username")), PAGE_SIZE)));
	}

	/** Every comment request is signed by Util.postdexurl: refuses one that is not. One request at a time. */
	static void route(StubServer s, String path, StubServer.Api api) {
		s.route(path, r -> {
			synchronized (comments) {
				return r.signed() ? api.answer(r) : StubServer.answer(false, "签名错误");
			}
		});
	}

	/** How many comments the set has. */
	static int count(String cartoonid) {
		synchronized (comments) {
			return select(comments, "cartoonid", cartoonid).size();
		}
	}

	/** A new entry by the user the request names, or null when the name or password hash is wrong. */
	static Map<String, String> by(StubServer s, StubServer.Request r) {
		Map<String, String> user = s.users.get(r.get("username"));
		if (user == null || !user.get("passwd").equals(r.get("password"))) {
			return null;
		}
		Map<String, String> entry = new HashMap<String, String>();
		entry.put("username", r.get("username"));
		entry.put("nichang", user.get("nichang"));
		entry.put("txpic", user.get("txpic"));
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));	// the zone TimeUtil reads times in
		entry.put("createtime", time.format(new Date()));
		return entry;
	}

	/** Adds a reply on the next floor of its comment and counts it there. */
	static void addReply(Map<String, String> hf) {
		Map<String, String> pl = find(comments, "plid", hf.get("plid"));
		int count = Integer.parseInt(pl.get("hfcount")) + 1;
		pl.put("hfcount", String.valueOf(count));
		hf.put("lc", String.valueOf(count));
		replies.add(hf);
	}

	static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
		List<Map<String, String>> found = select(list, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	static List<Map<String, String>> select(List<Map<String, String>> list, String key, String value) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> entry : list) {
			if (value.equals(entry.get(key))) {
				found.add(entry);
			}
		}
		return found;
	}
}
