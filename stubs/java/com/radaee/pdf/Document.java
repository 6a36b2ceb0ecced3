/*
 * A stand-in for the RadaeePDF library's Document (the PDF renderer is not served by any
 * registry). It opens the file, checks that it is a PDF, asks for a password when the file is
 * encrypted (the standard security handler, revisions 2 to 4, is checked; the empty password is
 * tried first), counts the pages from the file's own page tree and reads the page size from its
 * first MediaBox. It renders nothing: readers draw plain pages of that size.
 */
package com.radaee.pdf;

import com.radaee.util.PDFFileStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

public class Document {
	private static final byte[] PAD = {
		(byte) 0x28, (byte) 0xBF, (byte) 0x4E, (byte) 0x5E, (byte) 0x4E, (byte) 0x75, (byte) 0x8A, (byte) 0x41,
		(byte) 0x64, (byte) 0x00, (byte) 0x4E, (byte) 0x56, (byte) 0xFF, (byte) 0xFA, (byte) 0x01, (byte) 0x08,
		(byte) 0x2E, (byte) 0x2E, (byte) 0x00, (byte) 0xB6, (byte) 0xD0, (byte) 0x68, (byte) 0x3E, (byte) 0x80,
		(byte) 0x2F, (byte) 0x0C, (byte) 0xA9, (byte) 0xFE, (byte) 0x64, (byte) 0x53, (byte) 0x69, (byte) 0x7A };

	private boolean m_opened;
	private boolean m_writeable;
	private int m_page_count;
	private float m_page_w;
	private float m_page_h;

	/** 0: opened, -1: a password is needed (or the one given is wrong), -2: unknown encryption,
	 *  -3: not a PDF or damaged, -10: the file cannot be read. */
	public int Open(String path, String password) {
		Close();
		byte[] data;
		try {
			RandomAccessFile f = new RandomAccessFile(path, "r");
			try {
				data = new byte[(int) f.length()];
				f.readFully(data);
			} finally {
				f.close();
			}
		} catch (IOException e) {
			return -10;
		}
		m_writeable = new File(path).canWrite();
		return parse(data, password);
	}

	public int OpenStream(PDFFileStream stream, String password) {
		Close();
		byte[] data;
		try {
			data = stream.readAll();
		} catch (IOException e) {
			data = null;
		}
		if (data == null) return -10;
		m_writeable = stream.writeable();
		return parse(data, password);
	}

	public void Close() {
		m_opened = false;
		m_page_count = 0;
	}

	public int GetPageCount() {
		return m_page_count;
	}

	/**
	 * Every page reports the width of the first MediaBox found, because pageno is ignored; the
	 * library gives each page its own width.
	 */
	public float GetPageWidth(int pageno) {
		return m_page_w;
	}

	/**
	 * Every page reports the same height, because pageno is ignored; the library returns the
	 * height of the given page.
	 */
	public float GetPageHeight(int pageno) {
		return m_page_h;
	}

	public boolean CanSave() {
		return m_opened && m_writeable;
	}

	/** The stand-in renders in memory; the cache file is not used. */
	public boolean SetCache(String path) {
		return m_opened;
	}

	private int parse(byte[] data, String password) {
		String text = new String(data, StandardCharsets.ISO_8859_1);
		int head = text.indexOf("%PDF-");
		if (head < 0 || head > 1024) return -3;
		Matcher enc = Pattern.compile("/Encrypt\\s+(\\d+)\\s+(\\d+)\\s+R").matcher(text);
		if (enc.find()) {
			int ret = checkPassword(text, enc.group(1), password);
			if (ret != 0) return ret;
		}
		// Pages are counted by searching the file's text for page-tree entries rather than by
		// following the cross-reference table to the catalog, so objects left over from earlier
		// incremental updates are also counted.
		int count = countPages(text);
		if (count <= 0) {
			// page tree inside compressed object streams
			count = countPages(inflateStreams(text));
		}
		if (count <= 0) return -3;
		m_page_count = count;
		// When no MediaBox is found, a fixed 612 by 792 size is used for all pages; the library
		// reads each page's own box, including one inherited from a parent node.
		m_page_w = 612;
		m_page_h = 792;
		Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]").matcher(text);
		if (box.find()) {
			float w = Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
			float h = Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
			if (w > 0 && h > 0) {
				m_page_w = w;
				m_page_h = h;
			}
		}
		m_opened = true;
		return 0;
	}

	/** The root of the page tree holds the largest /Count; without object markers, the /Page leaves are counted. */
	private static int countPages(String text) {
		int max = 0;
		Matcher obj = Pattern.compile("\\d+\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL).matcher(text);
		Pattern pages = Pattern.compile("/Type\\s*/Pages\\b");
		Pattern cnt = Pattern.compile("/Count\\s+(\\d+)");
		while (obj.find()) {
			String body = obj.group(1);
			if (pages.matcher(body).find()) {
				Matcher m = cnt.matcher(body);
				while (m.find()) max = Math.max(max, Integer.parseInt(m.group(1)));
			}
		}
		if (max > 0) return max;
		Matcher leaf = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
		int n = 0;
		while (leaf.find()) n++;
		return n;
	}

	private static String inflateStreams(String text) {
		StringBuilder sb = new StringBuilder();
		Matcher m = Pattern.compile("stream\\r?\\n").matcher(text);
		int from = 0;
		while (m.find(from)) {
			int start = m.end();
			int end = text.indexOf("endstream", start);
			if (end < 0) break;
			byte[] raw = text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
			Inflater inf = new Inflater();
			inf.setInput(raw);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			try {
				while (!inf.finished()) {
					int n = inf.inflate(buf);
					if (n == 0 && (inf.needsInput() || inf.needsDictionary())) break;
					out.write(buf, 0, n);
				}
				sb.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1)).append('\n');
			} catch (Exception e) {
				// not a Flate stream
			} finally {
				inf.end();
			}
			from = end;
		}
		return sb.toString();
	}

	/** Standard security handler, revisions 2-4: the user password is checked against /U. */
	private static int checkPassword(String text, String objnum, String password) {
		Matcher om = Pattern.compile("(?<!\\d)" + objnum + "\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL).matcher(text);
		if (!om.find()) return -2;
		String dict = om.group(1);
		int r = intEntry(dict, "/R");
		int len = intEntry(dict, "/Length");
		int p = intEntry(dict, "/P");
		byte[] o = strEntry(dict, "/O");
		byte[] u = strEntry(dict, "/U");
		Matcher idm = Pattern.compile("/ID\\s*\\[\\s*(<[0-9A-Fa-f\\s]*>|\\((?:\\\\.|[^\\\\)])*\\))").matcher(text);
		byte[] id = idm.find() ? str(idm.group(1)) : new byte[0];
		if (r < 2 || r > 4 || o == null || u == null || !dict.contains("/Standard")) return -2;
		int keylen = r == 2 ? 5 : (len > 0 ? len / 8 : 16);
		boolean meta = !Pattern.compile("/EncryptMetadata\\s+false").matcher(dict).find();
		if (userPasswordMatches("", r, keylen, o, p, id, u, meta)) return 0;
		if (password != null && userPasswordMatches(password, r, keylen, o, p, id, u, meta)) return 0;
		return -1;
	}

	private static boolean userPasswordMatches(String password, int r, int keylen, byte[] o, int p,
			byte[] id, byte[] u, boolean meta) {
		try {
			byte[] pw = password.getBytes(StandardCharsets.ISO_8859_1);
			byte[] padded = new byte[32];
			int n = Math.min(32, pw.length);
			System.arraycopy(pw, 0, padded, 0, n);
			System.arraycopy(PAD, 0, padded, n, 32 - n);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(padded);
			md5.update(o, 0, Math.min(32, o.length));
			md5.update(new byte[] { (byte) p, (byte) (p >> 8), (byte) (p >> 16), (byte) (p >> 24) });
			md5.update(id);
			if (r >= 4 && !meta) md5.update(new byte[] { -1, -1, -1, -1 });
			byte[] key = md5.digest();
			if (r >= 3) {
				for (int i = 0; i < 50; i++) {
					md5.reset();
					md5.update(key, 0, keylen);
					key = md5.digest();
				}
			}
			byte[] k = new byte[keylen];
			System.arraycopy(key, 0, k, 0, keylen);
			if (r == 2) {
				byte[] c = rc4(k, PAD);
				return startsWith(u, c, 32);
			}
			md5.reset();
			md5.update(PAD);
			md5.update(id);
			byte[] c = rc4(k, md5.digest());
			for (int i = 1; i <= 19; i++) {
				byte[] ki = new byte[keylen];
				for (int j = 0; j < keylen; j++) ki[j] = (byte) (k[j] ^ i);
				c = rc4(ki, c);
			}
			return startsWith(u, c, 16);
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean startsWith(byte[] a, byte[] b, int n) {
		if (a.length < n || b.length < n) return false;
		for (int i = 0; i < n; i++) if (a[i] != b[i]) return false;
		return true;
	}

	private static byte[] rc4(byte[] key, byte[] data) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) s[i] = i;
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
		}
		byte[] out = new byte[data.length];
		for (int k = 0, i = 0, j = 0; k < data.length; k++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
			out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return out;
	}

	private static int intEntry(String dict, String name) {
		Matcher m = Pattern.compile(Pattern.quote(name) + "\\s+(-?\\d+)").matcher(dict);
		return m.find() ? (int) Long.parseLong(m.group(1)) : 0;
	}

	private static byte[] strEntry(String dict, String name) {
		Matcher m = Pattern.compile(Pattern.quote(name) + "\\s*(<[0-9A-Fa-f\\s]*>|\\((?:\\\\.|[^\\\\)])*\\))", Pattern.DOTALL).matcher(dict);
		return m.find() ? str(m.group(1)) : null;
	}

	/** A PDF string token, hex or literal, as bytes. */
	private static byte[] str(String tok) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (tok.startsWith("<")) {
			String hex = tok.substring(1, tok.length() - 1).replaceAll("\\s", "");
			if (hex.length() % 2 == 1) hex += "0";
			for (int i = 0; i < hex.length(); i += 2) out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
			return out.toByteArray();
		}
		String s = tok.substring(1, tok.length() - 1);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\' || i + 1 >= s.length()) { out.write(c); continue; }
			char e = s.charAt(++i);
			switch (e) {
			case 'n': out.write('\n'); break;
			case 'r': out.write('\r'); break;
			case 't': out.write('\t'); break;
			case 'b': out.write('\b'); break;
			case 'f': out.write('\f'); break;
			default:
				if (e >= '0' && e <= '7') {
					int v = e - '0';
					for (int k = 0; k < 2 && i + 1 < s.length() && s.charAt(i + 1) >= '0' && s.charAt(i + 1) <= '7'; k++) v = v * 8 + (s.charAt(++i) - '0');
					out.write(v & 0xff);
				} else if (e != '\n') {
					out.write(e);
				}
			}
		}
		return out.toByteArray();
	}
}
