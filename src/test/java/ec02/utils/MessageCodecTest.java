package ec02.utils;

import static ec02.enums.ECharPacking.*;
import static ec02.enums.ECharSet.*;
import static org.junit.Assert.*;

import ec02.enums.ECharPacking;
import ec02.enums.ECharSet;
import ec02.enums.ECodecType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnmappableCharacterException;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.DHPublicKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;

public class MessageCodecTest
{
	private final MessageCodec codec = MessageCodec.getInstance();

	private String enc(ECharSet set, ECharPacking packing, String text) throws Exception
	{
		return Hex.encodeHexString(codec.encodeGSMCharacter(set, packing, text));
	}

	private String dec(ECharSet set, ECharPacking packing, String hex) throws Exception
	{
		return codec.decodeGSMCharacter(set, packing, Hex.decodeHex(hex));
	}

	@Test
	public void septetSmsRoundTripsKnownVector() throws Exception
	{
		assertEquals("e8329bfd4697d9ec37", codec.encodeGSMCharacterToHexString(SEPTET, SMS, "hellohello"));
		assertEquals("hellohello", dec(SEPTET, SMS, "e8329bfd4697d9ec37"));
		// spec table positions: £ ¥ è É Δ _ ¡ § ¿ à are septets 01 03 04 1F 10 11 40 5F 60 7F
		assertEquals("8101e1038900bfe03f", enc(SEPTET, SMS, "£¥èÉΔ_¡§¿à"));
		assertEquals("£¥èÉΔ_¡§¿à", dec(SEPTET, SMS, "8101e1038900bfe03f"));
	}

	@Test
	public void ussdPadsSevenSpareBitsWithCrAndDecodingDropsIt() throws Exception
	{
		assertEquals("31d98c56b3dd1a", enc(SEPTET, USSD, "1234567"));
		assertEquals("31d98c56b3dd00", enc(SEPTET, SMS, "1234567"));
		assertEquals("1234567", dec(SEPTET, USSD, "31d98c56b3dd1a"));
		// a CR in that place with more text after it is text
		assertEquals("1234567\r89", dec(SEPTET, USSD, "31d98c56b3dd1ab81c"));
		// fewer than 7 spare bits: no pad
		assertEquals("aa98aca65ac56ab51a2c0683c160b011", codec.encodeGSMCharacterToHexString(SEPTET, USSD, "*125*+15550100000#"));
		assertEquals("*125*+31628839999#", dec(SEPTET, USSD, "aa98aca65acd6236190e37cbe572b911"));
		// a wanted CR that ends on an octet boundary gets another CR and a padding bit 0
		assertEquals("41e19058341e1b0d", enc(SEPTET, USSD, "ABCDEFG\r"));
	}

	@Test
	public void septetEscapeTable() throws Exception
	{
		assertEquals("9b32", enc(SEPTET, SMS, "€"));
		assertEquals("1bc586b2416d529bd786b7e96d7c1be0a60c", enc(SEPTET, SMS, "\f^{}\\[~]|€"));
		assertEquals("{€}", dec(SEPTET, USSD, enc(SEPTET, USSD, "{€}")));
		// ESC ESC shows a space, ESC + a code not in the table shows the default character
		assertEquals(" A", dec(SEPTET, SMS, "9bcd2608"));
		assertThrows(UnmappableCharacterException.class, () -> enc(SEPTET, SMS, "a\u0e01"));
	}

	@Test
	public void octetAndUcs2UseTheirCharsets() throws Exception
	{
		assertEquals("c3a9e282ac", enc(OCTET, SMS, "é€"));
		assertEquals("é€", dec(OCTET, SMS, "c3a9e282ac"));
		assertEquals("e9", codec.encodeGSMCharacterToHexString(OCTET, SMS, "é", StandardCharsets.ISO_8859_1));
		assertEquals("é", codec.decodeGSMCharacter(OCTET, SMS, new byte[] {(byte) 0xe9}, StandardCharsets.ISO_8859_1));
		assertEquals("00e920ac", enc(UCS2, SMS, "é€"));
		assertEquals("é€", dec(UCS2, SMS, "00e920ac"));
	}

	@Test
	public void genericCodecsGiveKnownValuesAndBack() throws Exception
	{
		assertEquals("c384eea2c896a8ea4eddc09c04e0787c23822feb", codec.genericEncryption(ECodecType.ONEWAY, "Test1234!@#$"));
		assertEquals("rO0ABXQADFRlc3QxMjM0IUAjJA==", codec.genericEncryption(ECodecType.BASE64, "Test1234!@#$"));
		assertEquals("Test1234!@#$", codec.genericDecryption(ECodecType.BASE64, "rO0ABXQADFRlc3QxMjM0IUAjJA=="));
		assertEquals("5iyCuo18PeA=", codec.genericEncryption(ECodecType.DES, "Test1234"));
		assertEquals("Test1234", codec.genericDecryption(ECodecType.DES, "5iyCuo18PeA="));
		assertEquals("ZZm3+MDybUj3FMiblhh3/Q==", codec.genericEncryption(ECodecType.TRIPLE_DES, "test1234567890"));
		assertEquals("test1234567890", codec.genericDecryption(ECodecType.TRIPLE_DES, "ZZm3+MDybUj3FMiblhh3/Q=="));
		// DES takes a text whose bytes are not a multiple of 8
		assertEquals("Test12345", codec.genericDecryption(ECodecType.DES, codec.genericEncryption(ECodecType.DES, "Test12345")));
	}

	@Test
	public void desAndTripleDesAtOnceEachKeepTheirKey() throws Exception
	{
		Thread other = new Thread(() ->
		{
			for (int i = 0; i < 3000; i++)
			{
				try
				{
					codec.genericEncryption(ECodecType.TRIPLE_DES, "test1234567890");
				}
				catch (Exception e)
				{
					throw new IllegalStateException(e);
				}
			}
		});
		other.start();
		for (int i = 0; i < 3000; i++)
		{
			assertEquals("5iyCuo18PeA=", codec.genericEncryption(ECodecType.DES, "Test1234"));
		}
		other.join();
	}

	@Test
	public void blowfishAndAesRoundTrip() throws Exception
	{
		String key = "aabbccddaabbccdd";
		String text = "test1234567890Blowfish";
		assertEquals("0x21eb8e94b7d8f1c77ec01688469329ed4ea860d8c3d510ef", codec.encodeBlowfishHexString(key, text));
		assertEquals("IeuOlLfY8cd+wBaIRpMp7U6oYNjD1RDv", codec.encodeBlowfishBase64(key, text));
		assertEquals(text, codec.decodeBlowfish(key, codec.encodeBlowfish(key, text)));
		assertEquals(text, codec.decodeBlowfishHexString(key, "0x21eb8e94b7d8f1c77ec01688469329ed4ea860d8c3d510ef"));
		assertEquals(text, codec.decodeBlowfishBase64(key, "IeuOlLfY8cd+wBaIRpMp7U6oYNjD1RDv"));

		byte[] aes = codec.createAESSecretKey("password");
		String longText = "over sixteen bytes: three blocks";
		assertEquals(longText, codec.decodeAESHexString(aes, codec.encodeAESHexString(aes, longText, true), true));
		assertEquals(longText, codec.decodeAESBase64(aes, codec.encodeAESBase64(aes, longText, false), false));
	}

	@Test
	public void hashesChecksumsAndCaesar() throws Exception
	{
		assertEquals("900150983cd24fb0d6963f7d28e17f72", codec.getMD5("abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", codec.getSHA1("abc".getBytes()));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", codec.getSHA256(new ByteArrayInputStream("abc".getBytes())));
		assertTrue(codec.getSHA512("abc").startsWith("ddaf35a193617abacc417349ae204131"));
		String data = "what do ya want for nothing?";
		assertEquals("0x750c783e6ab0b503eaa86e310a5db738", codec.getHmacMD5HexString("Jefe", data));
		assertEquals("0xeffcdf6ae5eb2fa2d27416d5f184df9c259a7c79", codec.getHmacSHA1HexString("Jefe", data));
		assertEquals("0x5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843", codec.getHmacSHA256HexString("Jefe", data));
		assertTrue(codec.getHmacSHA512HexString("Jefe", data).startsWith("0x164b7a7bfcf819e2e395fbe73b56e0a3"));
		assertEquals("W9zBRr9gdU5qBCQmCJV1x1oAPwidJzmDnexYuWTsOEM=", codec.getHmacSHA256Base64("Jefe", data));

		assertEquals(0xcbf43926L, codec.getCRC32Checksum("123456789"));
		File file = File.createTempFile("crc", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "123456789".getBytes());
		assertEquals(0xcbf43926L, codec.getCRC32Checksum(new FileInputStream(file)));

		assertEquals("khoor, abc!", codec.encodeCaesar("Hello, Xyz!", 3));
		assertEquals("hello, xyz!", codec.decodeCaesar("khoor, abc!", 3));
	}

	@Test
	public void dhRsaDsaByUse() throws Exception
	{
		KeyPair a = codec.createDHKeyPair();
		DHPublicKeySpec spec = codec.createDHPublicKeySpec(a.getPublic());
		// a safe prime modulus and a generator below it
		assertTrue(spec.getP().shiftRight(1).isProbablePrime(40) && spec.getG().compareTo(spec.getP()) < 0);
		KeyPair b = codec.createDHKeyPair(spec.getP(), spec.getG());
		SecretKey ab = codec.createDHSecretKey(a.getPrivate(), b.getPublic().getEncoded());
		SecretKey ba = codec.createDHSecretKey(b.getPrivate(), codec.createDHPublicKey(a.getPublic().getEncoded()).getEncoded());
		assertEquals("dh text", codec.decryptDH(ba, codec.encryptDH(ab, "dh text")));

		KeyPair rsa = codec.createRSAKeyPair();
		RSAPublicKeySpec rsaSpec = codec.createRSAPublicKeySpec(rsa);
		PublicKey rsaPublic = codec.createRSAPublicKey(rsaSpec.getModulus(), rsaSpec.getPublicExponent());
		rsaPublic = codec.createRSAPublicKey(rsaPublic.getEncoded());
		assertEquals("rsa text", codec.decryptRSA(rsa.getPrivate(), codec.encryptRSA(rsaPublic, "rsa text")));

		KeyPair dsa = codec.createDSAKeyPair();
		DSAParams p = ((DSAPublicKey) dsa.getPublic()).getParams();
		PublicKey dsaPublic = codec.createDSAPublicKey(p.getP(), p.getQ(), p.getG(), ((DSAPublicKey) dsa.getPublic()).getY());
		PrivateKey dsaPrivate = codec.createDSAPrivateKey(p.getP(), p.getQ(), p.getG(), ((DSAPrivateKey) dsa.getPrivate()).getX());
		byte[] signature = codec.signDSA("signed".getBytes(), dsaPrivate);
		assertTrue(codec.verifyDSA("signed".getBytes(), dsaPublic, signature));
		assertTrue(codec.verifyDSA("signed".getBytes(), codec.createDSAPublicKey(dsa.getPublic().getEncoded()), signature));
		assertFalse(codec.verifyDSA("signet".getBytes(), dsaPublic, signature));
	}
}
