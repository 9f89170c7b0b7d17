/*
 * Each test builds a HiCamera with user "admin" for the simulated camera's UID, or for an unknown
 * one, and registers a callback. The callback records every session state in order into states. It
 * also queues the data of type 12545 replies whose nlen is 0. The test connects, then polls states
 * until the expected one appears. The cases are: login with the right password, the wrong-password
 * state, the UID-error state, a stopRecording call that keeps the session logged in, and the video
 * parameters reported after startLiveShow. tearDown disconnects the camera after every test.
 */
package com.velrevia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velrevia.callback.ICameraIOSessionCallback;
import com.velrevia.content.VelreViaDefines;
import com.velrevia.sdk.SimulatedCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** HiCamera's login and session states, and its commands, as the (simulated) camera answers. */
@RunWith(RobolectricTestRunner.class)
public class HiCameraTest {

    private HiCamera camera;
    /**
     * A copy-on-write list lets the test thread read and search it while callbacks append.
     * Insertion order is kept, so get(0) is the first reported state.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    /**
     * Blocks the test in poll() until a matching reply arrives or the timeout passes.
     */
    private final BlockingQueue<byte[]> videoParams = new LinkedBlockingQueue<>();

    private void connect(String uid, String password) {
        camera = new HiCamera(RuntimeEnvironment.getApplication(), uid, "admin", password);
        camera.registerIOSessionListener(new ICameraIOSessionCallback() {
            @Override
            public void receiveIOCtrlData(HiCamera c, int type, byte[] data, int nlen) {
                // Only type 12545 callbacks with nlen 0 are queued; every other callback is
                // ignored.
                if (type == 12545 && nlen == 0) {
                    videoParams.add(data);
                }
            }

            @Override
            public void receiveSessionState(HiCamera c, int state) {
                states.add(state);
            }
        });
        camera.connect();
    }

    /**
     * Up to 150 checks 100 ms apart, about 15 seconds. The assertion message lists every state
     * seen, for a failed wait.
     */
    private void awaitState(int state) throws InterruptedException {
        for (int i = 0; i < 150 && !states.contains(state); i++) {
            Thread.sleep(100);
        }
        assertTrue("states " + states, states.contains(state));
    }

    /**
     * Every test calls connect() first, so camera is set here.
     */
    @After
    public void tearDown() {
        camera.disconnect();
    }

    @Test
    public void rightPasswordGoesFromConnectingToLogin() throws Exception {
        connect(SimulatedCamera.UID, "admin");
        awaitState(HiCamera.CAMERA_CONNECTION_STATE_LOGIN);
        // The first state reported must be CONNECTING, before LOGIN.
        assertEquals(HiCamera.CAMERA_CONNECTION_STATE_CONNECTING, (int) states.get(0));
        assertEquals(HiCamera.CAMERA_CONNECTION_STATE_LOGIN, camera.getConnectState());
    }

    @Test
    public void wrongPasswordEndsInWrongPasswordWithoutLogin() throws Exception {
        connect(SimulatedCamera.UID, "secret");
        awaitState(HiCamera.CAMERA_CONNECTION_STATE_WRONG_PASSWORD);
        assertFalse(states.contains(HiCamera.CAMERA_CONNECTION_STATE_LOGIN));
        assertEquals(HiCamera.CAMERA_CONNECTION_STATE_WRONG_PASSWORD, camera.getConnectState());
    }

    @Test
    public void unknownUidPrefixReportsUidError() throws Exception {
        // A UID with an unknown prefix is expected to be reported as UIDERROR.
        connect("ABCD-123456-XYZWV", "admin");
        awaitState(HiCamera.CAMERA_CONNECTION_STATE_UIDERROR);
    }

    @Test
    public void stopRecordingWithoutLiveViewKeepsTheSession() throws Exception {
        connect(SimulatedCamera.UID, "admin");
        awaitState(HiCamera.CAMERA_CONNECTION_STATE_LOGIN);
        // No live view was started, and the session must stay logged in after this call.
        camera.stopRecording();
        assertEquals(HiCamera.CAMERA_CONNECTION_STATE_LOGIN, camera.getConnectState());
    }

    @Test
    public void liveShowSetsTheGivenStreamWithVariableBitRate() throws Exception {
        connect(SimulatedCamera.UID, "admin");
        awaitState(HiCamera.CAMERA_CONNECTION_STATE_LOGIN);
        camera.startLiveShow(1, null);
        // The reply is what gets checked: after startLiveShow(1, null) the camera is expected to
        // report stream 1 with u32Cbr 0.
        camera.sendIOCtrl(12545, VelreViaDefines.HI_P2P_S_VIDEO_PARAM.parseContent(0, 1, 0, 0, 0, 0, 0));
        // Waits up to 10 seconds; poll returns null on timeout, which assertNotNull then reports.
        byte[] data = videoParams.poll(10, TimeUnit.SECONDS);
        assertNotNull(data);
        VelreViaDefines.HI_P2P_S_VIDEO_PARAM param = new VelreViaDefines.HI_P2P_S_VIDEO_PARAM(data);
        assertEquals(1, param.u32Stream);
        assertEquals(0, param.u32Cbr);
    }
}
