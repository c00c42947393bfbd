package ec02.af.abstracts;

import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.utils.EquinoxUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every application model. The class named by the cold Library function extends it and
 * has a public no-argument constructor. AFProxy calls the five steps in order for each request,
 * sharing the instance object they return and take.
 */
public abstract class AbstractAF
{
	private EquinoxUtilities utils = new EquinoxUtilities();
	private EquinoxProperties equinoxProperties;

	public EquinoxUtilities getUtils()
	{
		return utils;
	}

	public void setEquinoxProperties(EquinoxProperties equinoxProperties)
	{
		this.equinoxProperties = equinoxProperties;
	}

	public abstract Object extractInstance(String instance) throws Exception;

	public abstract void extractRawData(Object instance, List<EquinoxRawData> rawDatas) throws Exception;

	public abstract ECDialogue actionProcess(EquinoxProperties properties, List<EquinoxRawData> rawDatas, Object instance) throws Exception;

	public abstract ArrayList<EquinoxRawData> constructRawData(Object instance) throws Exception;

	public abstract String composeInstance(Object instance) throws Exception;
}
