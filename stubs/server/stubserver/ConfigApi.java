// Stands in for the app's backend server: the switches it hands out (ad config, common config,
// click white list) and the reports the app sends (ad delivery and cpm logs, behaviour logs, ad
// errors, super-task events), which are accepted and recorded.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.route;
import static stubserver.StubServer.route2;
import static stubserver.StubServer.routeRaw;
import static stubserver.StubServer.state;

final class ConfigApi {

    static void register() {
        // OpenAdBean for the asking channel
        route2("config/showNewAd3", req -> {
            record(req, null);
            boolean open = state.adOpen && !state.adClosedChannels.contains(req.str("channel"));
            List<Boolean> superOpen = new ArrayList<>();
            for (boolean b : state.superOpen) {
                superOpen.add(b);
            }
            return obj("open", open, "openTopOn", open, "insertion_time", state.insertionTime, "cacheTime", 120,
                    "riskInterval", 50, "riskTypes", new ArrayList<>(), "riskScore", 900,
                    "feedsClose", state.feedsClose, "superOpen", superOpen, "superPlayTime", state.superPlayTime,
                    "cleanCsj228Cache", 0, "csjRewardTime", -1);
        });

        route("app/getCommonConfig", req -> obj("needActive", state.needActive, "pkOpen", state.pkOpen,
                "doubleCanTry", state.doubleCanTry));

        // Buckets from the highest lower bound down, so the first one an eCPM reaches is its own.
        route("app/getWaterfallFlowGroup", req -> {
            List<Object> list = new ArrayList<>();
            for (Object[] g : state.waterfallGroups) {
                list.add(obj("labelName", g[0], "lowerBound", g[1]));
            }
            return list;
        });

        routeRaw("config/common.json", req -> obj("click_white_pkg", state.clickWhitePkg));

        // Activation of a device: the same androidId/oaid keeps its dataId. No delivery origin is
        // known for any device, so origin stays empty.
        route("skin/tf/splash", req -> {
            record(req, null);
            String device = !req.str("androidId").isEmpty() ? req.str("androidId") : req.str("oaid");
            Integer dataId = state.activations.get(device);
            if (dataId == null) {
                dataId = state.nextActivationId++;
                state.activations.put(device, dataId);
            }
            return obj("dataId", dataId, "origin", "");
        });
        route("skin/tf/log", req -> {
            record(req, null);
            return obj("origin", "");
        });
        route("video/tf/ad_log", req -> record(req, null));
        route("skin/tf/retention", req -> record(req, null));
        route("app/addLog", req -> record(req, req.user()));
        route("app/uploadError", req -> record(req, req.user()));

        // Super-task (download and try an app) events
        route("videoNew/addDown", req -> record(req, req.user()));
        route("videoNew/addExperience", req -> record(req, req.user()));
        route("videoNew/addClick", req -> {
            record(req, req.user());
            return obj();
        });
        route("videoNew/addWithdrawTaskNew", req -> record(req, req.user()));
        route("videoNew/saveUserFeedback", req -> record(req, req.user()));
        // Still needs a download until one is reported, then a doubled reward until the trial
        // app was used for a minute.
        route("videoNew/checkWithDrawNew", req -> {
            State.User u = req.user();
            int downs = 0;
            int seconds = 0;
            for (Map<String, Object> r : state.reports) {
                if (Integer.valueOf(u.id).equals(r.get("userId"))) {
                    if ("videoNew/addDown".equals(r.get("path"))) {
                        downs++;
                    } else if ("videoNew/addExperience".equals(r.get("path"))) {
                        seconds += (int) (double) (Double) r.get("time");
                    }
                }
            }
            return obj("needDouble", downs > 0 && seconds < 60, "needDown", downs == 0, "needAD", true);
        });
    }

    /**
     * Keeps the report as sent; the answer is the number of reports of this kind so far.
     */
    private static Object record(StubServer.Req req, State.User u) {
        Map<String, Object> r = obj("path", req.path, "userId", u == null ? 0 : u.id, "at", state.now(),
                "time", req.dbl("time", 0), "params", req.params.toString());
        state.reports.add(r);
        int count = 0;
        for (Map<String, Object> other : state.reports) {
            if (req.path.equals(other.get("path"))) {
                count++;
            }
        }
        return count;
    }
}
