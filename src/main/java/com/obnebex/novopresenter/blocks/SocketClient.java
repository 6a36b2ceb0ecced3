/*
 * Exchanges length-prefixed frames with one TCP peer over a single shared socket. A reader thread
 * posts each incoming frame to an Android Handler, and a writer thread drains a queue of outgoing
 * frames. Each frame starts with a 4-byte big-endian total length that counts the 8-byte header,
 * then cmd, userId, arg1 and arg2 as single bytes, then the payload. openConnection() must run
 * first, because makeConnection() connects to the stored mIP and mPort. Both workers share mSocket
 * and its streams, and the socket is released when neither worker has a live thread or after a
 * failed write.
 */
package com.obnebex.novopresenter.blocks;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SocketClient {
  public static String TAG = "SocketClient";

  /**
   * One queued outgoing frame: write() packs the four ints into the header, and data becomes the
   * payload, which may be null.
   */
  private class DataMessage
  {
    public int cmd;
    public int userId;
    public int arg1;
    public int arg2;
    public byte[] data;

    public DataMessage(int cmd, int userId, int arg1, int arg2, byte[] data)
    {
      this.cmd = cmd;
      this.userId = userId;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.data = data;
    }
  }

  private class ReadThread implements Runnable {
    public static final String TAG = "ReadThread";
    public static final int BUFFER_SIZE = 256;
    public static final int BUFFER_SIZE_MAX = 10 * 1024 * 1024; // 10MB

    /**
     * Holds the last 8-byte header, which run() reads cmd, userId, arg1 and arg2 from after
     * receiveData() returns, so payload bytes must never go here.
     */
    private byte[] mReceiveBuf = new byte[BUFFER_SIZE];
    private Thread mThread;

    ReadThread() {
    }

    /**
     * Connects before starting the thread, whether or not the connection succeeds; a call while a
     * thread exists does nothing.
     */
    public void start() {
      Log.i(TAG, "[start]");
      if (mThread == null) {
        makeConnection();
        Log.i(TAG, "[start] Start the reading thread.");
        mThread = new Thread(this);
        mThread.start();
      }
    }

    /**
     * mThread is cleared before closeConnection(), so the socket is released here only if the
     * writer is idle too.
     */
    public void stop() {
      Log.i(TAG, "[stop]");
      if (mThread != null) {
        Log.i(TAG, "[stop] Stop the reading thread.");
        mThread.interrupt();
        mThread = null;

        closeConnection();
      }
    }

    public boolean IsRunning() {
      return mThread != null;
    }

    /**
     * Returns one frame's payload or null. A header whose length field is 108 gives a 100-byte
     * payload. A length of 8 or less, or a payload over 10 MB, yields null without reading any
     * payload bytes, while end of stream also stops the reader.
     */
    private byte[] receiveData() {
      if (mSocket == null || mInputStream == null) {
        stop();
        return null;
      }

      byte[] buf = null;
      try {
        Arrays.fill(mReceiveBuf, (byte) 0);
        int numDataRead = 0;
        // read() may return fewer bytes than asked, so the header is read until all 8 arrive.
        while (numDataRead < 8) {
          int n = mInputStream.read(mReceiveBuf, numDataRead, 8 - numDataRead);
          if (n < 0) {
            stop();
            return null;
          }
          numDataRead += n;
        }
        // The length counts the header itself, hence the minus 8.
        int length = ByteBuffer.wrap(mReceiveBuf, 0, 4).getInt() - 8;
        if (length <= 0 || length > BUFFER_SIZE_MAX) {
          return null;
        }

        buf = new byte[length];
        Log.i(TAG, "[receiveData] buf.length = " + buf.length);

        int offset = 0;
        while (true) {
          // End of stream in the middle of the payload drops the partial buffer but does not stop
          // the reader.
          numDataRead = mInputStream.read(buf, offset, buf.length - offset);
          if (numDataRead < 0) {
            buf = null;
            break;
          }

          offset += numDataRead;
          Log.i(TAG, "[receiveData] offset = " + offset);
          if (offset >= buf.length) {
            break;
          }
        }
      } catch (SocketTimeoutException e) {
        Log.i(TAG, "[receiveData] SocketTimeoutException!");
        buf = null;
      } catch (Exception e) {
        e.printStackTrace();
        buf = null;
      }

      return buf;
    }

    /**
     * Posts one Message per receiveData() result, with what set to cmd and obj set to the payload,
     * which is null when the read failed or the frame was rejected.
     */
    public void run() {
      while (!Thread.currentThread().isInterrupted()) {
        byte[] data = receiveData();
        if (Thread.currentThread().isInterrupted()) {
          break;
        }

        // Java bytes are signed, so a header byte above 127 arrives negative; for example 0xC8
        // becomes -56.
        int cmd = mReceiveBuf[4];
        int userId = mReceiveBuf[5];
        int arg1 = mReceiveBuf[6];
        int arg2 = mReceiveBuf[7];

        if (mMsgHandler != null) {
          Message msg = new Message();
          msg.what = cmd;
          msg.arg1 = arg1;
          msg.arg2 = arg2;
          msg.obj = data;
          mMsgHandler.sendMessage(msg);
        }
      }

      Log.i(TAG, "[run] finish!");
    }
  }

  private class WriteThread implements Runnable {
    public static final String TAG = "WriteThread";
    
    private Thread mThread;
    /**
     * Unbounded; stop() clears it, so frames not yet written are dropped.
     */
    private BlockingQueue<DataMessage> mQueue = new LinkedBlockingQueue<DataMessage>();
    
    WriteThread() {
    }

    public void start() {
      Log.i(TAG, "[start]");
      if (mThread == null) {
        Log.i(TAG, "[start] Start the writing thread.");
        mThread = new Thread(this);
        mThread.start();
      }
    }

    public void stop() {
      Log.i(TAG, "[stop]");
      if (mThread != null) {
        Log.i(TAG, "[stop] Stop the writing thread.");
        mThread.interrupt();
        mThread = null;

        mQueue.clear();
      }
    }

    public boolean IsRunning() {
      return mThread != null;
    }
    
    /**
     * Queues the message and starts the worker if it is idle. A worker that has drained the queue
     * and stopped is restarted by the next call. The queueing holds the same lock as the worker's
     * check for an empty queue, so a message is either taken by the running worker or starts a new
     * one.
     */
    public void sendData(int cmd, int userId, int arg1, int arg2, byte[] data)
    {
      makeConnection();
      synchronized (this) {
        mQueue.offer(new DataMessage(cmd, userId, arg1, arg2, data));
        start();
      }
    }

    /**
     * Writes the frame in up to three attempts. After each of the first two failures the socket is
     * released and reconnected, and after the third it is only released. Returns false at once
     * when there is no socket or output stream.
     */
    private boolean write(int cmd, int userId, int arg1, int arg2, byte[] data) {
      if (mSocket == null || mOutputStream == null) {
        return false;
      }

      byte[] buf = new byte[8 + (data != null ? data.length : 0)];
      System.arraycopy(ByteBuffer.allocate(4).putInt(buf.length).array(), 0, buf, 0, 4);
      // The casts keep only the low 8 bits, so cmd 300 is sent as 44.
      buf[4] = (byte) cmd;
      buf[5] = (byte) userId;
      buf[6] = (byte) arg1;
      buf[7] = (byte) arg2;
      Log.i(TAG, "[write] buf = [" + buf[0] + "][" + buf[1] + "][" + buf[2] + "][" + buf[3] + "][" + buf[4] + "][" + buf[5] + "][" + buf[6] + "][" + buf[7] + "]");

      if (data != null) {
        System.arraycopy(data, 0, buf, 8, data.length);
        if (buf.length >= 16)
          Log.i(TAG, "[" + buf[8] + "][" + buf[9] + "][" + buf[10] + "][" + buf[11] + "][" + buf[12] + "][" + buf[13] + "][" + buf[14] + "][" + buf[15] + "]" + ", data.length = " + (data != null ? data.length : 0));
      }
      
      int retryCount = 2;
      while (retryCount >= 0) {
        try {
          mOutputStream.write(buf, 0, buf.length);
          mOutputStream.flush();
          Log.i(TAG, "[write] Write data successfully.");
          return true;
        } catch (Exception e) {
          e.printStackTrace();
          Log.i(TAG, "[write] buf = [" + buf[0] + "][" + buf[1] + "][" + buf[2] + "][" + buf[3] + "][" + buf[4] + "][" + buf[5] + "][" + buf[6] + "][" + buf[7] + "]");
          if (buf.length >= 16)
            Log.i(TAG, "[" + buf[8] + "][" + buf[9] + "][" + buf[10] + "][" + buf[11] + "][" + buf[12] + "][" + buf[13] + "][" + buf[14] + "][" + buf[15] + "]");

          releaseConnection();
          if (retryCount > 0) {
            makeConnection();
          }
          --retryCount;
        }
      }

      return false;
    }

    public void run() {
      while (!Thread.currentThread().isInterrupted()) {
        // The worker exits once the queue is empty instead of waiting for more messages. It clears
        // mThread under sendData()'s lock, so the next sendData() starts a new worker.
        synchronized (this) {
          if (mQueue.size() <= 0) {
            this.stop();
            break;
          }
        }
          
        // poll() can return null if stop() cleared the queue after the size check, and the loop
        // then re-checks the interrupt flag and the queue.
        DataMessage msg = mQueue.poll();
        if (msg == null) {
          continue;
        }
        this.write(msg.cmd, msg.userId, msg.arg1, msg.arg2, msg.data);
      }

      Log.i(TAG, "[run] finish!");
      // Closes the socket if the reader is also idle.
      closeConnection();
    }
    
  }

  private String mIP;
  private int mPort;

  private Socket mSocket;
  private InputStream mInputStream;
  private OutputStream mOutputStream;
  private ReadThread mReadThread = new ReadThread();
  private WriteThread mWriteThread = new WriteThread();

  private Handler mMsgHandler;

  public void setMsgHandler(Handler handler) {
    mMsgHandler = handler;
  }

  public void startReceivingData() {
    mReadThread.start();
  }

  public void stopReceivingData() {
    mReadThread.stop();
  }

  public void sendData(int cmd, int userId, int arg1, int arg2, byte[] data) {
    mWriteThread.sendData(cmd, userId, arg1, arg2, data);
  }

  public void stopSendingData() {
    mWriteThread.stop();
  }

  /**
   * Stores ip and port only when no socket is connected; while connected, new arguments are
   * ignored and true is returned.
   */
  public boolean openConnection(String ip, int port) {
    Log.i(TAG, "[openConnection]");
    if (mSocket == null || !mSocket.isConnected()) {
      mIP = ip;
      mPort = port;
      return makeConnection();
    }
    return true;
  }

  public void closeConnection() {
    Log.i(TAG, "[closeConnection]");
    // Releases only when neither worker has a thread, so either worker can call this on shutdown
    // without cutting off the other.
    if (mSocket != null && !mReadThread.IsRunning() && !mWriteThread.IsRunning()) {
      releaseConnection();
    }
  }

  /**
   * Reuses a connected socket, or else replaces mSocket with a new one and connects with a 4000 ms
   * timeout. On failure the unconnected socket stays in mSocket, so the next call tries again.
   */
  private boolean makeConnection() {
    Log.i(TAG, "[makeConnection]");
    if (mSocket == null || !mSocket.isConnected()) {
      mSocket = new Socket();
      try {
        mSocket.connect(new InetSocketAddress(mIP, mPort), 4000);
        mInputStream = mSocket.getInputStream();
        mOutputStream = mSocket.getOutputStream();
      } catch (Exception e) {
        e.printStackTrace();
        
        return false;
      }
    }

    return true;
  }

  /**
   * The streams and the socket are closed in separate try blocks, so a failing stream close still
   * closes the socket. Nulling the fields makes the next makeConnection() build a fresh socket.
   */
  private void releaseConnection() {
    Log.i(TAG, "[releaseConnection]");
    if (mSocket != null) {
      try {
        if (mInputStream != null)
          mInputStream.close();
        if (mOutputStream != null)
          mOutputStream.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        mSocket.close();
      } catch (Exception e) {
        e.printStackTrace();
      }

      mSocket = null;
      mInputStream = null;
      mOutputStream = null;
    }
  }

}
