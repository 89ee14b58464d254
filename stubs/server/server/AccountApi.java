package server;

/** TODO (being written). */
class AccountApi {
	static void register(StubServer s) {
	}
}
