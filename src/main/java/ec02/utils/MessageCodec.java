/*
 * Gathers hashing, encoding and cipher helpers behind one lazily created instance that callers get
 * from getInstance. genericEncryption and genericDecryption pick a path from an ECodecType. That
 * path is a SHA-1 hash, a serialized-object Base64 form, or DES / Triple DES. For the two DES
 * paths, initialDES or initial3DES first write a key, key spec and IV into instance fields, and
 * the private cipher methods then read them, so each cipher call must follow its own init. The
 * other helpers keep no state between calls: Blowfish, AES with optional byte rotation, CRC32,
 * Caesar shift, digests, HMACs, Diffie-Hellman, RSA and DSA, and GSM text to byte conversion.
 */
package ec02.utils;

import ec02.enums.ECharPacking;
import ec02.enums.ECharSet;
import ec02.enums.ECodecType;
import ec02.utils.datacoding.SeptetCharset;
import ec02.utils.datacoding.SeptetCharsetDecoder;
import ec02.utils.datacoding.SeptetCharsetEncoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.Checksum;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPublicKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * Callers obtain the one instance from getInstance, since the constructor is private and clone
 * always throws. Only the DES and Triple DES paths of the generic methods touch instance state;
 * every public helper works from its arguments alone.
 */
public class MessageCodec {

	/**
	 * Built on the first getInstance call and reused afterwards.
	 */
	private static MessageCodec  messageCodec = null;
	/**
	 * Key text for both the DES and Triple DES paths. initialDES passes its UTF-8 bytes to
	 * DESKeySpec, which uses only the first 8 bytes and needs at least 8. initial3DES
	 * Base64-decodes it and hashes the result with MD5.
	 */
	private final String secretKey   = "SECRET_KEY";
	/**
	 * Read with the platform default charset. DES and DESede in CBC mode need an IV of exactly 8
	 * bytes, or cipher init throws and the cipher helpers return null.
	 */
	private final String iv8Char     = "IV_VALUE";

	/**
	 * Charset for the DES and Triple DES text on both sides, and for GSM OCTET conversion when no
	 * charset is passed.
	 */
	private static final String DEFAULT_OCTET_CHARSET	= "UTF-8";
	/**
	 * Big-endian UTF-16 for the UCS2 case; Charset.encode writes no byte-order mark, so "A"
	 * becomes the two bytes 00 41.
	 */
	private static final String DEFAULT_UCS2_CHARSET	= "UTF-16BE";
	/**
	 * Default Caesar key of 26 letters, so shifts wrap modulo 26; uppercase input still matches
	 * because encodeCaesar lowercases first.
	 */
	private final String ALPHABET = "abcdefghijklmnopqrstuvwxyz";

	/**
	 * initialDES and initial3DES overwrite these three fields on every generic DES or Triple DES
	 * call. The private cipher helpers then read them, so an init and the cipher call that follows
	 * must not interleave with another thread's init. The synchronized generic methods enforce
	 * this.
	 */
	private KeySpec      keySpec;
	private SecretKey    key;
	private IvParameterSpec iv;

	/**
	 * Private so that getInstance is the only way to create the object.
	 */
	private MessageCodec(){
	}

	/**
	 * synchronized so two threads making the first call at the same time cannot each build an
	 * instance.
	 */
	public static synchronized MessageCodec getInstance(){
		if(messageCodec == null){
			messageCodec = new MessageCodec();
		}
		return messageCodec;
	}

	/**
	 * Always throws, so no copy of the shared instance and its key fields can exist.
	 */
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	// synchronized: the DES and Triple DES key and IV are fields of this shared instance
	public synchronized String genericEncryption(ECodecType eCodecType,String plainText) throws Exception{

		String strRet = null;

		// A null eCodecType throws NullPointerException at this switch. ONEWAY gives a
		// 40-character SHA-1 hex string that cannot be reversed. TWOWAY and BASE64 run the same
		// code: the String is Java-serialized and then Base64-encoded. DES and TRIPLE_DES rebuild
		// the key and IV on every call. Failures inside those cipher helpers are printed and come
		// back as null rather than as an exception.
		switch (eCodecType) {
			case ONEWAY:
				strRet = getSHA1(plainText);
				break;
			case TWOWAY :
				strRet =new String( encodeBase64(plainText));
				break;
			case BASE64 :
				strRet = new String(encodeBase64(plainText));
				break;
			case DES :
				this.initialDES(secretKey, iv8Char);
				strRet = encryptDES(plainText);
				break;
			case TRIPLE_DES :
				this.initial3DES(secretKey, iv8Char);
				strRet = encrypt3DES(plainText);
				break;
			default :
				strRet = null;
				break;
		}

		return strRet;
	}

	public synchronized String genericDecryption(ECodecType eCodecType, String cipherText) throws Exception{

		String strRet = null;

		// ONEWAY returns the input as is because a hash has no inverse. TWOWAY and BASE64 accept
		// only text produced by the matching genericEncryption path, because decodeBase64 expects
		// a serialization stream. For DES and TRIPLE_DES the key and IV are rebuilt exactly as on
		// the encrypt side, so a round trip gives back the plaintext.
		switch (eCodecType) {
		case ONEWAY:
			strRet = cipherText;
			break;
		case TWOWAY :
			strRet = decodeBase64(cipherText.getBytes()).toString();
			break;
		case BASE64 :
			strRet = decodeBase64(cipherText.getBytes()).toString();
			break;
		case DES :
			this.initialDES(secretKey, iv8Char);
			strRet = decryptDES( cipherText );
			break;
		case TRIPLE_DES :
			this.initial3DES(secretKey, iv8Char);
			strRet = decrypt3DES(cipherText );
			break;
		default :
			strRet = null;
			break;
	}

		return strRet;
	}

	/**
	 * The output is Base64 of a full Java serialization stream, with its header and type markers.
	 * It is therefore longer than Base64 of the raw text, and only decodeBase64 or another
	 * ObjectInputStream reader can read it back.
	 */
	private byte[] encodeBase64(Object obj) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bos);
		out.writeObject(obj);
		return Base64.encodeBase64(bos.toByteArray());
	}

	/**
	 * Undoes encodeBase64. The overridden resolveClass refuses any class descriptor in the stream
	 * other than String's. resolveProxyClass refuses every proxy. Both throw InvalidClassException
	 * before any other type can be loaded. The Object returned is the deserialized value, which
	 * the callers turn back into text with toString.
	 */
	private Object decodeBase64(byte[] cipherBytes) throws Exception {
		byte[] base64s = Base64.decodeBase64(cipherBytes);
		ByteArrayInputStream bis = new ByteArrayInputStream(base64s);
		ObjectInputStream in = new ObjectInputStream(bis) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!String.class.getName().equals(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Unexpected serialized class");
				}
				return super.resolveClass(desc);
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("Unexpected serialized proxy class");
			}
		};
		return in.readObject();
	}

	/**
	 * The key bytes are the secretKey characters in the platform default charset. The bare
	 * "Blowfish" transformation uses the provider's default mode and padding, and decodeBlowfish
	 * must build the same key and transformation to reverse it.
	 */
	public byte[] encodeBlowfish(String secretKey, String plainText) throws Exception
	{
		 byte[] raw = secretKey.getBytes();
		 SecretKeySpec skeySpec = new SecretKeySpec(raw, "Blowfish");
		 Cipher cipher = Cipher.getInstance("Blowfish");
		 cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		 byte[] cipherByte = cipher.doFinal(plainText.getBytes());
		 return cipherByte;
	}

	/**
	 * Counterpart of decodeBlowfishBase64; the text is the Base64 form of the raw Blowfish output.
	 */
	public String encodeBlowfishBase64(String secretKey, String plainText) throws Exception
	{
		 byte[] cipherByte = encodeBlowfish(secretKey, plainText);
		 return Base64.encodeBase64String(cipherByte);
	}

	/**
	 * The result is "0x" followed by lowercase hex, two characters per cipher byte;
	 * decodeBlowfishHexString strips the prefix again through remove0x.
	 */
	public String encodeBlowfishHexString(String secretKey, String plainText) throws Exception
	{
		byte[] cipherByte = encodeBlowfish(secretKey, plainText);
		return "0x" + Hex.encodeHexString(cipherByte);
	}

	/**
	 * The key and transformation are built exactly as in encodeBlowfish. The decrypted bytes
	 * become a String in the platform default charset, so both sides need the same default for
	 * non-ASCII text.
	 */
	public String decodeBlowfish(String secretKey, byte[] cipherByte) throws Exception
	{
		 byte[] raw = secretKey.getBytes();
		 SecretKeySpec skeySpec = new SecretKeySpec(raw, "Blowfish");
		 Cipher cipher = Cipher.getInstance("Blowfish");
		 cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		 byte[] original = cipher.doFinal(cipherByte);
		 return new String(original);
	}

	public String decodeBlowfishBase64(String secretKey, String cipherText) throws Exception
	{
		byte[] cipherByte = Base64.decodeBase64(cipherText);
		return decodeBlowfish(secretKey, cipherByte);
	}

	/**
	 * Hex.decodeHex throws a DecoderException on an odd number of characters or on a non-hex
	 * character, so input with any prefix other than a lowercase "0x" fails here.
	 */
	public String decodeBlowfishHexString(String secretKey, String cipherText) throws Exception
	{
		cipherText = remove0x(cipherText);
		byte[] cipherByte = Hex.decodeHex(cipherText.toCharArray());
		return decodeBlowfish(secretKey, cipherByte);
	}

	// Strips a leading "0x" prefix from a hex string
	private String remove0x(String text)
	{
		String cipherText = text;
		// The ^ anchor limits the match to a leading "0x", and replaceFirst then removes that same
		// occurrence. For example, "0x0x1f" becomes "0x1f", and "0X1F" is left unchanged because
		// the match is case-sensitive.
		Matcher matcher = Pattern.compile("(^0x)").matcher(cipherText);
		if(matcher.find())
		{
			cipherText = cipherText.replaceFirst("0x", "");
		}
		return cipherText;
	}

	/**
	 * Bytes come from the platform default charset. The CRC32 value lies in 0..4294967295 and is
	 * held in a long. The -1 start value is always overwritten; an empty string gives 0.
	 */
	public long getCRC32Checksum(String plainText)
	{
		long checksumValue = -1;
		byte bytes[] = plainText.getBytes();
		Checksum checksum = new CRC32();

		checksum.update(bytes, 0, bytes.length);

		checksumValue = checksum.getValue();
		return checksumValue;
	}

	/**
	 * CheckedInputStream updates the CRC as bytes pass through it, so reading to the end in
	 * 128-byte chunks is enough to checksum the whole stream. An IOException while reading is
	 * printed and leaves -1 as the result. Closing the wrapper in finally also closes the caller's
	 * stream, so the stream is both consumed and closed on return.
	 */
	public long getCRC32Checksum(FileInputStream fileInputStream)
	{
		long checksumValue = -1;
		CheckedInputStream checkedInputStream = null;

		try {
			checkedInputStream = new CheckedInputStream(fileInputStream, new CRC32());
			byte[] buffer = new byte[128];
			// The loop body is empty on purpose; read returns -1 at end of stream, which ends the
			// loop.
			while(checkedInputStream.read(buffer) >= 0) {
			}
			checksumValue = checkedInputStream.getChecksum().getValue();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				checkedInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return checksumValue;
	}

	/**
	 * Each character found in key moves shiftKey places forward, wrapping modulo key.length();
	 * every other character is copied unchanged. Worked example with the alphabet and shift 3:
	 * "Abz!" is lowercased to "abz!", then becomes "dec!" (z is at 25, and (3+25)%26=2 gives c).
	 * The input is lowercased, so a key with uppercase letters never matches them. indexOf picks
	 * the first position of a repeated key character. shiftKey plus position must stay
	 * non-negative, or charAt throws.
	 */
	public String encodeCaesar(String key, String plainText, int shiftKey) {

	    plainText = plainText.toLowerCase();
	    String cipherText = "";
	    for (int ii = 0; ii < plainText.length(); ii++)
	    {
	        int charPosition = key.indexOf(plainText.charAt(ii));
	        if (charPosition >= 0)
	        {
	            int keyVal = (shiftKey + charPosition) % key.length();
	            char replaceVal = key.charAt(keyVal);
	            cipherText += replaceVal;
	        }
	        else {
	            cipherText += plainText.charAt(ii);
	        }
	    }
	    return cipherText;
	}

	/**
	 * Caesar shift over the 26-letter lowercase alphabet.
	 */
	public String encodeCaesar(String plainText, int shiftKey) {
	    return encodeCaesar(ALPHABET, plainText, shiftKey);
	}

	/**
	 * Inverse of encodeCaesar for the same key and shift. Java's % keeps the sign of the dividend,
	 * so (position - shift) can come out negative, and adding key.length() once brings it back
	 * into range. Worked example with shift 3: 'c' at 2 gives -1, then 25, which is 'z', so "dec"
	 * decodes to "abz". The output is lowercase, so any original case is lost.
	 */
	public String decodeCaesar(String key, String cipherText, int shiftKey) {
		String plainText = cipherText.toLowerCase();
		String newPlainText = "";
		for (int ii = 0; ii < plainText.length(); ii++)
		{
			int charPosition = key.indexOf(plainText.charAt(ii));
			if (charPosition >= 0)
			{
				int keyVal = (charPosition - shiftKey) % key.length();
				if (keyVal < 0)
				{
					keyVal = key.length() + keyVal;
				}
				char replaceVal = key.charAt(keyVal);
				newPlainText += replaceVal;
			}
			else {
				newPlainText += plainText.charAt(ii);
			}
		}
		return newPlainText;
	}

	/**
	 * Reverses encodeCaesar(plainText, shiftKey) over the same lowercase alphabet.
	 */
	public String decodeCaesar(String cipherText, int shiftKey) {
	    return decodeCaesar(ALPHABET, cipherText, shiftKey);
	}

	/**
	 * Masking with 0xff stops the sign of negative bytes from spreading into the shifted int. For
	 * example, 0x01 rotated right by 1 is 0x80. A rotateNum of 8 returns the byte unchanged,
	 * because the two shifts are 8 and 0.
	 */
	private byte rotateRight(byte ch, int rotateNum) {
		return (byte) (((ch & 0xff) >>> rotateNum) | ((ch & 0xff) << (8 - rotateNum)));
	}

	/**
	 * Exact inverse of rotateRight for the same count: rotating 0x80 left by 1 gives 0x01 again.
	 */
	private byte rotateLeft(byte ch, int rotateNum) {
		return (byte) (((ch & 0xff) << rotateNum) | ((ch & 0xff) >>> (8 - rotateNum)));
	}

	/**
	 * PBKDF2-HMAC-SHA1 with a fresh random 16-byte salt, 1000 iterations and a 128-bit output
	 * gives a 16-byte AES-128 key. The salt is discarded, so the same password gives a different
	 * key on each call, and the caller must keep the returned bytes to decrypt later.
	 */
	public byte[] createAESSecretKey(String originalKey) throws Exception
	{
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
		byte[] salt = new byte[16];
		random.nextBytes(salt);
		KeySpec keySpec = new PBEKeySpec(originalKey.toCharArray(), salt, 1000, 128);
		SecretKey key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec);
		return new SecretKeySpec(key.getEncoded(), "AES").getEncoded();
	}

	/**
	 * raw must be a valid AES key length (16, 24 or 32 bytes) or init throws. ECB with PKCS5
	 * padding always adds 1 to 16 bytes: 5 bytes of text give 16 cipher bytes, and 16 bytes give
	 * 32. Plaintext bytes come from the platform default charset.
	 */
	public byte[] encodeAES(byte[] raw, String plainText, boolean rotate) throws Exception
	{
		 SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		 Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

		 cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		 byte[] cipherByte = cipher.doFinal(plainText.getBytes());
		 if(rotate)
		 {
			 // Bit-rotate each byte right by 1 to 8 bits, cycling with its position
			 byte[] rotateArray = cipherByte.clone();
			 for (int ii = 0; ii < cipherByte.length; ii++) {
				 // The rotation count cycles 1..8 with position: index 0 turns by 1, index 7 by 8
				 // (so it is unchanged), and index 8 by 1 again. decodeAES must use the same
				 // formula.
				 int num = ii % 8 + 1;
				 rotateArray[ii] = rotateRight(cipherByte[ii], num);
			 }
			 return rotateArray;
		 }else{
			 return cipherByte;
		 }

	}

	/**
	 * Base64 form of encodeAES output; decodeAESBase64 with the same raw key and rotate flag
	 * reverses it.
	 */
	public String encodeAESBase64(byte[] raw, String plainText, boolean rotate) throws Exception
	{
		 byte[] cipherByte = encodeAES(raw, plainText, rotate);
		 return Base64.encodeBase64String(cipherByte);
	}

	/**
	 * "0x" plus lowercase hex of encodeAES output; decodeAESHexString reverses it.
	 */
	public String encodeAESHexString(byte[] raw, String plainText, boolean rotate) throws Exception
	{
		byte[] cipherByte = encodeAES(raw, plainText, rotate);
		return "0x" + Hex.encodeHexString(cipherByte);
	}

	/**
	 * rotate must match the value used on encryption. Otherwise the bytes passed to doFinal are
	 * still rotated, and decryption usually fails its padding check. The result is decoded with
	 * the platform default charset.
	 */
	public String decodeAES(byte[] raw, byte[] cipherByte, boolean rotate) throws Exception
	{
		 SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		 Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		 cipher.init(Cipher.DECRYPT_MODE, skeySpec);

		 if(rotate)
		 {
			 // Undo the position-based right rotation applied in encodeAES
			 byte[] rotateArray = cipherByte.clone();
			 for (int ii = 0; ii < cipherByte.length; ii++) {
				 int num = ii % 8 + 1;
				 rotateArray[ii] = rotateLeft(cipherByte[ii], num);
			 }

			 return new String(cipher.doFinal(rotateArray));
		 }else{
			 return new String(cipher.doFinal(cipherByte));
		 }
	}

	/**
	 * Takes the Base64 text from encodeAESBase64.
	 */
	public String decodeAESBase64(byte[] raw, String cipherText, boolean rotate) throws Exception
	{
		byte[] cipherByte = Base64.decodeBase64(cipherText);
		return decodeAES(raw, cipherByte, rotate);
	}

	/**
	 * Takes the "0x"-prefixed hex from encodeAESHexString; the prefix is optional because remove0x
	 * only strips it when present.
	 */
	public String decodeAESHexString(byte[] raw, String cipherText, boolean rotate) throws Exception
	{
		cipherText = remove0x(cipherText);
		byte[] cipherByte = Hex.decodeHex(cipherText.toCharArray());
		return decodeAES(raw, cipherByte, rotate);
	}

	/**
	 * MD5 digests as 32 lowercase hex characters; the String overload hashes the text's UTF-8
	 * bytes, and the InputStream overload reads the stream to its end.
	 */
	public String getMD5(InputStream in) throws Exception
	{
		return DigestUtils.md5Hex(in);
	}

	public String getMD5(String str) throws Exception
	{
		return DigestUtils.md5Hex(str);
	}

	public String getMD5(byte[] bytes) throws Exception
	{
		return DigestUtils.md5Hex(bytes);
	}

	/**
	 * SHA-1 digests as 40 lowercase hex characters, with the same input handling as the MD5
	 * overloads; genericEncryption's ONEWAY path uses the String form.
	 */
	public String getSHA1(InputStream in) throws Exception
	{
		return DigestUtils.sha1Hex(in);
	}

	public String getSHA1(String str) throws Exception
	{
		return DigestUtils.sha1Hex(str);
	}

	public String getSHA1(byte[] bytes) throws Exception
	{
		return DigestUtils.sha1Hex(bytes);
	}

	/**
	 * SHA-256 digests as 64 lowercase hex characters.
	 */
	public String getSHA256(InputStream in) throws Exception
	{
		return DigestUtils.sha256Hex(in);
	}

	public String getSHA256(String str) throws Exception
	{
		return DigestUtils.sha256Hex(str);
	}

	public String getSHA256(byte[] bytes) throws Exception
	{
		return DigestUtils.sha256Hex(bytes);
	}

	/**
	 * SHA-512 digests as 128 lowercase hex characters.
	 */
	public String getSHA512(InputStream in) throws Exception
	{
		return DigestUtils.sha512Hex(in);
	}

	public String getSHA512(String str) throws Exception
	{
		return DigestUtils.sha512Hex(str);
	}

	public String getSHA512(byte[] bytes) throws Exception
	{
		return DigestUtils.sha512Hex(bytes);
	}

	/**
	 * Exceptions are printed and swallowed, and the key fields are then left as they were.
	 */
	private void initial3DES(String secretKey, String ivString) {

		try {
			MessageDigest md = MessageDigest.getInstance("md5");
			// The key string is read as Base64, and its decoded bytes are hashed; an MD5 digest is
			// always 16 bytes.
			byte[] digestOfPassword = md.digest(Base64.decodeBase64(secretKey.getBytes("utf-8")));
			// Expand the 16-byte digest to a 24-byte key by repeating its first 8 bytes
			byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);
			// j copies bytes 0..7 into positions 16..23 while k stays 16 ahead, so the 24-byte key
			// is made of parts K1, K2, K1.
			for (int j = 0, k = 16; j < 8;) {
				keyBytes[k++] = keyBytes[j++];
			}

			this.keySpec = new DESedeKeySpec(keyBytes);
			this.key = SecretKeyFactory.getInstance("DESede").generateSecret(this.keySpec);
			this.iv = new IvParameterSpec(ivString.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * DESKeySpec takes the first 8 UTF-8 bytes of the key text. Any exception is printed and the
	 * fields keep their previous values.
	 */
	private void initialDES(String secretKey, String ivString) {

		try {
			this.keySpec = new DESKeySpec(secretKey.getBytes(DEFAULT_OCTET_CHARSET));
			this.key = SecretKeyFactory.getInstance("DES").generateSecret(this.keySpec);
			this.iv = new IvParameterSpec(ivString.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Null or empty input returns null without touching the cipher. The NoPadding transformation
	 * needs a multiple of 8 bytes, which the zero fill below provides.
	 */
	private String encryptDES(String plainText){

		Cipher enCipher = null;
		String encryptedText = null;

		try {
			if(plainText!=null && !plainText.equals("")){
				enCipher = Cipher.getInstance("DES/CBC/NoPadding", "SunJCE");
				enCipher.init(Cipher.ENCRYPT_MODE, key, iv);
				// zero bytes fill the last block, which decryptDES drops again
				byte[] plainBytes = plainText.getBytes(DEFAULT_OCTET_CHARSET);
				// Rounds the length up to the next multiple of 8: 8 bytes ("Test1234") stay 8, and
				// 9 bytes become 16.
				byte[] encText = enCipher.doFinal(Arrays.copyOf(plainBytes, (plainBytes.length + 7) / 8 * 8));
				encryptedText = new String(Base64.encodeBase64(encText), DEFAULT_OCTET_CHARSET);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptedText;
	}

	/**
	 * PKCS5 padding always adds 1 to 8 bytes. For example, the 14-byte "test1234567890" encrypts
	 * to 16 bytes, which is 24 Base64 characters. Null or empty input, or any failure, returns
	 * null.
	 */
	private String encrypt3DES(String plainText){

		Cipher enCipher = null;
		String encryptedText = null;

		try {
			if(plainText!=null && !plainText.equals("")){
				enCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding", "SunJCE");
				enCipher.init(Cipher.ENCRYPT_MODE, key, iv);
				byte[] encText = enCipher.doFinal(plainText.getBytes(DEFAULT_OCTET_CHARSET));
				encryptedText = new String(Base64.encodeBase64(encText), DEFAULT_OCTET_CHARSET);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptedText;
	}

	/**
	 * Needs the key and IV set by initial3DES with the same key text; a wrong key or broken Base64
	 * usually fails the padding check and the method returns null.
	 */
	private String decrypt3DES(String cipherText){

		Cipher deCipher = null;
		String decryptedText = null;
		byte[] decryptedBytes = null;

		try {
			if(cipherText!=null && !cipherText.equals("")){
				deCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding", "SunJCE");
				deCipher.init(Cipher.DECRYPT_MODE, key, iv);
				decryptedBytes = deCipher.doFinal(Base64.decodeBase64(cipherText.getBytes()));
				decryptedText = new String(decryptedBytes, DEFAULT_OCTET_CHARSET);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decryptedText;
	}

	/**
	 * Needs the key and IV from initialDES; Base64 that does not decode to a multiple of 8 bytes
	 * makes NoPadding decryption throw, and the method returns null.
	 */
	private String decryptDES(String cipherText){

		Cipher deCipher = null;
		String decryptedText = null;
		byte[] decryptedBytes = null;

		try {
			if(cipherText!=null && !cipherText.equals("")){
				deCipher = Cipher.getInstance("DES/CBC/NoPadding", "SunJCE");
				deCipher.init(Cipher.DECRYPT_MODE, key, iv);
				decryptedBytes = deCipher.doFinal(Base64.decodeBase64(cipherText.getBytes()));
				// Removes the run of trailing NUL characters left by the zero fill in encryptDES,
				// so a plaintext that really ended in NULs comes back without them.
				decryptedText = new String(decryptedBytes, DEFAULT_OCTET_CHARSET).replaceAll("\0+$", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decryptedText;
	}

	/**
	 * Starting point for a key exchange: the peer reads this key's parameters with
	 * createDHPublicKeySpec and builds a matching pair with createDHKeyPair(prime, base).
	 */
	public KeyPair createDHKeyPair() throws Exception {

	    KeyPairGenerator keyGen = KeyPairGenerator.getInstance("DiffieHellman");
	    SecureRandom secureRandom = new SecureRandom();

	    // the provider's standard 1024-bit group: a safe prime and its generator
	    keyGen.initialize(1024, secureRandom);

	    return keyGen.generateKeyPair();
	}

	/**
	 * Both sides must use the same prime and base for their keys to agree; the values usually come
	 * from getP and getG of the spec returned by createDHPublicKeySpec.
	 */
	public KeyPair createDHKeyPair(BigInteger prime,BigInteger base) throws Exception {
	    KeyPairGenerator keyGen = KeyPairGenerator.getInstance("DiffieHellman");

	    keyGen.initialize(new DHParameterSpec(prime, base));

	    return keyGen.generateKeyPair();
	}

	 /**
	  * Rebuilds a peer's Diffie-Hellman public key from its X.509 encoding, the form that
	  * PublicKey.getEncoded returns.
	  */
	 public PublicKey createDHPublicKey(byte[] encodedPublicKey) throws Exception {

	     X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(encodedPublicKey);
	     KeyFactory keyFactory = KeyFactory.getInstance("DiffieHellman");

	     return keyFactory.generatePublic(x509EncodedKeySpec);
	 }

	 /**
	  * Exposes y, p and g of a Diffie-Hellman public key so the peer can create a key pair in the
	  * same group.
	  */
	 public DHPublicKeySpec createDHPublicKeySpec(PublicKey publicKey) throws Exception {

		KeyFactory keyFactory = KeyFactory.getInstance("DiffieHellman");

		DHPublicKeySpec publicKeySpec = keyFactory.getKeySpec(publicKey, DHPublicKeySpec.class);

		return publicKeySpec;

	 }

	/**
	 * Combines our private key with the peer's X.509-encoded public key. Both sides arrive at the
	 * same shared secret, and DESKeySpec turns its first 8 bytes into the DES key used by
	 * encryptDH and decryptDH. For a 1024-bit group the shared secret is about 128 bytes, of which
	 * only those 8 are used.
	 */
	public SecretKey createDHSecretKey(PrivateKey privateKey, byte[]
	encodedPublicKey) throws Exception {

	    KeyAgreement agreement = KeyAgreement.getInstance("DiffieHellman");
	    agreement.init(privateKey);

	    KeyFactory keyFactory = KeyFactory.getInstance("DiffieHellman");
	    X509EncodedKeySpec x509EncodedKeySpec = new
	    X509EncodedKeySpec(encodedPublicKey);
	    PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
	    agreement.doPhase(publicKey, true);

	    byte[] desKeyData = agreement.generateSecret();
	    SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
	    DESKeySpec desKeySpec = new DESKeySpec(desKeyData);

	    return secretKeyFactory.generateSecret(desKeySpec);

	}

	/**
	 * DES in ECB mode with PKCS5 padding over the text's default-charset bytes; 5 bytes of text
	 * give 8 cipher bytes, and 8 give 16.
	 */
	public byte[] encryptDH(SecretKey secretKey,String data) throws Exception {

	     Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding", "SunJCE");

	     cipher.init(Cipher.ENCRYPT_MODE, secretKey);

	     return cipher.doFinal(data.getBytes());
	 }

	 /**
	  * Reverses encryptDH with the same agreed key; the bytes become text in the platform default
	  * charset.
	  */
	 public String decryptDH(SecretKey secretKey,byte[] data) throws Exception {

	     Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding", "SunJCE");

	     cipher.init(Cipher.DECRYPT_MODE, secretKey);

	     return new String(cipher.doFinal(data));

	 }

	 /**
	  * 2048-bit RSA pair for encryptRSA and decryptRSA.
	  */
	 public KeyPair createRSAKeyPair() throws Exception {
		 KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
	     keyPairGenerator.initialize(2048);

	     return keyPairGenerator.generateKeyPair();
	 }

	/**
	 * Extracts the modulus and public exponent so they can be sent as numbers and turned back into
	 * a key by createRSAPublicKey(modulus, publicExponent).
	 */
	public RSAPublicKeySpec createRSAPublicKeySpec(KeyPair keyPair) throws Exception {

	     KeyFactory keyFactory = KeyFactory.getInstance("RSA");
	     RSAPublicKeySpec rsaPublicKeySpec =
	keyFactory.getKeySpec(keyPair.getPublic(), RSAPublicKeySpec.class);

	     return rsaPublicKeySpec;
	}

	/**
	 * Rebuilds a public key from the numbers given by createRSAPublicKeySpec.
	 */
	public PublicKey createRSAPublicKey(BigInteger modulus, BigInteger publicExponent) throws Exception {

	      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
	      RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(modulus, publicExponent);
	      return keyFactory.generatePublic(rsaPublicKeySpec);
	}

	/**
	 * Rebuilds a public key from its X.509 encoding, as returned by getEncoded.
	 */
	public PublicKey createRSAPublicKey(byte[] encodedPublicKey) throws Exception {

	     X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(encodedPublicKey);
	     KeyFactory keyFactory = KeyFactory.getInstance("RSA");

	     return keyFactory.generatePublic(x509EncodedKeySpec);
	}

	/**
	 * PKCS#1 v1.5 padding takes 11 bytes, so with a 2048-bit key the plaintext can be at most 256
	 * - 11 = 245 bytes; longer input makes doFinal throw. Padding is random, so each call gives
	 * different output.
	 */
	public byte[] encryptRSA(PublicKey publicKey,String plainText) throws Exception {

	     Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	     cipher.init(Cipher.ENCRYPT_MODE, publicKey);

	     return cipher.doFinal(plainText.getBytes());
	 }

	/**
	 * Needs the private key matching the public key used in encryptRSA; the result uses the
	 * platform default charset.
	 */
	public String decryptRSA(PrivateKey privateKey, byte[] encryptBytes) throws Exception {

	     Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	     cipher.init(Cipher.DECRYPT_MODE, privateKey);

	     return new String(cipher.doFinal(encryptBytes));
	}

	/**
	 * 1024-bit DSA pair for signDSA and verifyDSA.
	 */
	public KeyPair createDSAKeyPair() throws Exception {

		KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("DSA");
		keyPairGenerator.initialize(1024);
		KeyPair keyPair = keyPairGenerator.generateKeyPair();
		return keyPair;

	}

	/**
	 * The arguments come in the order p, q, g, y, while DSAPublicKeySpec takes y first; callers
	 * must follow this method's order.
	 */
	public PublicKey createDSAPublicKey(
			BigInteger p, BigInteger q, BigInteger g, BigInteger y)throws Exception {

		DSAPublicKeySpec publicKeySpec = new DSAPublicKeySpec(y, p, q, g);
		PublicKey publicKey =
		KeyFactory.getInstance("DSA").generatePublic(publicKeySpec);
		return publicKey;
	}

	/**
	 * Rebuilds a DSA public key from its X.509 encoding.
	 */
	public PublicKey createDSAPublicKey(byte[] encodedPublicKey)throws Exception {
		X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(encodedPublicKey);
		PublicKey publicKey =KeyFactory.getInstance("DSA").generatePublic(publicKeySpec);
		return publicKey;
	}

	/**
	 * Same order as createDSAPublicKey, with the private value x last; DSAPrivateKeySpec takes x
	 * first.
	 */
	public PrivateKey createDSAPrivateKey(
			BigInteger p, BigInteger q, BigInteger g, BigInteger x)throws Exception {

		DSAPrivateKeySpec privateKeySpec = new DSAPrivateKeySpec(x, p, q, g);
		PrivateKey privateKey =
		KeyFactory.getInstance("DSA").generatePrivate(privateKeySpec);
		return privateKey;
	}

	/**
	 * Uses SHA1withDSA from the SUN provider. DSA signing is randomized, so signing the same data
	 * twice gives different signatures, and verifyDSA accepts both.
	 */
	public byte[] signDSA(byte[] plainText, PrivateKey privateKey)
	throws Exception {
		Signature sig = Signature.getInstance("SHA1withDSA", "SUN");
		sig.initSign(privateKey);
		sig.update(plainText);
		return sig.sign();
	}

	/**
	 * Returns false for a signature that does not match; a signature that is not valid DER can
	 * make verify throw SignatureException instead.
	 */
	public boolean verifyDSA(byte[] plainText, PublicKey key, byte[] signature)
	throws Exception {
		Signature sig = Signature.getInstance("SHA1withDSA", "SUN");
		sig.initVerify(key);
		sig.update(plainText);
		return sig.verify(signature);
	}

	/**
	 * The secret's default-charset bytes are the HMAC key, and an empty secret makes SecretKeySpec
	 * throw; the result is always 20 bytes.
	 */
	public byte[] getHmacSHA1(String secret, String plainText) throws Exception
	{
		Mac mac = Mac.getInstance("HmacSHA1");
		SecretKeySpec secretKeySpec = new SecretKeySpec(secret.getBytes(), "HmacSHA1");
		mac.init(secretKeySpec);
		return mac.doFinal(plainText.getBytes());
	}

	/**
	 * "0x" plus 40 hex characters, 42 characters in total.
	 */
	public String getHmacSHA1HexString(String secret, String plainText) throws Exception
	{
		byte[] cipherByte = getHmacSHA1(secret, plainText);
		return "0x" + Hex.encodeHexString(cipherByte);
	}

	/**
	 * Base64 of the 20-byte HMAC, 28 characters.
	 */
	public String getHmacSHA1Base64(String secret, String plainText) throws Exception
	{
		 byte[] cipherByte = getHmacSHA1(secret, plainText);
		 return Base64.encodeBase64String(cipherByte);
	}

	/**
	 * HMAC-SHA256, with the same key handling as getHmacSHA1; the result is 32 bytes.
	 */
	public byte[] getHmacSHA256(String secret, String plainText) throws Exception
	{
		Mac mac = Mac.getInstance("HmacSHA256");
		SecretKeySpec secretKeySpec = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
		mac.init(secretKeySpec);
		return mac.doFinal(plainText.getBytes());
	}

	/**
	 * "0x" plus 64 hex characters.
	 */
	public String getHmacSHA256HexString(String secret, String plainText) throws Exception
	{
		byte[] cipherByte = getHmacSHA256(secret, plainText);
		return "0x" + Hex.encodeHexString(cipherByte);
	}

	/**
	 * Base64 of the 32-byte HMAC, 44 characters.
	 */
	public String getHmacSHA256Base64(String secret, String plainText) throws Exception
	{
		 byte[] cipherByte = getHmacSHA256(secret, plainText);
		 return Base64.encodeBase64String(cipherByte);
	}

	/**
	 * HMAC-SHA512 result of 64 bytes.
	 */
	public byte[] getHmacSHA512(String secret, String plainText) throws Exception
	{
		Mac mac = Mac.getInstance("HmacSHA512");
		SecretKeySpec secretKeySpec = new SecretKeySpec(secret.getBytes(), "HmacSHA512");
		mac.init(secretKeySpec);
		return mac.doFinal(plainText.getBytes());
	}

	/**
	 * "0x" plus 128 hex characters.
	 */
	public String getHmacSHA512HexString(String secret, String plainText) throws Exception
	{
		byte[] cipherByte = getHmacSHA512(secret, plainText);
		return "0x" + Hex.encodeHexString(cipherByte);
	}

	/**
	 * Base64 of the 64-byte HMAC, 88 characters.
	 */
	public String getHmacSHA512Base64(String secret, String plainText) throws Exception
	{
		 byte[] cipherByte = getHmacSHA512(secret, plainText);
		 return Base64.encodeBase64String(cipherByte);
	}

	/**
	 * HMAC-MD5 result of 16 bytes.
	 */
	public byte[] getHmacMD5(String secret, String plainText) throws Exception
	{
		Mac mac = Mac.getInstance("HmacMD5");
		SecretKeySpec secretKeySpec = new SecretKeySpec(secret.getBytes(), "HmacMD5");
		mac.init(secretKeySpec);
		return mac.doFinal(plainText.getBytes());
	}

	/**
	 * "0x" plus 32 hex characters.
	 */
	public String getHmacMD5HexString(String secret, String plainText) throws Exception
	{
		byte[] cipherByte = getHmacMD5(secret, plainText);
		return "0x" + Hex.encodeHexString(cipherByte);
	}

	/**
	 * Base64 of the 16-byte HMAC, 24 characters.
	 */
	public String getHmacMD5Base64(String secret, String plainText) throws Exception
	{
		 byte[] cipherByte = getHmacMD5(secret, plainText);
		 return Base64.encodeBase64String(cipherByte);
	}

	/**
	 * Lowercase hex of encodeGSMCharacter with no special charset, so OCTET text is UTF-8.
	 * Hex.encodeHexString throws NullPointerException when the charset choice is unknown and
	 * encodeGSMCharacter returns null.
	 */
	public String encodeGSMCharacterToHexString(final ECharSet charSet, final ECharPacking charPacking, final String plainText) throws Exception
	{
		return Hex.encodeHexString(encodeGSMCharacter(charSet, charPacking, plainText, null));
	}

	/**
	 * Same as above, but OCTET text uses specialCharset when it is not null.
	 */
	public String encodeGSMCharacterToHexString(final ECharSet charSet, final ECharPacking charPacking, final String plainText, final Charset specialCharset) throws Exception
	{
		return Hex.encodeHexString(encodeGSMCharacter(charSet, charPacking, plainText, specialCharset));
	}

	/**
	 * Byte form with no special charset, so OCTET uses UTF-8.
	 */
	public byte[] encodeGSMCharacter(final ECharSet charSet, final ECharPacking charPacking, final String plainText) throws Exception
	{
		return encodeGSMCharacter(charSet, charPacking, plainText, null);
	}

	/**
	 * charPacking matters only for SEPTET: USSD switches the encoder into its USSD mode, and SMS
	 * leaves it as built. CharsetEncoder.encode returns a buffer starting at position 0, so
	 * limit() is the number of bytes written. Copying that many bytes avoids any unused capacity
	 * in the backing array. Any charSet outside the three cases leaves the result null.
	 */
	public byte[] encodeGSMCharacter(final ECharSet charSet, final ECharPacking charPacking, String plainText, Charset specialCharset) throws Exception
	{
		byte[] eightbitData	=	null;
		switch (charSet) {
		case SEPTET	:
			SeptetCharset septetCharset	=	new SeptetCharset("SEPTET", new String[0]);
			SeptetCharsetEncoder septetCharsetEncoder	=	(SeptetCharsetEncoder)septetCharset.newEncoder();

			switch (charPacking) {
			case SMS :
				break;
			case USSD :
				septetCharsetEncoder.setUssd(true);
				break;
			default :
				break;
			}
			CharBuffer in	=	CharBuffer.wrap(plainText);
			ByteBuffer out	=	septetCharsetEncoder.encode(in);

			eightbitData	=	new byte[out.limit()];
			out.get(eightbitData);
			break;

		case OCTET	:
			if(specialCharset==null)
			{
				specialCharset	=	Charset.forName(DEFAULT_OCTET_CHARSET);
			}
			// Charset.encode replaces characters the charset cannot map instead of throwing, so
			// unsupported text turns into replacement bytes rather than an error.
			ByteBuffer bb	=	specialCharset.encode(plainText);
			eightbitData	=	new byte[bb.limit()];
			bb.get(eightbitData);
			break;

		case UCS2	:
			// UTF-16BE gives 2 bytes per BMP character and 4 for a supplementary one, so "hi"
			// becomes 4 bytes.
			bb	=	Charset.forName(DEFAULT_UCS2_CHARSET).encode(plainText);
			eightbitData	=	new byte[bb.limit()];
			bb.get(eightbitData);

			break;

		default :
			break;
		}
		return eightbitData;
	}

	public String decodeGSMCharacter(final ECharSet charSet, final ECharPacking charPacking, final byte[] eightBitData) throws Exception
	{
		return decodeGSMCharacter(charSet, charPacking, eightBitData, null);
	}

	/**
	 * Reverses encodeGSMCharacter when given the same charSet, charPacking and charset.
	 * Charset.decode replaces malformed input with U+FFFD, so odd-length UCS2 data, for example,
	 * ends in a replacement character rather than failing. A SEPTET decoder result of null becomes
	 * the empty string. Any charSet outside the three cases returns null.
	 */
	public String decodeGSMCharacter(final ECharSet charSet, final ECharPacking charPacking, final byte[] eightBitData, Charset specialCharset) throws Exception
	{
		String plainText	=	null;

		ByteBuffer in	=	ByteBuffer.wrap(eightBitData);
		SeptetCharset septetCharset;
		SeptetCharsetDecoder septetCharsetDecoder;
		CharBuffer out;
		switch (charSet)
		{
			case SEPTET :
				septetCharset	=	new SeptetCharset("SEPTET", new String[0]);
				septetCharsetDecoder	=	(SeptetCharsetDecoder)septetCharset.newDecoder();
				switch (charPacking)
				{
					case SMS :
						break;
					case USSD :
						septetCharsetDecoder.setUssd(true);
						break;
					default :
						break;
				}
				out	=	septetCharsetDecoder.decode(in);
				if(out!=null)
				{
					plainText	=	out.toString();
				}else{
					plainText	=	"";
				}
				break;

			case OCTET :
				if(specialCharset==null)
				{
					specialCharset	=	Charset.forName(DEFAULT_OCTET_CHARSET);
				}
				plainText	=	specialCharset.decode(in).toString();
				break;

			case UCS2 :
				plainText	=	Charset.forName(DEFAULT_UCS2_CHARSET).decode(in).toString();
				break;

			default :
				break;
		}

		return plainText;
	}

	/**
	 * Prints round trips of the generic codecs, Blowfish in three forms, and SEPTET conversion
	 * with both SMS and USSD packing, then exits with status 0.
	 */
	public static void main(String[] args) throws Exception {

		MessageCodec message = MessageCodec.getInstance();
		String strGenericString = null;

		String strOneWay = "Test1234!@#$";
		strGenericString = message.genericEncryption(ECodecType.ONEWAY, strOneWay);
		System.out.println("ONEWAY encode "+strOneWay+" is :" + strGenericString);

		String strTwoWay = "Test1234!@#$";
		strGenericString = message.genericEncryption(ECodecType.BASE64, strTwoWay);
		System.out.println("TWOWAY encode "+strTwoWay+" is :" + strGenericString);
		System.out.println("TWOWAY decode "+strGenericString+" is :" + message.genericDecryption(ECodecType.BASE64, strGenericString));

		String strBase64 = "Test1234!@#$";
		strGenericString = message.genericEncryption(ECodecType.BASE64, strBase64);
		System.out.println("BASE64 encode "+strBase64+" is :" + strGenericString);
		System.out.println("BASE64 decode "+strGenericString+" is :" + message.genericDecryption(ECodecType.BASE64, strGenericString));

		String strDES = "Test1234";
		strGenericString = message.genericEncryption(ECodecType.DES, strDES);
		System.out.println("DES encode "+strDES+" is :" + strGenericString);
		System.out.println("DES decode "+strGenericString+" is :" + message.genericDecryption(ECodecType.DES, strGenericString));

		String strTripleDES = "test1234567890";
		strGenericString = message.genericEncryption(ECodecType.TRIPLE_DES, strTripleDES);
		System.out.println("TRIPLE_DES encode "+strTripleDES+" is :" + strGenericString);
		System.out.println("TRIPLE_DES decode "+strGenericString+" is :" + message.genericDecryption(ECodecType.TRIPLE_DES, strGenericString));

		String key = "aabbccddaabbccdd";
		String blowfishText = "test1234567890Blowfish";
		byte[] output = message.encodeBlowfish(key, blowfishText);
		String output2 = message.encodeBlowfishHexString(key, blowfishText);
		String output3 = message.encodeBlowfishBase64(key, blowfishText);

		System.out.println("BlowFish byte[] :" + Arrays.toString(output));
		System.out.println("BlowFish HexString :" + output2);
		System.out.println("BlowFish Base64 :" + output3);

		System.out.println("BlowFish byte[] :" + message.decodeBlowfish(key, output));
		System.out.println("BlowFish HexString  :" + message.decodeBlowfishHexString(key, output2));
		System.out.println("BlowFish Base64 :" + message.decodeBlowfishBase64(key, output3));

		final ECharSet charSet = ECharSet.SEPTET;
		final ECharPacking charPacking = ECharPacking.SMS;

		String plainText = "hellohello";

		byte[] encodeData = message.encodeGSMCharacter(charSet, charPacking, plainText);
		System.out.println(Arrays.toString(encodeData));

		System.out.println(message.encodeGSMCharacterToHexString(charSet, charPacking, plainText));

		// Fixed SEPTET input bytes, decoded here with SMS packing.
		encodeData = new byte[]{(byte) 0xE8, (byte) 0x32, (byte) 0x9B, (byte) 0xFD,
		(byte) 0x46, (byte) 0x97, (byte) 0xD9, (byte) 0xEC, (byte) 0x37};
		System.out.println(message.decodeGSMCharacter(charSet, charPacking, encodeData));

		encodeData = message.encodeGSMCharacter(charSet, ECharPacking.USSD, "*125*+15550100000#");
		System.out.println(Arrays.toString(encodeData));

		System.out.println(message.encodeGSMCharacterToHexString(charSet, ECharPacking.USSD, "*125*+15550100000#"));

		// Fixed input bytes, decoded here with USSD packing.
		encodeData = new byte[]{(byte) 0xAA, (byte) 0x98, (byte) 0xAC, (byte) 0xA6,
		(byte) 0x5A, (byte) 0xCD, (byte) 0x62, (byte) 0x36, (byte) 0x19,
		(byte) 0x0E, (byte) 0x37, (byte) 0xCB, (byte) 0xE5, (byte) 0x72,
		(byte) 0xB9, (byte) 0x11
		};
		System.out.println(message.decodeGSMCharacter(charSet, ECharPacking.USSD, encodeData));

		System.exit(0);

	}
}
