package com.pritania.cache.music;

import com.sw.basiclib.utils.SPUtils;

public class SpMusic {
    private static final String OPEN_MUSIC = "open_music";

    /**
     * Music is on until setMusic(false) is saved.
     */
    public static boolean isOpenMusic() {
        return (boolean) SPUtils.get(OPEN_MUSIC, true);
    }

    public static void setMusic(boolean flag){
        SPUtils.put(OPEN_MUSIC, flag);
    }
}
