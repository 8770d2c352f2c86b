// Stand-in for the SVGA player's SVGAParser. It does not read the .svga data: every decode
// completes with an entity of fixed length (see SVGAVideoEntity), delivered on the main thread
// after the call returns, as the real parser's background decode would.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.URL;
import java.util.List;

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

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        complete(name, callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, Function1<List<? extends File>, Unit> playCallback) {
        complete(name, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, Function1<List<? extends File>, Unit> playCallback) {
        complete(url.toString(), callback);
    }

    private void complete(String name, ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(new SVGAVideoEntity(name)));
    }
}
