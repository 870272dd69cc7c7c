// Stand-in for MobTools (MobTech) written for this project: raw RSA of one block, c = m^e mod n.
package com.mob.tools.utils;

import java.math.BigInteger;

public class MobRSA {
    private final int keySize;

    public MobRSA(int keySize) {
        this.keySize = keySize;
    }

    public byte[] encode(byte[] data, BigInteger e, BigInteger n) throws Throwable {
        BigInteger m = new BigInteger(1, data);
        if (data.length * 8 > keySize || m.compareTo(n) >= 0) {
            throw new IllegalArgumentException("data too long for a " + keySize + "-bit key");
        }
        return m.modPow(e, n).toByteArray();
    }
}
