/*
 * Wraps JCA ciphers to give RSA encryption with an own key pair, RSA encryption with one foreign
 * public key, and AES encryption over byte arrays and over serialized user-name/password pairs,
 * with keys saved and loaded as XML through TLptsXmlUtil. Each instance keeps these three areas in
 * separate fields, each guarded by its own lock: public methods take the lock and hand off to
 * private workers that expect it to be held. An init or load call must install a key before the
 * matching encrypt or decrypt returns anything but null. A shared instance, built at class load
 * from key files in the user home directory or freshly generated and saved there, is reached
 * through the static default* methods, which lock that object before the inner lock. Several
 * operations refuse to run when ConfigLoader.isLicensed() is false, returning false or null.
 */
package com.melrano.api.common;

import com.melrano._2009.xml.types.ObjectFactory;
import com.melrano._2009.xml.types.XLptsCipherKeyType;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.internal.ConfigLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * Convenience class that encapsulates common cryptographic utility operations.
 * It is type-thread safe. 
 *
 */
public class TLptsCryptoUtil { 

	/**
	 * Built by the private constructor when the class loads, so the first use of any static method
	 * can read, generate and write key files. The instance's own field initializers run before
	 * that constructor body, so the default algorithm strings are already in place when it first
	 * asks for a KeyFactory.
	 */
	private static final TLptsCryptoUtil defaultInstance = new TLptsCryptoUtil(true);
	
	/**
	 * Java-serialized modulus followed by public exponent, the layout readModulus and readExponent
	 * expect; written by serializeRsaKey or copied from the public key file.
	 */
	private byte[] publicKeyBytes = null;
	/**
	 * Same two-object layout as publicKeyBytes, but the second object is the private exponent.
	 */
	private byte[] privateKeyBytes = null;
	/**
	 * Raw AES key bytes, set only after both AES ciphers have initialized with them; its length
	 * times 8 gives the reported and saved bit size.
	 */
	private byte[] aesKey = null;
	
	/**
	 * Null until initRsaCiphers succeeds; a null cipher makes runCipher return null, so encryptRSA
	 * yields null rather than throwing.
	 */
	private Cipher rsaEncryptCipher = null;
	/**
	 * Built from a modulus and exponent supplied by a caller, separate from the own key pair, and
	 * used only for encryption.
	 */
	private Cipher foreignEncryptCipher = null;
	private Cipher rsaDecryptCipher = null;
	/**
	 * ECB ciphers are created once and reused for each call, under aesLock.
	 */
	private Cipher aesEncryptCipher = null;
	private Cipher aesDecryptCipher = null;
	private PrivateKey privateKey = null;
	private PublicKey publicKey = null;
	/**
	 * Drives RSA chunk sizes in rsaEncrypt and rsaDecrypt; stays 0 until a pair is generated or
	 * loaded.
	 */
	private int rsaKeyBitSize = 0;
	/**
	 * Taken as passed to initForeignCipher rather than derived from the modulus, and used only to
	 * size foreign encryption chunks.
	 */
	private int foreignKeyBitSize = 0;
	
	/**
	 * Each lock guards one area's fields, so RSA, AES and foreign work on one instance can run
	 * side by side.
	 */
	private final Object rsaLock = new Object();
	private final Object aesLock = new Object();
	private final Object foreignLock = new Object();
	
	//default instance strings
	public final static String DEFAULT_RSA_INSTANCE_STRING = "RSA";
	/**
	 * Used by initCipherAES(byte[]) and as the starting value of aesInstanceString.
	 */
	public final static String DEFAULT_AES_INSTANCE_STRING = "AES/ECB/PKCS5Padding";
	public final static String DEFAULT_RSA_KEY_STRING = "RSA";
	public final static String DEFAULT_AES_KEY_STRING = "AES";
	/**
	 * The default instance always generates a pair of this size when it cannot load one, matching
	 * the fixed key file names it uses.
	 */
	public final static int DEFAULT_RSA_KEY_BIT_SIZE = 1024;
	public final static int DEFAULT_AES_KEY_BIT_SIZE = 128;
	
	/**
	 * These four strings are replaced by init and load calls, read when creating KeyFactory,
	 * KeyGenerator and Cipher objects, and written into each saved key file.
	 */
	private String rsaInstanceString = DEFAULT_RSA_INSTANCE_STRING;
	private String aesInstanceString = DEFAULT_AES_INSTANCE_STRING;
	private String rsaKeyString = DEFAULT_RSA_KEY_STRING;
	private String aesKeyString = DEFAULT_AES_KEY_STRING;


	/* (non-Javadoc)
	 * User name and password pair.
	 * 
	 * 
	 */
	public static class Credentials {
		
		/**
		 * Both fields start as empty strings, but the decryptCredentials methods can set either to
		 * null when the decrypted blob does not hold a readable String at that position.
		 */
		public String userName = "";
		public String password = "";
	};
	
	
	/* (non-Javadoc)
	 * Returns the public RSA modulus of the default instance.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static BigInteger defaultGetPublicRSAModulus() {
		
		// Locking the shared instance first means all default* calls run one at a time, while the
		// inner method still takes its own area lock.
		synchronized (defaultInstance) {
			
			return defaultInstance.getPublicRSAModulus();
		}	
	}

	/* (non-Javadoc)
	 * Returns the public RSA exponent of the default instance.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static BigInteger defaultGetPublicRSAExponent() {
		
		synchronized (defaultInstance) {
			
			return defaultInstance.getPublicRSAExponent();
		}	
	}
	
	/* (non-Javadoc)
	 * RSA encrypts the bytes with the default instance.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static byte[] defaultEncryptRSA(byte[] bytes2Encrypt) {
		
		synchronized (defaultInstance) {
			
			// Returns null when the default instance has no RSA cipher, the input is null, or an
			// unlicensed call passes more than 128 bytes.
			return 	defaultInstance.encryptRSA(bytes2Encrypt);
		}
	}
	
	/* (non-Javadoc)
	 * RSA decrypts the bytes with the default instance.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static byte[] defaultDecryptRSA(byte[] bytes2Decrypt) {
		
		synchronized (defaultInstance) {
			
			return 	defaultInstance.decryptRSA(bytes2Decrypt);
		}
	}
	
	/* (non-Javadoc)
	 * AES encrypts the bytes with the default instance.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static byte[] defaultEncryptAES(byte[] bytes2Encrypt) {
		
		synchronized (defaultInstance) {
			
			return 	defaultInstance.encryptAES(bytes2Encrypt);
		}
	}

	/* (non-Javadoc)
	 * AES decrypts the bytes with the default instance.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static byte[] defaultDecryptAES(byte[] bytes2Decrypt) {
		
		synchronized (defaultInstance) {
			
			return 			defaultInstance.decryptAES(bytes2Decrypt);
		}
	}
	
	/* (non-Javadoc)
	 * Sets the foreign public RSA key of the default instance.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static boolean defaultInitForeignPublicCipherRSA(BigInteger bi_modulus, BigInteger bi_exponent, int bitSize) {
		
		synchronized (defaultInstance) {
			
			// The foreign key here is separate from the default instance's own pair, which stays
			// unchanged.
			return 	defaultInstance.initForeignPublicCipherRSA(bi_modulus, bi_exponent, bitSize);
		}
	}
	
	/* (non-Javadoc)
	 * Sets the foreign public RSA key of the default instance
	 * with the given instance and key strings.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static boolean defaultInitForeignPublicCipherRSA(BigInteger bi_modulus, BigInteger bi_exponent, int bitSize, String rsaInstanceString, String rsaKeyString) {
		
		synchronized (defaultInstance) {
			
			return 	defaultInstance.initForeignPublicCipherRSA(bi_modulus, bi_exponent, bitSize, rsaInstanceString, rsaKeyString);
		}
	}
	
	/* (non-Javadoc)
	 * Encrypts the bytes with the foreign public RSA key of the default instance.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static byte[] defaultForeignEncryptRSA(byte[] bytes2Encrypt) {
		
		synchronized (defaultInstance) {
			
			return 	defaultInstance.foreignEncryptRSA(bytes2Encrypt);
		}
	}
	
	/* (non-Javadoc)
	 * Writes the AES key of the default instance to a file.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static void defaultWriteAES2File(String filePath) {
		
		synchronized (defaultInstance) {
			
			// Does nothing when the default instance holds no AES key.
			defaultInstance.writeAES2File(filePath);
		}	
	}
	
	/* (non-Javadoc)
	 * Writes the RSA keys of the default instance to files.
	 * This method is type-thread safe.
	 * 
	 * 
	 */	
	public static void defaultWriteRSA2Files(String privKeyFilePath, String pubKeyFilePath) {
		
		synchronized (defaultInstance) {
			
			defaultInstance.writeRSA2Files(privKeyFilePath, pubKeyFilePath);
		}
	}

	/* (non-Javadoc)
	 * RSA decrypts credentials with the default instance.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static Credentials defaultDecryptCredentialsRSA(byte[] bytes2Encrypt) {
		
		synchronized (defaultInstance) {
			
			// Returns null for null or empty input or when decryption fails; otherwise a
			// Credentials whose fields come from the decrypted blob.
			return 	defaultInstance.decryptCredentialsRSA(bytes2Encrypt);
		}
	}

	/* (non-Javadoc)
	 * RSA encrypts credentials with the default instance.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static byte[] defaultEncryptCredentialsRSA(String userName, String password) {
		
		synchronized (defaultInstance) {
			
			return 	defaultInstance.encryptCredentialsRSA(userName, password);
		}
	}

	/* (non-Javadoc)
	 * AES decrypts credentials with the default instance.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static Credentials defaultDecryptCredentialsAES(byte[] bytes2Encrypt) {
		
		synchronized (defaultInstance) {
			
			return 	defaultInstance.decryptCredentialsAES(bytes2Encrypt);
		}
	}

	/* (non-Javadoc)
	 * AES encrypts credentials with the default instance.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static byte[] defaultEncryptCredentialsAES(String userName, String password) {
		
		synchronized (defaultInstance) {
			
			return 	defaultInstance.encryptCredentialsAES(userName, password);
		}
	}
	
	/* (non-Javadoc)
	 * Retrieves the RSA default bit size.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static int defaultGetRSAKeyBitSize() {
		
		synchronized (defaultInstance) {
			
			return defaultInstance.getRSAKeyBitSize();
		}	
	}
	
	/* (non-Javadoc)
	 * Retrieves the AES default bit size.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public static int defaultGetAESKeyBitSize() {
		
		synchronized (defaultInstance) {
			
			return defaultInstance.getAESKeyBitSize();
		}	
	}


	/* (non-Javadoc)
	 * Prints a progress dot to the console.
	 * 
	 * 
	 */
	public static void showProgress() {
		
		if (defaultInstance != null) {
			
			// Always prints one dot with no newline, whatever state the instance is in.
			defaultInstance.printProgress(true);
		}
	}

	
	/**
	 * Leaves every key and cipher null and the strings at their defaults, so all encrypt and
	 * decrypt calls return null until an init method succeeds.
	 */
	public TLptsCryptoUtil() {
		
		
	}

	/* (non-Javadoc)
	 * Loads the RSA keys from files.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public boolean initCipherRSA(String privKeyFilePath, String pubKeyFilePath) {
		

		// Check if licensed
		if (!ConfigLoader.isLicensed()) {
			
			// The license check happens before taking rsaLock and leaves the current keys and
			// ciphers as they are.
			TLptsLogger.logError("licence.limit", "Operation not possible.", null);
			return false;
		}

		
		synchronized (rsaLock) {
			
			// The instance and key strings are replaced with the values stored in the public key
			// file when that file is read.
			return loadRsaKeysFromFiles(privKeyFilePath, pubKeyFilePath);
		}
	}

	/* (non-Javadoc)
	 * Generates a new RSA key pair with the given instance and key strings.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public boolean initCipherRSA(int bitSize, String rsaInstanceString, String rsaKeyString) {
		

		// Check if licensed
		if (!ConfigLoader.isLicensed()) {
			
			TLptsLogger.logError("licence.limit", "Operation not possible.", null);
			return false;
		}

		
		synchronized (rsaLock) {
			
			// Set before generating because generateRsaKeyPair reads rsaKeyString for its
			// KeyFactory and initRsaCiphers reads rsaInstanceString; they stay set even if
			// generation fails.
			this.rsaInstanceString = rsaInstanceString;
			this.rsaKeyString = rsaKeyString;
			return generateRsaKeyPair(bitSize);
		}
	}
	
	/* (non-Javadoc)
	 * Generates a new RSA key pair with the default instance and key strings.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public boolean initCipherRSA(int bitSize) {
		

		// Check if licensed
		if (!ConfigLoader.isLicensed()) {
			
			TLptsLogger.logError("licence.limit", "Operation not possible.", null);
			return false;
		}

		
		synchronized (rsaLock) {
			
			// Resets any strings a previously loaded key file set, so the new pair uses the
			// defaults.
			this.rsaInstanceString = TLptsCryptoUtil.DEFAULT_RSA_INSTANCE_STRING;
			this.rsaKeyString = TLptsCryptoUtil.DEFAULT_RSA_KEY_STRING;
			return generateRsaKeyPair(bitSize);
		}
	}

	/* (non-Javadoc)
	 * Returns the public RSA modulus.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public BigInteger getPublicRSAModulus() {
		
		synchronized (rsaLock) {
		
			// When no key has been generated or loaded, publicKeyBytes is null, the read fails
			// inside readModulus's try block, and null is returned after logging.
			return readModulus(publicKeyBytes);
		}
	}
	
	/* (non-Javadoc)
	 * Returns the public RSA exponent.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public BigInteger getPublicRSAExponent() {
		
		synchronized (rsaLock) {
		
			// Reads the second serialized object, the public exponent; returns null the same way
			// as the modulus getter when no key is present.
			return readExponent(publicKeyBytes);
		}
	}

	/* (non-Javadoc)
	 * Sets a foreign public RSA key.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public boolean initForeignPublicCipherRSA(BigInteger bi_modulus, BigInteger bi_exponent, int bitSize) {
		
		synchronized (foreignLock) {
		
			// Uses the default strings only for this foreign key; the instance's own
			// rsaInstanceString and rsaKeyString are not changed.
			return initForeignCipher(bi_modulus, bi_exponent, bitSize, DEFAULT_RSA_INSTANCE_STRING, DEFAULT_RSA_KEY_STRING);
		}
	}

	/* (non-Javadoc)
	 * Sets a foreign public RSA key.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public boolean initForeignPublicCipherRSA(BigInteger bi_modulus, BigInteger bi_exponent, int bitSize, String rsaInstanceString, String rsaKeyString) {
		
		synchronized (foreignLock) {
		
			return initForeignCipher(bi_modulus, bi_exponent, bitSize, rsaInstanceString, rsaKeyString);
		}
	}

	
	/* (non-Javadoc)
	 * Returns the foreign-encrypted byte array from the input bytes.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public byte[] foreignEncryptRSA(byte[] bytes2Encrypt) {
	
		synchronized (foreignLock) {
		
			// Returns null when unlicensed, when no foreign cipher has been set, or when the input
			// is null.
			return foreignEncrypt(bytes2Encrypt);
		}
	}
	
	
	/* (non-Javadoc)
	 * Generates a new set of bytes for an AES key of given bit length.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public byte[] generateKey4AES(int bitSize) {
		
		synchronized (aesLock) {
			
			// Only produces key bytes using the current aesKeyString; the key is not installed
			// until the caller passes these bytes to initCipherAES.
			return generateAesKey(bitSize);
		}
	}
	
	/* (non-Javadoc)
	 * Initializes the AES ciphers with the given key and the default strings.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	
	public boolean initCipherAES(byte[] aesKeyBytes) {
		
		synchronized (aesLock) {
			
			// Resets strings a previously loaded AES key file may have set, so the raw key is used
			// with the defaults.
			this.aesInstanceString = TLptsCryptoUtil.DEFAULT_AES_INSTANCE_STRING;
			this.aesKeyString = TLptsCryptoUtil.DEFAULT_AES_KEY_STRING;
			return initAesCipher(aesKeyBytes);
		}
	}
	
	/* (non-Javadoc)
	 * Initializes the AES ciphers with the given key and strings.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	
	public boolean initCipherAES(byte[] aesKeyBytes, String instanceString, String aesKeyString) {
		
		synchronized (aesLock) {
			
			// These strings stay set even when initAesCipher then fails with them.
			this.aesInstanceString = instanceString;
			this.aesKeyString = aesKeyString;
			return initAesCipher(aesKeyBytes);
		}
	}

	public boolean initCipherAES(String filePath) {
		
		synchronized (aesLock) {
			
			// Unlike the RSA init methods, this path has no license check; the file's instance and
			// key strings replace the current ones.
			return loadAesKeyFile(filePath);
		}
	}

	/* (non-Javadoc)
	 * AES encrypts the data bytes into a newly allocated array.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public byte[] encryptAES(byte[] bytes2Encrypt) {
		
		
		synchronized (aesLock) {	
			
			// The result is ciphertext of whole 16-byte blocks with PKCS5 padding when the default
			// strings are in use, or null when no key is set or the input is null.
			return aesEncrypt(bytes2Encrypt);
		}

	}
	
	/* (non-Javadoc)
	 * AES decrypts the data bytes into a newly allocated array.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public byte[] decryptAES(byte[] bytes2Decrypt) {

		
		synchronized (aesLock) {	
			
			return aesDecrypt(bytes2Decrypt);
		}
	}
	
	/* (non-Javadoc)
	 * RSA encrypts the data bytes into a newly allocated array.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public byte[] encryptRSA(byte[] bytes2Encrypt) {

		
		synchronized (rsaLock) {	

			return rsaEncrypt(bytes2Encrypt);
		}

	}

	/* (non-Javadoc)
	 * Decrypts the input bytes of data and returns the result.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public byte[] decryptRSA(byte[] bytes2Decrypt) {

		
		synchronized (rsaLock) {	

			// Input is split into chunks of rsaKeyBitSize / 8 bytes, one RSA block each, which
			// matches the output of rsaEncrypt.
			return rsaDecrypt(bytes2Decrypt);
		}
	}

	/* (non-Javadoc)
	 * Writes RSA key object data to files.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public void writeRSA2Files(String privKeyFilePath, String pubKeyFilePath) {
		
		synchronized (rsaLock) {	

			// Writes nothing when either serialized key is missing; the private key file is
			// written before the public one.
			writeRsaKeyFiles(privKeyFilePath, pubKeyFilePath);
		}
	}
	
	/* (non-Javadoc)
	 * Writes AES key object data to a file.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public void writeAES2File(String filePath) {
		
		synchronized (aesLock) {	
			
			writeAesKeyFile(filePath);
		}
	}

	/* (non-Javadoc)
	 * Decrypts credential info.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public Credentials decryptCredentialsRSA(byte[] credentialBlob) {
		
		synchronized (rsaLock) {
			
			// Null or empty input returns null without trying to decrypt.
			if (credentialBlob == null || credentialBlob.length == 0) {
				
				return null;
			}

			byte[] decryptedBlob = rsaDecrypt(credentialBlob);
			// rsaDecrypt returns null when there is no cipher or when any chunk fails to decrypt.
			if (decryptedBlob != null) {
				
				Credentials cc = new Credentials();
				// readUserName and readPassword each parse the blob again from its start; either
				// gives null if its object is missing or not a String.
				cc.userName = readUserName(decryptedBlob);
				cc.password = readPassword(decryptedBlob);
				return cc;
			}
			return null;
		}
	}

	/* (non-Javadoc)
	 * RSA encrypts credential info.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public byte[] encryptCredentialsRSA(String userName, String password) {
		
		synchronized (rsaLock) {
			
			// Serializes both strings, then RSA-encrypts the resulting bytes with the own public
			// key; decryptCredentialsRSA on an instance with the matching private key recovers
			// them.
			return encryptRsaCredentialsBlob(userName, password);
		}
	}

	/* (non-Javadoc)
	 * AES encrypts credential info.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public byte[] encryptCredentialsAES(String userName, String password) {
		
		synchronized (aesLock) {
			
			// Unlicensed callers get null once the serialized pair passes 128 bytes.
			return encryptAesCredentialsBlob(userName, password);
		}

	}

	/* (non-Javadoc)
	 * AES decrypts the specified byte array and returns it as credentials.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public Credentials decryptCredentialsAES(byte[] credentialBlob) {
		
		synchronized (aesLock) {
			
			if (credentialBlob == null || credentialBlob.length == 0) {
				
				return null;
			}

			// With PKCS5 padding, a blob that was not produced by the same AES key usually fails
			// while unpadding and yields null.
			byte[] decryptedBlob = aesDecrypt(credentialBlob);
			if (decryptedBlob != null) {
				
				Credentials cc = new Credentials();
				cc.userName = readUserName(decryptedBlob);
				cc.password = readPassword(decryptedBlob);
				
				return cc;
			}
			return null;
		}
	}

	/* (non-Javadoc)
	 * Retrieves the RSA key bit size.
	 * This method is type-thread safe.
	 * 
	 * 
	 */

	public int getRSAKeyBitSize() {
		
		synchronized (rsaLock) {
			
			// A value loaded from a file comes from the private key file's stored bit length.
			return rsaKeyBitSize;
		}
	}

	/* (non-Javadoc)
	 * Retrieves the RSA instance string.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public String getRSAInstanceString() {
		
		synchronized (rsaLock) {
			
			return rsaInstanceString;
		}
	}

	/* (non-Javadoc)
	 * Retrieves the RSA key string.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public String getRSAKeyString() {
		
		synchronized (rsaLock) {
			
			return rsaKeyString;
		}
	}

	/* (non-Javadoc)
	 * Retrieves the AES instance string.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public String getAESInstanceString() {
		
		synchronized (rsaLock) {
			
			return aesInstanceString;
		}
	}

	/* (non-Javadoc)
	 * Retrieves the AES key string.
	 * 
	 * 
	 */
	public String getAESKeyString() {
		
		synchronized (rsaLock) {
			
			return aesKeyString;
		}
	}
	
	/* (non-Javadoc)
	 * Retrieves the AES bit key size.
	 * This method is type-thread safe.
	 * 
	 * 
	 */
	public int getAESKeyBitSize() {
		
		synchronized (aesLock) {
			
			if (aesKey == null) {
				
				return 0;
			}
			// A 16-byte key reports 16 * 8 = 128; 0 means no AES key is installed.
			return aesKey.length * 8;
		}
	}
	
	 
	/* (non-Javadoc)
	 * Creates the default instance, loading its keys from the user's
	 * directory or generating and saving new ones.
	 * 
	 * 
	 */
	private TLptsCryptoUtil(boolean defaultInstance) {
		
		// Attempt loading an rsa key file
		if (!loadRsaKeysFromFiles(TLptsFileUtil.getUserHomeLapetusDirectory() + "lpts.rsa.1024.private.key.xml", 
				TLptsFileUtil.getUserHomeLapetusDirectory() + "lpts.rsa.1024.public.key.xml")) {
			
			// If we failed to load any, generate and save one new one
			if (generateRsaKeyPair(1024)) {
				
				// Saving the new pair means the next start loads it instead of generating another;
				// nothing is written if generation failed.
				writeRsaKeyFiles(TLptsFileUtil.getUserHomeLapetusDirectory() + "lpts.rsa.1024.private.key.xml", 
						TLptsFileUtil.getUserHomeLapetusDirectory() + "lpts.rsa.1024.public.key.xml");
			}
		}
		
		
		// Attempt loading an aes key file
		if (defaultInstance && !loadAesKeyFile(TLptsFileUtil.getUserHomeLapetusDirectory() + "lpts.aes.128.key.xml")) {
			
			// If we failed to load any, generate and save one new one
			try {

				// A failed generateAesKey returns null, which makes initAesCipher return false;
				// the thrown exception sends that case to the same log call as any other failure.
				if (!initAesCipher(generateAesKey(TLptsCryptoUtil.DEFAULT_AES_KEY_BIT_SIZE))) {
					
					throw (new Exception());	
				}
			
				// Reached only after the ciphers have been set up, so the saved file holds a key
				// that has been checked.
				writeAesKeyFile(TLptsFileUtil.getUserHomeLapetusDirectory() + "lpts.aes.128.key.xml");
			}
			catch (Exception e) {
				
				// AES failure here is only logged: the default instance still comes up, and its
				// AES calls return null.
				TLptsLogger.logError("crypto.aes.generate.error", 
						"(" + TLptsCryptoUtil.DEFAULT_AES_KEY_BIT_SIZE + " bit)", e);
			}
		}
	}

	/* (non-Javadoc)
	 * Prints a progress dot if allowed.
	 * 
	 * 
	 */
	private void printProgress(boolean canShow) {
		
		if(canShow) {
			
			// Goes straight to standard output, not through TLptsLogger.
			System.out.print(".");
		}
	}

	/* (non-Javadoc)
	 * Generates a new RSA key pair and initializes the RSA ciphers.
	 * 
	 * 
	 */
	private boolean generateRsaKeyPair(int keyBitSize) {

		
		// Generate the appropriate key object
		KeyFactory keyFactory = null;
		// An unknown rsaKeyString fails here before any state changes except clearing both
		// ciphers.
		try {
			
			keyFactory = KeyFactory.getInstance(rsaKeyString);
		}
		catch (Exception e) {
			
			TLptsLogger.logError("crypto.rsa.generate.error", "RSA New Instance", e);
			
			// Clearing both ciphers makes encrypt and decrypt return null instead of using a pair
			// that no longer matches the stored state.
			rsaEncryptCipher = null;
			rsaDecryptCipher = null;
			return false;
		}

		// Generate the RSA pair
		RSAPublicKeySpec rsaPublicKeySpec = null;
		RSAPrivateKeySpec rsaPrivateKeySpec = null;
		try {
		
			KeyPairGenerator keyGen = KeyPairGenerator.getInstance(rsaKeyString);
			// Set before the generator runs, so it keeps the requested size even if the steps
			// below fail.
			rsaKeyBitSize = keyBitSize;
			// A fresh SecureRandom seeds each generation, so repeated calls give different pairs.
			keyGen.initialize(keyBitSize, new SecureRandom());
			KeyPair kp = keyGen.generateKeyPair();			
			
			// Create key specs
			rsaPublicKeySpec = keyFactory.getKeySpec(kp.getPublic(), RSAPublicKeySpec.class);
			// Modulus and exponents are pulled out as key specs so they can be stored as
			// serialized BigIntegers.
			rsaPrivateKeySpec = keyFactory.getKeySpec(kp.getPrivate(), RSAPrivateKeySpec.class);

			// Serialize the keys for persistence and later generation
			publicKeyBytes = serializeRsaKey(rsaPublicKeySpec.getModulus(), rsaPublicKeySpec.getPublicExponent());
			// Both keys are written modulus first, exponent second, the order readModulus and
			// readExponent rely on when the pair is loaded back.
			privateKeyBytes = serializeRsaKey(rsaPrivateKeySpec.getModulus(), rsaPrivateKeySpec.getPrivateExponent());
		}
		catch (Exception e) {
			
			TLptsLogger.logError("crypto.rsa.generate.error", "RSA Generation", e);
			
			rsaEncryptCipher = null;
			rsaDecryptCipher = null;
			return false;
		}

		// Set the current key instances
		try {
		
			// Create private and public keys
			privateKey = keyFactory.generatePrivate(rsaPrivateKeySpec);
			// Rebuilding the keys from the specs gives the same keys that are later rebuilt from
			// the saved bytes.
			publicKey = keyFactory.generatePublic(rsaPublicKeySpec);

		}
		catch (Exception e) {
			
			TLptsLogger.logError("crypto.rsa.generate.error", "Key generation", e);
			
			rsaEncryptCipher = null;
			rsaDecryptCipher = null;
			return false;
		}
		
		
		// Set the current cipher instances; the key pair counts as generated either way
		initRsaCiphers();
		// Returns true once the keys exist, even if initRsaCiphers reports failure and leaves the
		// ciphers null.
		return true;
	}
	
	/* (non-Javadoc)
	 * Loads the public and private key objects from files
	 * 
	 * 
	 */
	private boolean loadRsaKeysFromFiles(String privKeyPath, String pubKeyPath) {
		
		// Validate the paths
		if (!TLptsFileUtil.isPath(privKeyPath) || !TLptsFileUtil.isPath(pubKeyPath)) {
			
			// Both paths must pass TLptsFileUtil.isPath before anything is read or any state
			// changes.
			return false;
		}
		
		// Generate the appropriate key object
		KeyFactory keyFactory = null;
		try {
			
			// Uses the current rsaKeyString, set before the key file's own key string is read
			// below.
			keyFactory = KeyFactory.getInstance(rsaKeyString);
		}
		catch (Exception e) {
			
			TLptsLogger.logError("crypto.rsa.generate.error", "RSA New Instance", e);
			
			rsaEncryptCipher = null;
			rsaDecryptCipher = null;
			return false;
		}

		// Read the RSA pair
		try {
		
			// Read the key objects
			XLptsCipherKeyType pubKeyObject = (XLptsCipherKeyType) TLptsXmlUtil.unmarshal(pubKeyPath, XLptsCipherKeyType.class);
			// Any exception from unmarshalling goes to the outer catch, which clears the ciphers
			// and returns false without logging.
			XLptsCipherKeyType privKeyObject = (XLptsCipherKeyType) TLptsXmlUtil.unmarshal(privKeyPath, XLptsCipherKeyType.class);

			//Validate
			if (pubKeyObject == null || privKeyObject == null) {
				
				// nothing to load
				return false;
			}

			// Copy to instance variables
			rsaInstanceString = pubKeyObject.getInstanceString();
			// Only the public file's strings are used; the private file's strings are not read.
			rsaKeyString = pubKeyObject.getKeyString();

			// Create key specs
			RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(readModulus(pubKeyObject.getKey()), 
									readExponent(pubKeyObject.getKey()));
			// readExponent returns the second serialized object, which in the private key file is
			// the private exponent.
			RSAPrivateKeySpec rsaPrivateKeySpec = new RSAPrivateKeySpec(readModulus(privKeyObject.getKey()), 
									readExponent(privKeyObject.getKey()));

			// Copy instance variables
			publicKeyBytes = pubKeyObject.getKey();
			// These fields are updated before the keys are rebuilt, so they keep the file contents
			// even when a later step fails.
			privateKeyBytes = privKeyObject.getKey();
			// The bit size comes from the private file only and later sets the RSA chunk sizes.
			rsaKeyBitSize = privKeyObject.getBitLength();
			
			// Set the current key instances
			try {
			
				// Create private and public keys
				privateKey = keyFactory.generatePrivate(rsaPrivateKeySpec);
				publicKey = keyFactory.generatePublic(rsaPublicKeySpec);

			}
			catch (Exception e) {
				
				TLptsLogger.logError("crypto.rsa.generate.error", "Key generation", e);
				
				rsaEncryptCipher = null;
				rsaDecryptCipher = null;
				return false;
			}
			
			
			// Set the current cipher instances
			return initRsaCiphers();

		}
		catch (Exception e) {
			
			// Exceptions reaching here, including unmarshal and cast failures, are not logged,
			// unlike the other failure paths.
			rsaEncryptCipher = null;
			rsaDecryptCipher = null;
			return false;
		}
	}

	/* (non-Javadoc)
	 * Creates the RSA ciphers from the current public and private keys.
	 * 
	 * 
	 */
	private boolean initRsaCiphers() {
		
		//Create the RSA encrypt cipher with key
		try {
			
			// Encrypting uses the public key and decrypting the private key, both under the same
			// rsaInstanceString.
			rsaEncryptCipher = Cipher.getInstance(rsaInstanceString);
			rsaEncryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
			
		}
		catch (Exception e) {
			
			TLptsLogger.logError("crypto.rsa.generate.error", "RSA Cipher", e);
			
			rsaEncryptCipher = null;
			rsaDecryptCipher = null;
			return false;
		}

		//Create the RSA decrypt cipher with key
		try {
			
			rsaDecryptCipher = Cipher.getInstance(rsaInstanceString);
			// If either cipher fails, both are cleared, so the pair is never half usable.
			rsaDecryptCipher.init(Cipher.DECRYPT_MODE, privateKey);
			
		}
		catch (Exception e) {
			
			TLptsLogger.logError("crypto.rsa.generate.error", "RSA Decipher", e);
			
			rsaEncryptCipher = null;
			rsaDecryptCipher = null;
			return false;
		}
		
		// Logs success with the current bit size, for example "(1024 bit)".
		TLptsLogger.logMessage("crypto.rsa.load.sucess.message", "(" + rsaKeyBitSize + " bit)", null);
		return true;
	}

	/* (non-Javadoc)
	 * Writes an RSA key pair to the files specified.
	 * 
	 * 
	 */
	private void writeRsaKeyFiles(String privKeyPath, String pubKeyPath) {
		
		//Validate
		if (publicKeyBytes == null || privateKeyBytes == null) {
			
			// nothing to save
			return;
		}

		//Create the XML provider
		ObjectFactory greatFactory = new ObjectFactory();
		
		//Create private key
		XLptsCipherKeyType privKeyObject = new XLptsCipherKeyType();
		// Both files carry the same bit length, instance string and key string; only the key bytes
		// differ.
		privKeyObject.setBitLength(rsaKeyBitSize);
		privKeyObject.setKey(privateKeyBytes);
		privKeyObject.setInstanceString(rsaInstanceString);
		privKeyObject.setKeyString(rsaKeyString);
		// ObjectFactory wraps each object into the element form TLptsXmlUtil.marshal expects.
		TLptsXmlUtil.marshal(privKeyPath, XLptsCipherKeyType.class, greatFactory.createXLptsCipherKeyType(privKeyObject));
		
		//Create public key
		XLptsCipherKeyType pubKeyObject = new XLptsCipherKeyType();
		pubKeyObject.setBitLength(rsaKeyBitSize);
		pubKeyObject.setKey(publicKeyBytes);
		pubKeyObject.setInstanceString(rsaInstanceString);
		pubKeyObject.setKeyString(rsaKeyString);
		// The fields written here are the ones loadRsaKeysFromFiles reads back.
		TLptsXmlUtil.marshal(pubKeyPath, XLptsCipherKeyType.class, greatFactory.createXLptsCipherKeyType(pubKeyObject));
	}
	
	/* (non-Javadoc)
	 * Writes the AES key to the file specified.
	 * 
	 * 
	 */
	private void writeAesKeyFile(String aesKeyPath) {
		
		//Validate
		if (aesKey == null) {
			
			// nothing to save
			return;
		}

		//Create the XML provider
		ObjectFactory greatFactory = new ObjectFactory();
		
		//Create AES key
		XLptsCipherKeyType keyObject = new XLptsCipherKeyType();
		// A 16-byte key is saved with bit length 128.
		keyObject.setBitLength(aesKey.length * 8);
		keyObject.setKey(aesKey);
		keyObject.setInstanceString(aesInstanceString);
		keyObject.setKeyString(aesKeyString);
		TLptsXmlUtil.marshal(aesKeyPath, XLptsCipherKeyType.class, greatFactory.createXLptsCipherKeyType(keyObject));
	}
	
	/* (non-Javadoc)
	 * Initializes the cipher for a foreign public key.
	 * 
	 * 
	 */
	private boolean initForeignCipher(BigInteger bi_modulus, BigInteger bi_exponent, int bitSize, String rsaInstanceString, String rsaKeyString) {

		// Check if licensed
		if (!ConfigLoader.isLicensed()) {
			
			// Unlike the public foreign methods, the license check here runs while foreignLock is
			// held.
			TLptsLogger.logError("licence.limit", "Operation not possible.", null);
			return false;
		}
		
		// Generate the appropriate key object
		KeyFactory keyFactory = null;
		try {
			
			// The key string parameter is used only here; the instance's rsaKeyString is not
			// changed.
			keyFactory = KeyFactory.getInstance(rsaKeyString);
		}
		catch (Exception e) {
			
			TLptsLogger.logError("crypto.rsa.generate.error", "RSA New Instance", e);
			return false;
		}

		//Initialize the cipher
		try {

			PublicKey localPubKey = null;
			
			// Create the public key
			RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(bi_modulus, bi_exponent);
			// A modulus or exponent the KeyFactory rejects throws here and ends in the catch
			// below.
			localPubKey = keyFactory.generatePublic(rsaPublicKeySpec);
			
			//Create the cipher
			foreignEncryptCipher = Cipher.getInstance(rsaInstanceString);
			// The rsaInstanceString here is the parameter, which hides the field of the same name,
			// so the own RSA ciphers keep their settings.
			foreignEncryptCipher.init(Cipher.ENCRYPT_MODE, localPubKey);
			
			//Save the bit size
			foreignKeyBitSize = bitSize;
		}
		catch (Exception e) {
			
			TLptsLogger.logError("crypto.rsa.generate.error", "RSA Foreign Cipher", e);
			
			// On failure both the bit size and the cipher are cleared, so foreignEncrypt returns
			// null until a foreign key is set successfully.
			foreignKeyBitSize = 0;
			foreignEncryptCipher = null;
			return false;
		}
		
		return true;
	}

	/* (non-Javadoc)
	 * Loads an AES key file into a cipher.
	 * 
	 * 
	 */
	private boolean loadAesKeyFile(String aesKeyFilePath) {
	
		//Read AES key
		XLptsCipherKeyType keyObject = (XLptsCipherKeyType) TLptsXmlUtil.unmarshal(aesKeyFilePath, XLptsCipherKeyType.class);

		//Validate
		if (keyObject == null) {
			
			// nothing to load
			return false;
		}

		//Store instance strings
		aesInstanceString = keyObject.getInstanceString();
		// The strings are stored before initAesCipher because it reads them; they stay set even if
		// that call then fails.
		aesKeyString = keyObject.getKeyString();
		
		// A file whose key bytes are null makes initAesCipher log and return false.
		return initAesCipher(keyObject.getKey());
	}

	/* (non-Javadoc)
	 * Makes a new AES key.
	 * 
	 * 
	 */
	private byte[] generateAesKey(int keyBitSize) {
		
		try {
		
			// The algorithm comes from aesKeyString, so a key file loaded earlier decides which
			// generator is used.
			KeyGenerator keyGenerator = KeyGenerator.getInstance(aesKeyString);
			keyGenerator.init(keyBitSize);
			// For 128 bits the encoded key is 16 bytes.
			return keyGenerator.generateKey().getEncoded();
		}
		catch (Exception e) {
		
			TLptsLogger.logMessage("crypto.aes.generate.error", "(" + keyBitSize + " bit)", e);
		}
		// Failures are logged as messages and leave a null return, which initAesCipher rejects.
		return null;
	}

	/* (non-Javadoc)
	 * Makes new AES ciphers with the key provided.
	 * 
	 * 
	 */
	private boolean initAesCipher(byte[] aesKeyBytes) {

		//If null bytes passed
		if (aesKeyBytes == null) {
			
			// A null key returns false and leaves any previously installed key and ciphers in
			// place.
			TLptsLogger.logMessage("crypto.aes.init.error", "(null key)", null);
			return false;
		}

		//Get ready to initialize AES
		SecretKeySpec keySpec = new SecretKeySpec(aesKeyBytes, aesKeyString);
		
		try {
		
			// Create encryption cipher
			aesEncryptCipher = Cipher.getInstance(aesInstanceString);
			// Both ciphers share one SecretKeySpec built with aesKeyString; a bad key length for
			// the algorithm throws here.
			aesEncryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);
			
			// Create decryption cipher
			aesDecryptCipher = Cipher.getInstance(aesInstanceString);
			// aesKey is set only after both inits pass, so getAESKeyBitSize stays at 0 unless both
			// ciphers exist.
			aesDecryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
			
			//Save key bytes
			aesKey = aesKeyBytes;
			
			// For a 16-byte key this logs "(128 bit)".
			TLptsLogger.logMessage("crypto.aes.load.sucess.message", "(" + aesKey.length * 8 + " bit)", null);
			
			return true;
		}
		catch (Exception e) {
		
			TLptsLogger.logMessage("crypto.aes.init.error", "(" + aesKeyBytes.length * 8 + " bit)", e);
			// Any failure clears the key and both ciphers, so the AES area is either fully set up
			// or empty.
			aesKey = null;
			aesDecryptCipher = null;
			aesEncryptCipher = null;
		}
		return false;
	}

	/* (non-Javadoc)
	 * Reads the BigInteger modulus part of a serialized RSA key.
	 * 
	 * 
	 */
	private BigInteger readModulus(byte[] bodyBytes) {
		
		try {
		
			ByteArrayInputStream bais = new ByteArrayInputStream(bodyBytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			// The filter limits what this stream will build to the value types a serialized key
			// holds.
			ois.setObjectInputFilter(serializedValueFilter());

			// Reads only the first object; a missing, rejected or non-BigInteger first object
			// lands in the catch and yields null.
			BigInteger m  = (BigInteger) ois.readObject();
			
			ois.close();
			
			return m;
		}
		catch(Exception e) {
			
			TLptsLogger.logError("crypto.error", "Read Modulus", e);
			return null;
		}
	}

	/* (non-Javadoc)
	 * Reads the BigInteger exponent part of a serialized RSA key.
	 * 
	 * 
	 */
	private BigInteger readExponent(byte[] bodyBytes) {
		
		try {
		
			BigInteger e = null;
			ByteArrayInputStream bais = new ByteArrayInputStream(bodyBytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			ois.setObjectInputFilter(serializedValueFilter());

			// Skip the modulus of the serialized RSA key
			ois.readObject();
			// The first readObject skips the modulus; this cast takes the second object, the
			// public or private exponent depending on which key's bytes were passed.
			e  = (BigInteger) ois.readObject();
			ois.close();
			return e;
		}
		catch(Exception exc) {
			
			TLptsLogger.logError("crypto.error", "Exponent", exc);
			return null;
		}
	}

	/* (non-Javadoc)
	 * Serializes the modulus and exponent of an RSA key.
	 * 
	 * 
	 */
	private byte[] serializeRsaKey(BigInteger publicModulus, BigInteger exponent) {
		
		try {
		
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);

			// Process the serialized RSA key
			oos.writeObject(publicModulus);
			// Modulus goes first and exponent second; readModulus and readExponent expect this
			// order.
			oos.writeObject(exponent);
			oos.close();
			return baos.toByteArray();
		}
		catch (Exception e) {

			TLptsLogger.logError("crypto.rsa.generate.error", "WriteKey", e);
		}
		// Reached only after an exception, so callers see null key bytes.
		return null;
	}

	/* (non-Javadoc)
	 * Encrypts the input with the foreign key, if any.
	 * 
	 * 
	 */
	private byte[] foreignEncrypt(byte[] bytes2Encrypt) {
				
		//Check if licensed
		if (!ConfigLoader.isLicensed()) {
			
			TLptsLogger.logError("licence.limit", "Operation not possible.", null);
			return null;
		}
		
		// Same chunk sizing as rsaEncrypt, but from the caller-supplied bit size: 2048 bits gives
		// 256 - 32 = 224 input bytes per RSA block.
		return  runCipher(foreignEncryptCipher, bytes2Encrypt, (foreignKeyBitSize / 8) - (foreignKeyBitSize / 8 / 8), "RSA Foreign Cipher");	
	}
	
	/* (non-Javadoc)
	 * Encrypts the input into a new array..
	 * 
	 * 
	 */
	private byte[] rsaEncrypt(byte[] bytes2Encrypt) {
		
		// Plaintext chunks are key bytes less one eighth of that: for 1024 bits, 128 - 16 = 112
		// bytes. A 300-byte input becomes chunks of 112, 112 and 76, giving three 128-byte blocks,
		// 384 bytes in all.
		return runCipher(rsaEncryptCipher, bytes2Encrypt, (rsaKeyBitSize / 8) - (rsaKeyBitSize / 8 / 8), "RSA Cipher");
	}
	
	/* (non-Javadoc)
	 * Decrypts the input into a new array..
	 * 
	 * 
	 */
	private byte[] rsaDecrypt(byte[] bytes2Decrypt) {
		
		// Each 128-byte block of a 1024-bit ciphertext is decrypted on its own, so 384 bytes give
		// 112 + 112 + 76 = 300 bytes back.
		return runCipher(rsaDecryptCipher, bytes2Decrypt, (rsaKeyBitSize / 8), "RSA Decipher");
	}
	
	/* (non-Javadoc)
	 * Runs the cipher over the input in chunks of the given size.
	 * 
	 * 
	 */
	private byte[] runCipher(Cipher cipher, byte[] bytes2Encrypt, int paddedSize, String op) {
		
		//Validate cipher
		if (cipher == null) {
			
			// No cipher and null input both return null without logging.
			return null;
		}
		
		//Validate input
		if (bytes2Encrypt == null) {
			
			return null;
		}
		
		//If large content and user not licensed
		if (bytes2Encrypt.length > 128 && !ConfigLoader.isLicensed()) {
			
			// Unlicensed callers are limited to 128 input bytes per call, whatever the key size.
			TLptsLogger.logError("licence.limit", "No more than 128 bytes can be processed.", null);
			return null;
		}

		
		//If small bytes processing just return with encrypted results 
		if (bytes2Encrypt.length < paddedSize) {

			try {
				
				// Input shorter than one chunk goes through a single doFinal; a failure here
				// returns null without logging.
				return cipher.doFinal(bytes2Encrypt, 0, bytes2Encrypt.length);
			}
			catch (Exception e) {
				
				return null;
			}
		}

		// Prepare for a large encryption input process
		byte[] result = new byte[] { };
		int chunkEnd = 0;
		int ibf = 0;
		
		//Begin the RSA encryption process
		while (ibf < bytes2Encrypt.length) {

			// Sized for one full chunk; a zero output size is treated as an unusable cipher.
			byte[] bf = new byte[cipher.getOutputSize(paddedSize)];
			if (bf.length == 0) {
				
				TLptsLogger.logError("crypto.error", op, null);
				return null;
			}
			try {
				
				chunkEnd += paddedSize;
				
				int ix;
				// A chunk that ends within the input is processed at full size; the last, shorter
				// chunk takes the remaining bytes. An input exactly one chunk long still passes
				// through here once.
				if (chunkEnd <= bytes2Encrypt.length) {

					// Each chunk gets its own doFinal, producing an independent RSA block that
					// rsaDecrypt later handles on its own.
					ix = cipher.doFinal(bytes2Encrypt, ibf, paddedSize, bf, 0);
				}
				else {

					// For 300 bytes in chunks of 112, the third pass takes 300 - 224 = 76 bytes.
					ix = cipher.doFinal(bytes2Encrypt, ibf, bytes2Encrypt.length - ibf, bf, 0);
				}

				//Trim the buffer
				byte[] buff = new byte[ix];
				// ix is the number of bytes the cipher actually wrote, so the copy drops any
				// unused end of bf.
				System.arraycopy(bf, 0, buff, 0, ix);

				//Append to the output buffer
				result = TLptsBytesUtil.concatenateBytes(result, buff);

				//Continue with the next chunk
				ibf += paddedSize;
			}
			catch (Exception e) {

				TLptsLogger.logError("crypto.error", op, e);
				// One failing chunk discards everything processed so far and returns null.
				return null;
			}		
		}

		//Return results
		return result;
	}

	/* (non-Javadoc)
	 * Encrypts the input into a new array..
	 * 
	 * 
	 */
	private byte[] aesEncrypt(byte[] bytes2Encrypt) {
		
		//Validate
		if (aesEncryptCipher == null) {
			
			return null;
		}
		
		//Validate input
		if (bytes2Encrypt == null) {
			
			return null;
		}
		
		//If large content and user not licensed
		if (bytes2Encrypt.length > 128 && !ConfigLoader.isLicensed()) {
			
			TLptsLogger.logError("licence.limit", "No more than 128 bytes can be encrypted.", null);
			return null;
		}

		
		byte[] result = new byte[] { };
		
		//Begin the AES processing
		int paddedSize = aesEncryptCipher.getBlockSize();
		// A block size of 0 or less falls back to 8-byte steps; for AES it is 16.
		if (paddedSize <= 0) {
			
			paddedSize = 8;
		}
		
		//If small bytes processing just return with encrypted results..
		if (bytes2Encrypt.length < paddedSize) {
			
			try {
				
				// Input shorter than one block is encrypted and padded in one doFinal, giving one
				// 16-byte block for AES.
				return aesEncryptCipher.doFinal(bytes2Encrypt, 0, bytes2Encrypt.length);
			}
			catch (Exception e) {
				
				return null;
			}
		}
		
		//Otherwise we're continuing large message AES Cipher processing
		int chunkEnd = 0;
		int ibf = 0;
		while (ibf < bytes2Encrypt.length) {

			byte[] bf = new byte[aesEncryptCipher.getOutputSize(paddedSize)];
			if (bf.length == 0) {
				
				TLptsLogger.logError("crypto.error", "AES Cipher Outsize", null);
				return null;
			}
			try {
				
				chunkEnd += paddedSize;
				int ix;
				// Full blocks go through update while more input follows; the step that reaches or
				// passes the end uses doFinal, which adds padding. For 40 bytes: update 16, update
				// 16, doFinal on 8, giving 48 bytes.
				if (chunkEnd < bytes2Encrypt.length) {
					
					ix = aesEncryptCipher.update(bytes2Encrypt, ibf, paddedSize, bf, 0);
				}
				else {

					// With input of exactly 32 bytes, doFinal takes the second full block and adds
					// a whole padding block, for 48 bytes of output.
					ix = aesEncryptCipher.doFinal(bytes2Encrypt, ibf, bytes2Encrypt.length - ibf, bf, 0);
				}
				
				// update and doFinal may write fewer bytes than bf holds, so only ix bytes are
				// kept for each step.
				byte [] buff = new byte [ix];
				System.arraycopy(bf, 0, buff, 0, ix);
			
				//Append to the output buffer
				result = TLptsBytesUtil.concatenateBytes(result, buff);
				
				//Continue encrypting
				ibf += paddedSize;
			}
			catch (Exception e) {

				TLptsLogger.logError("crypto.error", "AES Cipher Update", e);
				return null;
			}
		}

		
		//Return results
		return result;
	}

	/* (non-Javadoc)
	 * Decrypts the input into a new array..
	 * 
	 * 
	 */
	private byte[] aesDecrypt(byte[] bytes2Decrypt) {
		
		//Validate
		if (aesDecryptCipher == null) {
			
			return null;
		}
		
		//Validate input
		if (bytes2Decrypt == null) {
			
			return null;
		}
		
		//If large content and user not licensed
		if (bytes2Decrypt.length > 128 && !ConfigLoader.isLicensed()) {
			
			TLptsLogger.logError("licence.limit", "No more than 128 bytes can be decrypted.", null);
			return null;
		}

		
		byte[] result = new byte[] { };
		
		//Begin the AES processing
		int paddedSize = aesDecryptCipher.getBlockSize();
		// The step size matches aesEncrypt, so ciphertext is read back in the same 16-byte steps.
		if (paddedSize <= 0) {
			
			paddedSize = 8;
		}
		
		//If small bytes processing just return with decrypted results..
		if (bytes2Decrypt.length < paddedSize) {
			
			try {
				
				// Ciphertext shorter than one block cannot be decrypted; the exception here gives
				// null without logging.
				return aesDecryptCipher.doFinal(bytes2Decrypt, 0, bytes2Decrypt.length);
			}
			catch (Exception e) {
				
				return null;
			}
		}
		
		//Otherwise we're continuing large message AES Decipher processing
		int chunkEnd = 0;
		int ibf = 0;
		while (ibf < bytes2Decrypt.length) {

			byte[] bf = new byte[aesDecryptCipher.getOutputSize(paddedSize)];
			if (bf.length == 0) {
				
				TLptsLogger.logError("crypto.error", "AES Decipher Outsize", null);
				return null;
			}
			try {

				chunkEnd += paddedSize;
				int ix;
				if (chunkEnd < bytes2Decrypt.length) {
					
					// On decryption update may hold back data and return fewer bytes than it was
					// given, even zero; doFinal then emits what is held and strips the padding.
					ix = aesDecryptCipher.update(bytes2Decrypt, ibf, paddedSize, bf, 0);
				}
				else {

					// For 48 bytes of ciphertext the third step is the final one, and its
					// unpadding restores the original length, such as 40 bytes.
					ix = aesDecryptCipher.doFinal(bytes2Decrypt, ibf, bytes2Decrypt.length - ibf, bf, 0);
				}
				
				byte [] buff = new byte [ix];
				System.arraycopy(bf, 0, buff, 0, ix);
			
				//Append to the output buffer
				result = TLptsBytesUtil.concatenateBytes(result, buff);
				
				//Continue decrypting
				ibf += paddedSize;
			}
			catch (Exception e) {

				TLptsLogger.logError("crypto.error", "AES Decipher Update", e);
				return null;
			}
		}
		
		//Return results
		return result;
	}

	/* (non-Javadoc)
	 * Encrypts the credentials into an array for export.
	 * 
	 * 
	 */
	private byte[] encryptRsaCredentialsBlob(String userName, String password) {
		
		try {
		
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);

			// Produce the byte based blob of credential info
			oos.writeObject(userName);
			// userName is written before password, the order readUserName and readPassword read
			// them in.
			oos.writeObject(password);
			oos.close();
			
			//RSA encrypt the byte array blob of credential info
			return rsaEncrypt(baos.toByteArray());
		}
		catch (Exception e) {
			
			TLptsLogger.logError("crypto.error", "RSA Cipher Credentials", e);
		}
		
		// Reached only when serialization throws; an encryption failure instead comes back as null
		// from rsaEncrypt.
		return null;
	}

	/* (non-Javadoc)
	 * Encrypts the credentials into an array for export.
	 * 
	 * 
	 */
	private byte[] encryptAesCredentialsBlob(String userName, String password) {
		
		try {
		
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);

			// Produce the byte based blob of credential info
			oos.writeObject(userName);
			// The same blob layout as the RSA path, so a decrypted blob is parsed the same way
			// whichever cipher was used.
			oos.writeObject(password);
			oos.close();
			
			//AES encrypt the byte array blob of credential info
			return aesEncrypt(baos.toByteArray());
		}
		catch (Exception e) {
			
			TLptsLogger.logError("crypto.error", "AES Cipher Credentials", e);
		}
		
		return null;
	}

	/* (non-Javadoc)
	 * Reads user name from the binary blob.
	 * 
	 * 
	 */
	private String readUserName(byte[] blobBytes) {
		
		try {		
		
			String u = null;
			ByteArrayInputStream bais = new ByteArrayInputStream(blobBytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			ois.setObjectInputFilter(serializedValueFilter());

			// Process the username
			u = (String) ois.readObject();
			ois.close();
			
			return u;
		}
		catch (Exception e) {

			// Failures return null without logging, which leaves the matching Credentials field
			// null.
			return null;
		}
	}

	/* (non-Javadoc)
	 * Reads the password from the binary blob.
	 * 
	 * 
	 */
	private String readPassword(byte[] blobBytes) {
		
		try {
		
			String p = null;
			ByteArrayInputStream bais = new ByteArrayInputStream(blobBytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			ois.setObjectInputFilter(serializedValueFilter());

			//Skip the username, then read the password
			ois.readObject();
			// The first readObject skips the user name so this call reads the password.
			p = (String) ois.readObject();
			ois.close();
			
			return p;
		}
		catch (Exception pe) {

			return null;
		}
	}

	/* (non-Javadoc)
	 * Limits serialized key and credential data to the value types they hold.
	 * 
	 * 
	 */
	private static ObjectInputFilter serializedValueFilter() {
		
		// Allows BigInteger, Number and String and rejects every other class, which covers the
		// serialized key parts and credential strings.
		return ObjectInputFilter.Config.createFilter("java.math.BigInteger;java.lang.Number;java.lang.String;!*");
	}
}
