package ec02.testmodel;

import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.enums.EStatType;
import ec02.af.utils.AlarmCategory;
import ec02.af.utils.AlarmSeverity;
import ec02.af.utils.AlarmType;
import ec02.af.utils.EquinoxUtilities;
import ec02.enums.ELogLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Test model: a request body "add" or "remove" changes cache "c"; every request raises alarms,
 * stats and EQ logs, and is answered with what the cache and configuration look-ups read.
 */
public class UtilitiesModel extends EchoModel
{
	private String found;

	public ECDialogue actionProcess(EquinoxProperties properties, List<EquinoxRawData> rawDatas, Object instance) throws Exception
	{
		EquinoxUtilities u = getUtils();
		String body = rawDatas.get(0).getRawDataMessage();
		if ("add".equals(body))
		{
			u.addCacheEntry("c", "k1", "v1", 0);
			u.addCacheEntry("c", "k2", "v2", 1);
		}
		if ("remove".equals(body))
		{
			u.removeCacheEntry("c", "k1");
		}
		found = u.getCacheEntry("c", "k1") + new TreeMap<String, String>(u.getCacheEntry("c")) + "|" + u.getHmColdconfig().get("Application").get("group")
				+ u.getHmWarmConfig().get("Tag") + u.getConfigurationValue("//warm/Tag/@value") + u.getConfigurationList("//cold/*").getLength();
		u.raiseAlarm("al", new String[] { "a", "b", "c&" }, AlarmSeverity.MAJOR, AlarmCategory.QOS, AlarmType.CLEAR);
		u.raiseAlarm("none", new String[0], AlarmSeverity.CLEARED, AlarmCategory.EQUIPMENT, AlarmType.SET);
		u.incrementStats("s1");
		u.incrementStats("s2", "error");
		u.incrementStats("bad", "nosuch");
		u.incrementStats("s3", EStatType.SUCCESS);
		u.writeLog("lg", "x<y&\"z\"");
		u.writeLocalLog("ulog", "p");
		u.writeLocalLog(ELogLevel.WARN, "ulog", "q");
		u.writeLocalLog(ELogLevel.INFO, "ulog", "dropped");
		return super.actionProcess(properties, rawDatas, instance);
	}

	public ArrayList<EquinoxRawData> constructRawData(Object instance) throws Exception
	{
		ArrayList<EquinoxRawData> answers = super.constructRawData(instance);
		answers.get(0).setRawMessage(found);
		return answers;
	}
}
