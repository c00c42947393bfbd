/*
 * Checked exception carrying only a message; no cause can be attached.
 */
package ec02.exception;

public class EC02ControllerException extends Exception
{
	private static final long serialVersionUID = 1L;

	public EC02ControllerException(String message)
	{
		super(message);
	}
}
