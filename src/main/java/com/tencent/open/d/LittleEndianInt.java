package com.tencent.open.d;

public final class LittleEndianInt implements Cloneable {

    private long value;

    public LittleEndianInt(long value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        return obj != null && obj instanceof LittleEndianInt && this.value == ((LittleEndianInt) obj).getValue();
    }

    /**
     * Writes the low 32 bits little-endian and drops anything higher. 0x12345678 gives {0x78,
     * 0x56, 0x34, 0x12}.
     */
    public byte[] getBytes() {
        byte[] b = new byte[4];
        b[0] = (byte) (this.value & 0xff);
        b[1] = (byte) ((this.value & 0xff00) >> 8);
        b[2] = (byte) ((this.value & 0xff0000) >> 16);
        b[3] = (byte) ((this.value & 0xff000000L) >> 24);
        return b;
    }

    public long getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits, so values differing above bit 31 share a hash while equals
        // still tells them apart.
        return (int) value;
    }

}
