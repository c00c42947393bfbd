/*
 * Turns one incoming platform message into one outgoing message. execute parses the text into
 * EquinoxProperties, keeps a clone as a backup, builds a DataBuffer and GlobalData, and runs the
 * application model through AFProxy. createNewEquinoxProperties then rewrites the parsed
 * properties in place from the model's dialogue, and createResponseMessage serialises them
 * together with the DataBuffer. Both property objects are instance fields, so they carry per-call
 * state from execute into the helpers and are replaced on each call. A failure after parsing falls
 * back to a reject message built from the backup; a parse failure falls back to an error message
 * built from the raw text.
 */
package ec02.controller;

import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.GlobalData;
import ec02.af.data.GlobalDataProxy;
import ec02.af.enums.EStatus;
import ec02.af.proxy.AFProxy;
import ec02.data.E01Data;
import ec02.exception.EC02ControllerException;
import ec02.exception.ECValidationException;
import ec02.exception.MessageBuilderException;
import ec02.exception.MsgParserException;
import ec02.interfaces.constant.IConstant;
import ec02.interfaces.constant.IMessage;
import ec02.utils.DataBuffer;
import ec02.utils.ECLog;
import ec02.utils.ECUtils;
import ec02.utils.ECValidation;
import ec02.utils.MessageBuilder;
import ec02.utils.MessageTransform;
import ec02.utils.TimeCounter;
import ec02.utils.XML;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EC02Controller implements IConstant, IMessage 
{

	private EquinoxProperties equinoxProperties;
	/**
	 * Clone of the parsed properties, taken before the model runs. The model receives
	 * equinoxProperties itself, so this copy still holds the incoming via, session and application
	 * name and is the basis for reject messages.
	 */
	private EquinoxProperties bakEquinoxProperties;
	
	public EC02Controller()
	{
	}

	
	public String process(String incoming, int outgoingSize, TimeCounter timeCounter)
	{
		return execute(incoming, outgoingSize, timeCounter);
	}
	
	public String process(String incoming, int outgoingSize)
	{
		return execute(incoming, outgoingSize, new TimeCounter());
	}
	
	
	
	private String execute(String incoming, int outgoingSize, TimeCounter timeCounter)
	{
		
		MessageTransform msgTransform = new MessageTransform(incoming);
		try
		{
			equinoxProperties = msgTransform.parse();
		}catch(MsgParserException e)
		{
			ECLog.e(e);
			Map<String, String> properties = new HashMap<String, String>();
			properties.put("session", null);
			properties.put("from", null);
			properties.put("via", null);

			XML.extractValueFromAttribute(incoming, properties);
			String addrFrom = "";
			EquinoxProperties prop = new EquinoxProperties();
			prop.setDiag("invalid incoming msg");
			prop.setVia(properties.get("via"));
			String appName = ECUtils.getApplicationName(properties.get("via")); 
			addrFrom = appName + ".ES00";
			
			prop.setFrom(addrFrom);
			prop.setRet("1");
			prop.setState("idle");
			prop.setSession(properties.get("session"));
			// No parsed properties exist at this point, so the reply is built from the raw
			// incoming text and no model is run.
			return MessageBuilder.createErrorMessage(incoming);
		}
		
		try
		{
			// If cloning fails, only a warning is logged and processing continues.
			bakEquinoxProperties = (EquinoxProperties)equinoxProperties.clone();
		}catch(CloneNotSupportedException e)
		{
			ECLog.w("cannot back up equinox properties", e);
		}
		
		DataBuffer dataBuffer = new DataBuffer();
		// Built before the model is created, so the same buffer and global data can be handed to
		// prepareModelObject.
		GlobalData globalData =  createGlobalData(msgTransform, dataBuffer);
		
		//AF create Equinox model
		 AFProxy af = new AFProxy();
		ECDialogue ecDialogue = null;
		String result = "";

		
		
		try
		{
			if (!ECLog.isDebugEnable()) 
			{
					af.createModel();
					af.prepareModelObject(dataBuffer, globalData, equinoxProperties);		
					// With debug off, no timing is needed and null is passed; AFProxy.execute
					// reads the counter only in its debug branch.
					af.execute(null);
					
					//result
					ecDialogue = af.getECDialogue();
					EquinoxProperties newEprop = createNewEquinoxProperties(ecDialogue, af.getNewEquinoxRawData(), af.getNewEquinoxInstance());
					 result = createResponseMessage(newEprop, dataBuffer);
			}else
			{
		
				// Dumps the parsed properties. The later "OUTGOING DATA" dump reads the same field
				// after createNewEquinoxProperties has overwritten it, so it shows the outgoing
				// values.
				displayData("INCOMING DATA");
				af.createModel();
				af.prepareModelObject(dataBuffer, globalData, equinoxProperties);
				timeCounter.afStart();
	
				timeCounter.getPeriodTimeMillis(System.currentTimeMillis());

				af.execute(timeCounter);
	
	
				timeCounter.stampApplicationTime();
				
				//result
				ecDialogue = af.getECDialogue();
				EquinoxProperties newEprop = createNewEquinoxProperties(ecDialogue, af.getNewEquinoxRawData(), af.getNewEquinoxInstance());
				
				displayData("OUTGOING DATA");
				
				result = createResponseMessage(newEprop, dataBuffer);
			}
						
			// The check is strict on the character count: with outgoingSize 1000, a 999-character
			// result is returned, while one of exactly 1000 is replaced by a reject message.
			if(result.length() < outgoingSize)
			{
				return result;
			}
			
			ECLog.e("Failed,response message is limited size(bytes) - outgoing message size : "+outgoingSize+" - " + result.length());
			return MessageBuilder.createRejectMessage(bakEquinoxProperties);
		}catch(Exception e)
		{
			ECLog.e("application error", e);
			// Exceptions from the model, from the validation of new raw data or from building the
			// response all end here. If even the reject message cannot be built, the error message
			// from the raw text is returned.
			try
			{
				return MessageBuilder.createRejectMessage(bakEquinoxProperties);
			}catch(MessageBuilderException e2)
			{
				ECLog.e("Failed,create reject message", e2);
				return MessageBuilder.createErrorMessage(incoming);
			}
		}catch(Throwable te)
		{
			// Throwables that are not Exceptions skip the reject attempt and go straight to the
			// error message.
			ECLog.f("Error occur", te);
			return MessageBuilder.createErrorMessage(incoming);
		}
	}	


	
	
	/**
	 * The shape of GlobalData depends on the number of E01 entries. None gives a proxy holding
	 * only the buffer. Exactly one also copies that entry's command name, description, result code
	 * and data onto the top level. More than one keeps only the list.
	 */
	private GlobalData createGlobalData(MessageTransform msgTransform, DataBuffer dataBuffer)
	{
		List<E01Data> listE01Data = msgTransform.getE01Data();
		GlobalDataProxy gd = null;
		if(listE01Data == null || listE01Data.isEmpty())
		{
			gd = new GlobalDataProxy(dataBuffer) ;
		}else if(listE01Data.size() == 1)
		{
			gd = new GlobalDataProxy(dataBuffer, listE01Data) ;
			
			gd.setCmdName(listE01Data.get(0).getCmdName());
			gd.setDescription(listE01Data.get(0).getDescription());
			gd.setResultCode((listE01Data.get(0).getResultCode()));
			gd.setData(listE01Data.get(0).getData());
		}else
		{
			gd = new GlobalDataProxy(dataBuffer, listE01Data) ;
		}
		
		// message id, type and status only apply when E01 data was received
		if(listE01Data != null && !listE01Data.isEmpty())
		{
			gd.setMessageId(msgTransform.getE01MessageId());
			gd.setMessageType(msgTransform.getE01MessageType());
			gd.setStatus(EStatus.Recieve);
		}
		
		return gd.getGlobalData();
	}
	
	
	/* 
	 * Builds the outgoing Equinox properties from the dialogue result,
	 * keeping via, session and application name of the incoming message
	 * and adding the new raw data and the new instance.
	 */
	private EquinoxProperties createNewEquinoxProperties(ECDialogue ecDialogue, List<EquinoxRawData> newRaws, String instance) throws EC02ControllerException, ECValidationException
	{		
		if(ecDialogue == null)
		{
			throw new EC02ControllerException("ECDialogue is null");
		}
		
		EquinoxProperties newEProp = ecDialogue.getProperties();
		if(newEProp == null)
		{
			throw new EC02ControllerException("outgoing Equinox properties not found");
		}
		
		String via = bakEquinoxProperties.getVia();
		String session = bakEquinoxProperties.getSession();
		String appName = bakEquinoxProperties.getApplicationName(); 
		String diag = newEProp.getDiag();
		String timeout = newEProp.getTimeout();
		String state = newEProp.getState();
		String ret = newEProp.retriveRet();
		
		
		//==============================================
		EquinoxProperties outgoingProperties = equinoxProperties;
		// The incoming properties object is reused and changed, so after this call
		// equinoxProperties holds the outgoing values. Via, session and application name come from
		// the backup because the model received this same object and may have changed them.
		outgoingProperties.setVia(via);
		outgoingProperties.setSession(session);
		outgoingProperties.setDiag(diag);
		outgoingProperties.setApplicationName(appName);
		outgoingProperties.setFrom(appName + ".ES00");
		
		//Manage return state and timeout
		if(state == null || state.isEmpty()) 
		{
			state = "idle";
			outgoingProperties.setState(state);
			ECLog.w("state not set");
		}else
		{
			outgoingProperties.setState(state);
		}		
	
		
		//set ret
		if("idle".equalsIgnoreCase(state))
		{
			// An idle state, compared case-insensitively, always clears the session and overrides
			// any ret the model set, using constants from the implemented interfaces. For example,
			// state "IDLE" with ret "0" still sends RET_CLEARSESSION, while state "wait" with no
			// ret sends RET_SUCCESS.
			outgoingProperties.setRet(RET_CLEARSESSION);
					
		}else if(ret == null || ret.isEmpty())
		{
			outgoingProperties.setRet(RET_SUCCESS);
		}else
		{
			outgoingProperties.setRet(ret);
		}
		
		if(timeout == null || timeout.isEmpty())
		{
			outgoingProperties.setTimeout(DEFAULT_TIMEOUT);
		}else
		{
			outgoingProperties.setTimeout(timeout);
		}
			
		//set request data (1)
		//=============================================
		if(newRaws != null && !newRaws.isEmpty())
		{
			// Validation runs only on a non-empty list and may throw ECValidationException, which
			// execute turns into a reject message. An empty or null list clears the raw data.
			ECValidation.validate(newRaws);
			outgoingProperties.setRawData(newRaws);
		}else
		{
			outgoingProperties.setRawData(null);
		}
		
		//set request data (2)
		outgoingProperties.setInstance(instance);
		return outgoingProperties;
	}	

	private void displayData(String title)
	{
		String s = "=== >> " + title;
		s = s + "\n-->applicationName  :  " + equinoxProperties.getApplicationName();
		s = s + "\n-->session  : " + equinoxProperties.getSession();
		s = s + "\n-->via  : " + equinoxProperties.getVia();		
		s = s + "\n-->from  : " + equinoxProperties.getFrom();
		s = s + "\n-->diag  : " + equinoxProperties.getDiag();
		s = s + "\n-->state  : " + equinoxProperties.getState();
		s = s + "\n-->timeout  : " + equinoxProperties.getTimeout();		
		s = s + "\n\n-->rawdata(s)  : " + ((equinoxProperties.getRawDataSize() > 0)?String.valueOf(equinoxProperties.getRawDataSize()):"no raw data");
		if(equinoxProperties.getRawDataSize() > 0)
		{
			int i = 0;
			for(EquinoxRawData raw : equinoxProperties.getRawDatas())
			{
				s = s + "\n-->raw data index : "+(i++);
				s = s + "\n\t-->raw event type : " + raw.getRawEventType();
				s = s + "\n\t-->messsage : " + raw.getRawDataMessage();
				
				for(Map.Entry<String, String> entry : raw.getRawDataAttributes().entrySet())
				{
					s = s + "\n\t-->" + entry.getKey() + " : " + entry.getValue();
				}
			}
		}
		ECLog.d(s);
	}

	
	private String createResponseMessage(EquinoxProperties eprop, DataBuffer dataBuffer) throws MessageBuilderException
	{
		MessageBuilder messageBuilder = new MessageBuilder(eprop, dataBuffer);
		messageBuilder.buildMessage();
		return messageBuilder.getResultMessage();
	}


}
