/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, using a fixed key and
 * IV held as string constants. The ciphertext is carried as uppercase hex or as Base64 text. A
 * lazily created single instance is reached through getInstance. Each method builds its own Cipher
 * on every call, so calls share no cipher state. The hex path pairs encryptWhihHex with byteToHex
 * and decryptWhihHex with hexToByte; the Base64 path uses a Base64 class from the same package.
 */
package com.eldaria.pattonutil1_0.util.encry;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESOperator {
    // 加密模式
    private static final String CIPHER_MODE = "AES/CBC/PKCS5Padding";
    // 偏移量
    private static final String IV_PARAMETER = "ABCDEF1234123412";
    // 密码（长度：16BYTE）
    private static final String SECRET_KEY = "AES_KEY_16_BYTES";
    private static AESOperator instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AESOperator getInstance() {
        if (instance == null) {
            instance = new AESOperator();
        }

        return instance;
    }

    private AESOperator() {
    }

    // 加密
    public String encryptWhihHex(String str) throws Exception {
        // 创建密码器
        Cipher cipher = Cipher.getInstance(CIPHER_MODE);
        byte[] byteContent = str.getBytes("utf-8");
        // 初始化
        byte[] enCodeFormat = SECRET_KEY.getBytes();
        SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
        IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] result = cipher.doFinal(byteContent);
        // hexToByte reads both cases through Integer.decode, so the uppercase output still
        // decrypts.
        return byteToHex(result).toUpperCase();
    }

    // 解密
    public String decryptWhihHex(String encodedTxt) throws Exception {
        try {

            // 生成密钥
            byte[] enCodeFormat = SECRET_KEY.getBytes("ASCII");
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
            // 创建密码器
            Cipher cipher = Cipher.getInstance(CIPHER_MODE);
            // 初始化
            IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // The decoded bytes must be a multiple of 16 (32 hex characters) and carry valid
            // padding, or doFinal throws; the catch below passes the exception on unchanged.
            byte[] result = cipher.doFinal(hexToByte(encodedTxt));

            return new String(result, "utf-8");
        } catch (Exception ex) {
            throw ex;
        }
    }

    // 加密
    public String encryptWhihBase64(String str) throws Exception {
        // 创建密码器
        Cipher cipher = Cipher.getInstance(CIPHER_MODE);
        byte[] byteContent = str.getBytes("utf-8");
        // 初始化
        byte[] enCodeFormat = SECRET_KEY.getBytes();
        SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
        IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] result = cipher.doFinal(byteContent);
        Base64 base64 = new Base64();
        return base64.encode(result);
    }

    // 解密
    public String decryptWhihBase64(String encodedTxt) throws Exception {
        try {
            // 生成密钥
            byte[] enCodeFormat = SECRET_KEY.getBytes("ASCII");
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
            // 创建密码器
            Cipher cipher = Cipher.getInstance(CIPHER_MODE);
            // 初始化
            IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            Base64 base64 = new Base64();
            // The decoded bytes go straight to doFinal, so the same 16-byte block and padding
            // rules as the hex path apply.
            byte[] data = base64.decode(encodedTxt);
            byte[] result = cipher.doFinal(data);
            return new String(result, "utf-8");
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Masking with 0xFF turns a signed byte into 0–255, and single digits are left-padded to two
     * characters. For example, byte -1 gives "ff" and byte 10 gives "a", padded to "0a". The
     * result is lowercase with two characters per byte.
     */
    public static String byteToHex(byte[] b) {
        String hs="";
        String stmp="";
        for (int n=0;n<b.length;n++) {
            stmp=(java.lang.Integer.toHexString(b[n] & 0XFF));
            if (stmp.length()==1) hs=hs+"0"+stmp;
            else hs=hs+stmp;
        }
        return hs.trim();
    }
    /**
     * Takes the string two characters at a time; integer division by 2 drops an odd trailing
     * character. For example, "0aFF" yields {10, -1}, because decode gives 255 and byteValue wraps
     * it to -1. Non-hex characters make Integer.decode throw NumberFormatException.
     */
    public static byte[] hexToByte(String hs)
    {
        byte[] b=new byte[hs.length()/2];
        int count=0;
        for(int i=0;i<hs.length()/2;i++)
        {
            String ht=hs.substring(i*2, i*2+1)+hs.substring(i*2+1, i*2+2);
            b[count++]=Integer.decode("0x"+ht).byteValue();
        }
        return b;
    }

    /**
     * Maps each nibble, high nibble first, to a letter from 'a' to 'p' rather than a hex digit;
     * for example, byte 0x1F becomes "bp". No other method in this file calls it.
     */
    public static String encodeBytes(byte[] bytes){
        StringBuffer strBuf = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            strBuf.append((char) (((bytes[i] >> 4) & 0xF) + 'a'));
            strBuf.append((char) (((bytes[i]) & 0xF) + 'a'));
        }
        return strBuf.toString();
    }
    /**
     * Decrypts a fixed hex string through the hex path and prints the plaintext.
     */
    public static void main(String[] args) throws Exception {
        String data = "74c2b85e9334d80f49c72d70dac5ce84df1d42defce18333e7993e54e7f8e7e5e932e5d49485047e34a836db815fa25f72185908b70b64745a5c373ed8877ef1";
        String jiemi = AESOperator.getInstance().decryptWhihHex(""+data);
        System.out.println("解密后的字串是：" + jiemi);
    }

}
