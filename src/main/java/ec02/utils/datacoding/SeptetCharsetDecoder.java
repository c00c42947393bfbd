package ec02.utils.datacoding;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

/**
 * Decodes GSM 7-bit septets packed LSB first, including the extension table. Leftover bits of
 * the last octet are ignored. In USSD mode a CR that fills the last 7 bits of the message is
 * taken as padding and dropped.
 */
public class SeptetCharsetDecoder extends CharsetDecoder
{
	private boolean ussd;
	private int bits;
	private int bitCount;
	private boolean escaped;
	private boolean pendingCr;

	public SeptetCharsetDecoder(Charset cs)
	{
		super(cs, 8f / 7f, 2f);
	}

	public void setUssd(boolean ussd)
	{
		this.ussd = ussd;
	}

	@Override
	protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out)
	{
		for (;;)
		{
			if (bitCount < 7)
			{
				if (!in.hasRemaining())
				{
					return CoderResult.UNDERFLOW;
				}
				bits |= (in.get() & 0xFF) << bitCount;
				bitCount += 8;
			}
			// more septets follow, so a held-back CR was text, not padding
			if (pendingCr)
			{
				if (!out.hasRemaining())
				{
					return CoderResult.OVERFLOW;
				}
				out.put('\r');
				pendingCr = false;
			}
			int septet = bits & 0x7F;
			if (!escaped && septet == SeptetCharset.ESC)
			{
				escaped = true;
			}
			else if (ussd && !escaped && septet == SeptetCharset.CR && bitCount == 7)
			{
				pendingCr = true;
			}
			else
			{
				if (!out.hasRemaining())
				{
					return CoderResult.OVERFLOW;
				}
				out.put(toChar(septet));
				escaped = false;
			}
			bits >>>= 7;
			bitCount -= 7;
		}
	}

	@Override
	protected void implReset()
	{
		bits = 0;
		bitCount = 0;
		escaped = false;
		pendingCr = false;
	}

	private char toChar(int septet)
	{
		if (escaped)
		{
			for (int i = 0; i < SeptetCharset.EXT_CODES.length; i++)
			{
				if (SeptetCharset.EXT_CODES[i] == septet)
				{
					return SeptetCharset.EXT_CHARS.charAt(i);
				}
			}
			if (septet == SeptetCharset.ESC)
			{
				return ' ';
			}
		}
		return SeptetCharset.BASIC.charAt(septet);
	}
}
