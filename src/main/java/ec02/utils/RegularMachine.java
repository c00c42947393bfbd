package ec02.utils;

public class RegularMachine
{
	/**
	 * True when the whole input matches the regular expression; false for a null input.
	 */
	public static boolean matches(String regex, String input)
	{
		return input != null && input.matches(regex);
	}
}
