package server;

/** TODO (being written). */
class FeedbackApi {
	static void register(StubServer s) {
	}
}
