package ec02.af.data;

/**
 * What a model's actionProcess returns: the properties of the outgoing message.
 */
public class ECDialogue
{
	private EquinoxProperties properties;

	public ECDialogue(EquinoxProperties properties)
	{
		this.properties = properties;
	}

	public EquinoxProperties getProperties()
	{
		return properties;
	}
}
