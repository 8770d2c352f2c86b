/*
 * Sends requests through MyHttpUtil to the local StubServer and checks what a ClassCallBack
 * subclass is told: the answer parsed into the subclass's type argument, or an exception through
 * onError. Each case builds an anonymous Recorder, hands it to send(), and reads back the response
 * or error it kept. send() waits for the first callback, then checks that exactly one arrived and
 * that it ran on the main thread. The server is stopped only at the end of the second test, so
 * every earlier request in that method still reaches it.
 */
package com.sw.basiclib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.pritania.AppTestCase;
import com.pritania.entity.LoginBean;
import com.pritania.http.MyHttpUtil;
import com.sw.basiclib.entity.OpenAdBean;
import com.sw.basiclib.entity.WaterfallFlowGroupBean;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.junit.Test;

import stubserver.StubServer;

/** ClassCallBack: the server's answer parsed into the callback's type argument, or onError. */
public class ClassCallBackTest extends AppTestCase {

    /** Keeps what the callback was told and whether it was told on the main thread. */
    private abstract static class Recorder<T> extends ClassCallBack<T> {
        /**
         * Stays null when the call ends in onError, which the error tests rely on.
         */
        T response;
        Exception error;
        /**
         * Counts both callbacks together, so send() can demand exactly one of them in total.
         */
        int calls;
        /**
         * Starts true and is only ANDed, so a single callback off the main thread leaves it false
         * for good.
         */
        boolean onMain = true;

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
            record();
        }

        @Override
        public void onResponse(T response, int id) {
            this.response = response;
            record();
        }

        private void record() {
            calls++;
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }
    }

    private static <T> Recorder<T> send(RequestCall call, Recorder<T> recorder) {
        call.execute(recorder);
        waitUntil("an answer", () -> recorder.calls > 0);
        // The extra 200 ms gives a late second callback, such as onError after onResponse, time to
        // arrive before the count is checked.
        advance(200);
        assertEquals(1, recorder.calls);
        assertTrue(recorder.onMain);
        return recorder;
    }

    /**
     * Login body with type "3" and a device id as unionid; the first test expects a non-empty
     * token and an integral of 0 from it.
     */
    private static Map<String, String> touristLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("unionid", "device-1");
        return map;
    }

    @Test
    public void answersAreParsedIntoTheDeclaredTypeIncludingNestedTypeArguments() {
        Result<LoginBean> login = send(MyHttpUtil.post("app/appLogin", touristLogin()),
                new Recorder<Result<LoginBean>>() { }).response;
        assertEquals(1, login.getResultCode());
        assertFalse(login.getResultBody().getToken().isEmpty());
        assertEquals(0.0, login.getResultBody().getIntegral(), 0);

        // A list inside the envelope holds beans, not Gson's maps.
        Result<List<WaterfallFlowGroupBean>> groups = send(MyHttpUtil.post("app/getWaterfallFlowGroup", new HashMap<>()),
                new Recorder<Result<List<WaterfallFlowGroupBean>>>() { }).response;
        // Assigning the element to WaterfallFlowGroupBean would throw ClassCastException if the
        // list had been filled with Gson's maps instead of beans.
        WaterfallFlowGroupBean first = groups.getResultBody().get(0);
        assertEquals("high", first.getLabelName());
        assertEquals(5.0, first.getLowerBound(), 0);

        // The ad config's own envelope {code, data}.
        Result2<OpenAdBean> config = send(MyHttpUtil.post("config/showNewAd3", new HashMap<>()),
                new Recorder<Result2<OpenAdBean>>() { }).response;
        assertEquals(1, config.getCode());
        assertTrue(config.getData().isOpen());

        // A refusal is an answer too: it reaches onResponse with the server's message.
        Recorder<Result<LoginBean>> refused = send(MyHttpUtil.postWithToken("app/getAccountInfo", new HashMap<>()),
                new Recorder<Result<LoginBean>>() { });
        // A code-0 refusal leaves error null: only the envelope's resultCode and resultMsg tell it
        // apart from success.
        assertNull(refused.error);
        assertEquals(0, refused.response.getResultCode());
        assertEquals("请先登录", refused.response.getResultMsg());
    }

    @Test
    public void anUnknownPathABodyThatIsNotJsonAndAServerThatIsDownEndInOnError() {
        Recorder<Result<LoginBean>> unknown = send(MyHttpUtil.post("app/noSuchCall", new HashMap<>()),
                new Recorder<Result<LoginBean>>() { });
        assertNotNull(unknown.error);
        assertNull(unknown.response);

        // The server's images answer 200 with PNG bytes.
        Recorder<Result<LoginBean>> notJson = send(MyHttpUtil.get("img/p101.png"), new Recorder<Result<LoginBean>>() { });
        assertNotNull(notJson.error);
        assertNull(notJson.response);

        // Stopped last so the two requests above still get answers; a refused connection must end
        // in onError as well.
        StubServer.stop();
        Recorder<Result<LoginBean>> down = send(MyHttpUtil.post("app/appLogin", touristLogin()),
                new Recorder<Result<LoginBean>>() { });
        assertNotNull(down.error);
        assertNull(down.response);
    }
}
