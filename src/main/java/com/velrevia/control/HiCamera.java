/*
 * Drives one camera session through the native VelreViaP2P calls: a connection thread opens and
 * watches the session and logs in, and two IO threads move commands between a send queue and the
 * device. The live view, playback, listening, talk and download methods queue requests. The
 * device's replies to live view, playback, talk and download requests go through the check methods
 * and start the matching worker threads, but only while isStart is set. The workers share the
 * session handle, the play property and three frame queues, and treat a negative handle as no
 * session. Listeners get connection states from setConnectState and command replies from
 * callbackReceiveIOCtrl.
 */
package com.velrevia.control;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;

import com.velrevia.base.HiLog;
import com.velrevia.base.HiThread;
import com.velrevia.base.LogUtils;
import com.velrevia.callback.ICameraDownloadCallback;
import com.velrevia.callback.ICameraIOSessionCallback;
import com.velrevia.callback.ICameraPlayStateCallback;
import com.velrevia.callback.ICameraYUVCallback;
import com.velrevia.coder.EncMp4;
import com.velrevia.coder.H264Decoder;
import com.velrevia.coder.HiAudioSDK;
import com.velrevia.coder.HiCoderBitmap;
import com.velrevia.coder.JPGDecoder;
import com.velrevia.content.VelreViaDefines;
import com.velrevia.content.HiCommandFunction;
import com.velrevia.data.FrameData;
import com.velrevia.data.FrameQueue;
import com.velrevia.data.HiAudioPlay;
import com.velrevia.data.HiAudioRecord;
import com.velrevia.data.HiDeviceInfo;
import com.velrevia.data.HiVideoPlayProperty;
import com.velrevia.data.SendIOCtrlData;
import com.velrevia.data.SendIOCtrlQueue;
import com.velrevia.getuid.HiUID;
import com.velrevia.sdk.VelreViaP2P;
import com.velrevia.sdk.HiQos;
import com.velrevia.tools.HiRingBuffer;
import com.velrevia.tools.Packet;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * One HiCamera owns at most one thread of each kind. Every start helper creates its thread only
 * when the field is null, and every stop helper stops the thread and clears the field. A second
 * start call while a thread is running therefore does nothing.
 */
public class HiCamera implements Serializable {

	private static final long serivlVersionUID = 1L;

	/**
	 * These connection codes go to receiveSessionState and are returned by getConnectState. LOGIN
	 * is set only after the UID check on reply 16700 passes. UIDERROR is reported while FindP2PSer
	 * fetches a fresh UID list.
	 */
	public static final int CAMERA_CONNECTION_STATE_DISCONNECTED = 0;
	public static final int CAMERA_CONNECTION_STATE_CONNECTING = 1;
	public static final int CAMERA_CONNECTION_STATE_CONNECTED = 2;
	public static final int CAMERA_CONNECTION_STATE_WRONG_PASSWORD = 3;
	public static final int CAMERA_CONNECTION_STATE_LOGIN = 4;
	public static final int CAMERA_CONNECTION_STATE_UIDERROR= -8;

	/**
	 * STREAM_ERROR goes through setConnectState when a frame read returns -1002, just before that
	 * thread closes the session. The connection thread's next status poll then sees the handle at
	 * -1 and reconnects.
	 */
	public static final int CAMERA_CHANNEL_STREAM_ERROR = 5;
	public static final int CAMERA_CHANNEL_CMD_ERROR = 6;

	/* 会话句柄 */
	private volatile int mSessionHandle = -1;
	/* 会话连接状态 */
	private volatile int mConnectState = HiCamera.CAMERA_CONNECTION_STATE_DISCONNECTED;
	/* 视频参数索引 */
	public volatile int CMD_SET_VIDEO_PARAM = 12546;
	/* 发送命令队列 */
	private SendIOCtrlQueue mSendIOCtrlQueue = null;
	/* 接收视频帧队列 */
	private FrameQueue mVideoFrameQueue = null;;
	/* 接收音频帧队列 */
	private FrameQueue mAudioFrameQueue = null;;
	/* 接收录像帧队列 */
	private FrameQueue mRecordFrameQueue = null;
	/* 线程连接 */
	private ThreadConnect_EXT mThreadConnect = null;
	/* 线程发送IO命令 */
	private ThreadSendIOCtrl mThreadSendIOCtrl = null;
	/* 线程接收IO命令 */
	private ThreadReceiveIOCtrl mThreadReceiveIOCtrl = null;
	/* 线程接收视频帧 */
	private ThreadReceiveFrame mThreadReceiveFrame = null;
	/* 线程解码音频 */
	private ThreadDecodeAudio mThreadDecodeAudio = null;
	/* 线程解码显示视频 */
	private ThreadDecodeVideo mThreadDecodeVideo = null;
	/* 线程质量控制 */
	private ThreadQos mThreadQos = null;
	/* 线程发送音频数据 */
	private ThreadSendAudio mThreadSendAudio = null;
	/* 线程报警信息 */
	private ThreadP2PAlarm mThreadP2PAlarm = null;
	/* 线程录像 */
	private ThreadRecording mThreadRecording = null;
	/* 线程下载录像数据 */
	private ThreadReceiveDownloadVideo mThreadDownload = null;
	/* 连接模式 */
	private volatile int mConnectMode = -1;
	/* 类ICamerIOSessionCallcak实现回调函数receiveSessionState */
	private List<ICameraIOSessionCallback> mCameraIOSessionCallback = null;
	/* 类ICameraPlayStateCallback实现回调函数mCameraPlayStateCallback */
	private ICameraPlayStateCallback mCameraPlayStateCallback = null;
	/* 类ICameraDownloadCallback实现回调函数mCameraDownloadCallback */
	private ICameraDownloadCallback mCameraDownloadCallback = null;
	/* 类ICameraYUVCallback回调YUV数据 */
	private ICameraYUVCallback mCameraYUVCallback = null;

	/**
	 * This is the limit on failed session opens before the connection thread gives up. The count
	 * must exceed it, so the default of 10 allows 11 attempts about one second apart. startThread
	 * and reconnect reset it to 10, which replaces any value given to setReconnectTimes.
	 */
	private volatile int mReconnectTimes = 10;
	
	/**
	 * Describes the current live view or playback: size, channel, audio type, recording and
	 * listening flags, and QoS counters. Null means nothing is playing. Each start call replaces
	 * it, and several threads read it without locking, so readers re-check it for null or copy the
	 * reference first.
	 */
	private volatile HiVideoPlayProperty mVideoPlayProperty = null;

	/**
	 * The field is static, so every HiCamera shares the context of the instance constructed last.
	 * FindP2PSer and getappname read it.
	 */
	private static Context mContext = null;
	
	private HiCommandFunction mCmdFunc = null; 
	
	private String mUid="";
	private String mUsername="";
	private String mPassword="";
	
	private HiDeviceInfo mDeciveInfo = null;

	/**
	 * Holds the reply to download request 16689, stored by checkCommandDownload. The download
	 * thread reads the file size and types from it. download_path plus download_file form the
	 * output name before the extension is added.
	 */
	private VelreViaDefines.HI_P2P_START_REC_UPLOAD_RESP_EXT download_param = null;
	private	String download_path = null;
	private	String download_file = null;
	private HiGLMonitor mMonitor=null;
	private int talkAudioType = 0;
	/**
	 * Gates the start of the QoS thread on the first channel 2 frame. It is cleared when the
	 * device rejects query 61441.
	 */
	private boolean isQos = true;
	/**
	 * Gates startP2PAlarmThread. Clearing it through setP2PAlarm also stops a running alarm
	 * thread.
	 */
	private boolean isP2PAlarm = true;
	/**
	 * When false, the receive thread drops frames with the video flag instead of queueing them for
	 * display. Recording and QoS counting carry on.
	 */
	private boolean isShowVideo = true;
	/**
	 * Passed to HiAudioPlay.audioPlay with each frame. Audio is still decoded and recorded while
	 * it is false.
	 */
	private boolean isPlayAudio = true;

	private boolean isdownH264file = false;
	/**
	 * Set by the start methods and cleared by the stop methods. Reply handlers start worker
	 * threads only while it is true, so a reply that arrives after a stop does not restart
	 * anything. Live view, playback, talk and download all share this one flag.
	 */
	private boolean isStart = false;
	/**
	 * Counts the bytes already assembled in bytTransparentRecv from 16736 pieces. checkTransparent
	 * appends to it. It returns to 0 after a complete message is delivered or when a piece is
	 * rejected.
	 */
	public int TransparentRecvlen = 0;
	public int Transparentlen = 5000;
	public byte[] bytTransparentRecv = new byte[Transparentlen];
	public byte[] bytTransparentSend = new byte[Transparentlen];
	
	/**
	 * sendIOCtrl sets this for command 16756. While it is true, each receive-thread pass also
	 * makes a long read on channel 1 for the 16756 reply, and the flag clears when that reply
	 * arrives.
	 */
	private boolean isGetAlarmLog = false;
	private int fishmode = 0;
	/**
	 * HIP2PSessionStatus fills this once a second while connected. getAddr slices it into 20-byte
	 * fields.
	 */
	private byte[] sessionInfo = new byte[64];
	
	/* P2P SDK 版本 */
	private int P2P_SDK_VERSION;
	public byte[] saveuid;

	/**
	 * Stores the credentials and creates the queues and info holders; nothing connects until
	 * connect() is called. The version starts at 0. It becomes 1 when the UID is longer than four
	 * characters and its first four characters match one of nine fixed prefixes, ignoring case.
	 * FindP2PSer may overwrite it later. The version decides whether audio is sent and played as
	 * one block or as five blocks per frame.
	 */
	public HiCamera(Context context, String uid, String username, String password) {
		mUid = uid;
		mUsername = username;
		mPassword = password;
		mContext = context;

		mCameraIOSessionCallback = Collections.synchronizedList(new Vector<ICameraIOSessionCallback>());
		mSendIOCtrlQueue = new SendIOCtrlQueue();
		mVideoFrameQueue = new FrameQueue();
		mAudioFrameQueue = new FrameQueue();
		mRecordFrameQueue = new FrameQueue();
		
		mCmdFunc = new HiCommandFunction();
		mDeciveInfo = new HiDeviceInfo();

		P2P_SDK_VERSION = 0;
		if (uid != null && uid.length() > 4)
		{
			String head = uid.substring(0, 4);
			P2P_SDK_VERSION = 0;
			if (head.equalsIgnoreCase("FFFF") || head.equalsIgnoreCase("GGGG")
					|| head.equalsIgnoreCase("HHHH") || head.equalsIgnoreCase("IIII")
					|| head.equalsIgnoreCase("JJJJ") || head.equalsIgnoreCase("KKKK")
					|| head.equalsIgnoreCase("XXXX") || head.equalsIgnoreCase("YYYY") ||head.equalsIgnoreCase("ZZZZ"))
			{
				P2P_SDK_VERSION = 1;
			}
		}
	}

	/**
	 * This connection loop chooses how to open the session from the UID's first four characters,
	 * compared case-sensitively. One prefix group opens through the default server string and a
	 * second group through another string. Any other UID opens with HIP2PSessionOpen and no
	 * server. Its stop, reconnect and monitoring steps match ThreadConnect_EXT.
	 */
	private class ThreadConnect extends HiThread {
		private boolean isRunningConnectThread = false;
		private boolean isRunningCheckSessionThread = false;
		private volatile int mReconnectCount = 0;
		int[] connect_mode = new int[1];
		/**
		 * The array is one byte longer than the UID, so the copy in run leaves a trailing zero
		 * byte. The UID must be non-null when the thread object is created.
		 */
		byte[] uid_byte = new byte[HiCamera.this.getUid().length() + 1];

		/**
		 * Both loop flags are cleared before the session is closed, so run leaves its loops. The
		 * handle and connect mode go back to -1, so the other threads see no session, and
		 * listeners get DISCONNECTED.
		 */
		@Override
		public void stopThread() {
			HiLog.e("ThreadConnect" + "   stopThread");
			isRunning = false;
			isRunningConnectThread = false;
			isRunningCheckSessionThread = false;
			super.stopThread();
			
			
			if (mSessionHandle >= 0) {

				VelreViaP2P.HIP2PSessionClose(P2P_SDK_VERSION, mSessionHandle);
				
				HiLog.e("ThreadConnect"+ "   stopThread  " + P2P_SDK_VERSION + "::::" + mSessionHandle);
			}
			mSessionHandle = -1;
			mConnectMode = -1;
			setConnectState(HiCamera.CAMERA_CONNECTION_STATE_DISCONNECTED);
		}

		@Override
		public void startThread() {
			isRunningConnectThread = true;
			isRunningCheckSessionThread = true;
			mReconnectTimes = 10;
			super.startThread();
			
		}

		/**
		 * run calls this when the status poll fails. It closes the old handle and drops queued
		 * commands. It then raises isRunningConnectThread, so the outer loop in run goes back to
		 * opening. Only a successful open resets mReconnectCount, so failures keep adding to the
		 * same count.
		 */
		public void reconnect() {			
			HiLog.e("ThreadConnect"	+ "   reconnect");
			if (mSessionHandle >= 0) {
				VelreViaP2P.HIP2PSessionClose(P2P_SDK_VERSION, mSessionHandle);
			}
			if (mSendIOCtrlQueue != null) {
				mSendIOCtrlQueue.removeAll();
			}
			isRunningCheckSessionThread = false;
			isRunningConnectThread = true;

			isRunning = true;

			mSessionHandle = -1;
			mConnectMode = -1;
			mReconnectTimes = 10;

			weakup();
		}

		@Override
		public void run() {

			int ret=0;
			HiLog.v("======== ThreadConnect"
					+ "  start ========uid_byte:"
					+ uid_byte + ":::" + HiCamera.this.getUid());
			
			// This default server string is used for one prefix group; a second group replaces it
			// below.
			String server = "EJLXEKLTLKIFAUHULRICEESWLNIHPGIDAOEPHXSQEHEMIBPALQIAEREKENLKIEEOHUHWEEELEG-$$";
			System.arraycopy(HiCamera.this.getUid().getBytes(), 0, uid_byte, 0,
					HiCamera.this.getUid().length());
			while (isRunning) {

				while (isRunningConnectThread) {
					if (mSessionHandle < 0) {
						setConnectState(HiCamera.CAMERA_CONNECTION_STATE_CONNECTING);
						int[] handle = new int[1];
						if (HiCamera.this.getUid().length() >= 4) {
							String head = HiCamera.this.getUid().substring(0, 4);
							
							if(head.equals("XXXX")||head.equals("YYYY")
									||head.equals("ZZZZ"))
							{
								
								ret = VelreViaP2P
									.HIP2PSessionOpenByServer(
											P2P_SDK_VERSION,
											handle, 
											uid_byte,
											server.getBytes());
								HiLog.v(P2P_SDK_VERSION + "HIP2PSessionOpen:"	+ ret
									+ "mSessionHandle:"	+ handle[0] + "uid_byte:"
									+ HiCamera.this.getUid());
							}
							else if(head.equals("IIII")||head.equals("JJJJ")
									||head.equals("KKKK"))
							{
								
								server = "EKPNAUENAOIFSWSQLPAXPALNAYPGLXHXSUEGLKSZICHUPETAEEEHELHZIHLQPJAOPKEPSQIALUPALOHYLTEREKIDLKIEEOHUEIEJEEEMEN-$$";
								

								ret = VelreViaP2P
									.HIP2PSessionOpenByServer(
											P2P_SDK_VERSION,
											handle, 
											uid_byte,
											server.getBytes());
								HiLog.v(P2P_SDK_VERSION + "HIP2PSessionOpen:"	+ ret
									+ "mSessionHandle:"	+ handle[0] + "uid_byte:"
									+ HiCamera.this.getUid());							
							}
							else 
							{
								ret = VelreViaP2P.HIP2PSessionOpen(P2P_SDK_VERSION, handle, uid_byte);
								
							}

						}

						HiLog.e("HIP2PSessionOpen:" + ret + "mSessionHandle:"	+ handle[0]
								+ "uid_byte:" + uid_byte+":::"+HiCamera.this.getUid());

						// On success the handle is published, the IO threads start, and login is
						// queued before status polling begins. startIOThread empties the queue
						// first, so the login command is the first one sent.
						if (ret >= 0) {
							mSessionHandle = handle[0];
							mReconnectCount = 0;
							isRunningConnectThread = false;
							isRunningCheckSessionThread = true;
							startIOThread();
							login();
							// Polls the session once a second. A negative status, or a handle that
							// another thread has already set to -1, leads to DISCONNECTED and
							// reconnect. connect_mode receives the mode that QoS and startLiveShow
							// later read through mConnectMode.
							while (isRunningCheckSessionThread) {
								if (mSessionHandle >= 0) {
									ret = VelreViaP2P.HIP2PSessionStatus(P2P_SDK_VERSION, mSessionHandle, connect_mode, sessionInfo);
								}
								else {
									ret = -1;
								}
								mConnectMode = connect_mode[0];
								if (ret < 0) {
									HiCamera.this.setConnectState(HiCamera.CAMERA_CONNECTION_STATE_DISCONNECTED);
									reconnect();
									break;
								}
								
								isRunningConnectThread = false;
								isRunningCheckSessionThread = true;
								sleep(1000); 
							}
							break;
						}
						// Worked example with mReconnectTimes at 10: failures 1 to 10 each pause
						// one second. The 11th failure makes the count 11 > 10, so disconnect()
						// tears everything down and run returns.
						++mReconnectCount;
						if (mReconnectCount > mReconnectTimes) {
							HiCamera.this.setConnectState(HiCamera.CAMERA_CONNECTION_STATE_DISCONNECTED);
							disconnect();
							HiLog.v("======== TheradConnect"
									+ "  end ========mSessionHandle:"
									+ handle[0]+"uid_byte::::"+HiCamera.this.getUid());
							return;
						}
						
						sleep(1000);
					}
				}
			}
				
			HiLog.v("======== ThreadConnect"
						+ "  end ========mSessionHandle:" + mSessionHandle
						+ "uid_byte::::" + HiCamera.this.getUid());
		}
	}

	/**
	 * connect() starts this loop. It resolves the server through FindP2PSer, which may also set
	 * P2P_SDK_VERSION, and always opens with HIP2PSessionOpenByServer. It monitors and reconnects
	 * the same way as ThreadConnect.
	 */
	private class ThreadConnect_EXT extends HiThread{
		private boolean isRunningConnectThread = false;
		private boolean isRunningCheckSessionThread = false;
		private volatile int mReconnectCount = 0;
		private volatile int mRegetuidCount = 0;
		int[] connect_mode = new int[1];
		byte[] uid_byte = new byte[HiCamera.this.getUid().length() + 1];

		@Override
		public void stopThread()
		{
			HiLog.e("ThreadConnect"	+ "   stopThread");
			isRunning = false;
			isRunningConnectThread = false;
			isRunningCheckSessionThread = false;
			super.stopThread();
			if (mSessionHandle >= 0) {
								
				VelreViaP2P.HIP2PSessionClose(P2P_SDK_VERSION, mSessionHandle);
				HiLog.e("ThreadConnect"
						+ "   stopThread  " + P2P_SDK_VERSION + "::::"
						+ mSessionHandle);
			}
			mSessionHandle = -1;
			mConnectMode = -1;
			setConnectState(HiCamera.CAMERA_CONNECTION_STATE_DISCONNECTED);
		}

		@Override
		public void startThread()
		{
			isRunningConnectThread = true;
			isRunningCheckSessionThread = true;
			mReconnectTimes = 10;
			// Because of this guard, calling startThread on a running instance only resets the
			// flags and the retry budget; it does not start the base thread a second time.
			if(!isRunning)
				super.startThread();

		}

		/**
		 * Recovers the same way as ThreadConnect.reconnect: closes the handle, clears queued
		 * commands, and returns to the open loop with a fresh retry budget of 10.
		 */
		public void reconnect()
		{
			HiLog.e("ThreadConnect"	+ "   reconnect");
			if (mSessionHandle >= 0) {
				VelreViaP2P.HIP2PSessionClose(P2P_SDK_VERSION, mSessionHandle);
			}
			if (mSendIOCtrlQueue != null) {
				mSendIOCtrlQueue.removeAll();
			}
			isRunningCheckSessionThread = false;
			isRunningConnectThread = true;
			isRunning = true;
			mSessionHandle = -1;
			mConnectMode = -1;
			mReconnectTimes = 10;

			weakup();

		}

		@Override
		public void run()
		{
			int ret=0;
			HiLog.v("======== ThreadConnect_EXT"
					+ "  start ========uid_byte:"
					+ uid_byte + ":::" + HiCamera.this.getUid());
			if(HiCamera.this.getUid()==null)
			{
				return ;
			}
			String server = "EJLXEKLTLKIFAUHULRICEESWLNIHPGIDAOEPHXSQEHEMIBPALQIAEREKENLKIEEOHUHWEEELEG-$$";

			System.arraycopy(HiCamera.this.getUid().getBytes(), 0, uid_byte, 0,
					HiCamera.this.getUid().getBytes().length);

			while (isRunning) {
				while (isRunningConnectThread) {
					if (mSessionHandle < 0) {
						setConnectState(HiCamera.CAMERA_CONNECTION_STATE_CONNECTING);
						// The server lookup runs only when a '-' sits at index 1 to 6 and the UID
						// has at least six characters. The upper-cased text before the '-' is the
						// lookup key. For example, "abcd-123456-XYZ" gives index 4 and key "ABCD".
						// A UID without '-' keeps the default server string.
						int index = HiCamera.this.getUid().indexOf("-");
						if(index<=6&&index>0&&HiCamera.this.getUid().length()>=6)
						{
							String uid = HiCamera.this.getUid().substring(0, index);
							HiLog.e(""+uid);
							String strUid = uid.toUpperCase();
							HiLog.e(""+strUid);
							server=FindP2PSer(strUid);
							
						}

						HiLog.e("hghhhhhh"+server +"::::"+HiCamera.this.getUid()+":::::"+HiCamera.this.P2P_SDK_VERSION);
						int[] handle = new int[1];
						HiLog.e("hghhhhhhuid"+HiCamera.this.getUid()+"uidbytelen"+uid_byte.length+"server"+server+"serverbytelen"
							+server.getBytes().length);

						if(server==null)
						{
							return ;
						}
						ret = VelreViaP2P.HIP2PSessionOpenByServer(
								P2P_SDK_VERSION, handle, uid_byte,
								server.getBytes());

						HiLog.e("HIP2PSessionOpen:" + ret + "mSessionHandle:"	+ handle[0] + "uid_byte::::"
								+ HiCamera.this.getUid()+":server:"+server);

						if (ret >= 0) {
							mSessionHandle = handle[0];
							mReconnectCount = 0;
							isRunningConnectThread = false;
							isRunningCheckSessionThread = true;
							startIOThread();
							login();
							while (isRunningCheckSessionThread) {
								if (mSessionHandle >= 0) {
									ret = VelreViaP2P.HIP2PSessionStatus(
											P2P_SDK_VERSION, mSessionHandle,
											connect_mode,sessionInfo);

								}
								else {
									ret = -1;
								}

								mConnectMode = connect_mode[0];

								if (ret < 0) {
									HiCamera.this
											.setConnectState(HiCamera.CAMERA_CONNECTION_STATE_DISCONNECTED);
									reconnect();
									break;
								}

								isRunningConnectThread = false;
								isRunningCheckSessionThread = true;

								sleep(1000);

							}
							break;
						}
						// Every retry repeats the server lookup before opening again. After more
						// than mReconnectTimes failures the camera is disconnected.
						++mReconnectCount;
						if (mReconnectCount > mReconnectTimes) {
							HiCamera.this.setConnectState(HiCamera.CAMERA_CONNECTION_STATE_DISCONNECTED);
							disconnect();
							HiLog.v("======== TheradConnect"
									+ "  end ========mSessionHandle:"
									+ handle[0]+"uid_byte::::"+HiCamera.this.getUid());
							return;
						}
						sleep(1000);
					}
				}
			}

			HiLog.v("======== ThreadConnect"
						+ "  end ========mSessionHandle:" + mSessionHandle
						+ "uid_byte::::" + HiCamera.this.getUid());
		}
	}


	/**
	 * Reads frames from the play property's channel and sorts them by frame flag into the video,
	 * audio and record queues, counting video frames for QoS. Both live view and playback start
	 * this thread. The channel, width and height are captured once at start, so a size change
	 * needs a new thread.
	 */
	private class ThreadReceiveFrame extends HiThread {
		public int receiveChannel;
		long startTime = 0;
		
		@Override
		public void run() {
			HiLog.e("======== ThreadReceiveFream"
					+ "  start ========uid_byte::::"	+ HiCamera.this.getUid());
		
			int videoWidth = 0;
			int videoHeigth = 0;
			boolean restart = true;
			
			// The read buffer holds width*height bytes, taken once from the property; 1280x720
			// gives 921600 bytes, and each read is limited to that. A non-positive width or a
			// negative height stops the thread before its first read.
			if (mVideoPlayProperty != null) {
				videoWidth = mVideoPlayProperty.width;
				videoHeigth = mVideoPlayProperty.heigth;
				receiveChannel = mVideoPlayProperty.receiveChannel;
			}

			if (videoWidth <= 0 || videoHeigth < 0) {
				isRunning = false;
			}
			byte[] frameData = new byte[videoWidth * videoHeigth];
			int framesize = videoWidth * videoHeigth;

			while (isRunning) {
			
				if (mSessionHandle < 0 || mVideoPlayProperty == null) {
					sleep(1000);
					continue;
				}

				
				// Blocks for up to 15000 ms for one frame. A positive result is the byte count,
				// which FrameData then parses.
				int netBufSize = VelreViaP2P
						.HIP2PReadFrame(P2P_SDK_VERSION, mSessionHandle,
								receiveChannel, frameData, framesize, 15000);

				if (!isRunning)
					continue;
				if (netBufSize > 0) {
					// On the first frame after start, QoS is started, but only for channel 2 and
					// only while isQos is still set.
					if (restart) {

						if (isQos && receiveChannel == 2) {
							startQosThread();

						}
						
						startTime = System.currentTimeMillis();

						restart = false;
					}
					FrameData data = new FrameData(frameData, netBufSize);
					if (mVideoPlayProperty == null) {
						sleep(33);
						continue;
					}

					// These control flags carry no picture. They are queued in order with the
					// video so the decode thread can report play-state changes at the right point.
					if (data.getFrameFlag() == 1174405121 || data.getFrameFlag() == 1174405122) {				
						mVideoFrameQueue.addLast(data);

					} else if (data.getFrameFlag() == 1174405120) {
						
						System.currentTimeMillis();
						mVideoFrameQueue.addLast(data);
					
					}else if (data.getFrameFlag() == 1180063816) {
						// Frames with this flag are treated as video. They are queued for display
						// only while isShowVideo is set. While recording they are also wrapped in
						// a second FrameData for the recorder, and on channel 2 they are counted
						// for QoS.
						if (isShowVideo)
							mVideoFrameQueue.addLast(data);

						if (mVideoPlayProperty != null && mVideoPlayProperty.isRecording) {

							FrameData frame= new FrameData(frameData, netBufSize);
							mRecordFrameQueue.addLast(frame);
						}

						// QoS statistics: the frame count, the summed frame sizes and the latest
						// timestamp. ThreadQos reads and resets them every two seconds.
						if (mVideoPlayProperty != null && receiveChannel == 2) {
							mVideoPlayProperty.qosFrameCountInInterval++;
							mVideoPlayProperty.qosRecvBitCount += data.getFrmSize();
							mVideoPlayProperty.qosSaveFrameTime = data.getTimeStamp();
						}
					} else if (data.getFrameFlag() == 1178687560) {
						// Audio frames are queued only while listening, except on channel 3, where
						// they are always queued.
						if ((mVideoPlayProperty != null && mVideoPlayProperty.isListening)
								|| receiveChannel == 3) {
				
							mAudioFrameQueue.addLast(data);
							
						}						
					} else if (data.getFrameFlag() == 1126258296) {
						if ((mVideoPlayProperty != null && mVideoPlayProperty.isListening)
								|| receiveChannel == 3) {
							mAudioFrameQueue.addLast(data);
						}
					}
				
				}
				else if(netBufSize==-1002)
				{
					HiLog.v("======== ThreadReceiveFream"+ "   ========uid_byte::::" + HiCamera.this.getUid());
					// A result of -1002 ends the stream. Listeners get STREAM_ERROR, the session
					// is closed and set to -1, and the connection thread reconnects on its next
					// poll. This thread exits, and a new play request is needed to restart it.
					HiCamera.this.setConnectState(HiCamera.CAMERA_CHANNEL_STREAM_ERROR);

					if (mSessionHandle >= 0) {
						VelreViaP2P.HIP2PSessionClose(P2P_SDK_VERSION,mSessionHandle);
						mSessionHandle = -1;
					}

					isRunning = false;
					break;
				}
				else if (netBufSize <= 0) {
					// A zero or other negative result is retried after 2 ms.
					sleep(2);
				}
			}

			HiLog.e("mSessionHandle:" + mSessionHandle + "======== ThreadReceiveFream"
						+ "  end ========uid_byte::::" + HiCamera.this.getUid());
		}

		
	}

	/**
	 * Takes frames from the video queue and decodes them with the native H.264 decoder into one
	 * reused YUV buffer. Each picture goes to the YUV callback or, without one, to the monitor. It
	 * also turns the queued control frames into play-state callbacks: 0 on the first decoded
	 * picture, and 1 or 2 for the two control flags.
	 */
	private class ThreadDecodeVideo extends HiThread {

		private byte[] yuvBuffer = null;

		private boolean isDecodeBuffer = false;

		/**
		 * Returns the decoder's own output buffer rather than a copy. It returns null until the
		 * first successful decode.
		 */
		public byte[] getYuvBuffer() {
			HiLog.e("saveSnapshot" + isDecodeBuffer);

			if (!isDecodeBuffer) {
				return null;
			}
			
			return yuvBuffer;
		}

		@Override
		public void run() {

			HiLog.e("======== ThreadDecodeVideo"
					+ "  start ========uid_byte::::" + HiCamera.this.getUid());
			
			// The decoder waits for a play property because the picture size is needed to allocate
			// the output buffer. Once read, the width and height stay fixed for the life of this
			// thread.
			while (isRunning && mVideoPlayProperty == null)
				sleep(500);
			
			
			int videoWidth = 0;
			int videoHeight = 0;
			
			if (mVideoPlayProperty != null) {
				videoWidth = mVideoPlayProperty.width;
				videoHeight = mVideoPlayProperty.heigth;

			}


			if (videoWidth <= 0 || videoHeight <= 0) {
				isRunning = false;
			}

			Boolean isReceivePlayStart = false;
			int[] mDec = new int[1];
			H264Decoder.HIH264Dec_init(mDec);
			
			// The output size for 4:2:0 YUV is width*height*3/2; for example, 1280x720 gives
			// 1382400 bytes.
			yuvBuffer = new byte[videoWidth * videoHeight * 3 / 2];

			boolean iskeyframe = false;
			while (isRunning) {

				if (mVideoFrameQueue.getCount() > 0) {
					
					if (mVideoPlayProperty == null) {
						sleep(20);
						continue;
					}
					FrameData data = mVideoFrameQueue.removeHead();

					if (data == null)
						continue;
					int length = data.getFrmSize();
					// Control frames are consumed here and never reach the decoder.
					if (data.getFrameFlag() == 1174405122) {
						if (mCameraPlayStateCallback != null) {
							mCameraPlayStateCallback.callbackState(HiCamera.this,
									2,videoWidth, videoHeight);

						}
						continue;

					} else if (data.getFrameFlag() == 1174405120) {
						if (mCameraPlayStateCallback != null) {
							mCameraPlayStateCallback.callbackState(HiCamera.this,
									1,videoWidth, videoHeight);
							
						}
						continue;
					}

					if (length > 0) {

						/* 从第一个I帧开始解码 */
						if (!iskeyframe) {
							if (!data.isIFrame())
								continue;
							iskeyframe = true;
						}

						int res = H264Decoder.HIH264Dec_decoder(mDec[0],
								data.frmData, length, videoWidth,
								videoHeight, yuvBuffer);

						// Pictures are delivered only when a monitor is set, even if a YUV
						// callback is registered. A registered callback takes the place of drawing
						// on the monitor.
						if (mMonitor != null && res == 0 && mVideoPlayProperty != null) {
							isDecodeBuffer = true;
							
							if(mCameraYUVCallback!=null)
								mCameraYUVCallback.callbackYUVData(HiCamera.this, yuvBuffer,yuvBuffer.length);
							else
								mMonitor.setYuvFrameData(yuvBuffer,videoWidth, videoHeight);

							// State 0 fires once per thread, on the first picture after the first
							// I-frame. callbackPlayUTC follows with each picture's timestamp.
							if (iskeyframe
								&& !isReceivePlayStart
								&& mCameraPlayStateCallback != null) {
								mCameraPlayStateCallback.callbackState(
									HiCamera.this, 0, videoWidth, videoHeight);

								isReceivePlayStart = true;

							}
							
							if(mCameraPlayStateCallback!=null)
							{
								mCameraPlayStateCallback.callbackPlayUTC(HiCamera.this,data.getTimeStamp());
								
							}
						}
					}
				} else {
					sleep(20);
				}
			}
			
			// The native decoder is released when isRunning drops, which happens through
			// stopLiveViewThread or stopPlaybackThread.
			H264Decoder.HIH264Dec_uninit(mDec[0]);

			HiLog.e("mSessionHandle:" + mSessionHandle
						+ "======== ThreadDecodeVideo" + "  end ========uid_byte::::"
						+ HiCamera.this.getUid());
	
		}
	}

	/**
	 * Takes frames from the audio queue and plays them through HiAudioPlay. While recording, it
	 * also passes the data returned by audioPlay to the record queue as audio frames.
	 */
	private class ThreadDecodeAudio extends HiThread {
		private HiAudioPlay audioPlay = new HiAudioPlay();
		private boolean mAudioPlayInitFlag = false;

		/**
		 * Wraps decoded audio in a frame header carrying the flag that ThreadRecording writes as
		 * audio type 2. A negative timestamp is clamped to 0.
		 */
		private void recordingMp4Audio(byte[] buf, int frameType, int timestamp) {
			VelreViaDefines.HI_P2P_S_AVFrame head = new VelreViaDefines.HI_P2P_S_AVFrame();
			head.u32AVFrameFlag = 1178687560;
			head.u32AVFrameLen = buf.length;
			head.u32AVFramePTS = timestamp >0 ? timestamp : 0;
			head.u32VFrameType = frameType;
			FrameData frame = new FrameData(head, buf, head.u32AVFrameLen);
			mRecordFrameQueue.addLast(frame);
		}

		@Override
		public void run() {
			HiLog.e("======== ThreadDecodeAudio" + "  start ========");

			if (mVideoPlayProperty != null) {
				mAudioPlayInitFlag = audioPlay.init(mVideoPlayProperty.audioType);
			}

			// If HiAudioPlay cannot be initialised, for example because no property existed yet,
			// the thread stops itself.
			if (!mAudioPlayInitFlag) {
				mThreadDecodeAudio.stopThread();
			}

			int inBufSizeTemp = 160;
			byte[] inAudioData = new byte[inBufSizeTemp];
			byte[] outAudioData = null;

			while (isRunning) {			
					
				if(mSessionHandle<0||mVideoPlayProperty==null)
				{
					sleep(1000);
					continue;
				}
					// While not listening, frames stay queued and are not taken, unless the
					// property has a playback start time.
					if (mVideoPlayProperty != null	&& !mVideoPlayProperty.isListening
							&& mVideoPlayProperty.mPlaybackStartTime==null) {
						sleep(20);
						continue;
					}
				
					if (mAudioFrameQueue.getCount() > 0) {
						FrameData data = mAudioFrameQueue.removeHead();
						if (data == null)
							continue;
						
						int recvDataSize = data.getFrmSize();
						// Version 1 frames hold five audio blocks, and each fifth is played
						// separately with a 15 ms pause. An 800-byte frame gives five 160-byte
						// blocks, which is the size of inAudioData. Frames above 800 bytes
						// therefore do not fit this buffer.
						if (P2P_SDK_VERSION == 1) {
							int mLenth = 0;
							do {
								System.arraycopy(data.frmData, mLenth,
										inAudioData, 0, recvDataSize / 5);
								outAudioData = audioPlay.audioPlay(inAudioData,recvDataSize / 5, isPlayAudio);
								mLenth = mLenth + recvDataSize / 5;

								if (mVideoPlayProperty != null && mVideoPlayProperty.isRecording
										&& outAudioData != null) {
									
									// Each block gets the frame timestamp, plus 20 for each block
									// played so far, minus 100. With PTS 1000 and an 800-byte
									// frame, the blocks are written at 920, 940, 960, 980 and
									// 1000.
									recordingMp4Audio(outAudioData, data.head.u32VFrameType,(int) ((data.head.u32AVFramePTS		
											+ 20 * (mLenth / (recvDataSize / 5))) - 100));
							
								}
								if (mLenth >= recvDataSize) {
									break;
								}
								sleep(15);
							} while (true);

						} else if (P2P_SDK_VERSION == 0) {
							
							
							// Version 0 plays a whole frame in one call and records it with the
							// frame's own timestamp.
							outAudioData=audioPlay.audioPlay(data.frmData,data.getFrmSize(), isPlayAudio);
							
							if (mVideoPlayProperty != null&& mVideoPlayProperty.isRecording
									&& outAudioData != null) {		
								recordingMp4Audio(outAudioData, data.head.u32VFrameType,data.head.u32AVFramePTS);
							}
						}
					} else {
						sleep(20);
					}					
			}

			audioPlay.uninit();

			HiLog.e("mSessionHandle:" + mSessionHandle	+ "======== ThreadDecodeAudio" + "  end ========uid_byte::::"
				+ HiCamera.this.getUid());
		}
	}

	/**
	 * Records microphone audio through HiAudioRecord and writes it to the session on channel 1.
	 * Each packet is a 16-byte frame header followed by sendsize bytes of audio. It runs from the
	 * 4113 reply until stopTalk.
	 */
	private class ThreadSendAudio extends HiThread {

		private boolean mAudioRecordFlag = false;

		@Override
		public void run() {

			HiLog.v("mSessionHandle:" + mSessionHandle
					+ "======== ThreadSendAudio"
					+ "  start ========uid_byte::::" + HiCamera.this.getUid());
			HiAudioRecord record = new HiAudioRecord();
			mAudioRecordFlag = record.init(talkAudioType);

			if (!mAudioRecordFlag) {
				mThreadSendAudio.stopThread();
			}
			byte[] outAudioData = null;
			int inBufSizeTemp = 1024;

			byte[] inAudioData = new byte[inBufSizeTemp];

			// Version 1 packs five recorded blocks into each packet. With getDataLen 160 that is
			// 800 bytes of audio, or 816 with the header, which fits the 1024-byte buffer.
			int sendsize = record.getDataLen();

			if (P2P_SDK_VERSION == 1) {
				sendsize = record.getDataLen() * 5;
			}

			/* 16字节帧头 */
			byte[] head = VelreViaDefines.HI_P2P_S_AVFrame.parseContent(1178687560,
					sendsize, 0, record.getAudioType());
			
			// The header is built once, with a fixed length and timestamp 0. Every packet reuses
			// the same first 16 bytes, and only the audio after them changes.
			System.arraycopy(head, 0, inAudioData, 0, 16);

			while (isRunning) {

				if(mSessionHandle<0)
				{
					sleep(1000);
					continue;
				}
				
				// record() is polled until five non-null blocks have been appended. The stop test
				// compares against five times the latest block's length, so it relies on all
				// blocks being the same size.
				if (P2P_SDK_VERSION == 1) {

					int num = 0;
					do {
						outAudioData = record.record();

						if (outAudioData != null) {
							System.arraycopy(outAudioData, 0, inAudioData, 16 + num, outAudioData.length);
							num = num + outAudioData.length;
							if (num >= outAudioData.length * 5) {
								break;
							}
						}
						
					} while (true);
				}
				else if (P2P_SDK_VERSION == 0) {
					outAudioData = record.record();
				

					if (outAudioData == null) {
						continue;
					}
					System.arraycopy(outAudioData, 0, inAudioData, 16, outAudioData.length);
				}

				VelreViaP2P.HIP2PWriteFrame(P2P_SDK_VERSION, mSessionHandle, 1,
						inAudioData, 16 + sendsize);
			}

			record.uninit();
			
			HiLog.v("mSessionHandle:" + mSessionHandle
						+ "======== ThreadSendAudio" + "  end ========uid_byte::::"
						+ HiCamera.this.getUid());
			
		}
	}

	/**
	 * Writes frames from the record queue into an MP4 file at the property's recordingPath, using
	 * EncMp4. It reports play state 5 if the encoder cannot open, 3 at the first I-frame (where
	 * writing starts), and 4 when it finishes, if anything was written.
	 */
	private class ThreadRecording extends HiThread {

		@Override
		public void run() {
			// Frames queued before the encoder exists are dropped, so the file starts with frames
			// that arrive from now on.
			mRecordFrameQueue.removeAll();
			int[] handle = new int[1];
			
			// A negative chip version, including the -1 returned when there is no device info, is
			// replaced by 1 before it goes to the encoder.
			int mver = getChipVersion();
			if(mver<0)
				mver = 1;
			
			if (!(mVideoPlayProperty.width > 0 && mVideoPlayProperty.heigth > 0)) {
				isRunning = false;
			}
			
			else if(EncMp4.HIEncMp4init(handle, mVideoPlayProperty.width, mVideoPlayProperty.heigth, mVideoPlayProperty.recordingPath,mver)!=0)
			{
				if (mCameraPlayStateCallback != null) {

					mCameraPlayStateCallback.callbackState(
							HiCamera.this, 5,
							mVideoPlayProperty.width, mVideoPlayProperty.heigth);
				}
				
				
				isRunning = false;
			}
						
			boolean iskeyframe = false;
			while (isRunning) {
				
				if (mVideoPlayProperty == null) {
					sleep(33);
					continue;
				}
				FrameData frame = mRecordFrameQueue.removeHead();
				
				if (frame == null)
					continue;
				// Everything before the first video I-frame, audio included, is thrown away, so
				// the file opens on a decodable picture.
				if (!iskeyframe) {
					if (frame.isIFrame()) {
						iskeyframe = true;
						if (mCameraPlayStateCallback != null) {

							mCameraPlayStateCallback.callbackState(
									HiCamera.this, 3,
									mVideoPlayProperty.width, mVideoPlayProperty.heigth);
						}

					} else
						continue;
				}				
				
				int type;

				// Encoder type codes are 2 for audio, 0 for a video I-frame and 1 for other video
				// frames. Any other flag is skipped.
				if (frame.getFrameFlag() == 1178687560) {
					type = 2;
					HiLog.e("rame.getFrameFlag()" + frame.getTimeStamp()+"::::"+frame.getFrmSize()+"::::"+type);

				} else if (frame.getFrameFlag() == 1180063816) {
					type = frame.isIFrame() ? 0 : 1;

				} else {
					continue;
				}
					
					
					EncMp4.HIEncMp4write(handle[0], frame.frmData, frame.getFrmSize(),  type, frame.getTimeStamp());

			}			
			
			EncMp4.HIEncMp4deinit(handle[0]);

			if (iskeyframe&&mCameraPlayStateCallback!=null) {
				mCameraPlayStateCallback.callbackState(
								HiCamera.this, 4, 0, 0);
			}
			
			
		}
	}

	/**
	 * This is the only consumer of mSendIOCtrlQueue. It dequeues one command at a time and sends
	 * it on channel 0 with HIP2PCmdRequest. It polls every 100 ms while there is no session or
	 * nothing is queued. Queued commands wait for a session unless login or reconnect clears the
	 * queue first.
	 */
	private class ThreadSendIOCtrl extends HiThread {
		@Override
		public void run() {
			HiLog.v("======== ThreadSendIOCtrl"
					+ "  start ========uid_byte::::" + HiCamera.this.getUid());

				while (isRunning) {
					if (mSessionHandle < 0) {
						sleep(100);
						continue;
					}
				
					if (mSendIOCtrlQueue.isEmpty()) {
						sleep(100);
						continue;
					}
	
					SendIOCtrlData data = mSendIOCtrlQueue.Dequeue();

					if (data != null) {
						// A null buffer is sent with length 0; commands without a body, such as
						// 4098 and 12547, go out this way.
						int IOCtrlBufLen = data.IOCtrlBuf == null ? 0: data.IOCtrlBuf.length;
						int ret = VelreViaP2P.HIP2PCmdRequest(P2P_SDK_VERSION, mSessionHandle, 0,data.IOCtrlType, data.IOCtrlBuf, IOCtrlBufLen);
						
						HiLog.e("ThreadSendIOCtrl"+ "   ddddddddd"+data.IOCtrlType);
			
						if (ret >= 0) {
							/* 登录命令含有密码, 不打印内容 */
							HiLog.e("mSessionHandle:"+ mSessionHandle + "uid_byte::::"+ HiCamera.this.getUid() + "sendCMD(0x"+ Integer.toHexString(data.IOCtrlType)+ ", "
									+ (data.IOCtrlType == 4096 ? "" : Packet.getHex(data.IOCtrlBuf, IOCtrlBufLen)) + ")");

						} else {
							
							HiLog.e("mSessionHandle:"+ mSessionHandle + "uid_byte::::"
									+ HiCamera.this.getUid() + "sendCMD failed"	+ ret);
						}
					}
				}
			HiLog.v("mSessionHandle:" + mSessionHandle
						+ "======== TheradSendIOCtrl" + "  end ========uid_byte::::"
						+ HiCamera.this.getUid());
	
		}
	}

	/**
	 * Each pass makes up to three reads. It reads command replies on channel 0 (200 ms) and
	 * messages on channel 4 (200 ms). Only while isGetAlarmLog is set, it also reads one reply on
	 * channel 1 (up to 15 s). It then sleeps for 100 ms. Replies drive the internal handshakes
	 * through the check methods and are then passed to listeners.
	 */
	private class ThreadReceiveIOCtrl extends HiThread {
		
		@Override
		public void run() {
			HiLog.v("======== ThreadReciveIOCtrl"
					+ "  start ========uid_byte::::" + HiCamera.this.getUid());

			int[] pnIOCtrlType = new int[1];
			byte[] pbIOCtrlBuf = new byte[1024];

			while (isRunning) {
				
				if(mSessionHandle<0)
				{
					sleep(100);
					continue;
				}
				
				pnIOCtrlType[0] = -1;

				int ret = VelreViaP2P.HIP2PCmdReadResponse(P2P_SDK_VERSION,
						mSessionHandle, 0, pnIOCtrlType, pbIOCtrlBuf,
								pbIOCtrlBuf.length, 200);
			
				if (isRunning) {
					// checkCommandLogin sees every reply, failures included. When it returns true,
					// for replies 4096, 61441 and 61445, the reply is consumed here and not passed
					// to listeners from this read.
					if (checkCommandLogin(pnIOCtrlType[0], pbIOCtrlBuf, ret))
						;
					else {
						
						if (ret >= 0 && pnIOCtrlType[0] > 0) {
						
							HiLog.e("mSessionHandle:"+ mSessionHandle + "uid_byte:"	+ new byte[HiCamera.this.getUid().length() + 1]+ "recvCMD(0x"+ Integer.toHexString(pnIOCtrlType[0])+ ", "+ Packet.getHex(pbIOCtrlBuf, ret) + ")" + pbIOCtrlBuf.length+"::::"+ret);
							
							// This chain only decides which handler acts. Apart from 16736, every
							// successful reply is passed to listeners below, whether or not a
							// handler claimed it.
							if (checkCommandLiveView(pnIOCtrlType[0], pbIOCtrlBuf));
							else if (checkCommandTalk(pnIOCtrlType[0], pbIOCtrlBuf));
							else if (checkCommandPlayback(pnIOCtrlType[0], pbIOCtrlBuf, ret));
							else if (checkCommandDownload(pnIOCtrlType[0],pbIOCtrlBuf, ret));
							else if(checkTransparent(pnIOCtrlType[0],pbIOCtrlBuf))
							{
								
								HiLog.e("checkTransparent:"+ TransparentRecvlen+ ":data:"+bytTransparentRecv.length);
								
								// A message that checkTransparent reports as complete is logged in
								// two hex slices. It is then delivered whole as type 16736 with
								// length 0, and the counter is reset for the next message.
								byte [] firstPart=new byte[1000];
								byte [] secondPart=new byte[1000];
								
								System.arraycopy(bytTransparentRecv, 0, firstPart, 0, 992);
								
								System.arraycopy(bytTransparentRecv, 992, secondPart, 0, 615);
								
								HiLog.e(""+Packet.getHex(firstPart, 992));		
							
								HiLog.e(""+Packet.getHex(secondPart, 615));	
								
								callbackReceiveIOCtrl(16736, bytTransparentRecv, 0);
								
								TransparentRecvlen = 0;
							}
								

							// Listeners get a copy trimmed to the reply length. Type 16736 is left
							// out here because its pieces are delivered only after reassembly.
							byte[] data = new byte[ret];
							int val = pnIOCtrlType[0];
							System.arraycopy(pbIOCtrlBuf, 0, data, 0, ret);
							
							if(val != 16736)
								callbackReceiveIOCtrl(val, data, 0);	
							
							
						} else if (ret == -1000) {
							HiLog.e("mSessionHandle:"+ mSessionHandle + "uid_byte::::"
									+ HiCamera.this.getUid() + "recvCMD(0x"	+ Integer.toHexString(pnIOCtrlType[0])+ ", "+ ret + ")");
														
						 // -1000 is a failure reply for the given command type. Listeners receive
						 // it with nlen -1 and the shared receive buffer.
						 callbackReceiveIOCtrl(pnIOCtrlType[0], pbIOCtrlBuf, -1);
					
						}
						else if (ret == -1001) {
							HiLog.e("mSessionHandle:"+ mSessionHandle+ "uid_byte::::"+ HiCamera.this.getUid() + "TheradReceiveIOCtrl ret:"+ ret);
							
							// -1001 closes the session from this side. The connection thread then
							// finds the handle at -1 and reconnects.
							if (mSessionHandle >= 0) {
								VelreViaP2P.HIP2PSessionClose(P2P_SDK_VERSION,mSessionHandle);
								mSessionHandle = -1;
								}
						}
				      }
				}
				
				pnIOCtrlType[0] = -1;
				if(isRunning)
				{
					// Channel 4 is read on every pass. A message with a positive type and length
					// goes to listeners with the whole 1024-byte buffer and nlen 0.
					ret= VelreViaP2P.HIP2PCmdReadResponse(P2P_SDK_VERSION,
							mSessionHandle, 4, pnIOCtrlType, pbIOCtrlBuf,
								pbIOCtrlBuf.length,200);
				}
			
				  
				if(isRunning)
				{
					if(ret>0&&pnIOCtrlType[0]>0)
					{
						HiLog.e("ThreadP2PAlarm cmd[]:" + pnIOCtrlType[0]);	
						callbackReceiveIOCtrl(pnIOCtrlType[0], pbIOCtrlBuf, 0);
						HiLog.e("mSessionHandle:"+ mSessionHandle + "uid_byte::::"+ HiCamera.this.getUid() + "recvAlarm(0x"+ Integer.toHexString(pnIOCtrlType[0])+ ", "
								+ Packet.getHex(pbIOCtrlBuf, ret) + ")");							
					}	
					else if(ret==-1001)
					{
						if (mSessionHandle >= 0) {
							VelreViaP2P.HIP2PSessionClose(P2P_SDK_VERSION,mSessionHandle);
							mSessionHandle = -1;
						}
					}
				}
				
				// While waiting for the 16756 reply, a 262176-byte buffer is allocated on each
				// pass. The read can block this thread for up to 15 s, which holds up channel 0
				// replies for that time.
				if(isGetAlarmLog)
				{
					byte[] pbIOCtrlBufAlarmLog = new byte[262176];
					pnIOCtrlType[0] = -1;
					
					HiLog.e("RF cmd[]:" + pnIOCtrlType[0]);
					if(isRunning)
					{
						ret= VelreViaP2P.HIP2PCmdReadResponse(P2P_SDK_VERSION,
								mSessionHandle, 1, pnIOCtrlType, pbIOCtrlBufAlarmLog,
									pbIOCtrlBufAlarmLog.length,15000);
					}
					HiLog.e("mSessionHandle:"+ mSessionHandle + "uid_byte:" + new byte[HiCamera.this.getUid().length() + 1]+ "recvCMD(0x"+ Integer.toHexString(pnIOCtrlType[0])+ ", "
							+ Packet.getHex(pbIOCtrlBufAlarmLog, ret) + ")" + pbIOCtrlBufAlarmLog.length+"::::"+ret);
					
					if(isRunning)
					{
						// Only a 16756 reply ends the wait; other types read on channel 1 are
						// dropped, and the flag stays set. The copy has the full buffer size, with
						// the first ret bytes filled.
						if(pnIOCtrlType[0]==16756)
						{
							if(ret>=0)
							{
								HiLog.e("RF cmd[]:" + pnIOCtrlType[0]);	
								byte[] data = new byte[pbIOCtrlBufAlarmLog.length];
								System.arraycopy(pbIOCtrlBufAlarmLog, 0, data, 0, ret);
								callbackReceiveIOCtrl(pnIOCtrlType[0], data, 0);
							}							
							isGetAlarmLog = false;							
						}		
					}	
				
				}
				
				sleep(100);
			}
			
			HiLog.e("mSessionHandle:" + mSessionHandle
					+ "======== ThreadReciveIOCtrl" + "  end ========uid_byte::::"
					+ HiCamera.this.getUid());
		}
			
	}

	/**
	 * Every two seconds this thread compares the video received on channel 2 with the configured
	 * frame rate. It asks HiQos whether to raise or lower the stream parameters, sends any change
	 * with CMD_SET_VIDEO_PARAM, and reports the measured rate to listeners. It reads counters that
	 * ThreadReceiveFrame updates, and resets them after each pass.
	 */
	private class ThreadQos extends HiThread {
		private int lastFrameTime = 0;
		private int frameInterval = 0;
		int sleepcount = 0;
		@Override
		public void run() {
			
			HiLog.v("mSessionHandle:" + mSessionHandle
					+ "======== ThreadQos"	+ "  start ========uid_byte::::" + HiCamera.this.getUid());
		
			if (mVideoPlayProperty != null) {
				lastFrameTime = mVideoPlayProperty.qosSaveFrameTime;
			}
			
			// Holds the property that existed when the thread started. stopLiveShow and disconnect
			// stop this thread.
			HiVideoPlayProperty property = mVideoPlayProperty;
	
			while (isRunning) {
				
				sleep(2000);
			
				if (mThreadQos != null && mSessionHandle >= 0 && property != null) {
					// frameInterval is how far frame timestamps advanced during the last pass. A
					// value near 2000 means the stream kept pace with the two-second window, so
					// timeInterval measures the lag; for example, an advance of 1850 gives 150.
					frameInterval = property.qosSaveFrameTime - lastFrameTime;
					
					VelreViaDefines.HI_P2P_S_VIDEO_PARAM video_param = null;
										
					int timeInterval = Math.abs(2000 - frameInterval);
					
					if (property.video_param.u32Frame > 0) {
			
						int[] increase_value = new int[3];
					 // HiGetValue returns the improve and reduce thresholds plus a corrected frame
					 // count. The corrected count replaces the counted value before the
					 // comparisons below.
					 int ret = HiQos.HiGetValue(frameInterval, property.qosFrameCountInInterval,	property.video_param.u32Frame, increase_value);

						int improve_value = increase_value[0];
						int reduce_value = increase_value[1];
						property.qosFrameCountInInterval = increase_value[2];
						
						HiLog.e("ret:"+ret+"improve_value:"+ improve_value+"reduce_value:"+reduce_value+":"+property.qosFrameCountInInterval
								+":"+mConnectMode+":::timeInterval"+timeInterval);
					
					// Quality is raised when the lag is within the improve threshold and at least
					// two seconds' worth of frames arrived; at 15 fps that is 30 frames. It is
					// lowered when the lag reaches the reduce threshold or more than two frames
					// are missing. At 15 fps, 27 frames gives 30 > 29, so it reduces.
					if (timeInterval <= improve_value
								&& property.video_param.u32Frame * 2 <= property.qosFrameCountInInterval) {

							byte[] video_buff = VelreViaDefines.HI_P2P_S_VIDEO_PARAM.parseContent(
								property.video_param.u32Channel,
								property.video_param.u32Stream,
								property.video_param.u32Cbr,
								property.video_param.u32Frame,
								property.video_param.u32BitRate,
								property.video_param.u32Quality,
								property.video_param.u32IFrmInter);
							byte[] new_video_buff = VelreViaDefines.HI_P2P_S_VIDEO_PARAM
								.parseContent(property.video_param.u32Channel,
								property.video_param.u32Stream,
								property.video_param.u32Cbr,
								property.video_param.u32Frame,
								property.video_param.u32BitRate,
								property.video_param.u32Quality,
								property.video_param.u32IFrmInter);

							HiQos.HiImprove(
								video_buff,
								mConnectMode, property.heigth,
								mDeciveInfo.getChipVerion(),
								mDeciveInfo.isLimitMaxBitRate() ? 1 : 0,
								new_video_buff);
							video_param = new VelreViaDefines.HI_P2P_S_VIDEO_PARAM(new_video_buff);
							
						} else if (timeInterval >= reduce_value
								|| property.video_param.u32Frame * 2 > property.qosFrameCountInInterval + 2) {
						
							
							// HiReduce receives per-second figures: half the counted frames and
							// half the summed frame sizes.
							int frameCount = property.qosFrameCountInInterval / 2;
							byte[] video_buff = VelreViaDefines.HI_P2P_S_VIDEO_PARAM
									.parseContent(
											property.video_param.u32Channel,
											property.video_param.u32Stream,
											property.video_param.u32Cbr,
											property.video_param.u32Frame,
											property.video_param.u32BitRate,
											property.video_param.u32Quality,
											property.video_param.u32IFrmInter);
							byte[] new_video_buff = VelreViaDefines.HI_P2P_S_VIDEO_PARAM
									.parseContent(
											property.video_param.u32Channel,
											property.video_param.u32Stream,
											property.video_param.u32Cbr,
											property.video_param.u32Frame,
											property.video_param.u32BitRate,
											property.video_param.u32Quality,
											property.video_param.u32IFrmInter);
							HiQos.HiReduce(
								video_buff,
								property.qosRecvBitCount / 2,
								frameCount, 
								property.heigth,
								mDeciveInfo.getChipVerion(),new_video_buff);

							video_param = new VelreViaDefines.HI_P2P_S_VIDEO_PARAM(
									new_video_buff);
						}
											
							// A change is applied only after one full pass (lastFrameTime is not
							// 0), and only if bitrate, frame rate, I-frame interval or quality
							// differ. Setting isQosSetVideo stops the 12546/61442 reply from
							// sending the live request again.
							if (video_param != null
									&& lastFrameTime != 0
									&& (video_param.u32BitRate != property.video_param.u32BitRate
										|| video_param.u32Frame != property.video_param.u32Frame
										|| video_param.u32IFrmInter != property.video_param.u32IFrmInter
										|| video_param.u32Quality != property.video_param.u32Quality)) {

								property.video_param = video_param;
								property.isQosSetVideo = true;
								
								// Devices that report function 16760 always get quality 1 in QoS
								// updates.
								if(getCommandFunction(16760))
								{
									property.video_param.u32Quality=1;
									property.video_param.u32Quality=1;
								}
								
								HiLog.e(property.video_param.u32Stream+"::"+property.video_param.u32Cbr+"::"+property.video_param.u32Frame+"::"+property.video_param.u32BitRate+"::"
										+property.video_param.u32Quality+"::"+property.video_param.u32IFrmInter);

								// Only stream 0 or 1 is adjusted on the device.
								if (isRunning && (property.video_param.u32Stream == 0 || property.video_param.u32Stream == 1)) {

									sendIOCtrl(CMD_SET_VIDEO_PARAM,VelreViaDefines.HI_P2P_S_VIDEO_PARAM
											.parseContent(
												property.video_param.u32Channel,
												property.video_param.u32Stream,
												property.video_param.u32Cbr,
												property.video_param.u32Frame,
												property.video_param.u32BitRate,
												property.video_param.u32Quality,
												property.video_param.u32IFrmInter));
								}
							}
							// Builds statistics for listeners: measured frames per second and
							// kbit/s. For example, 30 frames and 250000 bytes in the window give
							// 15 fps and 250000*8/1024/2 = 976. These are packed with the current
							// parameters and delivered as type -2113929214.
							VelreViaDefines.HI_P2P_S_VIDEO_PARAM video_param2 = new VelreViaDefines.HI_P2P_S_VIDEO_PARAM(
									0, 0, 0, property.qosFrameCountInInterval / 2,
									(property.qosRecvBitCount * 8 / 1024) / 2, 0, 0);
							VelreViaDefines.HI_LIVE_VIDEO_PARAM param = new VelreViaDefines.HI_LIVE_VIDEO_PARAM(
									video_param2, property.video_param);
							callbackReceiveIOCtrl(
									-2113929214, param.parseContent(), 0);
							// The counters restart for the next window. This happens only when the
							// configured frame rate is positive.
							lastFrameTime = property.qosSaveFrameTime;
							property.qosFrameCountInInterval = 0;
							property.qosRecvBitCount = 0;
							
						}
					}
				
				}		
			
			HiLog.v("mSessionHandle:" + mSessionHandle + "======== ThreadQos"
						+ "  end ========uid_byte::::" + HiCamera.this.getUid());

		}
	}

	/**
	 * Receives a recorded file on channel 5 after the device accepts request 16689. File type 0 is
	 * written either as raw H.264 (.h264) or remuxed into MP4 through a 2 MB ring buffer, with the
	 * audio decoded. Type 1 is written unchanged to .avi. The download callback gets state 0 at
	 * start, 1 per packet, 2 at the end marker, 3 for file or encoder errors and 4 for stream
	 * errors.
	 */
	private class ThreadReceiveDownloadVideo extends HiThread {

		@Override
		public void run() {
			HiLog.v("======== ThreadReceiveDownloadVideo"	+ "  start ========filesize:"+ download_param.u32FileSize);

			// The file size is multiplied by 1024*1024 and is at least 1. A size of 3 gives
			// download_size_max 3145728, which is the total reported to the callback.
			if (download_param.u32FileSize < 1)
				download_param.u32FileSize = 1;
			
			int download_size_max = (int) download_param.u32FileSize * 1024	* 1024;
			int video_audio_type = download_param.u8FileType;
			int talk_audio_type = download_param.u8AudioType;
			byte[] audioBuf = new byte[164];
			byte[] outAudioData = new byte[320];
			int[] mState = new int[1];

			byte[] remux_buf = new byte[0];
			byte[] remux_buf2 = new byte[0];
			int[] remux_len = new int[1];
			int remux_pos = 0;
			int g711_audio_len = -1;
			int mdownload_mp4_flag = 0;
			
			String path = null;
			if (download_path != null)
				path = download_path + download_file;

			String mp4path = null;
			FileOutputStream mFileStream = null;
			boolean mfileerror = false;
			// The output name is download_path + download_file plus an extension that depends on
			// the type. The .h264 stream opens here and the .avi stream below. The MP4 file opens
			// once the first header packet gives the picture size.
			if (path != null && download_file != null && download_param != null
					&& video_audio_type == 0) {
				if (isdownH264file) {
					mp4path = download_path + download_file + ".h264";
					try {
						mFileStream = new FileOutputStream(mp4path, false);
					} catch (Exception e) {
						mfileerror = true;
						e.printStackTrace();
					}
				} else {
					mp4path = download_path + download_file + ".mp4";
				}
			} else if (path != null && download_file != null
					&& download_param != null && video_audio_type == 1) {
				
					mp4path = download_path + download_file + ".avi";
			}

			// Talk audio type 1 is decoded with G.726, set up here with G726_16 and linear output;
			// type 0 is decoded with G.711 further on.
			if (talk_audio_type == 1) {
				HiAudioSDK.G726Init(HiAudioSDK.G726_16,
						HiAudioSDK.AUDIO_ENCODING_LINEAR);
			}

			// Type 0 downloads, the raw H.264 case included, set up a 2 MB ring buffer and two 1
			// MB frame buffers.
			if (video_audio_type == 0) {
				HiRingBuffer.init(1024 * 1024 * 2);
				remux_buf = new byte[1024 * 1024];
				remux_buf2 = new byte[1024 * 1024];

			} else if (video_audio_type == 1) {
				try {
					mFileStream = new FileOutputStream(mp4path, false);
				} 	catch (Exception e) {
					e.printStackTrace();
					mfileerror = true;
				}
			}
			
			// A file that could not be opened makes the thread report state 3 and stop before any
			// read.
			if (mCameraDownloadCallback != null) {

				if (mfileerror) {
					mCameraDownloadCallback.callbackDownloadState(HiCamera.this,
						download_size_max, 0, 3,
						mp4path);
					isRunning = false;
				}

				else {
					mCameraDownloadCallback.callbackDownloadState(HiCamera.this,
							download_size_max, 0, 0, mp4path);
				}
			}

			int receive_size = 0;
			byte[] pbyTmp = new byte[128 * 1024];
			int[] decEnc = new int[1];
			VelreViaDefines.HI_P2P_S_AVFrame head = new VelreViaDefines.HI_P2P_S_AVFrame();
			byte[] head_data = new byte[16];
			boolean istart = true;
			int nRemuxdLen = 0;
			
			System.currentTimeMillis();
			boolean isheaderstart = true;

			while (isRunning && mSessionHandle >= 0) {
				int lRet = VelreViaP2P.HIP2PReadDownLoad(P2P_SDK_VERSION,	
						mSessionHandle, 5, pbyTmp, pbyTmp.length, 200);

				if (!isRunning)
					break;

				// Each packet starts with a 12-byte stream header. Shorter reads are skipped,
				// except -1002, which ends the download with state 4.
				if (lRet < 12) {
					if (lRet == -1002) {
						if (mCameraDownloadCallback != null) {
							mCameraDownloadCallback.callbackDownloadState(
								HiCamera.this, download_size_max, 
								receive_size,
								4, mp4path);
						}
						break;
					}

					continue;
				}

				VelreViaDefines.HI_P2P_REC_FILE_STREAM_HEAD stHead = new VelreViaDefines.HI_P2P_REC_FILE_STREAM_HEAD();
				stHead.setData(pbyTmp);
				

				// Packets before the first one whose header flag is 115 are thrown away, so the
				// output starts at a header packet.
				if (isheaderstart) {
					if (stHead.sFileFlag == 115) {
						isheaderstart = false;
					}
					else
						continue;
				}
				
				if (video_audio_type == 0) {

					if (stHead.sFileFlag == 115) {
						// A flag 115 packet carries a system header after the 12-byte stream
						// header, with the picture size for the MP4 encoder, and its frame data
						// starts at offset 28. Flag 2 marks the last packet and flag 1 ordinary
						// data; both have their data at offset 12.
						remux_pos = 28;
					
						if (!isdownH264file) {
							VelreViaDefines.HI_S_SysHeader data = new VelreViaDefines.HI_S_SysHeader(pbyTmp, 0 + 12);

							int mver = getChipVersion();
							if(mver<0)
								mver=1;

							if (EncMp4.HIEncMp4init(decEnc,
								data.struVHeader.u32Width,
								data.struVHeader.u32Height,
								mp4path, mver)!=0)
							{
								if (mCameraDownloadCallback != null) {
									mCameraDownloadCallback.callbackDownloadState(HiCamera.this,
										download_size_max,receive_size,3,mp4path);
								}
								break;
							}
						}

					} else if (stHead.sFileFlag == 2) {					
						remux_pos = 12;
						istart = false;						
					} else if (stHead.sFileFlag == 1) {					
						remux_pos = 12;
						
					}

					// Raw H.264 mode writes each payload straight to the file and stops after the
					// flag 2 packet. Because istart was cleared, state 2 is still reported at the
					// end.
					if (isdownH264file) {
						try {
							mFileStream.write(pbyTmp, 12, lRet - 12);
						} catch (IOException e) {
							e.printStackTrace();
							break;
						}
							
						if (stHead.sFileFlag == 2)
							break;
					}
					else
					{
					// The ring buffer is drained only when fewer than lRet + 512 bytes are free or
					// the end packet has arrived. Frames are therefore parsed in batches rather
					// than one packet at a time.
					if (HiRingBuffer.freeLen() < lRet + 512 || !istart) {
						do {
							// g711_audio_len also marks whether a header has already been read. -1
							// means the next 16 bytes are a frame header. Any other value means
							// the header kept in head belongs to a frame that had not fully
							// arrived, and it is reused.
							if (g711_audio_len == -1) { 
								if (HiRingBuffer.dataLen() >= 16) {
									if (HiRingBuffer.read(head_data, 16) != 0) {
										if (mCameraDownloadCallback != null) {
											mCameraDownloadCallback.callbackDownloadState(
												HiCamera.this, download_size_max,
												receive_size, 4,
												mp4path);
										}
										break;
									}
									
									HiLog.v("" + "r1" + " nRet:" + lRet
									+ "   dataLen:" + HiRingBuffer.dataLen() + "    freeLen:" + HiRingBuffer.freeLen());

									
									head.setData(head_data);
									HiLog.v(" u32AVFrameFlag:" + head.u32AVFrameFlag
												+ "\n" + " u32AVFrameLen:"	+ head.u32AVFrameLen
												+ "\n"	+ " u32AVFramePTS:"	+ head.u32AVFramePTS
												+ "\n" + " u32VFrameType:" + head.u32VFrameType);
								} 
								else 
									break;
							} 
							else 
								g711_audio_len = -1;
								
							// Only the three frame flags the remuxer knows are accepted. Any other
							// value means the stream cannot be parsed further, and the download
							// stops with state 4.
							if (head.u32AVFrameFlag != 1180063816
									&& head.u32AVFrameFlag != 1178687560
									&& head.u32AVFrameFlag != 1229346888) {
								
								if (mCameraDownloadCallback != null) {
									mCameraDownloadCallback.callbackDownloadState(
									HiCamera.this,
									download_size_max, receive_size,
									4, mp4path);
								}
								break;
							}
								
								/* 帧数据未全部到达, 等待下一包 */
								if (head.u32AVFrameLen >= HiRingBuffer.dataLen()) {
									// The test uses >=, so a frame exactly as long as the buffered
									// data also waits for the next packet.
									g711_audio_len = head.u32AVFrameLen;
									break;
								}
								
								if (HiRingBuffer.read(remux_buf,
										head.u32AVFrameLen) == 0) {
									// Audio frames may carry a 4-byte prefix. 44-byte G.726 and
									// 164-byte G.711 frames drop it, while 40-byte and 160-byte
									// frames are decoded whole. Frames of other sizes are skipped.
									// Decoded audio is written as encoder type 2.
									if (head.u32AVFrameFlag == 1178687560) {									
										if (talk_audio_type == 1) {
					
											if (head.u32AVFrameLen == 44) {
												System.arraycopy(remux_buf, 4, audioBuf, 0, 40);
												HiAudioSDK.G726Decode(audioBuf,40, outAudioData,mState);
												EncMp4.HIEncMp4write(decEnc[0], outAudioData,
															outAudioData.length, 2,head.u32AVFramePTS);
			
											} else if (head.u32AVFrameLen == 40) {
												HiAudioSDK.G726Decode(remux_buf, 40,outAudioData,mState);
												EncMp4.HIEncMp4write(decEnc[0], outAudioData,
															outAudioData.length, 2,head.u32AVFramePTS);
											}
			
										} else if (talk_audio_type == 0) {
										
											if (head.u32AVFrameLen == 164) {
												HiLog.v("flag:"+head.u32AVFrameFlag+"      nret:"+lRet
														+"  len:"+head.u32AVFrameLen
														+"   audioType:"+talk_audio_type
														+"  frame_lenght[0]"+remux_len[0]);
									
												System.arraycopy(remux_buf, 4, audioBuf, 0, 160);
												
						
												HiAudioSDK.G711Decode(outAudioData,audioBuf, 160);
												
												EncMp4.HIEncMp4write(decEnc[0], outAudioData, 320, 2, head.u32AVFramePTS);

											}
				
											else if (head.u32AVFrameLen == 160) {
												HiAudioSDK.G711Decode(outAudioData, remux_buf, 160);
												
												EncMp4.HIEncMp4write(decEnc[0], outAudioData, 320,2, head.u32AVFramePTS);
											}
										}
													
									} 
									else if (head.u32AVFrameFlag == 1180063816) {
							
										// u32VFrameType 1 becomes encoder type 0 (I-frame); every
										// other value becomes type 1.
										int type;
										if (head.u32VFrameType == 1)
											type = 0;
										else
											type = 1;

										if (head.u32AVFrameLen > 128 * 1024)
											HiLog.v("error-------------------------------------------------"
											+ head.u32AVFrameLen);

										// Byte 4 of the frame, masked with 0x1f, is read as the
										// H.264 NAL unit type.
										int video_type = remux_buf[4] & 0x1f;
										/* SPS/SEI/PPS 先缓存, 与随后的IDR帧一起写入 */
										if (video_type != 0x07
												&& video_type != 0x06
												&& video_type != 0x08) {
										
											// An IDR frame is written together with the units
											// collected in remux_buf2, and then the collection
											// starts over. An IDR frame that arrives when nothing
											// has been collected is not written.
											if (video_type == 0x05) {
												if (mdownload_mp4_flag > 0) {
										
													System.arraycopy(remux_buf, 0, remux_buf2,mdownload_mp4_flag,head.u32AVFrameLen);
													
													int len1 = head.u32AVFrameLen+ mdownload_mp4_flag;
												
													EncMp4.HIEncMp4write(decEnc[0], remux_buf2, len1,
															type,head.u32AVFramePTS);											
												
													mdownload_mp4_flag = 0;	
												}
												
											} else {
												EncMp4.HIEncMp4write(decEnc[0], remux_buf,
														head.u32AVFrameLen, type,head.u32AVFramePTS);
														
											}
										
										} else {
											// Collected units are appended at mdownload_mp4_flag.
											// That value is both the fill level of remux_buf2 and
											// the sign that an IDR frame is awaited.
											System.arraycopy(remux_buf, 0, remux_buf2,mdownload_mp4_flag, head.u32AVFrameLen);
											mdownload_mp4_flag = mdownload_mp4_flag+head.u32AVFrameLen;
										}
																				
									}
									
								} else {
									if (mCameraDownloadCallback != null) {
										mCameraDownloadCallback.callbackDownloadState(
											HiCamera.this, 
											download_size_max,
											receive_size,
											4, 
											mp4path);
									}

									break;
								}
							} while (isRunning);
						}

						// By this point the final drain has run after the end packet, so the loop
						// stops before the end packet's payload is buffered.
						if (!istart) {
							HiLog.v("end-------------------------------------------------");
							break;
						}
						// Only the payload after remux_pos goes into the ring buffer; for a
						// 1012-byte flag 1 packet, that is 1000 bytes starting at offset 12.
						nRemuxdLen = lRet - remux_pos;
						if (HiRingBuffer.write(pbyTmp, remux_pos,nRemuxdLen) != 0) {
							if (mCameraDownloadCallback != null) {
								mCameraDownloadCallback
										.callbackDownloadState(HiCamera.this,
												download_size_max,
												receive_size,
												4, mp4path);
							}
							break;
						}

						HiLog.v("w" + "  nRet:" + lRet + "   dataLen:"
								+ HiRingBuffer.dataLen() + "    freeLen:"
								+ HiRingBuffer.freeLen());
						}
					
				}

				else if (video_audio_type == 1) {
					
					// AVI mode stops at flag 2 without writing that packet, and writes every other
					// payload after its 12-byte header.
					if (stHead.sFileFlag == 2) {
						istart = false;
						break;
					}
					remux_pos = 12;
					try {
						mFileStream.write(pbyTmp, remux_pos,
								lRet - remux_pos);
					} 	catch (IOException e) {
						e.printStackTrace();
						break;
					}
				}

				// Progress counts everything after the 12-byte header, so it includes the extra
				// system header of flag 115 packets.
				receive_size += lRet - 12;

				if (mCameraDownloadCallback != null) {
					mCameraDownloadCallback.callbackDownloadState(
						HiCamera.this,
						download_size_max, receive_size,
						1, mp4path);
				}
		
			}
			
			// Cleanup follows setup by type. G.726 state is released only outside raw H.264 mode.
			if (video_audio_type == 0) {
				if (!isdownH264file) {
					EncMp4.HIEncMp4deinit(decEnc[0]);
					HiRingBuffer.deinit();		
				}
				else {
					try {
						if (mFileStream != null)
							mFileStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} 
			else if (video_audio_type == 1) {
				try {
					if (mFileStream != null)
						mFileStream.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
			

			if (!isdownH264file) {
				if (talk_audio_type == 1) {
					HiAudioSDK.G726DeInit();
				}
			}

			// State 2 is sent only when the end packet was seen; a stop or a stream error leaves
			// it out.
			if (!istart && mCameraDownloadCallback != null) {
				mCameraDownloadCallback.callbackDownloadState(
					HiCamera.this,
					download_size_max, receive_size,
					2, mp4path);
			}

			// The thread clears its own field, so startDownloadThread can create a new download
			// once this one ends.
			mThreadDownload = null;
			HiLog.v("======== ThreadReceiveDownloadVideo" + "  end ========");
		}
	}

	/**
	 * Polls channel 4 once a second and passes any positive-length message to listeners with the
	 * whole buffer and nlen 0. ThreadReceiveIOCtrl also reads channel 4 on each of its passes.
	 */
	private class ThreadP2PAlarm extends HiThread {

		@Override
		public void run() {
			HiLog.v("mSessionHandle:" + mSessionHandle
					+ "======== ThreadP2PAlarm"
					+ "  start ========uid_byte::::" + HiCamera.this.getUid());

			int[] pnIOCtrlType = new int[1];
			byte[] pbIOCtrlBuf = new byte[1024];

			while (isRunning) {
				if(mSessionHandle < 0) {
					sleep(1000);
					continue;
				}
				
					int ret= VelreViaP2P.HIP2PCmdReadResponse(P2P_SDK_VERSION,
								mSessionHandle, 4, pnIOCtrlType, pbIOCtrlBuf,
									-1,200);
					
					if(ret>0)
					{
						HiLog.v("ThreadP2PAlarm cmd[]:" + pnIOCtrlType[0]);	
						callbackReceiveIOCtrl(pnIOCtrlType[0], pbIOCtrlBuf, 0);
						HiLog.v("mSessionHandle:"+ mSessionHandle + "uid_byte:"
								+ new byte[HiCamera.this.getUid().length() + 1]+ "recvAlarm(0x"
								+ Integer.toHexString(pnIOCtrlType[0])+ ", "
								+ Packet.getHex(pbIOCtrlBuf, ret) + ")");							
					}
					else
					{
						HiLog.v("mSessionHandle:"+ mSessionHandle + "ThreadP2PAlarm ret:" + ret);	
	
						
					}

				sleep(1000);

			}
			HiLog.v("mSessionHandle:" + mSessionHandle
						+ "======== ThreadP2PAlarm" + "  end ========uid_byte::::"
						+ HiCamera.this.getUid());
		}
	}

	/*
	 * Livestream Operation Section
	 */
	public void connect() {
		HiLog.i("rehghhhhhhhhhhhhhhhhhh"+getUid());
		
		// A camera has only one connection thread, so connect does nothing while the field is set.
		// The give-up path in the thread calls disconnect, which clears the field and allows a new
		// connect.
		if (mThreadConnect == null) {
			mThreadConnect = new ThreadConnect_EXT();
			mThreadConnect.startThread();

		}
	}

	/**
	 * Tears down in this order: the connection thread (closing the session and reporting
	 * DISCONNECTED), QoS, the live-view workers, the IO threads, then talk. The connection thread
	 * calls it on give-up, and checkCommandLogin calls it on a wrong password or a UID mismatch.
	 */
	public void disconnect() {
		HiLog.e("disconnect"+getUid());
		
		if (mThreadConnect != null)
			mThreadConnect.stopThread();
		mThreadConnect = null;
		
		HiLog.e("disconnect");		
		stopQosThread();
		
		HiLog.e("disconnect"+getUid());		
		stopLiveViewThread();
		
		HiLog.e("disconnect");	
		stopIOThread(); 
		
		HiLog.e("disconnect");
		stopTalk();

		HiLog.e("disconnect"+getUid());
	}
	
	/**
	 * Starts the live-view handshake. It queues the video parameter command, and that reply makes
	 * checkCommandLiveView queue live request 4097. The 4097 reply then starts the receive and
	 * decode threads. The new property uses the current connect mode, with u32Cbr set to 0.
	 */
	public void startLiveShow(int streamType, HiGLMonitor monitor) {
		mMonitor=monitor;
		isStart = true;
		isPlayAudio = true;
		if (mVideoPlayProperty != null) {
			HiLog.e("startLiveShow::::" + streamType + ":::" +((mVideoPlayProperty.streamType == 1) ? 0 : 1));

			// When a property already exists and the stream type changes, HIP2PStartChannel is
			// called on the old property's receive channel with 5 before the property is replaced.
			if (streamType != mVideoPlayProperty.streamType) {
				VelreViaP2P.HIP2PStartChannel(P2P_SDK_VERSION, mSessionHandle,
						mVideoPlayProperty.receiveChannel,
						5);
			}
			
			mVideoPlayProperty = null;
		}
		mVideoPlayProperty = new HiVideoPlayProperty(new VelreViaDefines.HI_P2P_S_VIDEO_PARAM(
				streamType, mConnectMode));
		mVideoPlayProperty.video_param.u32Cbr = 0;
	
		// CMD_SET_VIDEO_PARAM is 12546 or 61442, depending on the reply to 61441 at login.
		sendIOCtrl(CMD_SET_VIDEO_PARAM,mVideoPlayProperty.video_param.parseContent());
	}
	
	public void setLiveShowMonitor(HiGLMonitor monitor) {
		if (monitor == null) {
			return;
		}
		
		mMonitor=monitor;
	}
	
	/**
	 * Does nothing when no stream property exists. QoS stops at once, before the delayed part
	 * below.
	 */
	public void stopLiveShow() {
		isStart = false;
		
		if (mVideoPlayProperty == null) {
			return;
		}
		
		stopQosThread();
		
		// The Handler binds to the calling thread's Looper, so stopLiveShow must be called from a
		// thread that has one. Within 100 ms the delayed part sends 4098, stops recording,
		// decoding and talk, and empties all three frame queues.
		new Handler().postDelayed(new Runnable() {  
		    @Override
		    public void run() {
				sendIOCtrl(4098, null);						
				HiCamera.this.stopRecording();
				stopLiveViewThread();
				HiLog.e("-----------stopLiveShow------------:" + mThreadConnect );
				stopTalk();
				
				if (mVideoFrameQueue != null) {
					mVideoFrameQueue.removeAll();
				}
				if (mAudioFrameQueue != null) {
					mAudioFrameQueue.removeAll();
				}
				if (mRecordFrameQueue != null) {
					mRecordFrameQueue.removeAll();
				}
		    }
		},100);
	}
	
	public void ResumeLiveShow() {
		isShowVideo = true;
	}
	
	/**
	 * While paused, frames with the video flag are not queued, but recording and QoS counting
	 * continue. ResumeLiveShow only sets the flag again.
	 */
	public void PauseLiveShow() {
		if (mVideoFrameQueue != null) {
			mVideoFrameQueue.removeAll();
		}
		
		isShowVideo = false;
	}
	
	/**
	 * Listening is switched on only when the 12547 reply sets isListening; until then, audio
	 * frames are not queued.
	 */
	public void startListening() {
		if (mVideoPlayProperty == null) {
			return;
		}
		
		isPlayAudio = true;
		sendIOCtrl(12547, null);
	}
	
	/**
	 * Output is muted at once. Queueing stops when the 12548 reply clears isListening.
	 */
	public void stopListening() {
		sendIOCtrl(12548, null);
		isPlayAudio = false;
	}
	
	public void PausePlayAudio() {
		isPlayAudio = false;
	}
	
	public void ResumePlayAudio() {
		isPlayAudio = true;
	}
	
	/**
	 * The 4113 reply starts ThreadSendAudio, provided isStart is still set when it arrives.
	 */
	public void startTalk() {
		isStart = true;
		sendIOCtrl(4113, VelreViaDefines.HI_P2P_S_TALK_REQ.parseContent(0, talkAudioType));
	}
	
	/**
	 * Clearing isStart here also affects live view, playback and download replies still on their
	 * way.
	 */
	public void stopTalk() {
		isStart = false;
		sendIOCtrl(4114, null);
		stopSendAudioThread();
	}
	
	/*
	 * Playback Operation Section
	 */
	public void startPlayback(VelreViaDefines.STimeDay timeDay, HiGLMonitor monitor) {
		isStart = true;
		if (timeDay == null) {
			return;
		}
		
		isPlayAudio = true;
		mMonitor = monitor;
		
		if (mVideoPlayProperty != null) {
			mVideoPlayProperty = null;
		}
		mVideoPlayProperty = new HiVideoPlayProperty(timeDay);
		
		// Playback uses the receive channel chosen by the new property. HIP2PStartChannel is
		// called here with 10, where startLiveShow passes 5.
		VelreViaP2P.HIP2PStartChannel(P2P_SDK_VERSION, mSessionHandle,
				mVideoPlayProperty.receiveChannel,
				10);
		
		// The device answers the mode 1 play request with 8195. checkCommandPlayback then reads
		// the picture size and audio type and starts the playback threads.
		if (mVideoPlayProperty != null && mVideoPlayProperty.mPlaybackStartTime != null) {
			sendIOCtrl(8195, VelreViaDefines.HI_P2P_S_PB_PLAY_REQ.parseContent(0, 
					(short) 1, 
					mVideoPlayProperty.mPlaybackStartTime));
		}
	}
	
	/**
	 * Sends the same request with mode 2 before the property is dropped, because the command needs
	 * the playback start time stored in it.
	 */
	public void stopPlayback() {
		isStart = false;
		
		if (mVideoPlayProperty == null) {
			stopPlaybackThread();
            return;
        }
        sendIOCtrl(8195, VelreViaDefines.HI_P2P_S_PB_PLAY_REQ.parseContent(0, 
				(short) 2, 
				mVideoPlayProperty.mPlaybackStartTime));
         
        mVideoPlayProperty = null;
        stopPlaybackThread();
		
		if (mVideoFrameQueue != null) {
			mVideoFrameQueue.removeAll();
		}
		if (mAudioFrameQueue != null) {
			mAudioFrameQueue.removeAll();
		}
	}
	
	public void setPlaybackMonitor(HiGLMonitor monitor) {
		mMonitor = monitor;
	}
	
	/*
	 * Recording Operation Section
	 */
	public void startRecording(String path) {
		if (mVideoPlayProperty == null) {
			return;
		}
		
		// Recording needs a property on channel 2, the channel whose frames ThreadReceiveFrame
		// counts for QoS; on any other channel the call does nothing.
		if (mVideoPlayProperty.receiveChannel != 2) {
			return;
		}
		
		mVideoPlayProperty.recordingPath = path;
		mVideoPlayProperty.isRecording = true;
		startRecordingThread();	
	}
	
	/**
	 * The flags are cleared before the thread stops, so the receive thread stops copying frames
	 * into the record queue.
	 */
	public void stopRecording() {	
		HiVideoPlayProperty property = mVideoPlayProperty;
		if (property != null) {
			property.recordingPath = null;
			property.isRecording = false;
		}
		stopRecordingThread();
	}
	
	/*
	 * Download Operation Section
	 */
	public void startDownloadRecording(VelreViaDefines.STimeDay timeDay,
			String save_path, String file_name) {
	
		// Starts channel 5, which the download thread reads, and then sends 16689. Its reply
		// stores download_param and starts the download thread if isStart is still set. This
		// variant keeps whatever isdownH264file was left at by an earlier call.
		isStart = true;
		VelreViaDefines.HI_P2P_START_REC_UPLOAD_REQ_EXT download = new VelreViaDefines.HI_P2P_START_REC_UPLOAD_REQ_EXT(
				timeDay, 2);

		download_path = save_path;
		download_file = file_name;

		VelreViaP2P.HIP2PStartChannel(P2P_SDK_VERSION, mSessionHandle,
				5,
				10);
		
		sendIOCtrl(16689,
				download.parseContent());
		
	}

	/**
	 * Works like startDownloadRecording, except that DownFileType 2 selects raw .h264 output and
	 * any other value selects MP4.
	 */
	public void startDownloadRecording2(VelreViaDefines.STimeDay timeDay,
			String save_path, String file_name, int DownFileType) {
	
		isStart = true;
		isdownH264file = false;
		
		if (DownFileType == 2) { 
			isdownH264file = true;
		}
		
		VelreViaDefines.HI_P2P_START_REC_UPLOAD_REQ_EXT download = new VelreViaDefines.HI_P2P_START_REC_UPLOAD_REQ_EXT(
				timeDay, 2);
		download_path = save_path;
		download_file = file_name;

		VelreViaP2P.HIP2PStartChannel(P2P_SDK_VERSION, mSessionHandle,
				5,
				10);
		
		sendIOCtrl(16689,
			download.parseContent());
		
	}
	
	/**
	 * The stop request 16675 is queued first. 100 ms later, on a Handler bound to the calling
	 * thread's Looper, the thread stops, the paths and stored reply are cleared, and HIP2PStopRead
	 * is called.
	 */
	public void stopDownloadRecording() {
		isStart = false;
		
		HiLog.e("--------stopDownloadRecording-------");
		sendIOCtrl(16675,
		VelreViaDefines.HI_P2P_STOP_REC_UPLOAD_REQ.parseContent(0));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				stopDownloadThread();

				download_path = null;
				download_file = null;
				download_param = null;
				VelreViaP2P.HIP2PStopRead(P2P_SDK_VERSION);
			}
		}, 100);
		
	}
	
	/**
	 * Decodes a JPEG file and shows it on the monitor. Returns -1 when the name or monitor is
	 * missing and the decoder's negative code on failure. Otherwise it returns 1, even when the
	 * decoder reported no image data.
	 */
	public int ShowPic(String pic_name) {
		if (pic_name == null || mMonitor == null) {
			return -1;
		}
		
		HiLog.e("" + pic_name);
		
        int[] mDec = new int[1];
        int file_width_height[]=new int[6];	
        // The buffer is sized for a 1920x1080 4:2:0 picture, 3110400 bytes. The decoder writes
        // width, height and YUV size into slots 0 to 2 of file_width_height.
        byte[] buffer = new byte[1920 * 1080 * 3 / 2];
        
        HiLog.e("");
        int ret = JPGDecoder.HIJPGDec_init(mDec);
        
        HiLog.e(""+ret);
        if (ret < 0) {
        	return ret;
        }
       
        ret =JPGDecoder.HIJPGDec_decoder(mDec[0], pic_name, file_width_height,
        		buffer);

        HiLog.e(""+ret);
        if (ret < 0)
        {
        	JPGDecoder.HIJPGDec_uninit(mDec[0]);
        	
        	return ret;
        }

        int mWidth = file_width_height[0];
        int mHeight = file_width_height[1];
        int yuvsize = file_width_height[2];
        
        JPGDecoder.HIJPGDec_uninit(mDec[0]);
                    
        HiLog.e("ShowPic::::::width" + file_width_height[0] + "height" + file_width_height[1]+"yuvsize:"+yuvsize);
        
        if (mMonitor != null && yuvsize > 0) {        
			byte[] recvBuffer = new byte[yuvsize];
			System.arraycopy(buffer, 0, recvBuffer, 0, yuvsize);
			
			HiLog.e("ShowPic::::::width" + file_width_height[0] + "height" + file_width_height[1]);
			
			mMonitor.setYuvFrameData(recvBuffer, mWidth,  mHeight);	
        }
        
        return 1;
	}
	
	/* Camera IO Ctrl */
	public void sendIOCtrl(int IOCtrlType, byte[] IOCtrlBuf) {
		// This call only queues the command; the send thread delivers commands in order. Command
		// 16756 also enables the long channel 1 read for its reply.
		if(IOCtrlType == 16756)
		{
			isGetAlarmLog=true;	
		}
		
		mSendIOCtrlQueue.Enqueue(IOCtrlType, IOCtrlBuf);
		
		if (mThreadSendIOCtrl != null) {
			mThreadSendIOCtrl.weakup();
		}
	}

	/**
	 * The queue is emptied before the IO threads start, so commands queued before the session
	 * opened are lost.
	 */
	private void startIOThread() {
		if (mSendIOCtrlQueue != null) {
			mSendIOCtrlQueue.removeAll();
		}
	
		if (mThreadSendIOCtrl == null) {
			mThreadSendIOCtrl = new ThreadSendIOCtrl();
			mThreadSendIOCtrl.startThread();
		}
		if (mThreadReceiveIOCtrl == null) {
			mThreadReceiveIOCtrl = new ThreadReceiveIOCtrl();
			mThreadReceiveIOCtrl.startThread();
		}
	}

	/**
	 * The IO threads stop and their fields are cleared, so the next session creates fresh threads.
	 */
	private void stopIOThread() {
		if (mThreadSendIOCtrl != null) {
			mThreadSendIOCtrl.stopThread();
		}
		if (mThreadReceiveIOCtrl != null) {
			mThreadReceiveIOCtrl.stopThread();
		}

		mThreadSendIOCtrl = null;
		mThreadReceiveIOCtrl = null;
	}

	private void startP2PAlarmThread() {
		
		if (!isP2PAlarm) {
			return;
		}
		
		if (mThreadP2PAlarm == null) {
			mThreadP2PAlarm = new ThreadP2PAlarm();
			mThreadP2PAlarm.startThread();
		}
	}

	private void stopP2PAlarmThread() {
		if (mThreadP2PAlarm != null) {
			mThreadP2PAlarm.stopThread();
		}
		mThreadP2PAlarm = null;
	}

	/**
	 * Live view and playback share the same three thread fields, so only one kind of stream runs
	 * at a time. The 4097 and 8195 replies call these two helpers.
	 */
	private void startLiveViewThread() {
		HiLog.e("----startLiveViewThread----");
	
		if (mThreadReceiveFrame == null) {
			mThreadReceiveFrame = new ThreadReceiveFrame();
			mThreadReceiveFrame.startThread();
		}

		
		if (mThreadDecodeAudio == null) {
			mThreadDecodeAudio = new ThreadDecodeAudio();
			mThreadDecodeAudio.startThread();
		}
		if (mThreadDecodeVideo == null) {
			mThreadDecodeVideo = new ThreadDecodeVideo();
			mThreadDecodeVideo.startThread();
		}
		

	}

	private void stopLiveViewThread() {
		if (mThreadReceiveFrame != null) {
			mThreadReceiveFrame.stopThread();
		}
		if (mThreadDecodeVideo != null) {
			mThreadDecodeVideo.stopThread();
		}
		if (mThreadDecodeAudio != null) {
			mThreadDecodeAudio.stopThread();
		}
		
		
		mThreadReceiveFrame = null;
		mThreadDecodeVideo = null;
		mThreadDecodeAudio = null;

		
		
	}

	/**
	 * Same as startLiveViewThread; the current property decides whether the stream is live or
	 * playback.
	 */
	private void startPlaybackThread() {
		if (mThreadReceiveFrame == null) {
			mThreadReceiveFrame = new ThreadReceiveFrame();
			mThreadReceiveFrame.startThread();
		}
		if (mThreadDecodeAudio == null) {
			mThreadDecodeAudio = new ThreadDecodeAudio();
			mThreadDecodeAudio.startThread();
		}
		if (mThreadDecodeVideo == null) {
			mThreadDecodeVideo = new ThreadDecodeVideo();
			mThreadDecodeVideo.startThread();
		}
	}

	private void stopPlaybackThread() {
		if (mThreadReceiveFrame != null) {
			mThreadReceiveFrame.stopThread();
		}
		if (mThreadDecodeVideo != null) {
			mThreadDecodeVideo.stopThread();
		}
		if (mThreadDecodeAudio != null) {
			mThreadDecodeAudio.stopThread();
		}
	
		
		mThreadReceiveFrame = null;
		mThreadDecodeVideo = null;
		mThreadDecodeAudio = null;
		
	}

	private void startSendAudioThread() {
		if (mThreadSendAudio == null) {
			mThreadSendAudio = new ThreadSendAudio();
			mThreadSendAudio.startThread();
		}
	}

	private void stopSendAudioThread() {
		if (mThreadSendAudio != null) {
			mThreadSendAudio.stopThread();
		}
		mThreadSendAudio = null;
	}

	/**
	 * ThreadReceiveFrame calls this on its first channel 2 frame.
	 */
	private void startQosThread() {
		if (mThreadQos == null) {
			mThreadQos = new ThreadQos();
			mThreadQos.startThread();
		}
	}

	private void stopQosThread() {
		if (mThreadQos != null) {
			mThreadQos.stopThread();
		}
		mThreadQos = null;
	}

	private void startRecordingThread() {
		if (mThreadRecording == null) {
			mThreadRecording = new ThreadRecording();
			mThreadRecording.startThread();
		}
	}

	private void stopRecordingThread() {
		if (mThreadRecording != null) {
			mThreadRecording.stopThread();
		}
		mThreadRecording = null;
	}

	/**
	 * checkCommandDownload calls this on the 16689 reply while isStart is set.
	 */
	public void  startDownloadThread() {
		if (mThreadDownload == null) {
			mThreadDownload = new ThreadReceiveDownloadVideo();
			mThreadDownload.startThread();
		}
	}

	public void stopDownloadThread() {
		if (mThreadDownload != null) { 
			mThreadDownload.stopThread();
		}
		
		mThreadDownload = null;
	}

	/**
	 * Returns null when there is no decode thread or property, or before a picture has been
	 * decoded. The YUV buffer is converted to RGB565 at the property's size and copied into a new
	 * Bitmap.
	 */
	public Bitmap getSnapshot() {	
        HiLog.e("saveSnapshot");
		
	    if (mThreadDecodeVideo == null || mVideoPlayProperty == null) {
		return null;
	   }
	 
	   byte[] buffer =  mThreadDecodeVideo.getYuvBuffer();
	   if (buffer == null) {
	   	return null;
	   }
	
	   int mWidth = mVideoPlayProperty.width;
	   int mHeight = mVideoPlayProperty.heigth;
	
	   if (mWidth > 0 && mHeight > 0) {

	        HiLog.e("getSnapshot:"+mWidth+"heigth:"+mHeight);
	       
	        byte[] buf1 = new byte[mWidth * mHeight * 3];
	        HiLog.e("getSnapshot:"+mWidth+"heigth:"+mHeight);
	        HiCoderBitmap.YUVToRGB565(buffer, mWidth, mHeight, buf1);
	        HiLog.e("getSnapshot:"+mWidth+"heigth:"+mHeight);
	        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
	        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(buf1));
	      
	        return bitmap;
	     }
	
	     return null;
   }
	
	/* Camera Listener Function Section */
	
	private void login() {
		// Emptying the queue first makes login the only queued command. The 4096 reply then queues
		// the follow-up queries.
		mSendIOCtrlQueue.removeAll();
		sendIOCtrl(4096, VelreViaDefines.HI_P2P_LOGIN_INFO.parseContent(0, mUsername, mPassword));
	}
	
	/**
	 * Runs each listener on the calling thread while holding the list's lock. Registering or
	 * unregistering from another thread waits until all listeners have been called.
	 */
	private void callbackReceiveIOCtrl(int IOCtrlType, byte[] IOCtrlBuf, int nlen) {
		synchronized (mCameraIOSessionCallback) {
			for (int i = 0; i < mCameraIOSessionCallback.size(); i++) {
				mCameraIOSessionCallback.get(i).receiveIOCtrlData(this,IOCtrlType, IOCtrlBuf, nlen);
			}
		}
	}

	/**
	 * Always returns false, so the 16689 reply also reaches the other handlers and the listeners.
	 */
	private boolean checkCommandDownload(int IOCtrlType, byte[] data, int nlen) {

		if (IOCtrlType == 16689) {
			download_param = new VelreViaDefines.HI_P2P_START_REC_UPLOAD_RESP_EXT(data);
			if (isStart) {
				startDownloadThread(); 
			}
		}
		return false;
	}
	
	/**
	 * Returns true only when playback can start. That keeps the 8195 reply from the later handlers
	 * but not from listeners.
	 */
	private boolean checkCommandPlayback(int IOCtrlType, byte[] data, int nlen) {
		if (nlen < 0) {
			return false;
		}

		if (IOCtrlType == 8195) {
			if (mVideoPlayProperty == null) {
				return false;
			}

			// The state comes from offset 12 when the reply is longer than 12 bytes, and a 12-byte
			// reply counts as started. For example, a 16-byte reply of 1280, 720, 0, 1 as
			// little-endian ints sets 1280x720 and audio type 0, and starts the threads.
			int state = -1;
			if (nlen > 12) {
				state = Packet.byteArrayToInt_Little(data, 12);
				
			} else if (nlen == 12) {
				state = 1;
			}

			if (state == 1) {
				mVideoPlayProperty.width = Packet.byteArrayToInt_Little(data, 0);
				mVideoPlayProperty.heigth = Packet.byteArrayToInt_Little(data, 4);
				mVideoPlayProperty.audioType = Packet.byteArrayToInt_Little(data, 8);

				if (isStart) {
					startPlaybackThread();
				}
				
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Reassembles a transparent-channel message from pieces. Flag 's' appends a piece, and flag
	 * 'e' appends the last piece and returns true. A piece with no data, a bad length, or one that
	 * would overflow the 5000-byte buffer resets the counter and drops the partial message.
	 */
	private boolean checkTransparent(int IOCtrlType, byte[] data) {
	
		if (IOCtrlType == 16736) {
			VelreViaDefines.HI_P2P_TRANSPARENT_CHN_INFO struData = 
										new VelreViaDefines.HI_P2P_TRANSPARENT_CHN_INFO(data);
			HiLog.e("checkTransparent"+TransparentRecvlen+":u8Flag:"+struData.u32Flag
					+":u8OnceLen:"+struData.u16OnceLen
					+":u16TotalLen:"+struData.u16TotalLen);

			if (struData.u32Flag == 's' || struData.u32Flag == 'e')
			{
				if (struData.sData == null
						|| struData.u16OnceLen < 0
						|| struData.u16OnceLen > struData.sData.length
						|| TransparentRecvlen < 0
						|| struData.u16OnceLen > bytTransparentRecv.length - TransparentRecvlen)
				{
					TransparentRecvlen = 0;
					return false;
				}
			}

			// Each piece is appended at TransparentRecvlen; for example, pieces of 400 and 300
			// bytes leave it at 700.
			if (struData.u32Flag == 's') 
			{
				System.arraycopy(struData.sData, 0, bytTransparentRecv, 
						TransparentRecvlen,
						struData.u16OnceLen);
				TransparentRecvlen = TransparentRecvlen +struData.u16OnceLen;
				
				HiLog.e(""+Packet.getHex(struData.sData, struData.u16OnceLen));
			} 
			else if (struData.u32Flag == 'e') 
			{
				System.arraycopy(struData.sData, 0, 
						bytTransparentRecv, TransparentRecvlen,
						struData.u16OnceLen);				

				TransparentRecvlen = TransparentRecvlen + struData.u16OnceLen;
				
				HiLog.e("checkTransparent"+TransparentRecvlen+":u8Flag:"+struData.u32Flag
						+":u8OnceLen:"+struData.u16OnceLen
						+":u16TotalLen:"+struData.u16TotalLen);
				
				HiLog.e(""+Packet.getHex(struData.sData, struData.u16OnceLen));
						
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Claims reply 4113 only while isStart is set; otherwise the reply passes on to the next
	 * handler.
	 */
	private boolean checkCommandTalk(int IOCtrlType, byte[] data) {
		
		if (IOCtrlType == 4113 && isStart) {
			startSendAudioThread();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns true for the four live-view replies it handles and false for anything else.
	 */
	private boolean checkCommandLiveView(int IOCtrlType, byte[] data) {
		HiLog.e("checkCommandLiveView" + IOCtrlType);
		boolean isCheckedCommand = true;
		switch (IOCtrlType) {
		case 4097:
			HiLog.e("HI_P2P_START_LIVEvvvvvvvvvvv");
			if (mVideoPlayProperty != null) {
				HiLog.e("HI_P2P_START_LIVEvvvvvvvvvvv" + isStart);
				mVideoPlayProperty.setProperty(data);
			
				if (isStart) {
					startLiveViewThread();
				}
			}
			break;
		// A reply to a video parameter change triggers the live request, unless QoS made the
		// change (isQosSetVideo). The request takes its stream and quality from the property.
		case 12546:
		case 61442:
			if (mVideoPlayProperty != null && !mVideoPlayProperty.isQosSetVideo) {
				sendIOCtrl(4097, VelreViaDefines.HI_P2P_S_LIVE_REQ.parseContent(
						mVideoPlayProperty.video_param.u32Stream, 
						1, 
						0, 
						mVideoPlayProperty.video_param.u32Quality));
			}
			break;
		// These replies switch isListening, which controls both audio queueing and audio decoding.
		case 12547:
			if (mVideoPlayProperty != null) {
				mVideoPlayProperty.isListening = true;
			}
			break;
		case 12548:
			if (mVideoPlayProperty != null) {
				mVideoPlayProperty.isListening = false;
			}
			break;
		default:
			isCheckedCommand = false;
			break;
		}
		
		return isCheckedCommand;
	}

	/**
	 * Handles the login reply and the replies to the queries that login triggers, storing device
	 * info, the function table, the chosen command and the mold. It returns true for 4096, 61441
	 * and 61445, which are then not forwarded; the other cases return false.
	 */
	private boolean checkCommandLogin(int IOCtrlType, byte[] data, int nlen) {
		if (IOCtrlType < 0) {
			return false;
		}
		
		boolean isCheckedCommand = true;
		switch (IOCtrlType) {
		case 4096:
			
			// -1000 means the device refused the login. The camera disconnects, which reports
			// DISCONNECTED, and then reports WRONG_PASSWORD.
			if (nlen == -1000) {
				HiLog.e("HI_P2P_LOGIN" + ":  " + "HI_P2P_CMD_RESPONSE_FAILUE" + "mSessionHandle:" + mSessionHandle);
				disconnect();
				setConnectState(HiCamera.CAMERA_CONNECTION_STATE_WRONG_PASSWORD);
				
			} else if (nlen >=0) {			
				
				// A successful login queues five queries, handled by the cases below. The reply to
				// 16700 is the one that finally reports LOGIN.
				sendIOCtrl(16760, null);
				sendIOCtrl(61445, null);
				sendIOCtrl(16663, null);
				sendIOCtrl(61441, null);
				sendIOCtrl(16700, null);
				
				HiLog.e("HI_P2P_GET_UUID_CRCKEY:mSessionHandle:" + mSessionHandle);
			}	
			
			break;
			
		// The parameters are parsed but not stored; the reply goes on to the other handlers and to
		// listeners.
		case 12545: 
			VelreViaDefines.HI_P2P_S_VIDEO_PARAM resp = new VelreViaDefines.HI_P2P_S_VIDEO_PARAM(data);
			
			if (resp.u32Stream == 1) {				
			} else {
				int m = resp.u32Stream;
			}
			
			/* 同时交给监听者处理 */
			isCheckedCommand = false;
			break;
			
		// The device info feeds getChipVersion, which the recorder, the MP4 download and QoS use.
		case 16663:
			
			if (nlen >= 0) {
				mDeciveInfo.setDeviceInfo(new VelreViaDefines.HI_P2P_GET_DEV_INFO_EXT(data));
			}
			
			isCheckedCommand = false;
			break;
			
		case 61445: {
			
			if (nlen >= 0) {
				mCmdFunc.setCmdfunction(new VelreViaDefines.HI_P2P_FUNCTION(data));
			}
		
			byte[] uid_byte= new byte[HiCamera.this.getUid().length() + 1];
			System.arraycopy(HiCamera.this.getUid().getBytes(), 0, uid_byte, 0,HiCamera.this.getUid().length());
			HiLog.e("HI_P2P_GET_FUNCTION:"+"  CAMERA_CONNECTION_STATE_LOGIN"+"mSessionHandle:" + mSessionHandle+"::"+new String(uid_byte));
			break;
		}
			
		// On success, 61442 becomes the video parameter command. On failure, the command falls
		// back to 12546 and QoS is turned off.
		case 61441: 
			
			if (nlen >= 0) {
				CMD_SET_VIDEO_PARAM = 61442;
			} else {
				isQos = false;
				CMD_SET_VIDEO_PARAM = 12546;
			}
			
			break;
		// Compares the UID reported by the device with this camera's UID, over this UID's length.
		// If that part of the device UID has a '-' after its first character, a mismatch
		// disconnects. Otherwise, or when there is no such '-', LOGIN is reported.
		case 16700: {
			
			HiLog.e("HI_P2P_GET_UUID_CRCKEY:mSessionHandle:" + mSessionHandle);
									
			VelreViaDefines.HI_P2P_GET_UUID_CRCKEY val = new VelreViaDefines.HI_P2P_GET_UUID_CRCKEY(data);
			byte[] uid_byte= new byte[HiCamera.this.getUid().length() + 1];
			System.arraycopy(HiCamera.this.getUid().getBytes(), 0, uid_byte, 0,HiCamera.this.getUid().length());
			LogUtils.e("","HI_P2P_GET_UUID_CRCKEY:"+val.szCrcKet+":"+val.szUID+":"+new String(val.szUID)+"::"+new String(uid_byte));
			
			byte[] crc_uid_byte= new byte[HiCamera.this.getUid().length() + 1];
			System.arraycopy(val.szUID, 0, crc_uid_byte, 0,HiCamera.this.getUid().length());
			LogUtils.e("","HI_P2P_GET_UUID_CRCKEY::"+val.szUID+":"+new String(val.szUID)+"::"+new String(uid_byte)+":::"+new String(crc_uid_byte));
			int indexcrc=new String(crc_uid_byte).indexOf("-");
			LogUtils.e("",indexcrc+"");
			if(indexcrc>0)
			{
				if(new String(uid_byte).equals(new String(crc_uid_byte)))
				{
					LogUtils.e("","connect success");	
					setConnectState(HiCamera.CAMERA_CONNECTION_STATE_LOGIN);
				}
				else
				{
					LogUtils.e("","connect failed");	
					disconnect();
					setConnectState(HiCamera.CAMERA_CONNECTION_STATE_DISCONNECTED);
					
				}					
			}
			else
			{
				LogUtils.e("","connect success");		
				setConnectState(HiCamera.CAMERA_CONNECTION_STATE_LOGIN);
				
			}		
			
			isCheckedCommand = false;
			break;
		}
			
		// The mold value is kept for getmold; a failed or empty reply resets it to 0.
		case 16760:	
			if(nlen > 0) {
				VelreViaDefines.HI_P2P_DEV_MOLD resp1 = new VelreViaDefines.HI_P2P_DEV_MOLD(data);		
			
				fishmode=resp1.mold;
			}
			else {
				fishmode=0;
			}
			isCheckedCommand = false;
		break;
		default:
			isCheckedCommand = false;
			break;
		}
		
		return isCheckedCommand;
	}
	

	/**
	 * Returns the package name, or null when there is no context or no package info. FindP2PSer
	 * passes it to HiGetUidList.
	 */
	private String getappname()
	{
		if (mContext == null) {
			return null;
		}
		
	      PackageInfo packageInfo = null;
	      try {
	    	  packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	      String appName = packageInfo.packageName;
	      return appName;
	}
	
	/**
	 * Finds the server string for a UID prefix and sets P2P_SDK_VERSION: 0 when mVersion[0] is 0,
	 * otherwise 1. It tries HiFindUid_2M first. If that yields nothing or mVersion[1] is -1, it
	 * calls isExistCreat and then HiFindUidP2P. Next it reports UIDERROR, calls HiGetUidList and
	 * retries HiFindUidP2P once. Last comes a fixed fallback with version 1, so it never returns
	 * null.
	 */
	private String FindP2PSer(String mStrUid)
	{	
		
		String mStrServer = null;
		int mVersion[] = new int[3];
		
		mStrServer = HiUID.HiFindUid_2M(mStrUid, mVersion,1);
	
		HiLog.e("FindP2PSer"+"    HiGetUidList"+mVersion[0]+"::"+mVersion[1]+"::"+mVersion[2]);
		
		if (mVersion[1] == -1 || mStrServer == null) {					
			HiUID.isExistCreat(mContext);
			mStrServer = HiUID.HiFindUidP2P(mStrUid,mVersion);
						
			if (mStrServer != null) {
				if (mVersion[0] == 0) {
					P2P_SDK_VERSION = 0;
				} else {
					P2P_SDK_VERSION = 1;
				}
				
				return mStrServer;
			}
			
			// UIDERROR is reported before the fetch and stays until a later state replaces it,
			// even when the retry succeeds.
			setConnectState(CAMERA_CONNECTION_STATE_UIDERROR);
			HiLog.e("FindP2PSer"+"    HiGetUidList");
			HiUID.HiGetUidList(getUid(),getappname());

			mStrServer = HiUID.HiFindUidP2P(mStrUid,mVersion);
			
			if(mStrServer!=null)
			{
				if(mVersion[0]==0)
				{
					P2P_SDK_VERSION=0;
				}
				else 
				{
					P2P_SDK_VERSION=1;
				}	
			}
			else
			{
				mStrServer="LPLXSXSULKPELOEHHUARENEESTPHEPIHPDHYHZAOLRICSQLNEKEJPAHXIBEMERELEILKIEHUHWEEEHEOEG-$$";
				P2P_SDK_VERSION=1;
			}
		}
		else
		{
			if(mVersion[0]==0)
			{
				P2P_SDK_VERSION=0;
			}
			else 
			{
				P2P_SDK_VERSION=1;
			}	
		}	
		
		return mStrServer;
	}
	
	public void setReconnectTimes(int times) {
		mReconnectTimes = times;
	}
	
	public int getReconnectTimes() {
		return mReconnectTimes;
	}
	
	/**
	 * Stores the state first, so getConnectState is current, then notifies each listener while
	 * holding the list's lock.
	 */
	private void setConnectState(int state) {
		mConnectState = state;

		synchronized (mCameraIOSessionCallback) {
			for (int i = 0; i < mCameraIOSessionCallback.size(); i++) {
				mCameraIOSessionCallback.get(i).receiveSessionState(HiCamera.this,
						mConnectState);
				HiLog.e("setConnectState::::mConnectState" + mConnectState);
				LogUtils.e("","setConnectState::::mConnectState" + mConnectState);
			}
		}
	}

	public int getConnectState() {
		return mConnectState;
	}
	
	public String getUid() {
		return mUid;
	}
	
	public void setUid(String uid) {
		mUid = uid;
	}

	public String getUsername() {
		return mUsername;
	}
	
	public void setUsername(String username) {
		mUsername = username;
	}
	
	public String getPassword() {
		return mPassword;
	}
	
	public void setPassword(String password) {
		mPassword = password;
	}

	/**
	 * A listener that is already registered is rejected; the result says whether it was added.
	 */
	public boolean registerIOSessionListener(ICameraIOSessionCallback listener) {
		boolean result = false;
		if (!mCameraIOSessionCallback.contains(listener)) {
			HiLog.i("register IOTC listener");
			mCameraIOSessionCallback.add(listener);
			result = true;
		}
		return result;
	}

	public boolean unregisterIOSessionListener(ICameraIOSessionCallback listener) {
		boolean result = false;
		if (mCameraIOSessionCallback.contains(listener)) {
			HiLog.i("unregister IOTC listener");
			mCameraIOSessionCallback.remove(listener);
			result = true;
		}
		return result;
	}

	/**
	 * Only one play-state listener is kept. Unregistering clears it whatever argument is passed,
	 * and the download and YUV listeners behave the same way.
	 */
	public void registerPlayStateListener(ICameraPlayStateCallback callback) {
		mCameraPlayStateCallback = callback;
	}

	public void unregisterPlayStateListener(ICameraPlayStateCallback callback) {
		mCameraPlayStateCallback = null;
	}

	public void registerDownloadListener(ICameraDownloadCallback callback) {
		mCameraDownloadCallback = callback;
	}

	public void unregisterDownloadListener(ICameraDownloadCallback callback) {
		mCameraDownloadCallback = null;
	}

	public void registerYUVDataListener(ICameraYUVCallback mcallback) {
		mCameraYUVCallback = mcallback;
	}

	public void unregisterYUVDataListener(ICameraYUVCallback mcallback) {
		mCameraYUVCallback = null;
	}
	
	/**
	 * Removes every session listener at once.
	 */
	public void unregisterIOSessionListener() {
		mCameraIOSessionCallback.clear();
	}

	public boolean isQos() {
		return isQos;
	}

	public void setQos(boolean isQos) {
		this.isQos = isQos;
	}
	
	public int getTalkAudioType() {
		return talkAudioType;
	}
	
	public void setTalkAudioType(int talkAudioType) {
		this.talkAudioType = talkAudioType;
	}
	
	public boolean isP2PAlarm() {
		return isP2PAlarm;
	}
	
	/**
	 * Turning alarms off also stops the alarm thread; turning them on does not start it.
	 */
	public void setP2PAlarm(boolean isP2PAlarm) {
		this.isP2PAlarm = isP2PAlarm;
	
		if (!this.isP2PAlarm) {
			stopP2PAlarmThread();
		}
	}
	
	/**
	 * Reads the function table stored from the 61445 reply.
	 */
	public boolean getCommandFunction(int function)
	{
		return mCmdFunc.getCmdFunction(function);
	}
	
	/**
	 * Returns -1 when there is no device info holder; callers in this class use 1 in place of
	 * negative values.
	 */
	public int getChipVersion()
	{
		if(mDeciveInfo==null)
			return -1;
		
		return mDeciveInfo.getChipVerion();
	}

	public VelreViaDefines.HI_P2P_GET_DEV_INFO_EXT getDeciveInfo()
	{
		if(mDeciveInfo==null)
			return null;
		return mDeciveInfo.getDeviceInfo();
	}
	
	/**
	 * The mode last reported by HIP2PSessionStatus, or -1 when there is no session.
	 */
	public int getConnectMode()
	{
		return mConnectMode;
	}
	
	/**
	 * 从会话信息中取出20字节的地址字符串
	 * @param type 0, 1, 2 分别对应偏移 0, 20, 40; 其它值按 0 处理
	 */
	public String getAddr(int type)
	{
		
		// Offset 40 plus 20 bytes ends at byte 60, inside the 64-byte sessionInfo. The bytes are
		// whatever the last status poll wrote.
		int index = 0 ;
		
		int num = 20 ;
		
		switch(type)
		{
		
			case 1: 
				index = 20; 
				break;
			case 2: 
				index = 40 ;
				break;
			default:
				index = 0;
				break;
		}
		
		byte [] buf = new byte[num];
		
		System.arraycopy(sessionInfo, index, buf, 0, num);
		
		return Packet.getString(buf);
	}
	
	/**
	 * The mold value from the 16760 reply; it is 0 before that reply arrives or when the reply
	 * failed.
	 */
	public int getmold() {
		
		return fishmode;
	}
	
}
