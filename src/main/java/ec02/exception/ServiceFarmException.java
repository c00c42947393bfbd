/*
 * Checked exception carrying only a message; no cause can be attached.
 */
package ec02.exception;

public class ServiceFarmException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ServiceFarmException(String message)
	{
		super(message);
	}
}
