package ec02.utils.datacoding;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

/**
 * Encodes text to GSM 7-bit septets packed LSB first. A character outside the alphabet and its
 * extension table is reported as unmappable. In USSD mode 7 spare bits at the end are filled
 * with CR, and a CR that ends the text on an octet boundary is followed by another CR and a
 * padding bit 0, so that the receiver does not take it for padding (3GPP TS 23.038 6.1.2.3.1).
 */
public class SeptetCharsetEncoder extends CharsetEncoder
{
	private boolean ussd;
	private int bits;
	private int bitCount;
	private int lastSeptet;

	public SeptetCharsetEncoder(Charset cs)
	{
		super(cs, 7f / 8f, 2f);
	}

	public void setUssd(boolean ussd)
	{
		this.ussd = ussd;
	}

	@Override
	protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out)
	{
		while (in.hasRemaining())
		{
			int code = toCode(in.get(in.position()));
			if (code < 0)
			{
				return CoderResult.unmappableForLength(1);
			}
			int septets = code > 0x7F ? 2 : 1;
			if (out.remaining() < (bitCount + 7 * septets) / 8)
			{
				return CoderResult.OVERFLOW;
			}
			in.position(in.position() + 1);
			if (septets == 2)
			{
				put(SeptetCharset.ESC, out);
			}
			put(code & 0x7F, out);
		}
		return CoderResult.UNDERFLOW;
	}

	@Override
	protected CoderResult implFlush(ByteBuffer out)
	{
		if (ussd && bitCount == 0 && lastSeptet == SeptetCharset.CR)
		{
			put(SeptetCharset.CR, out);
		}
		if (bitCount > 0)
		{
			if (!out.hasRemaining())
			{
				return CoderResult.OVERFLOW;
			}
			if (ussd && bitCount == 1)
			{
				bits |= SeptetCharset.CR << 1;
			}
			out.put((byte) bits);
			bits = 0;
			bitCount = 0;
		}
		return CoderResult.UNDERFLOW;
	}

	@Override
	protected void implReset()
	{
		bits = 0;
		bitCount = 0;
		lastSeptet = 0;
	}

	// septet of c, 0x100 | extension code for an escaped character, or -1 if unmappable
	private static int toCode(char c)
	{
		int i = SeptetCharset.EXT_CHARS.indexOf(c);
		if (i >= 0)
		{
			return 0x100 | SeptetCharset.EXT_CODES[i];
		}
		i = SeptetCharset.BASIC.indexOf(c);
		return i == SeptetCharset.ESC ? -1 : i;
	}

	private void put(int septet, ByteBuffer out)
	{
		bits |= septet << bitCount;
		bitCount += 7;
		lastSeptet = septet;
		if (bitCount >= 8)
		{
			out.put((byte) bits);
			bits >>>= 8;
			bitCount -= 8;
		}
	}
}
