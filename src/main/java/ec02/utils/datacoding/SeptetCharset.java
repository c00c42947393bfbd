package ec02.utils.datacoding;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/**
 * The GSM 7-bit default alphabet with its extension table (3GPP TS 23.038), packed 7 bits to the
 * octet. The encoder and decoder can be switched to USSD packing with setUssd(true).
 */
public class SeptetCharset extends Charset
{
	// default alphabet, indexed by septet; 0x1B is the escape to the extension table
	static final String BASIC =
			"@\u00A3$\u00A5\u00E8\u00E9\u00F9\u00EC\u00F2\u00C7\n\u00D8\u00F8\r\u00C5\u00E5"
			+ "\u0394_\u03A6\u0393\u039B\u03A9\u03A0\u03A8\u03A3\u0398\u039E\u001B\u00C6\u00E6\u00DF\u00C9"
			+ " !\"#\u00A4%&'()*+,-./"
			+ "0123456789:;<=>?"
			+ "\u00A1ABCDEFGHIJKLMNO"
			+ "PQRSTUVWXYZ\u00C4\u00D6\u00D1\u00DC\u00A7"
			+ "\u00BFabcdefghijklmno"
			+ "pqrstuvwxyz\u00E4\u00F6\u00F1\u00FC\u00E0";

	static final int ESC = 0x1B;
	static final int CR = 0x0D;

	// extension table: EXT_CHARS.charAt(i) is sent as ESC followed by EXT_CODES[i]
	static final String EXT_CHARS = "\f^{}\\[~]|\u20AC";
	static final int[] EXT_CODES = {0x0A, 0x14, 0x28, 0x29, 0x2F, 0x3C, 0x3D, 0x3E, 0x40, 0x65};

	public SeptetCharset(String canonicalName, String[] aliases)
	{
		super(canonicalName, aliases);
	}

	@Override
	public boolean contains(Charset cs)
	{
		return cs instanceof SeptetCharset;
	}

	@Override
	public CharsetDecoder newDecoder()
	{
		return new SeptetCharsetDecoder(this);
	}

	@Override
	public CharsetEncoder newEncoder()
	{
		return new SeptetCharsetEncoder(this);
	}
}
