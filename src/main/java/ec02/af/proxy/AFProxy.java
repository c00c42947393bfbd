/*
 * Runs one application model for a single request. createModel obtains the model from the
 * ModelFactory, and prepareModelObject hands it the request's buffer, global data, config maps and
 * properties. execute then drives the model through its fixed stages, and the three getters read
 * back the results, which stay null until execute has completed. The calls must come in that
 * order, since each step uses the model or properties set by the one before.
 */
package ec02.af.proxy;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.GlobalData;
import ec02.data.CallerFacade;
import ec02.exception.ModelFactoryException;
import ec02.utils.DataBuffer;
import ec02.utils.ECLog;
import ec02.utils.ModelFactory;
import ec02.utils.TimeCounter;

import java.util.ArrayList;
import java.util.List;

public class AFProxy
{
	/* data obj with ref. to  Equinox internals */
	private AbstractAF cmdModelObj;
	private EquinoxProperties propObj;
	
	
	private ECDialogue ecDialogue;
	private ArrayList<EquinoxRawData> newRaws;
	private String newInstance;

	
	public AFProxy()
	{
	}
	
	/**
	 * The factory comes from CallerFacade: setModel selects the library function, createModel
	 * builds the model, and only then does getModel return it.
	 */
	public void createModel() throws ModelFactoryException
	{		
		ModelFactory modelFactory =  CallerFacade.getModelFactory();
		modelFactory.setModel(CallerFacade.getLibraryFunction());
		modelFactory.createModel();
		//get data object with ref. to  Equinox internals
		cmdModelObj = modelFactory.getModel();
	}

	
	/**
	 * Must follow createModel, because cmdModelObj is null until then.
	 */
	public void prepareModelObject(DataBuffer dataBuffer, GlobalData globalData, EquinoxProperties prop)
	{
		//store properties data
		this.propObj = prop;
		
		//init model default properties
		cmdModelObj.getUtils().setDatabuffer(dataBuffer);
		cmdModelObj.getUtils().setGlobalData(globalData);
		cmdModelObj.getUtils().setHmColdconfig(CallerFacade.getColdConfig());
		cmdModelObj.getUtils().setHmWarmConfig(CallerFacade.getWarmConfig());
		cmdModelObj.setEquinoxProperties(prop);
	}
	
	/**
	 * The stages share the instance object o. It is extracted from the properties, the raw data is
	 * loaded into it, actionProcess produces the dialogue, and the new raw data and instance are
	 * built back out of it. timeCounter is only read when debug logging is on, so callers may pass
	 * null otherwise.
	 */
	public void execute(TimeCounter timeCounter) throws Exception
	{
		Object o = null;
		try
		{		
			if(!ECLog.isDebugEnable())
			{
				 o = cmdModelObj.extractInstance(propObj.getInstance());
				 cmdModelObj.extractRawData(o, propObj.getRawDatas());
				 ecDialogue = cmdModelObj.actionProcess(propObj, propObj.getRawDatas(), o);
				 newRaws = cmdModelObj.constructRawData(o);
				 newInstance = cmdModelObj.composeInstance(o);
			}else
			{
				 o = cmdModelObj.extractInstance(propObj.getInstance());
				 ECLog.d("extract instance completed :: "+timeCounter.getPeriodTimeMillis(System.currentTimeMillis()));

				 cmdModelObj.extractRawData(o, propObj.getRawDatas());
				 ECLog.d("extract raw data completed ::"+timeCounter.getPeriodTimeMillis(System.currentTimeMillis()));

				 ecDialogue = cmdModelObj.actionProcess(propObj, propObj.getRawDatas(), o);
				 ECLog.d("action process completed :: "+timeCounter.getPeriodTimeMillis(System.currentTimeMillis()));

				 newRaws = cmdModelObj.constructRawData(o);
				 ECLog.d("construct rawdata completed :: " +timeCounter.getPeriodTimeMillis(System.currentTimeMillis()));

				 newInstance = cmdModelObj.composeInstance(o);
				 ECLog.d("compose instance completed :: " +timeCounter.getPeriodTimeMillis(System.currentTimeMillis()));
			}
		}catch(Exception e)
		{
			throw e;
		}
	}
	
	public ECDialogue getECDialogue()
	{
		return ecDialogue;
	}
	
	public List<EquinoxRawData> getNewEquinoxRawData()
	{
		return newRaws;
	}
	
	public String getNewEquinoxInstance()
	{
		return newInstance;
	}

	
	
	
}
