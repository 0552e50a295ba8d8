package com.tencent.open.d;

public final class LittleEndianShort implements Cloneable {
    private int value;

    public LittleEndianShort(byte[] buf) {
        this(buf, 0);
    }

    public LittleEndianShort(byte[] buf, int offset) {
        // Reads little-endian, low byte at offset and high byte at offset+1. The masks undo sign
        // extension, so {0x34, 0x12} gives 0x1234 = 4660. offset+1 must lie inside buf.
        this.value = ((buf[offset + 1] << 8) & 65280);
        this.value += (buf[offset] & 255);
    }

    public LittleEndianShort(int value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        return ((obj != null) && (obj instanceof LittleEndianShort) && (this.value == ((LittleEndianShort) obj).getValue()));
    }

    /**
     * Only the low 16 bits are written, so an int above 0xFFFF does not survive a round trip
     * through bytes.
     */
    public byte[] getBytes() {
        byte[] b = new byte[2];
        b[0] = (byte) (this.value & 0xFF);
        b[1] = (byte) ((this.value & 0xFF00) >> 8);
        return b;
    }

    public int getValue() {
        return this.value;
    }

    public int hashCode() {
        return this.value;
    }
}
