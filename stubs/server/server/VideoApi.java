package server;

/** TODO (being written). */
class VideoApi {
	static void register(StubServer s) {
	}
}
