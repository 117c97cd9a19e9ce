package cn.velmeria.lmkit.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Signs request parameters: the non-empty values, sorted by key, are joined as
 * {@code k1=v1&k2=v2} and signed with the base64 PKCS#8 RSA private key; the signature is
 * returned in base64.
 */
public final class RSASigner {

    public static final String SIGN_TYPE_RSA = "RSA";
    public static final String SIGN_TYPE_RSA2 = "RSA2";

    private RSASigner() {
    }

    /**
     * @param signType "RSA2" signs with SHA256withRSA, "RSA" with SHA1withRSA
     * @throws Exception for an unknown sign type, a bad key or charset
     */
    public static String rsaSign(Map<String, ?> params, String signType, String privateKey, String charset)
            throws Exception {
        return rsaSign(getSignContent(params), signType, privateKey, charset);
    }

    public static String rsaSign(String content, String signType, String privateKey, String charset)
            throws Exception {
        String algorithm;
        if (SIGN_TYPE_RSA2.equals(signType)) {
            algorithm = "SHA256withRSA";
        } else if (SIGN_TYPE_RSA.equals(signType)) {
            algorithm = "SHA1withRSA";
        } else {
            throw new IllegalArgumentException("Sign type not supported: " + signType);
        }
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(loadPrivateKey(privateKey));
        signature.update(charset == null || charset.isEmpty() ? content.getBytes() : content.getBytes(charset));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /** The text that is signed: sorted keys, null and empty values left out. */
    public static String getSignContent(Map<String, ?> params) {
        StringBuilder content = new StringBuilder();
        if (params == null) {
            return "";
        }
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            Object value = params.get(key);
            if (key == null || key.isEmpty() || value == null || String.valueOf(value).isEmpty()) {
                continue;
            }
            content.append(content.length() == 0 ? "" : "&").append(key).append('=').append(value);
        }
        return content.toString();
    }

    private static PrivateKey loadPrivateKey(String key) throws Exception {
        if (key == null) {
            throw new IllegalArgumentException("private key is null");
        }
        String body = key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        byte[] encoded = Base64.decode(body, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }
}
