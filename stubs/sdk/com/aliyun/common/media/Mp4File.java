// Part of the Aliyun short-video SDK stand-ins (no registry serves the SDK): writes and reads the header of an MP4
// file. The recorder stand-in has no camera or encoder, so its recordings are MP4 files with one video track of the
// recorded length, size and rotation and no frames; AliyunMediaExtractor reads those values back from any MP4 when
// the platform cannot.
package com.aliyun.common.media;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class Mp4File {

    /**
     * Writes an MP4 file with a frameless video track. Duration in milliseconds, rotation 0, 90, 180 or 270.
     */
    public static void write(String path, int width, int height, int rotation, long durationMs) throws IOException {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        out.write(box("ftyp", "isom".getBytes("US-ASCII"), new byte[]{0, 0, 2, 0}, "isommp41".getBytes("US-ASCII")));
        byte[] empty = new byte[8]; // version/flags and a zero entry count

        ByteBuffer mvhd = ByteBuffer.allocate(100);
        mvhd.putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) durationMs).putInt(0x00010000).putShort((short) 0x0100);
        mvhd.position(mvhd.position() + 10);
        putMatrix(mvhd, 0);
        mvhd.position(mvhd.position() + 24);
        mvhd.putInt(2);

        ByteBuffer tkhd = ByteBuffer.allocate(84);
        tkhd.putInt(3).putInt(0).putInt(0).putInt(1).putInt(0).putInt((int) durationMs);
        tkhd.position(tkhd.position() + 16);
        putMatrix(tkhd, rotation);
        tkhd.putInt(width << 16).putInt(height << 16);

        ByteBuffer mdhd = ByteBuffer.allocate(24);
        mdhd.putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) durationMs).putShort((short) 0x55c4);

        byte[] hdlr = box("hdlr", new byte[8], "vide".getBytes("US-ASCII"), new byte[12], "VideoHandler\0".getBytes("US-ASCII"));
        byte[] vmhd = box("vmhd", new byte[]{0, 0, 0, 1}, new byte[8]);
        byte[] dinf = box("dinf", box("dref", new byte[]{0, 0, 0, 0, 0, 0, 0, 1}, box("url ", new byte[]{0, 0, 0, 1})));
        byte[] stbl = box("stbl", box("stsd", empty), box("stts", empty), box("stsc", empty),
                box("stsz", new byte[12]), box("stco", empty));
        byte[] mdia = box("mdia", box("mdhd", mdhd.array()), hdlr, box("minf", vmhd, dinf, stbl));
        out.write(box("moov", box("mvhd", mvhd.array()), box("trak", box("tkhd", tkhd.array()), mdia)));

        FileOutputStream stream = new FileOutputStream(path);
        try {
            stream.write(file.toByteArray());
        } finally {
            stream.close();
        }
    }

    /**
     * Reads duration (ms), width, height and rotation of the first video track, or returns null when the file has
     * no such track.
     */
    public static long[] read(String path) throws IOException {
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try {
            long position = 0;
            while (position + 8 <= file.length()) {
                file.seek(position);
                long size = file.readInt() & 0xffffffffL;
                int type = file.readInt();
                int header = 8;
                if (size == 1) {
                    size = file.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = file.length() - position;
                } else if (size < 8) {
                    break;
                }
                if (type == fourCc("moov")) {
                    byte[] moov = new byte[(int) size - header];
                    file.readFully(moov);
                    return readMoov(ByteBuffer.wrap(moov));
                }
                position += size;
            }
            return null;
        } finally {
            file.close();
        }
    }

    private static long[] readMoov(ByteBuffer moov) {
        long timescale = 0;
        long duration = 0;
        while (moov.remaining() >= 8) {
            int start = moov.position();
            int size = moov.getInt();
            int type = moov.getInt();
            if (size < 8) {
                break;
            }
            if (type == fourCc("mvhd")) {
                int version = moov.get();
                moov.position(moov.position() + 3 + (version == 1 ? 16 : 8));
                timescale = moov.getInt() & 0xffffffffL;
                duration = version == 1 ? moov.getLong() : moov.getInt() & 0xffffffffL;
            } else if (type == fourCc("trak")) {
                ByteBuffer trak = slice(moov, start + 8, size - 8);
                ByteBuffer tkhd = child(trak, "tkhd");
                ByteBuffer mdia = child(trak, "mdia");
                ByteBuffer hdlr = mdia == null ? null : child(mdia, "hdlr");
                if (tkhd != null && hdlr != null && hdlr.getInt(8) == fourCc("vide")) {
                    int end = tkhd.limit();
                    int a = tkhd.getInt(end - 44);
                    int b = tkhd.getInt(end - 40);
                    int rotation = a == 0 && b == 0x10000 ? 90 : a == -0x10000 ? 180 : a == 0 && b == -0x10000 ? 270 : 0;
                    long ms = timescale == 0 ? 0 : duration * 1000 / timescale;
                    return new long[]{ms, tkhd.getInt(end - 8) >>> 16, tkhd.getInt(end - 4) >>> 16, rotation};
                }
            }
            moov.position(start + size);
        }
        return null;
    }

    /** The content of the first child box of that type, or null. */
    private static ByteBuffer child(ByteBuffer parent, String type) {
        int position = parent.position();
        while (position + 8 <= parent.limit()) {
            int size = parent.getInt(position);
            if (size < 8) {
                break;
            }
            if (parent.getInt(position + 4) == fourCc(type)) {
                return slice(parent, position + 8, size - 8);
            }
            position += size;
        }
        return null;
    }

    private static ByteBuffer slice(ByteBuffer buffer, int offset, int length) {
        ByteBuffer copy = buffer.duplicate();
        copy.position(offset);
        copy.limit(offset + length);
        return copy.slice();
    }

    private static int fourCc(String type) {
        return (type.charAt(0) << 24) | (type.charAt(1) << 16) | (type.charAt(2) << 8) | type.charAt(3);
    }

    private static void putMatrix(ByteBuffer buffer, int rotation) {
        int cos = rotation == 0 ? 0x10000 : rotation == 180 ? -0x10000 : 0;
        int sin = rotation == 90 ? 0x10000 : rotation == 270 ? -0x10000 : 0;
        buffer.putInt(cos).putInt(sin).putInt(0).putInt(-sin).putInt(cos).putInt(0).putInt(0).putInt(0).putInt(0x40000000);
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.write(part);
        }
        ByteArrayOutputStream box = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(box);
        out.writeInt(content.size() + 8);
        out.write(type.getBytes("US-ASCII"));
        content.writeTo(out);
        return box.toByteArray();
    }
}
