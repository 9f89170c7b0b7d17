// Stand-in for the Tencent iLive live-lesson SDK (com.tencent), written from the app's callers.
package com.tencent.liteav.basicDR.structs;

/** One NAL packet; the project only passes it through TXIVideoJitterBufferListener. */
public class TXSNALPacket {
}
