package ec02.testmodel;

import ec02.enums.ELogLevel;

/**
 * Test model: EchoModel that also writes its request body to the AF log "af" at INFO, DEBUG and
 * through the level-less writeLocalLog.
 */
public class LogModel extends EchoModel
{
	public void extractRawData(Object instance, java.util.List<ec02.af.data.EquinoxRawData> rawDatas) throws Exception
	{
		super.extractRawData(instance, rawDatas);
		String body = rawDatas.get(0).getRawDataMessage();
		getUtils().writeLocalLog(ELogLevel.INFO, "af", "i:" + body);
		getUtils().writeLocalLog(ELogLevel.DEBUG, "af", "d:" + body);
		getUtils().writeLocalLog("af", "p:" + body);
	}
}
