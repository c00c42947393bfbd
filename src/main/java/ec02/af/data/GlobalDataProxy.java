/*
 * Wraps a GlobalData over the caller's buffer and makes its package-private setters public, so
 * reply state can be filled in from outside the package while users work with the object returned
 * by getGlobalData.
 */
package ec02.af.data;

import ec02.af.enums.EStatus;
import ec02.data.E01Data;
import ec02.enums.EE01MessageType;
import ec02.utils.DataBuffer;

import java.util.List;

/**
 * GlobalData Proxyクラス
 */
public class GlobalDataProxy{
	private GlobalData globalData = null;

	/**
	 * Use this constructor when results are expected, since getDataResult needs the list.
	 */
	public GlobalDataProxy( DataBuffer dataBuffer, List< E01Data > e01Datas ){
		globalData = new GlobalData( dataBuffer, e01Datas );
	}
	public GlobalDataProxy( DataBuffer dataBuffer ){
		globalData = new GlobalData( dataBuffer );
	}
	public GlobalData getGlobalData(){
		return globalData;
	}
	public void setCmdName( String cmdName ){
		globalData.setCmdName( cmdName );
	}
	public void setDescription( String description ){
		globalData.setDescription( description );
	}
	public void setResultCode( String resultCode ){
		globalData.setResultCode( resultCode );
	}
	public void setData( String data ){
		globalData.setData( data );
	}
	public void setStatus( EStatus status ){
		globalData.setStatus( status );
	}
	public void setMessageId( String messageId ){
		globalData.setMessageId( messageId );
	}
	public void setMessageType( EE01MessageType e01MessageType ){
		globalData.setMessageType( e01MessageType );
	}
}
