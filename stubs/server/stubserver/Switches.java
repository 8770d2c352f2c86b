// Stands in for the app's backend server: the operator's switches, set by in-process tests before the
// app asks for them (the super task per gate and its
// play time).
package stubserver;

public final class Switches {

    private Switches() {
    }

    /**
     * Turns the super task of CheckAccountUtil's gate type (1..7) on or off in the ad config that
     * config/showNewAd3 hands out.
     */
    public static void superOpen(int type, boolean open) {
        synchronized (StubServer.state) {
            StubServer.state.superOpen[type - 1] = open;
        }
    }

    /**
     * Seconds the advertised app must be used in a super task (superPlayTime of the ad config).
     */
    public static void superPlayTime(int seconds) {
        synchronized (StubServer.state) {
            StubServer.state.superPlayTime = seconds;
        }
    }
}
