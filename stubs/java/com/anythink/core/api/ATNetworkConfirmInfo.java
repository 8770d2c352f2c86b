// Stand-in for the TopOn SDK's ATNetworkConfirmInfo (download-confirm details); the stand-in ads
// never ask for a download confirmation.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
