// Stand-in for the app's servers, part three: accounts, profiles and avatars.
package server;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account part of the app's servers: register, log in, forgotten and changed passwords, the
 * profile and its avatar. Users are kept in s.users by name; passwords as the app posts them (its MD5 hash).
 */
class AccountApi {
	static void register(StubServer s) {
		Map<String, byte[]> avatars = new ConcurrentHashMap<String, byte[]>();
		s.route("/reg.php", r -> {
			if (!r.signed()) {
				return StubServer.answer(false, "签名错误!");
			}
			Map<String, String> user = new HashMap<String, String>();
			user.put("passwd", r.get("password"));
			user.put("nichang", r.get("nichangs"));
			user.put("souji", r.get("soujis"));
			user.put("xb", "");
			user.put("qianming", "");
			user.put("txpic", "tx.png");
			if (s.users.putIfAbsent(r.get("username"), user) != null) {
				return StubServer.answer(false, "用户名已存在!");
			}
			return StubServer.answer(true, "注册成功!");
		});
		s.route("/login.php", r -> {
			Map<String, String> user = user(s, r);
			return user == null ? StubServer.answer(false, "用户名或密码错误!") : StubServer.answer(true, "登录成功!", "nichang", user.get("nichang"));
		});
		s.route("/wjmm.php", r -> {
			Map<String, String> user = s.users.get(r.get("username"));
			if (!r.signed() || user == null || !user.get("nichang").equals(r.get("nichangs")) || !user.get("souji").equals(r.get("soujis"))) {
				return StubServer.answer(false, "用户名、昵称或手机不匹配!");
			}
			String passwd = String.valueOf(100000 + new Random().nextInt(900000));
			user.put("passwd", StubServer.md5(passwd));
			return StubServer.answer(true, "您的新密码: " + passwd);
		});
		s.route("/mmxg.php", r -> {
			Map<String, String> user = user(s, r);
			if (user == null) {
				return StubServer.answer(false, "当前密码错误!");
			}
			user.put("passwd", r.get("passwordnew"));
			return StubServer.answer(true, "密码修改成功,请重新登录!");
		});
		s.route("/getuserifno.php", r -> {
			Map<String, String> user = user(s, r);
			if (user == null) {
				return StubServer.answer(false, "请先登录!");
			}
			Map<String, String> data = new HashMap<String, String>(user);
			data.remove("passwd");
			return StubServer.answer(true, "", "data", data);
		});
		s.route("/setuserinfo.php", r -> {
			Map<String, String> user = user(s, r);
			if (user == null) {
				return StubServer.answer(false, "请先登录!");
			}
			for (String key : new String[] { "nichang", "souji", "xb", "qianming" }) {
				user.put(key, r.get(key));
			}
			return StubServer.answer(true, "保存成功!");
		});
		s.route("/uploadtx.php", r -> {
			Map<String, String> user = user(s, r);
			byte[] image = r.files.get("Filedata");
			if (user == null || image == null) {
				return StubServer.answer(false, "上传失败!");
			}
			avatars.put(r.get("Filedata"), image);
			user.put("txpic", r.get("Filedata"));
			return StubServer.answer(true, "头像上传成功!");
		});
		// Uploaded avatars by the file name the app gave them, else the default ones under data/userimg/.
		s.route("/userimg/", r -> {
			String name = r.path.substring(r.path.lastIndexOf('/') + 1);
			InputStream in = StubServer.class.getResourceAsStream("/data/userimg/" + name);
			return avatars.containsKey(name) ? avatars.get(name) : in == null ? null : StubServer.readAll(in);
		});
	}

	/** The signed request's user when its password hash matches, else null. */
	private static Map<String, String> user(StubServer s, StubServer.Request r) throws Exception {
		Map<String, String> user = s.users.get(r.get("username"));
		return r.signed() && user != null && user.get("passwd").equals(r.get("password")) ? user : null;
	}
}
