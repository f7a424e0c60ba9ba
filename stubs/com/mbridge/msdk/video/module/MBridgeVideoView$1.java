// Stand-in for the Mintegral (MBridge) SDK's inner class of its video view (not available here).
package com.mbridge.msdk.video.module;

class MBridgeVideoView$1 {
    MBridgeVideoView this$0;
}
