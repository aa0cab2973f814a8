/*
 * encrypt and decrypt derive the same AES key from the key text through getKey and share one
 * layout, Base64 of the IV followed by the ciphertext, so decrypt undoes encrypt. hash passes its
 * arguments to Utils.
 */
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored secrets and the WRAPPER payloads (Rijndael_128). The AES-128 key is the
 * first 16 bytes of SHA-256 over the key text; the result is Base64 of the 16-byte random IV
 * followed by the AES/CBC/PKCS5Padding ciphertext.
 */
public class Crypto {

	private static final String strTransformation = "AES/CBC/PKCS5Padding";
	/**
	 * One static generator, shared by all instances, supplies the IVs.
	 */
	private static final SecureRandom theSecureRandom = new SecureRandom();

	public String encrypt(String strKey, String strText) {
		try {
			// A fresh random IV on each call makes repeated encryptions of the same text differ.
			byte[] bytIV = new byte[16];
			theSecureRandom.nextBytes(bytIV);
			Cipher theCipher = Cipher.getInstance(strTransformation);
			theCipher.init(Cipher.ENCRYPT_MODE, getKey(strKey), new IvParameterSpec(bytIV));
			byte[] bytCipherText = theCipher.doFinal(strText.getBytes(StandardCharsets.UTF_8));

			// For example, a 5-byte text pads to 16 ciphertext bytes, which gives 32 bytes in all
			// and 44 Base64 characters.
			byte[] bytData = new byte[bytIV.length + bytCipherText.length];
			System.arraycopy(bytIV, 0, bytData, 0, bytIV.length);
			System.arraycopy(bytCipherText, 0, bytData, bytIV.length, bytCipherText.length);
			return Base64.getEncoder().encodeToString(bytData);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Encryption failed: " + e.getMessage());
		}
	}

	public String decrypt(String strKey, String strEncryptedText) {
		try {
			byte[] bytData = Base64.getDecoder().decode(strEncryptedText.trim());
			Cipher theCipher = Cipher.getInstance(strTransformation);
			// The first 16 bytes are taken as the IV and the rest as ciphertext. A wrong key
			// usually fails on the padding and surfaces as IllegalArgumentException, and malformed
			// Base64 makes decode throw.
			theCipher.init(Cipher.DECRYPT_MODE, getKey(strKey), new IvParameterSpec(Arrays.copyOfRange(bytData, 0, 16)));
			return new String(theCipher.doFinal(Arrays.copyOfRange(bytData, 16, bytData.length)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("Decryption failed: " + e.getMessage());
		}
	}

	public String hash(String strAlgorithm, String strText) {
		return Utils.hash(strAlgorithm, strText);
	}

	private SecretKeySpec getKey(String strKey) throws GeneralSecurityException {
		byte[] bytDigest = MessageDigest.getInstance("SHA-256").digest(strKey.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(Arrays.copyOf(bytDigest, 16), "AES");
	}
}
