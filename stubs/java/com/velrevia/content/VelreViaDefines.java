// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.content;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * IO-control structs. Each packs (parseContent) and unpacks (constructor from bytes) the same
 * little-endian layout; strings are NUL-padded fixed fields.
 */
public class VelreViaDefines {

    static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    static ByteBuffer le(byte[] data, int offset) {
        return ByteBuffer.wrap(data, offset, data.length - offset).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Cut or NUL-padded to n bytes. */
    static byte[] fixed(byte[] b, int n) {
        return Arrays.copyOf(b == null ? new byte[0] : b, n);
    }

    /** 登录: u32Channel, strUserName[64], strPassword[64]. */
    public static class HI_P2P_LOGIN_INFO {
        public int u32Channel;
        public byte[] strUserName = new byte[64];
        public byte[] strPassword = new byte[64];

        public HI_P2P_LOGIN_INFO(byte[] data) {
            ByteBuffer b = le(data, 0);
            u32Channel = b.getInt();
            b.get(strUserName).get(strPassword);
        }

        public static byte[] parseContent(int channel, String username, String password) {
            return le(132).putInt(channel).put(fixed(username.getBytes(), 64))
                    .put(fixed(password.getBytes(), 64)).array();
        }
    }

    /** 帧头 (16 bytes): frame flag, payload length, time stamp (ms), video frame type (1 = I frame). */
    public static class HI_P2P_S_AVFrame {
        public int u32AVFrameFlag;
        public int u32AVFrameLen;
        public int u32AVFramePTS;
        public int u32VFrameType;

        public void setData(byte[] data) {
            ByteBuffer b = le(data, 0);
            u32AVFrameFlag = b.getInt();
            u32AVFrameLen = b.getInt();
            u32AVFramePTS = b.getInt();
            u32VFrameType = b.getInt();
        }

        public static byte[] parseContent(int flag, int length, int pts, int frameType) {
            return le(16).putInt(flag).putInt(length).putInt(pts).putInt(frameType).array();
        }
    }

    /** 视频参数 (28 bytes, seven ints in field order). */
    public static class HI_P2P_S_VIDEO_PARAM {
        public int u32Channel;
        /** 0 main stream, 1 sub stream */
        public int u32Stream;
        /** 1 constant, 0 variable bit rate */
        public int u32Cbr;
        public int u32Frame;
        /** kbit/s */
        public int u32BitRate;
        public int u32Quality;
        public int u32IFrmInter;

        public HI_P2P_S_VIDEO_PARAM(int channel, int stream, int cbr, int frame, int bitRate, int quality, int iFrmInter) {
            u32Channel = channel;
            u32Stream = stream;
            u32Cbr = cbr;
            u32Frame = frame;
            u32BitRate = bitRate;
            u32Quality = quality;
            u32IFrmInter = iFrmInter;
        }

        /** Defaults for a stream; a link that is not local (connect mode above 0) gets half the bit rate. */
        public HI_P2P_S_VIDEO_PARAM(int stream, int connectMode) {
            this(0, stream, 1, 15, (stream == 0 ? 1536 : 512) / (connectMode > 0 ? 2 : 1), 1, 30);
        }

        public HI_P2P_S_VIDEO_PARAM(byte[] data) {
            ByteBuffer b = le(data, 0);
            u32Channel = b.getInt();
            u32Stream = b.getInt();
            u32Cbr = b.getInt();
            u32Frame = b.getInt();
            u32BitRate = b.getInt();
            u32Quality = b.getInt();
            u32IFrmInter = b.getInt();
        }

        public byte[] parseContent() {
            return parseContent(u32Channel, u32Stream, u32Cbr, u32Frame, u32BitRate, u32Quality, u32IFrmInter);
        }

        public static byte[] parseContent(int channel, int stream, int cbr, int frame, int bitRate, int quality, int iFrmInter) {
            return le(28).putInt(channel).putInt(stream).putInt(cbr).putInt(frame).putInt(bitRate)
                    .putInt(quality).putInt(iFrmInter).array();
        }
    }

    /** Measured and set video parameters side by side (56 bytes). */
    public static class HI_LIVE_VIDEO_PARAM {
        private final HI_P2P_S_VIDEO_PARAM live, set;

        public HI_LIVE_VIDEO_PARAM(HI_P2P_S_VIDEO_PARAM live, HI_P2P_S_VIDEO_PARAM set) {
            this.live = live;
            this.set = set;
        }

        public byte[] parseContent() {
            return le(56).put(live.parseContent()).put(set.parseContent()).array();
        }
    }

    /** 实时流请求 (16 bytes): stream, operation (1 = start), channel, quality. */
    public static class HI_P2P_S_LIVE_REQ {
        public static byte[] parseContent(int stream, int operation, int channel, int quality) {
            return le(16).putInt(stream).putInt(operation).putInt(channel).putInt(quality).array();
        }
    }

    /** 对讲请求 (8 bytes): channel, audio type. */
    public static class HI_P2P_S_TALK_REQ {
        public static byte[] parseContent(int channel, int audioType) {
            return le(8).putInt(channel).putInt(audioType).array();
        }
    }

    /** 时间 (8 bytes): year (short), month, day, week day, hour, minute, second. */
    public static class STimeDay {
        public short year;
        public byte month, day, wday, hour, minute, second;

        public byte[] parseContent() {
            return le(8).putShort(year).put(month).put(day).put(wday).put(hour).put(minute).put(second).array();
        }
    }

    /** 回放控制 (16 bytes): channel, command (short), 2 spare bytes, start time. */
    public static class HI_P2P_S_PB_PLAY_REQ {
        public static byte[] parseContent(int channel, short command, STimeDay start) {
            return le(16).putInt(channel).putShort(command).putShort((short) 0).put(start.parseContent()).array();
        }
    }

    /** 录像下载请求 (12 bytes): start time, type. */
    public static class HI_P2P_START_REC_UPLOAD_REQ_EXT {
        private final STimeDay time;
        private final int type;

        public HI_P2P_START_REC_UPLOAD_REQ_EXT(STimeDay time, int type) {
            this.time = time;
            this.type = type;
        }

        public byte[] parseContent() {
            return le(12).put(time.parseContent()).putInt(type).array();
        }
    }

    /** 录像下载应答: file size (MB, int), file type (0 video, 1 audio), audio type (0 G.711, 1 G.726). */
    public static class HI_P2P_START_REC_UPLOAD_RESP_EXT {
        public int u32FileSize;
        public int u8FileType;
        public int u8AudioType;

        public HI_P2P_START_REC_UPLOAD_RESP_EXT(byte[] data) {
            ByteBuffer b = le(data, 0);
            u32FileSize = b.getInt();
            u8FileType = b.get();
            u8AudioType = b.get();
        }
    }

    /** 停止录像下载 (4 bytes): channel. */
    public static class HI_P2P_STOP_REC_UPLOAD_REQ {
        public static byte[] parseContent(int channel) {
            return le(4).putInt(channel).array();
        }
    }

    /** Head (12 bytes) of each downloaded recording packet; flag 115 starts a file, 2 ends it. */
    public static class HI_P2P_REC_FILE_STREAM_HEAD {
        public int sFileFlag;

        public void setData(byte[] data) {
            sFileFlag = le(data, 0).getInt();
        }
    }

    /** Recording file header (16 bytes): flag, video width, video height, audio format. */
    public static class HI_S_SysHeader {
        public HI_S_VHeader struVHeader = new HI_S_VHeader();

        public HI_S_SysHeader(byte[] data, int offset) {
            ByteBuffer b = le(data, offset + 4);
            struVHeader.u32Width = b.getInt();
            struVHeader.u32Height = b.getInt();
        }

        public static class HI_S_VHeader {
            public int u32Width;
            public int u32Height;
        }
    }

    /** 透传数据 piece: flag ('s' more follows, 'e' last), once length (short), total length (short), data. */
    public static class HI_P2P_TRANSPARENT_CHN_INFO {
        public char u32Flag;
        public int u16OnceLen;
        public int u16TotalLen;
        public byte[] sData;

        public HI_P2P_TRANSPARENT_CHN_INFO(byte[] data) {
            ByteBuffer b = le(data, 0);
            u32Flag = (char) b.getInt();
            u16OnceLen = b.getShort() & 0xffff;
            u16TotalLen = b.getShort() & 0xffff;
            sData = Arrays.copyOfRange(data, 8, data.length);
        }
    }

    /** 设备模式 (4 bytes): mold (0 = normal lens). */
    public static class HI_P2P_DEV_MOLD {
        public int mold;

        public HI_P2P_DEV_MOLD(byte[] data) {
            mold = le(data, 0).getInt();
        }
    }

    /** 功能列表: a count, then that many supported command codes. */
    public static class HI_P2P_FUNCTION {
        public int[] u32Function;

        public HI_P2P_FUNCTION(byte[] data) {
            ByteBuffer b = le(data, 0);
            u32Function = new int[b.getInt()];
            for (int i = 0; i < u32Function.length; i++) {
                u32Function[i] = b.getInt();
            }
        }
    }

    /** 设备信息 (8 bytes): chip version, 1 when the camera caps its bit rate. */
    public static class HI_P2P_GET_DEV_INFO_EXT {
        public int u32ChipVersion;
        public int u32LimitMaxBitRate;

        public HI_P2P_GET_DEV_INFO_EXT(byte[] data) {
            ByteBuffer b = le(data, 0);
            u32ChipVersion = b.getInt();
            u32LimitMaxBitRate = b.getInt();
        }
    }

    /** UID 校验 (96 bytes): szUID[64], szCrcKet[32]. */
    public static class HI_P2P_GET_UUID_CRCKEY {
        public byte[] szUID = new byte[64];
        public byte[] szCrcKet = new byte[32];

        public HI_P2P_GET_UUID_CRCKEY(byte[] data) {
            le(data, 0).get(szUID).get(szCrcKet);
        }
    }

    /** 画面翻转 (12 bytes): channel, mirror, flip; each flag 0 or 1. */
    public static class HI_P2P_S_DISPLAY {
        public int u32Channel;
        public int u32Mirror;
        public int u32Flip;

        public HI_P2P_S_DISPLAY(byte[] data) {
            ByteBuffer b = le(data, 0);
            u32Channel = b.getInt();
            u32Mirror = b.getInt();
            u32Flip = b.getInt();
        }

        public byte[] parseContent() {
            return le(12).putInt(u32Channel).putInt(u32Mirror).putInt(u32Flip).array();
        }
    }

    /** WiFi 参数 (106 bytes): channel, enable, Mode, EncType, strSSID[32], strKey[64]. */
    public static class HI_P2P_S_WIFI_PARAM {
        public int u32Channel;
        public int u32Enable;
        public byte Mode;
        public byte EncType;
        public byte[] strSSID = new byte[32];
        public byte[] strKey = new byte[64];

        public HI_P2P_S_WIFI_PARAM(byte[] data) {
            ByteBuffer b = le(data, 0);
            u32Channel = b.getInt();
            u32Enable = b.getInt();
            Mode = b.get();
            EncType = b.get();
            b.get(strSSID).get(strKey);
        }

        public static byte[] parseContent(int channel, int enable, byte mode, byte encType, byte[] ssid, byte[] key) {
            return le(106).putInt(channel).putInt(enable).put(mode).put(encType)
                    .put(fixed(ssid, 32)).put(fixed(key, 64)).array();
        }
    }

    /** One entry (36 bytes) of the WiFi scan list: strSSID[32], Signal, Quality, Mode, EncType. */
    public static class SWifiAp {
        public byte[] strSSID;
        public byte Signal;
        public byte Quality;
        public byte Mode;
        public byte EncType;

        public SWifiAp(byte[] ssid, byte signal, byte quality, byte mode, byte encType) {
            strSSID = ssid;
            Signal = signal;
            Quality = quality;
            Mode = mode;
            EncType = encType;
        }

        public static int getTotalSize() {
            return 36;
        }
    }
}
