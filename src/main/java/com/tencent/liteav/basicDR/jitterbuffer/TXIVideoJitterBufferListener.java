/*
 * Callbacks a video jitter buffer uses to hand out NAL packets and ask for buffered audio
 * duration.
 */
package com.tencent.liteav.basicDR.jitterbuffer;

import com.tencent.liteav.basicDR.structs.TXSNALPacket;

public interface TXIVideoJitterBufferListener {

    void onNALAvaliable(TXSNALPacket txsnalPacket);

    long onRequestAudioBufferDuration();
}
