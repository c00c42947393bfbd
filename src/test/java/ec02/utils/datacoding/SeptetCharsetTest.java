package ec02.utils.datacoding;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CodingErrorAction;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;

public class SeptetCharsetTest
{
	private final SeptetCharset charset = new SeptetCharset("SEPTET", new String[0]);

	private String decodeByteByByte(String hex) throws Exception
	{
		SeptetCharsetDecoder decoder = (SeptetCharsetDecoder) charset.newDecoder();
		decoder.setUssd(true);
		byte[] bytes = Hex.decodeHex(hex);
		CharBuffer out = CharBuffer.allocate(16);
		for (int i = 0; i < bytes.length; i++)
		{
			decoder.decode(ByteBuffer.wrap(bytes, i, 1), out, i == bytes.length - 1);
		}
		decoder.flush(out);
		return out.flip().toString();
	}

	@Test
	public void ussdPadIsDecidedOnlyWhenTheInputEnds() throws Exception
	{
		assertEquals("1234567\r89", decodeByteByByte("31d98c56b3dd1ab81c"));
		assertEquals("1234567", decodeByteByByte("31d98c56b3dd1a"));
	}

	@Test
	public void replaceSendsQuestionMarkSeptetPerCharacter() throws Exception
	{
		SeptetCharsetEncoder encoder = (SeptetCharsetEncoder) charset.newEncoder();
		encoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
		assertEquals("e19f18", Hex.encodeHexString(encoder.encode(CharBuffer.wrap("a\uD83D\uDE00b"))));
	}
}
