// Stands in for the app's backend server: read access for in-process tests to the reports it kept
// (ad logs, cpm logs, retention, behaviour logs) and to its account count.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Reports {

    private Reports() {
    }

    /**
     * The reports sent to one path, oldest first; each holds "path", "userId" (0 without a token),
     * "at" and "params" (the request's parameters as JSON text, decrypted).
     */
    public static List<Map<String, Object>> of(String path) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (StubServer.state) {
            for (Map<String, Object> r : StubServer.state.reports) {
                if (path.equals(r.get("path"))) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    /**
     * The number of accounts the server has made.
     */
    public static int accounts() {
        synchronized (StubServer.state) {
            return StubServer.state.users.size();
        }
    }
}
