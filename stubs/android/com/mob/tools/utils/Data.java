// Stand-in for MobTools (MobTech) written for this project: AES-128 (ECB, PKCS5 padding; the key is the first 16
// bytes of the given key, zero-padded) and CRC32 as hex.
package com.mob.tools.utils;

import java.util.Arrays;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Data {

    public static byte[] AES128Encode(byte[] key, String text) throws Throwable {
        return aes(Cipher.ENCRYPT_MODE, key, text.getBytes("UTF-8"));
    }

    public static String AES128Decode(String key, byte[] cipherText) throws Throwable {
        return new String(aes(Cipher.DECRYPT_MODE, key.getBytes("UTF-8"), cipherText), "UTF-8");
    }

    public static String CRC32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return Long.toHexString(crc.getValue());
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Throwable {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
        return cipher.doFinal(data);
    }
}
