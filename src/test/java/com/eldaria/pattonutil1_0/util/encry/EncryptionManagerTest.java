/*
 * These tests round-trip the request cipher: EncryptionManager.encry followed by decry must return
 * the same JSON, Chinese text included, and AESOperator's Base64 pair must do the same.
 */
package com.eldaria.pattonutil1_0.util.encry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptionManagerTest {

    @Test
    public void requestDataComesBackAfterEncryptAndDecrypt() {
        String json = "{\"cmd\":\"doctor_login_sms\",\"d_mobile\":\"13800000001\",\"name\":\"王医生\"}";
        String cipher = EncryptionManager.encry(json);
        assertEquals(json, EncryptionManager.decry(cipher));
    }

    @Test
    public void textThatIsNoCipherDecryptsToNull() {
        // StubServer relies on this null to answer a request with 400 bad data.
        assertNull(EncryptionManager.decry("ABCDEF"));
    }

    @Test
    public void base64CipherComesBackAfterEncryptAndDecrypt() throws Exception {
        String json = "{\"cmd\":\"doctor_info\",\"d_id\":\"1\"}";
        String cipher = AESOperator.getInstance().encryptWhihBase64(json);
        assertEquals(json, AESOperator.getInstance().decryptWhihBase64(cipher));
    }
}
