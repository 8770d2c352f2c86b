/*
 * Sends HTTP requests with HttpURLConnection and returns the response body as a String. It works
 * either blocking through get, or on an AsyncTask through the asyncGet and asyncPost overloads,
 * which all end in handleAsyncTask. Every path reaches fetch, so GET params ride in the query
 * string, POST params become the raw body, and any failure is printed and turned into a null
 * result instead of an exception. Async results reach the Callable from onPostExecute, so callers
 * must treat null as a failed request.
 */
package com.pritania.util;

import android.os.AsyncTask;

import com.pritania.plugs.Callable;
import com.sw.basiclib.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class HttpUtil {

    private static final int TIMEOUT_CONN = 3000;
    private static final int TIMEOUT_READ = 3000;

    public static String get(String uri) {
        return fetch("GET", uri, null, null, TIMEOUT_CONN, TIMEOUT_READ);
    }

    /**
     * 异步执行get请求
     */
    public static AsyncTask asyncGet(String url, Callable<String> callback) {
        return asyncGet(url, null, callback);
    }

    /**
     * 异步执行get请求
     */
    public static AsyncTask asyncGet(String url, String params, Callable<String> callback) {
        return asyncGet(url, params, null, TIMEOUT_CONN, TIMEOUT_READ, callback);
    }

    /**
     * 异步执行get请求
     */
    public static AsyncTask asyncGet(String url, String params, Map<String, String> headers, int connTimeout, int readTimeout, Callable<String> callback) {
        // params must already be an encoded query string and is joined with "?", so a base of
        // "base" with params "a=1" becomes "base?a=1"; the body is passed as null so fetch writes
        // nothing.
        return handleAsyncTask("GET", params != null ? url + "?" + params : url, null, headers, connTimeout, readTimeout, callback);
    }

    /**
     * 异步执行post请求
     */
    public static AsyncTask asyncPost(final String url, final String params, final Map<String, String> headers, int connTimeout, int readTimeout, final Callable<String> callback) {
        // params is written verbatim as the request body; fetch adds no Content-Type, so callers
        // that need one must pass it in headers.
        return handleAsyncTask("POST", url, params, headers, connTimeout, readTimeout, callback);
    }

    /**
     * 异步执行post请求
     */
    public static AsyncTask asyncPost(final String url, final String params, final Callable<String> callback) {
        return asyncPost(url, params, null, TIMEOUT_CONN, TIMEOUT_READ, callback);
    }

    /**
     * 请求多线程异步处理解耦
     */
    private static AsyncTask handleAsyncTask(String method, final String url, final String params, final Map<String, String> headers, int connTimeout, int readTimeout, final Callable<String> callback) {
        AsyncTask<Object, Integer, String> task = new AsyncTask<Object, Integer, String>() {
            @Override
            protected String doInBackground(Object... objects) {
                // Reads the arguments by position, so indices 0 to 5 must match the order given to
                // task.execute below; index 2 is kept null rather than passed to String.valueOf,
                // which would turn it into the text "null" and send that as a body.
                return HttpUtil.fetch(String.valueOf(objects[0]), String.valueOf(objects[1]),
                        objects[2] != null ? String.valueOf(objects[2]) : null, (Map<String, String>) objects[3], (int) objects[4], (int) objects[5]);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A cancelled task never invokes the callback, but a failed request still does,
                // with null.
                if (callback != null && !isCancelled()) {
                    callback.call(result);
                }
            }
        };
        task.execute(method, url, params, headers, connTimeout, readTimeout);
        return task;
    }

    /**
     * Joins map entries into key=value pairs, each prefixed with "&", including the first: {a=1,
     * b="x y"} with encode true gives "&a=1&b=x+y"; a null map value becomes the text "null". Null
     * or empty maps, and any encoding exception, give null.
     */
    private static String handleParams(Map<String, Object> params, boolean encode) {
        try {
            if (params == null || params.size() < 1) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            String key, value;
            for (Iterator<String> i = params.keySet().iterator(); i.hasNext();) {
                sb.append("&");
                key = i.next();
                value = String.valueOf(params.get(key));
                if (encode) {
                    key = URLEncoder.encode(key, "UTF-8");
                    value = URLEncoder.encode(value, "UTF-8");
                }
                sb.append(key).append("=").append(value);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static String fetch(String method, String uri, String content, Map<String, String> headers, int connectTimeout, int readTimeout) {
        HttpURLConnection conn = null;
        String result = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(uri);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(method);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            if (headers != null) {
                for (String key : headers.keySet()) {
                    conn.addRequestProperty(key, headers.get(key));
                }
            }

            // getBytes uses the platform default charset, so non-ASCII bodies depend on the device
            // setting.
            if (content != null) {
                conn.setDoOutput(true);
                os = conn.getOutputStream();
                os.write(content.getBytes());
                os.flush();
                os.close();
            }

            is = conn.getInputStream();
            // Reached only when getInputStream succeeded; for an HTTP error status it throws,
            // leaving result null and the error body unread.
            result = StringUtil.is2Str(is);
        } catch (Exception e) {
            // Catches every failure, including a malformed URI or a timeout, so callers see null
            // instead of an exception.
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}
