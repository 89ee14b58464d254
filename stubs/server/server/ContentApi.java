package server;

/** TODO (being written). */
class ContentApi {
	static void register(StubServer s) {
	}
}
