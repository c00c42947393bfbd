package ec02.testmodel;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.GlobalData;
import ec02.af.data.KeyObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Test model: keeps the GlobalData it was given, stores the data of a received E01 response under
 * an IP key and increases a counter.
 */
public class E01Model extends AbstractAF
{
	public static GlobalData last;

	public Object extractInstance(String instance) throws Exception
	{
		return instance;
	}

	public void extractRawData(Object instance, List<EquinoxRawData> rawDatas) throws Exception
	{
	}

	public ECDialogue actionProcess(EquinoxProperties properties, List<EquinoxRawData> rawDatas, Object instance) throws Exception
	{
		GlobalData db = last = getUtils().getGlobalData();
		db.add(new KeyObject("t", new String[] { "10.0.0.1" }), db.isRecieve() ? db.getData() : "none");
		db.increase("n", 1);
		properties.setState("active");
		return new ECDialogue(properties);
	}

	public ArrayList<EquinoxRawData> constructRawData(Object instance) throws Exception
	{
		return new ArrayList<EquinoxRawData>();
	}

	public String composeInstance(Object instance) throws Exception
	{
		return "i";
	}
}
