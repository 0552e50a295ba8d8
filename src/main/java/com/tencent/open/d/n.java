package com.tencent.open.d;

public final class n implements Cloneable {
    private int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

    public n(byte[] buf) {
        this(buf, 0);
    }

    public n(byte[] buf, int offset) {
        // Reads little-endian, low byte at offset and high byte at offset+1. The masks undo sign
        // extension, so {0x34, 0x12} gives 0x1234 = 4660. offset+1 must lie inside buf.
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = ((buf[offset + 1] << 8) & 65280);
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww += (buf[offset] & 255);
    }

    public n(int value) {
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = value;
    }

    public boolean equals(Object obj) {
        return ((obj != null) && (obj instanceof n) && (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == ((n) obj).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()));
    }

    /**
     * Only the low 16 bits are written, so an int above 0xFFFF does not survive a round trip
     * through bytes.
     */
    public byte[] Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
        byte[] b = new byte[2];
        b[0] = (byte) (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww & 0xFF);
        b[1] = (byte) ((this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww & 0xFF00) >> 8);
        return b;
    }

    public int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
        return this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    }

    public int hashCode() {
        return this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    }
}
