package server;

/** TODO (being written). */
class CommentApi {
	static void register(StubServer s) {
	}
}
