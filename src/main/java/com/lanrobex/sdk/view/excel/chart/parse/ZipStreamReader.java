/*
 * Exposes one entry of a zip archive at a time as an InputStream. open gathers the archive's
 * entries into a list that openEntry binary-searches for a path, opening the entry it finds. The
 * read methods forward to that entry's stream and count the bytes. When a listener is set,
 * buffered reads report progress in proportion to how much of the entry has been read. close ends
 * both the current entry and the archive.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipStreamReader extends InputStream {
	protected String path;
	protected ZipFile zipFile = null;
	protected InputStream currentStream = null;
	protected ArrayList<ZipEntry> entries;
	protected ProgressListener listener = null;
	protected long entrySize = 0;
	protected long bytesRead = 0;

	public final void open(String path) throws IOException {
		this.path = path;
		zipFile = new ZipFile(path);
		Enumeration<? extends ZipEntry> e;
		ZipEntry ze;
		entries = new ArrayList<ZipEntry>();
		e = zipFile.entries();
		while (e.hasMoreElements()) {
			try {
				ze = e.nextElement();
				insertEntry(ze);
			} catch (RuntimeException r) {
				r.printStackTrace();
			}
		}
	}

	private void insertEntry(ZipEntry ze) {
		int size, i;
		String name;
		boolean isInserted;

		if (ze != null) {
			size = entries.size();
			if (size > 0) {
				isInserted = false;
				name = ze.getName();
				for (i = 0; i < size; i++) {
					if (name.compareTo(entries.get(i).getName()) < 0) {
						entries.add(i + 1, entries.get(i));
						entries.add(i, ze);
						isInserted = true;
						break;
					}
				}
				if (!isInserted) {
					entries.add(size, ze);
				}
			} else {
				entries.add(ze);
			}
		}
	}

	public final void closeCurrent() {
		if (currentStream != null) {
			try {
				currentStream.close();
				entrySize = 0;
			} catch (IOException e) {
				currentStream = null;
			}
		}
	}

	public final boolean openEntry(String path) {
		boolean isInCache;
		boolean opened = false;
		int i, j, m, n, p;
		ZipEntry ze;
		String name;

		isInCache = false;
		// Any entry still open is closed first, even if the path is not found.
		closeCurrent();
		ze = null;
		if (path != null) {
			n = entries.size();
			if (n > 0) {
				i = 0;
				j = n - 1;
				// m stays inside the next range, so the search ends on two neighbouring candidates
				// tested directly; a null path or an empty list leaves ze null.
				do {
					m = (j + i) / 2;
					ze = entries.get(m);
					name = ze.getName();
					if (name.contains("\\")) {
						name = name.replaceAll("\\\\","/");
					}
					p = path.compareTo(name);
					if (p < 0) {
						j = m;
					} else if (p > 0) {
						i = m;
					} else {
						isInCache = true;
						break;
					}
				} while (j - i > 1);
				if (!isInCache) {
					ze = entries.get(i);
					if (path.compareTo(ze.getName()) != 0) {
						ze = entries.get(j);
						if (path.compareTo(ze.getName()) != 0) {
							ze = null;
						}
					}
				}
			}
		}
		if (ze != null) {
			// entrySize and bytesRead restart for each opened entry and set the progress fraction
			// in readInto.
			entrySize = ze.getSize();
			bytesRead = 0;
			try {
				currentStream = zipFile.getInputStream(ze);
				opened = true;
			} catch (IOException e) {
				currentStream = null;
			}
		}
		return opened;
	}
	public interface ProgressListener {
		public int getProgress();

		public void setProgress(int newProgress);
		
		public int getStartCount();
		
		public int getCount();
	}

	final public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public final void close() throws IOException {
		closeCurrent();
		if (zipFile != null) {
			zipFile.close();
		}
	}

	@Override
	protected final void finalize() {
		// Releases the entry and the archive if close was never called, ignoring any IOException
		// from closing.
		closeCurrent();
		try {
			zipFile.close();
		} catch (IOException e) {
		}
	}

	@Override
	public final void mark(int readlimit) {
		super.mark(readlimit);
	}

	@Override
	public final boolean markSupported() {
		// Marks are not supported, so mark and reset keep InputStream's behaviour: mark does
		// nothing and reset throws IOException.
		return false;
	}

	@Override
	public final int read() throws IOException {
		int r = -1;
		if (currentStream != null) {
			try {
				r = currentStream.read();
				bytesRead++;
			} catch (IOException e) {
				r = -1;
			}
		}
		return r;
	}

	@Override
	public final int read(byte[] buffer) throws IOException {
		return (buffer != null) ? readInto(buffer, buffer.length) : -1;
	}

	private int readInto(byte[] buffer, int aLength) throws IOException {
		int r, p, c, s;

		r = -1;
		if (buffer != null && aLength > 0 && currentStream != null) {
			try {
				r = currentStream.read(buffer, 0, aLength);
				bytesRead += r;
				if (listener != null && entrySize > 0) {
					s = listener.getStartCount();
					c = listener.getCount();
					if (c < s) {
						p = listener.getProgress();
						// Moves from s toward c by the fraction read: with s 100, c 50 and 40 of
						// 80 bytes read, (50 - 100) * 40 / 80 + 100 gives 75, which is set only if
						// it exceeds the current progress.
						c = (int) (((c - s) * bytesRead) / entrySize + s);
						if (c > p) {
							listener.setProgress(c);
						}
					}
				}

			} catch (IOException e) {
				// A failing read returns 0 rather than -1 or an exception.
				r = 0;
			}
		} else {
			r = 0;
		}
		return r;
	}

	@Override
	public synchronized final void reset() throws IOException {
		super.reset();
	}

	@Override
	public final long skip(long aNumBytes) throws IOException {
		long r;

		if (currentStream != null) {
			r = currentStream.skip(aNumBytes);
			bytesRead += r;
		} else {
			r = 0;
		}
		return r;
	}
}
