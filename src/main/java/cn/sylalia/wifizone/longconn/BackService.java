/*
 * Keeps one TCP connection to the chat server, writes framed packets to it and turns each framed
 * packet read from it into a local broadcast. onCreate starts InitSocketThread, which connects,
 * starts ReadThread, broadcasts INIT_SOCKET_CONNECT and schedules the heartbeat. A packet is a
 * 4-byte length, then cmdId, cmdCode and an optional body; the length counts the 8 header bytes
 * after it plus the body. The heartbeat runs on the Handler every HEART_BEAT_RATE. If it fails to
 * send, it closes everything and reconnects on a new thread. onUnbind stops the heartbeat and
 * closes the socket.
 */
package cn.sylalia.wifizone.longconn;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.sylalia.wifizone.utils.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.Arrays;

public class BackService extends Service {
    private static final String TAG = "BackService";
    /**
     * Read once at class load from system properties, with the built-in defaults used when a
     * property is absent.
     */
    public static final String HOST = System.getProperty("wifizone.chat.host", "203.0.113.10");
    public static final int PORT = Integer.getInteger("wifizone.chat.port", 17001);
    public final static String MESSAGE_ACTION =  "cn.sylalia.MESSAGE_ACTION";
    public final static String INIT_SOCKET_CONNECT =  "cn.sylalia.INIT_SOCKET_CONNECT";

    /**
     * Held weakly. sendMsg treats a null or cleared reference as not connected. While
     * ReadThread.run loops, its local variable keeps the socket reachable.
     */
    private WeakReference<Socket> mSocket;
    private ReadThread mReadThread;
    private IBackService mBinder;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Created while the service is constructed, which is on the main thread, so heartbeatRunnable
     * runs on the main looper even when initSocket posts it from a worker thread.
     */
    private Handler mHandler = new Handler();
    //心跳间隔时间
    private static final long HEART_BEAT_RATE = 5 * 60 * 1000;

    /**
     * HEART_BEAT_RATE is 5 × 60 × 1000 = 300000 ms, five minutes between checks.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // A heartbeat is sent only if nothing has been sent for a full interval. For example,
            // if the last send was at t=0, a check at t=300000 sends one (300000 ≥ 300000), while
            // any send in between resets sendTime and skips it.
            if(System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                // The heartbeat has cmdId 0, cmdCode 2 and no body, so its length field is 8.
                boolean isSuccess = sendMsg(0,2,null);//发送心跳包，如果发送失败，就重新初始化一个socket
                if (!isSuccess) {
                    // Teardown order: cancel queued runs, stop the reader, close the old socket,
                    // then connect on a new thread. The blocking Socket constructor cannot run on
                    // this main-thread handler.
                    mHandler.removeCallbacks(heartBeatRunnable);
                    if (mReadThread != null) {
                        mReadThread.release();
                    }
                    releaseLastSocket(mSocket);
                    new InitSocketThread().start();
                }
            }
            // Reposts itself, so the check repeats every interval whether or not a reconnect
            // started.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };
    //发送数据包的时间
    private long sendTime = 0L;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The binder exists before the connection attempt, so clients can bind at once; their
        // sends return false until the socket is set.
        mBinder = new IBackService();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        new InitSocketThread().start();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Stops the heartbeat first so that it cannot start a reconnect after the socket is
        // closed.
        mHandler.removeCallbacks(heartBeatRunnable);
        if (mReadThread != null) {
            mReadThread.release();
        }
        releaseLastSocket(mSocket);
        return super.onUnbind(intent);
    }

    public class IBackService extends Binder{
        /**
         * Returns false when no socket is connected or the write fails; the packet is not queued
         * for later.
         */
        public boolean send(int cmdId, int cmdCode, String msg){
            return sendMsg(cmdId, cmdCode,msg);
        }
    }

    /**
     * 发送消息
     */
    public boolean sendMsg(int cmdId, int cmdCode, String msg){
        boolean result = false;
        if(mSocket == null || mSocket.get() == null){
            return false;
        }
        Socket soc = mSocket.get();
        try {
            if (!soc.isClosed() && !soc.isOutputShutdown()) {
                OutputStream os = soc.getOutputStream();
                // The body length uses the same getBytes call that writes the body, so the length
                // field matches the bytes sent. For example, "hi" is 2 bytes, so the length field
                // is 10 and 14 bytes go on the wire.
                int msgLength = 0;
                if(msg != null){
                    msgLength = msg.getBytes().length;
                }
                int length =  msgLength + 8;
                // The field order matches what ReadThread.recv parses: length, then cmdId at bytes
                // 4–8, cmdCode at 8–12, then the body.
                os.write(ByteUtil.getBytes(length));
                os.write(ByteUtil.getBytes(cmdId));
                os.write(ByteUtil.getBytes(cmdCode));
                if(msg != null){
                    os.write(msg.getBytes());
                }
                os.flush();
                // Updated only after a successful flush, so failed writes do not delay the next
                // heartbeat.
                sendTime = System.currentTimeMillis();
            } else {
                return false;
            }
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        Log.e(TAG,"成功发送:" + cmdId + "," + cmdCode + "," + msg);
        return result;
    }

    private void initSocket() {
        try {
            // The connection is opened here, so this may only be called from InitSocketThread.
            Socket so = new Socket(HOST, PORT);
            mSocket = new WeakReference<>(so);

            mReadThread = new ReadThread(so);
            mReadThread.start();

            // Broadcast after the reader has started, so the reply to the login this triggers in
            // BackReciver can be read.
            broadcastSocketState();

            mHandler.postDelayed(heartBeatRunnable,HEART_BEAT_RATE);
        } catch (IOException e) {
            e.printStackTrace();
            // 连不上服务器: 下次心跳时再连
            mHandler.postDelayed(heartBeatRunnable,HEART_BEAT_RATE);
        }
    }

    private void broadcastSocketState() {
        Intent intent = new Intent(INIT_SOCKET_CONNECT);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * The parameter shadows the field; whichever reference is passed gets closed. A null
     * reference, a cleared one or an already closed socket is skipped.
     */
    private void releaseLastSocket(WeakReference<Socket> mSocket) {
        if (mSocket != null) {
            try {
                Socket sk = mSocket.get();
                if (sk != null && !sk.isClosed()) {
                    sk.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            initSocket();
        }
    }

    /**
     * Reads one packet per recv call until the socket closes, its input is shut down, or release
     * is called.
     */
    class ReadThread extends Thread {
        private WeakReference<Socket> mWeakSocket;
        private boolean isStart = true;

        public ReadThread(Socket socket) {
            mWeakSocket = new WeakReference<>(socket);
        }

        public void release() {
            isStart = false;
            // Closing the socket also makes a read blocked on it throw, which ends the current
            // recv.
            releaseLastSocket(mWeakSocket);
        }

        private void recv(InputStream is){
            // Both 1 MiB buffers are allocated on every call. A length field larger than the
            // buffer is logged and the packet is skipped.
            byte[] recv_data = new byte[1024*1024];
            byte[] tmp_data = new byte[recv_data.length];
            int recv_len = 0;

            int length = 0;
            try {
                // Blocks for the length prefix. A return of -1 means end of stream and is handled
                // in the final else branch.
                length = is.read(recv_data, 0, 4);
                if(length > 0){
                    recv_len += length;
                    Log.e(TAG,"接收长度(recv_data):" + recv_len);
                    byte[] wrap_length = Arrays.copyOf(recv_data,4);
                    // wrap_len counts the bytes after the prefix, so the whole packet is wrap_len
                    // + 4 bytes.
                    int wrap_len = ByteUtil.getInt(wrap_length);
                    if(wrap_len > recv_data.length){
                        Log.e(TAG,"包的长度错误:" + recv_len + "," + wrap_len);
                        return;
                    }
                    // Each read asks only for the bytes still missing, so bytes of the next packet
                    // are not consumed. For example, with wrap_len 10 and 4 bytes held, it
                    // requests 10; if 6 arrive, it then requests 4.
                    while (recv_len < wrap_len + 4){
                        length = is.read(tmp_data, 0, wrap_len + 4 - recv_len);
                        if(length + recv_len > recv_data.length){
                            Log.e(TAG,"接收错误:"+(length + recv_len));
                            break;
                        }
                        if(length > 0){
                            // tmp_data is scratch space; the bytes are appended to recv_data at
                            // offset recv_len.
                            System.arraycopy(tmp_data,0,recv_data,recv_len,length);
                            recv_len += length;
                            Log.e(TAG,"接收长度(tmp_data):" + length);
                        } else if (length < 0) { // 包没收完连接就断了
                            release();
                            return;
                        }

                    }
                    Log.e(TAG,"包的长度:" + recv_len + "," + wrap_len);

                    byte[] wrap_cmdid = Arrays.copyOfRange(recv_data, 4, 8);
                    int cmdID = ByteUtil.getInt(wrap_cmdid);

                    byte[] wrap_cmd = Arrays.copyOfRange(recv_data, 8, 12);
                    int cmdCode = ByteUtil.getInt(wrap_cmd);

                    String msg = null;
                    // A body exists only when wrap_len exceeds 8; a bare 8-byte packet yields a
                    // null message. String.trim strips leading and trailing characters up to
                    // U+0020.
                    if(12 < wrap_len + 4){
                        msg = new String(Arrays.copyOfRange(recv_data, 12, wrap_len + 4)).trim();
                    }

                    Log.e(TAG,"接收到一个完整的包,id:" + cmdID + ",code:" + cmdCode + ",msg:" + msg);

                    // These extra names are the ones BackReciver.receiveMsg reads back.
                    Intent intent = new Intent(MESSAGE_ACTION);
                    intent.putExtra("cmdID", cmdID);
                    intent.putExtra("cmdCode", cmdCode);
                    intent.putExtra("message", msg);
                    mLocalBroadcastManager.sendBroadcast(intent);
                } else if (length < 0) { // 服务器关闭了连接, 下次心跳时重连
                    release();
                }
            } catch (IOException e) {
                // After an exception the run loop checks the socket state and isStart again before
                // reading more.
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            super.run();
            // If the reference was already cleared, the thread exits without reading.
            Socket socket = mWeakSocket.get();
            if (socket != null) {
                try {
                    InputStream is = socket.getInputStream();
                    while (!socket.isClosed() && !socket.isInputShutdown()
                            && isStart) {
                        recv(is);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
