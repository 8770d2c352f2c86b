// Stand-in for the Android_CN_OAID library's IGetter: receives an asynchronously read OAID.
package com.github.gzuliyujiang.oaid;

public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
