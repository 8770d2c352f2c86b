// Stand-in for the SVGA player's SVGAParser. It reads only the timing of an SVGA 1.x file (a ZIP
// holding the JSON movie.spec): fps and frames of its "movie". The entity is delivered on the main
// thread after the call returns, as the real parser's background decode would; a missing or
// unreadable file ends in onError, as with the real parser.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<? extends File> file);
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        complete(name, () -> context.getAssets().open(name), callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, Function1<List<? extends File>, Unit> playCallback) {
        complete(name, () -> context.getAssets().open(name), callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, Function1<List<? extends File>, Unit> playCallback) {
        complete(url.toString(), url::openStream, callback);
    }

    private void complete(String name, Callable<InputStream> source, ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SVGAVideoEntity entity = null;
            try (ZipInputStream zip = new ZipInputStream(source.call())) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null && entity == null; entry = zip.getNextEntry()) {
                    if (entry.getName().equals("movie.spec")) {
                        JSONObject movie = new JSONObject(new String(zip.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("movie");
                        entity = new SVGAVideoEntity(name, movie.getInt("fps"), movie.getInt("frames"));
                    }
                }
            } catch (Exception e) {
                entity = null;
            }
            if (entity == null) {
                callback.onError();
            } else {
                callback.onComplete(entity);
            }
        });
    }
}
