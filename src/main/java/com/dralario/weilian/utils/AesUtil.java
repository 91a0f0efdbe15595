/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns Base64 without line breaks, or
 * null when any input is null or the cipher fails.
 */
package com.dralario.weilian.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密：AES/CBC/PKCS5Padding，key 和 iv 为服务端下发的字符串（UTF-8字节，16/24/32位key，16位iv），
 * 密文用 Base64（NO_WRAP）表示
 */
public class AesUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 加密，失败时返回null
     */
    public static String encrypt(String plain, String key, String iv) {
        if (plain == null || key == null || iv == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Key and iv are taken as their UTF-8 bytes. A key that is not 16, 24 or 32 bytes
            // long, or an iv that is not 16 bytes, makes init throw, and null is returned.
            // Example: a 5-byte plaintext pads to 16 bytes, which Base64 writes as 24 characters.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
