/*
 * Static wrappers over AESOperator's hex methods that catch any exception, print its stack trace
 * and return null instead of throwing.
 */
package com.eldaria.pattonutil1_0.util.encry;

/**
 * 加解密管理类
 */
public class EncryptionManager {

    public static String encry(String data){
        String encryData = null;
        try {
            encryData = AESOperator.getInstance().encryptWhihHex(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (encryData == null) {
            return null;
        }
        return encryData.replace(" ","");
    }


    /**
     * Null, malformed or wrongly sized hex makes decryptWhihHex throw, so this returns null.
     */
    public static String decry(String data){
        String decryData = null;
        try {
            decryData = AESOperator.getInstance().decryptWhihHex(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryData;
    }

}
