/*
 * Encrypts 1024 bytes with POI's binary RC4 mode, rebuilds the 52-byte encryption header from
 * POI's verifier, and checks that Rc4Cipher accepts the right password and decrypts each 512-byte
 * block with a key of its own. A second cipher built from the first one's key does the block work,
 * and a wrong password must fail in the constructor.
 */
package com.lanrobex.office.crypt;

import static org.junit.Assert.assertArrayEquals;

import com.lanrobex.office.exceptions.UnsupportedFeatureException;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.EncryptionVerifier;
import org.apache.poi.poifs.crypt.Encryptor;
import org.junit.Test;

/** RC4 encryption of binary Word documents: password check and 512-byte blocks. */
public class Rc4CipherTest {

    private static byte[] header(EncryptionInfo info) {
        EncryptionVerifier v = info.getVerifier();
        // 52 bytes hold a 4-byte version word followed by the 16-byte salt, the 16-byte encrypted
        // verifier and its 16-byte encrypted hash.
        return ByteBuffer.allocate(52).order(ByteOrder.LITTLE_ENDIAN).putInt(0x00010001).put(v.getSalt())
                .put(v.getEncryptedVerifier()).put(v.getEncryptedVerifierHash()).array();
    }

    @Test
    public void decryptsEachBlockWithItsOwnKeyAndRejectsAWrongPassword() throws Exception {
        EncryptionInfo info = new EncryptionInfo(EncryptionMode.binaryRC4);
        Encryptor encryptor = info.getEncryptor();
        encryptor.confirmPassword("pass1");
        byte[] plain = new byte[1024];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 7);
        }
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        try (OutputStream out = encryptor.getDataStream(sink, 0)) {
            out.write(plain);
        }
        // Keeps exactly the two 512-byte blocks of ciphertext.
        byte[] data = Arrays.copyOf(sink.toByteArray(), 1024);

        Rc4Cipher cipher = new Rc4Cipher("pass1", new Rc4Info(header(info)), true);
        // The first cipher only checks the password and derives the key; this second one is built
        // from that key and does the block work.
        Rc4Cipher decryptor = new Rc4Cipher(cipher.key);
        // Block 1 is decrypted before block 0 to show that each block's key depends only on its
        // index, not on earlier output.
        decryptor.setBlockKey(1);
        decryptor.crypt(data, 512, 512);
        decryptor.setBlockKey(0);
        decryptor.crypt(data, 0, 512);
        assertArrayEquals(plain, data);

        try {
            // Only the password differs from the one used to encrypt, so the verifier check must
            // throw UnsupportedFeatureException.
            new Rc4Cipher("pass2", new Rc4Info(header(info)), true);
            throw new AssertionError("wrong password accepted");
        } catch (UnsupportedFeatureException expected) {
        }
    }
}
