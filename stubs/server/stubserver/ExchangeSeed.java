// Stands in for the app's backend server: write access for in-process tests to the state that the
// long flows of other screens leave behind (an exchange made from the prize list, a score played in
// a PK session), so that the exchange list can be tested from what those flows write.
package stubserver;

public final class ExchangeSeed {

    private ExchangeSeed() {
    }

    /**
     * An exchange of the product bought with coins, as user_exchange/exchangeSkin records it for
     * the account of the token.
     */
    public static void exchange(String token, int pid) {
        synchronized (StubServer.state) {
            State.Product p = StubServer.state.product(pid);
            ShopApi.newExchange(StubServer.state.userByToken(token), pid, p.name, 1, p.amount);
        }
    }

    /**
     * The account of the token has played the running PK session up to the score, as skin/pk/pk
     * records it; returns the session's id.
     */
    public static int pkScore(String token, int score) {
        synchronized (StubServer.state) {
            State state = StubServer.state;
            State.User u = state.userByToken(token);
            int id = PkApi.currentId();
            State.Entry entry = state.entries(id).computeIfAbsent(u.id, k -> new State.Entry());
            entry.played = true;
            entry.score = score;
            return id;
        }
    }

    /**
     * Moves the server's clock past the end of the session and its settling minute.
     */
    public static void endPk(int id) {
        StubServer.shiftClock(PkApi.end(id) + PkApi.SETTLE + 1000 - StubServer.state.now());
    }
}
