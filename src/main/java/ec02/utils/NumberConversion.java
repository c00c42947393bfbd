package ec02.utils;

import ec02.exception.NumberConversionException;

/**
 * Conversions between an IPv4 octet and its 8 bits.
 */
public class NumberConversion
{
	/**
	 * "00001010" gives "10".
	 */
	public static String BinaryToDecimal(String binary)
	{
		return String.valueOf(Integer.parseInt(binary, 2));
	}

	/**
	 * "10" gives "00001010"; a value that is not an octet from 0 to 255 throws.
	 */
	public static String DecimalToBinary(String decimal) throws NumberConversionException
	{
		if (!RegularMachine.matches("[\\d]{1,3}", decimal) || Integer.parseInt(decimal) > 255)
		{
			throw new NumberConversionException("not an octet : " + decimal);
		}
		String bits = Integer.toBinaryString(Integer.parseInt(decimal));
		return "00000000".substring(bits.length()) + bits;
	}
}
