// Stand-in for the TopOn SDK's ATSplashAdExtraInfo (how a splash was dismissed); it carries
// nothing here.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
