package com.obnebex.httpfileserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/** The video file server that the receiver streams a local video from. */
@RunWith(RobolectricTestRunner.class)
public class FileStreamerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ServiceController<FileStreamer> service;

    private File video(int size) throws Exception {
        byte[] data = new byte[size];
        // Each byte depends on its position, so a wrongly placed slice shows up in the
        // comparisons.
        for (int i = 0; i < size; i++) data[i] = (byte) (i * 7);
        File f = tmp.newFile("clip.mp4");
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return f;
    }

    private void start(String path) {
        Intent intent = new Intent();
        intent.putExtra("file_path", path);
        // Calls create and then startCommand, passing the path in the file_path extra.
        service = Robolectric.buildService(FileStreamer.class, intent).create().startCommand(0, 1);
    }

    private static HttpURLConnection get(String range) throws Exception {
        // the player's URL is the file path plus a time stamp: any path gets the file
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + FileStreamer.PORT + "/Movies/clip.mp41700000000000").openConnection();
        if (range != null) c.setRequestProperty("Range", range);
        return c;
    }

    private static byte[] body(HttpURLConnection c) throws Exception {
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read reports no more bytes.
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    @After
    public void stop() {
        if (service != null) service.destroy();
    }

    @Test
    public void servesTheWholeFileAndByteRanges() throws Exception {
        File f = video(200000);
        byte[] all = java.nio.file.Files.readAllBytes(f.toPath());
        start(f.getAbsolutePath());

        HttpURLConnection whole = get(null);
        assertEquals(200, whole.getResponseCode());
        assertEquals("video/mp4", whole.getContentType());
        assertArrayEquals(all, body(whole));

        HttpURLConnection part = get("bytes=1000-1999");
        assertEquals(206, part.getResponseCode());
        // Both ends of a range are inclusive: 1000-1999 is 1000 bytes out of 200000.
        assertEquals("bytes 1000-1999/200000", part.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(all, 1000, 2000), body(part));

        // A suffix range, meaning the last 10 bytes: 199990 to 199999.
        HttpURLConnection tail = get("bytes=-10");
        assertEquals(206, tail.getResponseCode());
        assertArrayEquals(Arrays.copyOfRange(all, 199990, 200000), body(tail));

        // Open-ended from 199000 to the end: 200000 − 199000 = 1000 bytes.
        HttpURLConnection open = get("bytes=199000-");
        assertEquals(206, open.getResponseCode());
        assertEquals(1000, body(open).length);
    }

    @Test
    public void refusesARangeBeyondTheFileAndAMissingFile() throws Exception {
        File f = video(100);
        start(f.getAbsolutePath());
        // A 100-byte file ends at byte 99, so a range starting at 100 is refused with 416, and the
        // header gives the file size.
        HttpURLConnection beyond = get("bytes=100-200");
        assertEquals(416, beyond.getResponseCode());
        assertEquals("bytes */100", beyond.getHeaderField("Content-Range"));

        // Once the file is deleted, the same request gives 404, so the file is opened for each
        // request.
        f.delete();
        assertEquals(404, get(null).getResponseCode());
    }
}
