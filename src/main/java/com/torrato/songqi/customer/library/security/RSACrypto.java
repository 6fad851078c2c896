/*
 * Encrypts strings with an RSA public key and returns Base64 text. The constructor decodes a
 * Base64 X.509 key and sets up one Cipher in encrypt mode. getInstance lazily builds a single
 * shared instance from a built-in key, and encrypt reuses that cipher on every call. If key setup
 * fails, publicKey stays null and encrypt returns null.
 */
package com.torrato.songqi.customer.library.security;

import com.torrato.songqi.customer.library.payment.alipay.utils.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSACrypto {
	private static RSACrypto instance;
	private PublicKey publicKey = null;
	private Cipher cipher = null;
	
	public RSACrypto(String publicKeyAlgorithm) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			// With PKCS#1 v1.5 padding, each plaintext can be at most the modulus size minus 11
			// bytes. Longer input makes doFinal throw, and encrypt then returns null.
			cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	
			if(publicKeyAlgorithm != null){
				byte[] buffer = Base64.decode(publicKeyAlgorithm);
				X509EncodedKeySpec keySpec  = new X509EncodedKeySpec(buffer);
				publicKey = keyFactory.generatePublic(keySpec);
				cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static RSACrypto getInstance(){
		if(instance == null){
			instance = new RSACrypto("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCWiUSW2AwoX/zsmhYSjpprv9BN79zUXgi21OduSJ424XmjdI001oVzLqPW5iUJCc/NWou7xgRHaHIkOxks2vdx1WyhQbgbHw+Hsz1NPE4w47y6/zRYHDOTIhtvDX8331YzqKEdJU5abA9UtwqzkjBKjcveROC/GX4hCkZtExVfPQIDAQAB");
		}
		return instance;
	}
	
	public String encrypt(String source){
		// publicKey is null when the constructor got a null key string or when its key setup
		// threw.
		if(publicKey == null){
			return null;
		}
		try {
			// getBytes uses the platform default charset.
			byte[] result = cipher.doFinal(source.getBytes());
			return new String(Base64.encode(result));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
