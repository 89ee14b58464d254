package server;

/** TODO (being written). */
class ContentApi {
	static void register(StubServer s) {
		s.route("/index.php", r -> r.signed() ? StubServer.data("index.json") : StubServer.answer(false, "签名错误"));
	}
}
