/*
 * Decrypts AES/CBC/PKCS5Padding data with a string key for AudioAdapter.loadEncryptedConfig. It
 * also provides helpers to read a whole stream into bytes and to wrap bytes back into a stream.
 * Callers use readAll, then decrypt, then toStream.
 */
package audio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AudioCipher {
    //解密
    public static byte[] decrypt(String key, byte[] rawData)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        // Key bytes come from the platform default charset. A key shorter than 16 bytes is
        // right-padded with zero bytes, and bytes past the 16th are dropped, giving a 128-bit AES
        // key. For example, a 20-byte key keeps only its first 16 bytes.
        byte[] tKeyStr = new byte[16];//16字节,不足16位使用0
        byte[] tKeyTemp = key.getBytes();
        for (int i = 0; i < tKeyTemp.length && i < 16; i++) {
            tKeyStr[i] = tKeyTemp[i];
        }
        // The IV is the same on every call, so the data must have been encrypted with this same
        // IV.
        byte[] tIVStr = "0102030405060708".getBytes();
        IvParameterSpec tIV = new IvParameterSpec(tIVStr);
        SecretKeySpec tAESKey = new SecretKeySpec(tKeyStr, "AES");
        Cipher tAESInstance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        tAESInstance.init(Cipher.DECRYPT_MODE, tAESKey, tIV);
        // A wrong key or corrupt input usually surfaces here as BadPaddingException. Input whose
        // length is not a multiple of the 16-byte block raises IllegalBlockSizeException.
        return tAESInstance.doFinal(rawData);

    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // Copies in 1024-byte chunks until read returns -1; the stream is not closed here.
        while ((n = in.read(buffer)) != -1) {
            baos.write(buffer, 0, n);
        }
        return baos.toByteArray();
    }

    public static InputStream toStream(byte[] data) {
        return new ByteArrayInputStream(data);
    }

}
