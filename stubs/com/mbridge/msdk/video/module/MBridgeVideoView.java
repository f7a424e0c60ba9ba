// Stand-in for the Mintegral (MBridge) SDK's video view (not available here): events go nowhere.
package com.mbridge.msdk.video.module;

public class MBridgeVideoView {
    static void access$38200(MBridgeVideoView view, String event) {
    }
}
