package com.samsung.android.video360.service.presentationmode.presenter.auto;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.AudioType;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.service.presentationmode.PayloadUtil;
import com.samsung.android.video360.service.presentationmode.PresentationModeUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UserConfig;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

import timber.log.Timber;

/**
 * Manager that broadcasts UDP payloads on the WiFi network.
 */
public enum PresenterAutoManager {
  /**
   * Single instance, bound to the application when the enum is first used; all state below is
   * shared by every caller.
   */
  INSTANCE(Video360Application.getApplication());

  //////////////////////////////////////////
  // MEMBERS
  //////////////////////////////////////////

  // Controls whether commands can be sent or not
  private boolean mBlockCommands;
  // Controls if sending UDP payloads is enabled or not
  private boolean mEnabled;
  // Handler posting payloads to the worker thread
  private Handler mHandler;
  // Last Rx sent
  private float mLastRx;
  // Last Ry sent
  private float mLastRy;
  // Last Rz sent
  private float mLastRz;
  // Configurable UDP port
  private int mPort;
  // Socket for sending payloads
  private MulticastSocket mSenderSocket = null;
  // InetAddress configured for sending to WiFi DHCP addresses
  private InetAddress mWifiDHCPInetAddress = null;
  // WiFi manager - cached from app context
  private final WifiManager mWifiManager;
  // Handler thread used to send UDP payloads separately from the UI thread
  private HandlerThread mWorkerThread;

  //////////////////////////////////////////
  // CONSTRUCTOR
  //////////////////////////////////////////

  PresenterAutoManager(Video360Application application) {
    mWifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
  }

  //////////////////////////////////////////
  // PRIVATE
  //////////////////////////////////////////

  /**
   * Calculates the default wi-fi network broadcast address
   *
   * @return the broadcast address
   */
  private InetAddress getWiFiDHCPBroadcastAddress() {
    InetAddress inetAddress = null;
    try {
      DhcpInfo wifiDhcpInfo = mWifiManager.getDhcpInfo();
      int broadcast = wifiDhcpInfo.ipAddress & wifiDhcpInfo.netmask;
      broadcast |= ~wifiDhcpInfo.netmask;
      byte[] quads = new byte[4];
      for (int k = 0; k < 4; k++) {
        // k = 0 takes the lowest byte first, so the octets come out in network order.
        quads[k] = (byte) ((broadcast >> (k * 8)) & 0xFF);
      }
      inetAddress = InetAddress.getByAddress(quads);
    } catch (Exception e) {
      Timber.e("getWiFiDHCPBroadcastAddress: " + e.getMessage());
    }
    return inetAddress;
  }

  /**
   * Posts a payload to the worker thread
   *
   * @param payload payload to send
   */
  private void postPayload(String payload) {
    // mHandler exists only after enabling, so the mEnabled check also guards it. The message is
    // queued whatever the network; the network check below only logs, and the actual drop happens
    // in sendPayload.
    if (mEnabled && payload != null) {
      Message message = mHandler.obtainMessage(0, payload);
      if (!mHandler.sendMessage(message)) {
        Timber.e("postPayload: Error sending message to handler");
      }
      NetworkMonitor.NetworkType networkType = NetworkMonitor.INSTANCE.getNetworkType();
      if (networkType != NetworkMonitor.NetworkType.WIFI) {
        Timber.d("postPayload: Not on WiFi network. Ignoring payload " + payload);
      }
    }
  }

  /**
   * Sends a UDP message payload
   * <p/>
   * Make sure to call this method in a background thread: either call {@link #postPayload(String)} to post a message to the worker thread, or execute is on a different thread
   * manually.
   * <p/>
   *
   * @param payload payload to send
   */
  private void sendPayload(String payload) {
    Timber.d("sendPayload: payload [" + payload + "]");
    NetworkMonitor.NetworkType networkType = NetworkMonitor.INSTANCE.getNetworkType();
    // The broadcast address is computed once per WiFi session and cleared when off WiFi, so a
    // later connection recomputes it for the new subnet.
    if (networkType == NetworkMonitor.NetworkType.WIFI) {
      if (mWifiDHCPInetAddress == null) {
        mWifiDHCPInetAddress = getWiFiDHCPBroadcastAddress();
      }
    } else {
      mWifiDHCPInetAddress = null;
    }

    if (mWifiDHCPInetAddress != null) {
      try {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] buf = payload.getBytes();
        DatagramPacket datagramPacket = new DatagramPacket(buf, buf.length, mWifiDHCPInetAddress, mPort);
        // If setupSocket failed the socket is null; the resulting exception is caught and logged
        // like any other send failure.
        mSenderSocket.send(datagramPacket);
        Timber.d("sendPayload: payload sent to " + mWifiDHCPInetAddress.getHostAddress() + ":" + mPort);
      } catch (Exception e) {
        Timber.e("sendPayload: " + e.getMessage());
      }
    } else {
      Timber.d("sendPayload: Ignoring payload. NetworkType " + networkType + " has host address " + (mWifiDHCPInetAddress != null));
    }
  }

  /**
   * Opens the socket for sending UDP packets
   */
  private void setupSocket() {
    Timber.d("setupSocket: ");
    // Calling again while a socket exists does nothing.
    if (mSenderSocket == null) {
      try {
        mSenderSocket = new MulticastSocket();
      } catch (IOException e) {
        Timber.e(e, "setupSocket: Error creating");
      }
      if (mSenderSocket != null) {
        try {
          // Broadcast must be enabled to send to the subnet broadcast address; if either option
          // fails the socket is closed and left null.
          mSenderSocket.setBroadcast(true);
          mSenderSocket.setReuseAddress(true);
        } catch (SocketException e) {
          Timber.e(e, "setupSocket: Error initializing");
          teardownSocket();
        }
      }
      Timber.d("setupSocket: Done");
    }
  }

  /**
   * Closes socket resources
   */
  private void teardownSocket() {
    Timber.d("teardownSocket: ");
    PresentationModeUtil.safeClose(mSenderSocket);
    mSenderSocket = null;
  }

  //////////////////////////////////////////
  // PUBLIC
  //////////////////////////////////////////

  /**
   * @return <code>true</code> if commands are being blocked from sending; <code>false</code> otherwise
   */
  public boolean getBlockCommands() {
    return mBlockCommands;
  }

  /**
   * Posts command to rotate the head position to the specified angles
   *
   * @param pitch target Rx
   * @param yaw   target Ry
   * @param roll  target Rz
   */
  public void postHeadPosition(float pitch, float yaw, float roll) {
    if (mEnabled && !mBlockCommands) {
      // Only changed angles are sent, compared exactly. The stored values start at 0, so an
      // initial 0, 0, 0 is never sent.
      if (mLastRx != pitch || mLastRy != yaw || mLastRz != roll) {
        postPayload(PayloadUtil.INSTANCE.createHeadPositionPayload(pitch, yaw, roll));
        mLastRx = pitch;
        mLastRy = yaw;
        mLastRz = roll;
      }
    }
  }

  /**
   * Posts command to load a new video and start playing it
   *
   * @param uri       URI of the streaming video
   * @param seekTime  video seek time to start playing at
   * @param audioType type of audio
   * @param videoType type of video
   * @param videoName video name
   * @param channelId channel id
   */
  public void postLoadAndPlay(String uri, long seekTime, AudioType audioType, VideoType videoType, String videoName, String channelId) {
    if (mEnabled && !mBlockCommands) {
      postPayload(PayloadUtil.INSTANCE.createLoadPayload(uri, seekTime, audioType, videoType, videoName, channelId));
    }
  }

  /**
   * Posts command to pause playing video
   */
  public void postPause(String videoUrl) {
    if (mEnabled && !mBlockCommands) {
      postPayload(PayloadUtil.INSTANCE.createPausePayload(videoUrl));
    }
  }

  /**
   * Posts command to play video
   */
  public void postPlay(String videoUrl) {
    if (mEnabled && !mBlockCommands) {
      postPayload(PayloadUtil.INSTANCE.createPlayPayload(videoUrl));
    }
  }

  /**
   * Posts command to seek to the specified time
   *
   * @param seekTime time to seek to
   */
  public void seekTo(long seekTime) {
    if (mEnabled && !mBlockCommands) {
      postPayload(PayloadUtil.INSTANCE.createSeekToPayload(seekTime));
    }
  }

  /**
   * Controls if commands can be sent
   *
   * @param block <code>true</code> to block commands from sending; otherwise <code>false</code>
   */
  public void setBlockCommands(boolean block) {
    Timber.d("setBlockCommands: mBlockCommands " + mBlockCommands + ", blockCommands " + block);
    mBlockCommands = block;
  }

  /**
   * Enables/Disables UDP payloads
   *
   * @param enabled <code>true</code> to enable; <code>false</code> to disable
   */
  public void setEnabled(boolean enabled) {
    Timber.d("setEnabled: mEnabled " + mEnabled + ", enabled " + enabled);
    // Blocking is cleared on every call, even when the enabled state does not change.
    mBlockCommands = false;
    if (mEnabled != enabled) {
      if (enabled) {
        // Each enable gets a new worker thread; the handler bound to its looper is the only caller
        // of sendPayload.
        mWorkerThread = new HandlerThread("PresenterAutoWorkerThread");
        mWorkerThread.start();
        mHandler = new Handler(mWorkerThread.getLooper()) {
          @Override
          public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String payload = (String) msg.obj;
            sendPayload(payload);
          }
        };
        int udpPort = UserConfig.INSTANCE.getUDPPort();
        // -1 means no port configured. The port is read only here, so a changed setting takes
        // effect on the next enable.
        mPort = (udpPort == -1) ? PresentationModeUtil.DEFAULT_UDP_PORT : udpPort;
        setupSocket();
      } else {
        // quitSafely still delivers payloads already queued; they reach sendPayload after the
        // socket is gone and end in the logged exception.
        teardownSocket();
        mWorkerThread.quitSafely();
      }
      // Set last, so post calls made while the thread and socket are being set up are still
      // ignored.
      mEnabled = enabled;
    }
  }

  /**
   * Posts command to stop playing video
   */
  public void stop(String videoUrl) {
    if (mEnabled && !mBlockCommands) {
      postPayload(PayloadUtil.INSTANCE.createStopPayload(videoUrl));
    }
  }
}
