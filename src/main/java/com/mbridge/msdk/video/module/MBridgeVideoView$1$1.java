package com.mbridge.msdk.video.module;

import android.view.View;

import com.mbridge.msdk.widget.a;

final class MBridgeVideoView$1$1 extends a {
    final MBridgeVideoView$1 parent;

    MBridgeVideoView$1$1(MBridgeVideoView$1 outer) {
        super();
        this.parent = outer;
    }

    // Forwards the click to the video view as a "video_play_click" event
    @Override
    protected final void a(View v) {
        // The clicked view is ignored, so every click sends the same event to the enclosing video
        // view.
        MBridgeVideoView.access$38200(this.parent.this$0, "video_play_click");
    }
}
