package com.sw.basiclib.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

public class StringUtil {

    /**
     * Joins the text of every part, e.g. append("answer_energy_", 3, "20240101") gives
     * "answer_energy_320240101".
     */
    public static String append(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * The score as text without trailing zeros, e.g. 1200.0 gives "1200" and 12.50 gives "12.5".
     */
    public static String getNoZeroScoreStr(double score) {
        return BigDecimal.valueOf(score).stripTrailingZeros().toPlainString();
    }

    /**
     * Reads the whole stream as UTF-8 text. The stream is left open for the caller to close.
     */
    public static String is2Str(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

}
