/*
 * Checked exception carrying a message and, by the second constructor, a cause.
 */
package ec02.exception;

public class ConfigLoaderException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ConfigLoaderException(String message)
	{
		super(message);
	}

	public ConfigLoaderException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
