/*
 * Holds one encoded buffer, copied into a byte array, with its codec flags and its presentation
 * time in microseconds. Reading consumes the source buffer's remaining bytes.
 */
package com.obnebex.novopresenter.mirroring;

import java.nio.ByteBuffer;

public class VideoChunk{

    private final long m_timeUs;
    private final byte[] m_data;
    private final int m_flags;

    public VideoChunk(ByteBuffer bytebuffer, int flags, long timeUs) {
        m_data = new byte[bytebuffer.remaining()];
        bytebuffer.get(m_data);
        m_flags = flags;
        m_timeUs = timeUs;
    }

    public byte[] getData() {
        return m_data;
    }

    public long getTimeUs() {
        return m_timeUs;
    }

    public int getFlags() {
        return m_flags;
    }
}
