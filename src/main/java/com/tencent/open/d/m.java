package com.tencent.open.d;

public final class m implements Cloneable {

    private long Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

    public m(long value) {
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = value;
    }

    public boolean equals(Object obj) {
        return obj != null && obj instanceof m && this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == ((m) obj).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    }

    /**
     * Writes the low 32 bits little-endian and drops anything higher. 0x12345678 gives {0x78,
     * 0x56, 0x34, 0x12}.
     */
    public byte[] Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
        byte[] b = new byte[4];
        b[0] = (byte) (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww & 0xff);
        b[1] = (byte) ((this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww & 0xff00) >> 8);
        b[2] = (byte) ((this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww & 0xff0000) >> 16);
        b[3] = (byte) ((this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww & 0xff000000L) >> 24);
        return b;
    }

    public long Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
        return Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits, so values differing above bit 31 share a hash while equals
        // still tells them apart.
        return (int) Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    }

}
