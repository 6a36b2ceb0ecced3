/*
 * Checks SocketClient over a real loopback connection, against a server thread that accepts one
 * connection on a free port. In the first test the server reads length-prefixed frames and
 * releases a semaphore for each one, so every command is sent only after the one before it has
 * been counted. In the second test the server writes one frame in two pieces and then closes, and
 * the test reads what the client hands to its message handler. Each test opens the connection and
 * starts receiving, then in a finally stops the client before it closes the server socket.
 */
package com.obnebex.novopresenter.blocks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** SocketClient as CommTask's AirNote connection uses it, against a local socket that counts frames. */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

    /**
     * Each command is sent once the one before it has arrived, so it is often queued just as the
     * write worker finds its queue empty and leaves; it still arrives.
     */
    @Test
    public void aMessageQueuedAsTheWriteWorkerLeavesIsStillSent() throws Exception {
        // Port 0 lets the system pick a free port, which the client then reads back through
        // getLocalPort.
        ServerSocket server = new ServerSocket(0);
        Semaphore frames = new Semaphore(0);
        new Thread(() -> {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    // A frame's leading int counts the whole frame, those four bytes included, so
                    // the reader takes the other length minus 4 bytes and then counts one frame.
                    in.readFully(new byte[in.readInt() - 4]);
                    frames.release();
                }
            } catch (IOException e) {
                // The test closed the connection.
            }
        }).start();
        SocketClient client = new SocketClient();
        try {
            assertTrue(client.openConnection("127.0.0.1", server.getLocalPort()));
            client.startReceivingData();
            // A thousand rounds makes it likely that some sends land in the short moment when the
            // write worker is leaving.
            for (int i = 0; i < 1000; i++) {
                client.sendData(97, 1, 4, 0, null);
                // Waiting for each frame before sending the next one paces the sends so that each
                // is queued just after the previous write has finished.
                assertTrue("command " + i + " never arrived", frames.tryAcquire(1, TimeUnit.SECONDS));
            }
        } finally {
            // Stopping the client first closes the connection, so the server thread's read fails
            // and that thread ends.
            client.stopReceivingData();
            server.close();
        }
    }

    /** A header that arrives in two pieces still gives one whole frame; the box closing ends the reading. */
    @Test
    public void aSplitHeaderIsReadWholeAndAClosedConnectionEndsTheReading() throws Exception {
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (Socket s = server.accept()) {
                OutputStream out = s.getOutputStream();
                // The four length bytes give 11, the size of both writes together, and they are
                // followed by one more byte, so the first piece ends just past the length field.
                out.write(new byte[] {0, 0, 0, 11, 97});
                out.flush();
                // The pause makes the client see only the first piece before the rest of the frame
                // arrives.
                Thread.sleep(200);
                out.write(new byte[] {1, 4, 0, 'a', 'b', 'c'});
                out.flush();
            } catch (Exception e) {
                // The test failed to connect.
            }
        }).start();
        SocketClient client = new SocketClient();
        CommTaskTest.Inbox inbox = new CommTaskTest.Inbox();
        client.setMsgHandler(inbox);
        try {
            assertTrue(client.openConnection("127.0.0.1", server.getLocalPort()));
            client.startReceivingData();
            Message m = inbox.await(97);
            assertEquals(4, m.arg1);
            // The payload is the three bytes left once the header has been read.
            assertArrayEquals("abc".getBytes(), (byte[]) m.obj);
            // The server has closed after one frame, so no second message may arrive within a
            // second.
            assertNull(inbox.messages.poll(1, TimeUnit.SECONDS));
        } finally {
            client.stopReceivingData();
            server.close();
        }
    }
}
