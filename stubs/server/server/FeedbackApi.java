// Stand-in for the app's servers, part five: users' feedback.
package server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Users' feedback (take_message.php): signed posts of content and contact, kept in memory. The answer is
 * the TakeMsg shape TermOfUseActivity reads: state "true"/"false" and msg.
 */
class FeedbackApi {
	static final List<Map<String, String>> messages = new CopyOnWriteArrayList<Map<String, String>>();

	static void register(StubServer s) {
		s.route("/take_message.php", r -> {
			if (!r.signed()) {
				return take(false, "签名错误");
			}
			if (r.get("content").trim().isEmpty()) {
				return take(false, "意见内容不能为空");
			}
			Map<String, String> message = new HashMap<String, String>();
			message.put("content", r.get("content"));
			message.put("contact", r.get("contact"));
			messages.add(message);
			return take(true, "已收到第" + messages.size() + "条意见,");
		});
	}

	private static String take(boolean ok, String msg) {
		Map<String, String> json = new LinkedHashMap<String, String>();
		json.put("state", String.valueOf(ok));
		json.put("msg", msg);
		return StubServer.gson.toJson(json);
	}
}
