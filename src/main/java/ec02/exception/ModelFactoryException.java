/*
 * Checked exception carrying only a message; it takes no cause.
 */
package ec02.exception;

public class ModelFactoryException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ModelFactoryException(String message)
	{
		super(message);
	}
}
