// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.sdk;

import com.velrevia.content.VelreViaDefines;
import com.velrevia.tools.Packet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 模拟摄像头: the one camera on the stand-in's local network, inside this process (no traffic
 * leaves the device). It takes the login admin/admin, answers IO-control commands from its own
 * state (video parameters, flip/mirror, WiFi) and streams a generated picture on the live channel
 * (2). It has no memory card, microphone or speaker: playback, download, listening and talking are
 * refused, like every command it does not know.
 */
public final class SimulatedCamera {

    public static final String UID = "VELR-000001-ABCDE";

    private static final String USERNAME = "admin", PASSWORD = "admin";
    /** Width and height of the main (0) and sub (1) stream. */
    private static final int[][] SIZES = {{1280, 720}, {640, 360}};
    private static final int[] FUNCTIONS = {4096, 4097, 4098, 12545, 12546, 12549, 12550, 16643, 16644,
            16645, 16663, 16700, 16760, 61441, 61442, 61445};
    private static final VelreViaDefines.SWifiAp[] NEARBY = {ap("School-WiFi", 90, 4), ap("Classroom-2F", 70, 4),
            ap("Guest", 40, 0)};

    private static final VelreViaDefines.HI_P2P_S_VIDEO_PARAM[] video = {
            new VelreViaDefines.HI_P2P_S_VIDEO_PARAM(0, 0, 1, 15, 1536, 1, 30),
            new VelreViaDefines.HI_P2P_S_VIDEO_PARAM(0, 1, 1, 15, 512, 1, 30)};
    private static volatile int mirror, flip;
    /** Not joined to any network until the app sets one. */
    private static byte[] wifi = VelreViaDefines.HI_P2P_S_WIFI_PARAM.parseContent(0, 0, (byte) 0, (byte) 0, null, null);

    private static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private static final AtomicInteger lastHandle = new AtomicInteger();

    private SimulatedCamera() {
    }

    private static final class Session {
        /** Answers in order; data null = refused. */
        final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
        volatile boolean loggedIn;
        /** Stream being sent on the live channel, -1 for none. */
        volatile int liveStream = -1;
        volatile boolean restart;
        int frame;
        long start, next;
    }

    private static VelreViaDefines.SWifiAp ap(String ssid, int signal, int encType) {
        return new VelreViaDefines.SWifiAp(ssid.getBytes(), (byte) signal, (byte) signal, (byte) 0, (byte) encType);
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] ints(int... values) {
        ByteBuffer b = le(values.length * 4);
        for (int v : values) {
            b.putInt(v);
        }
        return b.array();
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(Math.max(0, ms));
        } catch (InterruptedException ignored) {
        }
    }

    /** 0 and a new handle when uid names this camera, else -1 (nothing answers). */
    static int open(int[] handle, byte[] uid) {
        if (!UID.equals(Packet.getString(uid))) {
            return -1;
        }
        handle[0] = lastHandle.incrementAndGet();
        sessions.put(handle[0], new Session());
        return 0;
    }

    static void close(int handle) {
        sessions.remove(handle);
    }

    /** 0 while open, with mode[0] 0 (local network); -1 once closed. */
    static int status(int handle, int[] mode) {
        if (!sessions.containsKey(handle)) {
            return -1;
        }
        mode[0] = 0;
        return 0;
    }

    static int request(int handle, int type, byte[] buf, int len) {
        Session s = sessions.get(handle);
        if (s == null) {
            return -1;
        }
        byte[] data = buf == null ? new byte[0] : Arrays.copyOf(buf, len);
        s.answers.add(new Object[]{type, answer(s, type, data)});
        return 0;
    }

    /** Length of the answer copied to buf; -1000 when refused, -1 when none came in time, -1001 for a closed session. */
    static int readAnswer(int handle, int channel, int[] type, byte[] buf, int len, int timeout) {
        Session s = sessions.get(handle);
        if (s == null) {
            return -1001;
        }
        if (channel != 0) {
            return -1;
        }
        Object[] a;
        try {
            a = s.answers.poll(Math.max(0, timeout), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return -1;
        }
        if (a == null) {
            return -1;
        }
        type[0] = (Integer) a[0];
        byte[] data = (byte[]) a[1];
        if (data == null) {
            return -1000;
        }
        int n = Math.min(data.length, len);
        System.arraycopy(data, 0, buf, 0, n);
        return n;
    }

    private static synchronized byte[] answer(Session s, int type, byte[] buf) {
        if (type == 4096) {
            VelreViaDefines.HI_P2P_LOGIN_INFO login = new VelreViaDefines.HI_P2P_LOGIN_INFO(Arrays.copyOf(buf, 132));
            s.loggedIn = USERNAME.equals(Packet.getString(login.strUserName))
                    && PASSWORD.equals(Packet.getString(login.strPassword));
            return s.loggedIn ? new byte[0] : null;
        }
        if (!s.loggedIn) {
            return null;
        }
        switch (type) {
            case 16760:
                return ints(0);
            case 61445: {
                int[] list = new int[FUNCTIONS.length + 1];
                list[0] = FUNCTIONS.length;
                System.arraycopy(FUNCTIONS, 0, list, 1, FUNCTIONS.length);
                return ints(list);
            }
            case 16663:
                return ints(1, 0);
            case 61441:
                return new byte[0];
            case 16700:
                return le(96).put(Arrays.copyOf(UID.getBytes(), 64)).array();
            case 12545:
                return video[buf.length >= 8 && Packet.byteArrayToInt_Little(buf, 4) == 1 ? 1 : 0].parseContent();
            case 12546:
            case 61442: {
                VelreViaDefines.HI_P2P_S_VIDEO_PARAM p = new VelreViaDefines.HI_P2P_S_VIDEO_PARAM(Arrays.copyOf(buf, 28));
                video[p.u32Stream == 1 ? 1 : 0] = p;
                return new byte[0];
            }
            case 4097: {
                int stream = buf.length >= 4 && Packet.byteArrayToInt_Little(buf, 0) == 1 ? 1 : 0;
                s.liveStream = stream;
                s.restart = true;
                return ints(SIZES[stream][0], SIZES[stream][1], 0);
            }
            case 4098:
                s.liveStream = -1;
                return new byte[0];
            case 12549:
                return ints(0, mirror, flip);
            case 12550: {
                VelreViaDefines.HI_P2P_S_DISPLAY d = new VelreViaDefines.HI_P2P_S_DISPLAY(Arrays.copyOf(buf, 12));
                mirror = d.u32Mirror;
                flip = d.u32Flip;
                return new byte[0];
            }
            case 16643:
                return wifi;
            case 16644: {
                VelreViaDefines.HI_P2P_S_WIFI_PARAM p = new VelreViaDefines.HI_P2P_S_WIFI_PARAM(Arrays.copyOf(buf, 106));
                wifi = VelreViaDefines.HI_P2P_S_WIFI_PARAM.parseContent(p.u32Channel, 1, p.Mode, p.EncType, p.strSSID, p.strKey);
                return new byte[0];
            }
            case 16645: {
                ByteBuffer b = le(4 + NEARBY.length * VelreViaDefines.SWifiAp.getTotalSize()).putInt(NEARBY.length);
                for (VelreViaDefines.SWifiAp ap : NEARBY) {
                    b.put(Arrays.copyOf(ap.strSSID, 32)).put(ap.Signal).put(ap.Quality).put(ap.Mode).put(ap.EncType);
                }
                return b.array();
            }
            default:
                return null;
        }
    }

    /**
     * The next live frame (16-byte head, then frame number and flip/mirror flags), at the frame rate
     * of the stream's video parameters; 0 when none is due within timeout, -1 for a closed session.
     */
    static int readFrame(int handle, int channel, byte[] buf, int size, int timeout) {
        Session s = sessions.get(handle);
        if (s == null) {
            return -1;
        }
        int stream = s.liveStream;
        if (channel != 2 || stream < 0 || size < 24) {
            pause(Math.min(timeout, 100));
            return 0;
        }
        long now = System.currentTimeMillis();
        if (s.restart) {
            s.restart = false;
            s.frame = 0;
            s.start = s.next = now;
        }
        if (s.next - now > timeout) {
            pause(timeout);
            return 0;
        }
        pause(s.next - now);
        VelreViaDefines.HI_P2P_S_VIDEO_PARAM p = video[stream];
        int pts = (int) (s.next - s.start);
        s.next = Math.max(s.next + 1000 / Math.max(1, p.u32Frame), System.currentTimeMillis());
        int frameType = s.frame % Math.max(1, p.u32IFrmInter) == 0 ? 1 : 2;
        byte[] head = VelreViaDefines.HI_P2P_S_AVFrame.parseContent(1180063816, 8, pts, frameType);
        System.arraycopy(head, 0, buf, 0, 16);
        System.arraycopy(ints(s.frame++, flip | mirror << 1), 0, buf, 16, 8);
        return 24;
    }
}
