/*
 * Runs a small HTTP/1.1 file server inside an Android service. Each start command may name a new
 * file, and a single listening socket, bound once, is served by an accept thread that hands each
 * connection to its own thread. Every request gets the file current when it is served, read from a
 * volatile field, so a new start command switches later requests to the new file. Each response
 * closes its connection, and onDestroy closes the listening socket, which ends the accept loop.
 */
package com.obnebex.httpfileserver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;

/**
 * Serves the video file named by the "file_path" extra over HTTP on port 20129, so that the
 * receiver can stream it from this device. Any request path gets that file (the player's URL carries
 * the file path plus a time stamp); byte ranges are honoured so that the player can seek.
 */
public class FileStreamer extends Service {

	private static final String LOG_TAG = "FileStreamer";
	public static final int PORT = 20129;

	/**
	 * Bound on the first start command and reused; it is null again after a failed bind or after
	 * onDestroy.
	 */
	private ServerSocket m_server;
	/**
	 * Written on the main thread by onStartCommand and read by client threads, hence volatile.
	 */
	private volatile File m_file;

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound; null refuses binding.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A command without the extra keeps serving the previous file.
		if (intent != null && intent.getStringExtra("file_path") != null) {
			m_file = new File(intent.getStringExtra("file_path"));
			Log.i(LOG_TAG, "serve " + m_file);
		}
		// The socket is bound only once; later start commands only change the file. SO_REUSEADDR
		// is set before binding, so the port can be taken again soon after an earlier socket on it
		// closed.
		if (m_server == null) {
			try {
				m_server = new ServerSocket();
				m_server.setReuseAddress(true);
				m_server.bind(new InetSocketAddress(PORT));
			} catch (IOException e) {
				Log.e(LOG_TAG, "cannot listen on " + PORT + ": " + e);
				m_server = null;
				// Without a listening socket the service has nothing to do, so it stops itself.
				stopSelf();
				return START_NOT_STICKY;
			}
			final ServerSocket server = m_server;
			new Thread("FileStreamer") {
				public void run() {
					acceptLoop(server);
				}
			}.start();
		}
		// If the system kills the service, it is not recreated until it is started again.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (m_server != null) {
			try {
				m_server.close();
			} catch (IOException e) {
			}
			m_server = null;
		}
	}

	private void acceptLoop(ServerSocket server) {
		// accept throws once onDestroy closes the socket; the loop then sees the socket closed and
		// ends.
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				new Thread("FileStreamer-client") {
					public void run() {
						serve(socket);
					}
				}.start();
			} catch (IOException e) {
				// closed by onDestroy
			}
		}
	}

	private void serve(Socket socket) {
		try {
			// ISO-8859-1 maps each byte to one char, so header bytes are read unchanged.
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			OutputStream out = socket.getOutputStream();
			String request = in.readLine();
			if (request == null) {
				return;
			}
			String range = null;
			String line;
			// Headers are read up to the blank line. Only a Range header is kept; its name is
			// matched without regard to case, and the last one wins.
			while ((line = in.readLine()) != null && line.length() > 0) {
				if (line.toLowerCase(Locale.US).startsWith("range:")) {
					range = line.substring(6).trim();
				}
			}
			// Only the method token of the request line is used; the path is ignored.
			String method = request.split(" ")[0];
			if (!method.equals("GET") && !method.equals("HEAD")) {
				writeHead(out, "405 Method Not Allowed", null, 0, null);
				return;
			}
			File file = m_file;
			// No file set yet, a missing file, or a directory all give 404.
			if (file == null || !file.isFile()) {
				writeHead(out, "404 Not Found", null, 0, null);
				return;
			}
			long length = file.length();
			long start = 0;
			// Without a usable range the whole file is sent: for a 1000-byte file, start is 0 and
			// end is 999.
			long end = length - 1;
			boolean partial = false;
			// Only a single byte range is honoured; a list with commas, or a unit other than
			// bytes, gets the full file with 200.
			if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
				String spec = range.substring(6).trim();
				int dash = spec.indexOf('-');
				try {
					// For a suffix range, "bytes=-200" on a 1000-byte file gives start 800 and end
					// 999; a suffix longer than the file starts at 0.
					if (dash == 0) {
						// the last N bytes
						start = Math.max(0, length - Long.parseLong(spec.substring(1)));
					} else if (dash > 0) {
						// "bytes=500-" keeps end at 999, and "bytes=0-99" gives 0 to 99; an end
						// past the file is cut to its last byte.
						start = Long.parseLong(spec.substring(0, dash));
						if (dash < spec.length() - 1) {
							end = Math.min(end, Long.parseLong(spec.substring(dash + 1)));
						}
					}
					partial = true;
				} catch (NumberFormatException e) {
					// A number that does not parse, as in "bytes=-", drops the range, and the
					// whole file goes out with 200.
					partial = false;
				}
				if (partial && (start >= length || start > end)) {
					writeHead(out, "416 Range Not Satisfiable", null, 0, "bytes */" + length);
					return;
				}
			}
			// For an empty file, end is -1 and count 0, so the reply is 200 with a zero length.
			long count = end - start + 1;
			writeHead(out, partial ? "206 Partial Content" : "200 OK", contentType(file.getName()), count,
					partial ? "bytes " + start + "-" + end + "/" + length : null);
			// HEAD gets the same headers as GET but no body.
			if (method.equals("HEAD")) {
				return;
			}
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			try {
				raf.seek(start);
				// Copies in 64 KiB blocks, never past count; a file that ends early stops the copy
				// with fewer bytes than announced.
				byte[] buf = new byte[64 * 1024];
				while (count > 0) {
					int n = raf.read(buf, 0, (int) Math.min(buf.length, count));
					if (n < 0) {
						break;
					}
					out.write(buf, 0, n);
					count -= n;
				}
				out.flush();
			} finally {
				raf.close();
			}
		} catch (IOException e) {
			// the player closed the connection
		} finally {
			// The client socket is closed on every path, including the early returns above.
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Every reply announces byte ranges, states its length and closes the connection, so each
	 * request uses a connection of its own; error replies pass a zero length and no type.
	 */
	private static void writeHead(OutputStream out, String status, String type, long length, String contentRange) throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append("HTTP/1.1 ").append(status).append("\r\n");
		sb.append("Accept-Ranges: bytes\r\n");
		if (type != null) {
			sb.append("Content-Type: ").append(type).append("\r\n");
		}
		if (contentRange != null) {
			sb.append("Content-Range: ").append(contentRange).append("\r\n");
		}
		sb.append("Content-Length: ").append(length).append("\r\n");
		sb.append("Connection: close\r\n\r\n");
		out.write(sb.toString().getBytes("ISO-8859-1"));
		out.flush();
	}

	/**
	 * Picks the type from the file name's extension, ignoring case; an unknown extension is sent
	 * as application/octet-stream.
	 */
	private static String contentType(String name) {
		String n = name.toLowerCase(Locale.US);
		if (n.endsWith(".mp4") || n.endsWith(".m4v")) return "video/mp4";
		if (n.endsWith(".3gp")) return "video/3gpp";
		if (n.endsWith(".mkv")) return "video/x-matroska";
		if (n.endsWith(".webm")) return "video/webm";
		if (n.endsWith(".avi")) return "video/x-msvideo";
		if (n.endsWith(".mov")) return "video/quicktime";
		if (n.endsWith(".wmv")) return "video/x-ms-wmv";
		if (n.endsWith(".mp3")) return "audio/mpeg";
		return "application/octet-stream";
	}
}
