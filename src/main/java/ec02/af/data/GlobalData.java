/*
 * Keeps one exchange with the utility: requests go out through a shared DataBuffer, and the reply
 * state comes back into plain fields. Each add, search, replace, delete, increase, get or clear
 * call builds one E01Data, gives it a command name, keys or an atomic name, and an optional
 * payload, then appends it to the buffer with putE01ListCommands. Most of the overloads without an
 * id, and the atomic increase, also copy the message id in invoke into the buffer. Package-private
 * setters fill in status, result code, description, command name and message type, and
 * GlobalDataProxy exposes them. Results are read back from the E01Data list given to the
 * constructor.
 */
package ec02.af.data;

import ec02.af.enums.EStatus;
import ec02.data.E01Data;
import ec02.enums.ECommandName;
import ec02.enums.EE01MessageType;
import ec02.utils.DataBuffer;
import ec02.utils.ECLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ユーザからユーティリティ(container)へ送信するデータとユーティリティから受け取るデータを保持するクラス
 */
public class GlobalData {
	/**
	 * Starts as NonRecieve until the proxy sets it, and isRecieve reports it through
	 * EStatus.getStatus.
	 */
	private EStatus status = EStatus.NonRecieve;
	/**
	 * Set only by the two-argument constructor. After the one-argument constructor it stays null,
	 * so getDataResultSet returns null and getDataResult throws NullPointerException when it
	 * loops.
	 */
	private List< E01Data > e01Datas;
	/**
	 * Object type used only by the deprecated no-argument add, search, replace and delete. It is
	 * stored by setObjectType and copied onto extKeyObject each time one of them runs.
	 */
	private String extObjType = "";
	private String resultCode = "";
	private String description = "";
	private String cmdName = "";
	/**
	 * Holds a reply or request payload, and is also the payload of the deprecated no-argument add
	 * and replace.
	 */
	private String data = "";
	/**
	 * The buffer shared with the rest of the program. Every command method appends to it, so it
	 * must not be null.
	 */
	private DataBuffer dataBuffer;
	/**
	 * Message id. setMessageId copies it into the buffer at once, and the command methods that
	 * call setInvoke copy it again each time they queue a command.
	 */
	private String invoke = "";
	/**
	 * Running count shared by all twelve WithMID methods. Nothing in this class resets it, so
	 * mixing them numbers calls across families: addWithMID then searchWithMID returns 1 then 2.
	 */
	private int countReq = 0;
	// イベント種別(通知/応答)
	private EE01MessageType e01MessageType = EE01MessageType.R0;
	private String e01Service = "";
	/**
	 * Null until setKey runs. The deprecated no-argument command methods dereference it, so
	 * calling them first throws NullPointerException.
	 */
	private KeyObject extKeyObject;

	/**
	 * イベント種別(通知/応答)を取得する
	 */
	@Deprecated
	public EE01MessageType getMessageType(){
		return e01MessageType;
	}

	/**
	 * Returns the description of the current message type, which is R0 until setMessageType
	 * changes it.
	 */
	public String getGlobaldataEventType(){
		return e01MessageType.getDescription();
	}

	/**
	 * イベント種別(R0:通知、R1:応答)を取得する
	 */
	public EE01MessageType getGlobaldataMessageType() {
		return e01MessageType;
	}
	/**
	 * ユーザによるサービス識別子の設定(任意)
	 *
	 * @param service	サービス識別子(任意の文字列)
	 */
	public void configService(String service) {
		// Pushes the service id into the buffer first, then keeps a local copy that
		// getServiceConfig returns. The buffer call comes first, so if it throws, the local copy
		// is not updated.
		dataBuffer.keepE01Service(service);
		e01Service = service;
	}
	/**
	 * サービス識別子取得
	 * @return	サービス識別子(任意の文字列)
	 */
	public String getServiceConfig(){
		return e01Service;
	}

	// setter (for EC-02 internal)
	/**
	 * イベント種別(R0:通知、R1:応答)を設定する(EC-02内部で使用)
	 */
	void setMessageType(EE01MessageType e01MessageType) {
		this.e01MessageType = e01MessageType;
	}
	void setCmdName(String cmdName){
		this.cmdName = cmdName;
	}
	/**
	 * Leaves e01Datas null, which suits a request-only object; the result getters need the other
	 * constructor.
	 */
	GlobalData( DataBuffer dataBuffer ){
		this.dataBuffer = dataBuffer;
	}
	GlobalData( DataBuffer dataBuffer, List< E01Data > e01Datas ){
		this.dataBuffer = dataBuffer;
		this.e01Datas = e01Datas;
	}
	EStatus getStatus(){
		return this.status;
	}

	/**
	 * ステータスを設定する(EC-02内部で使用)
	 */
	void setStatus(EStatus status){
		this.status = status;
	}

	void setResultCode(String resultCode){
		this.resultCode = resultCode;
	}
	void setDescription(String description){
		this.description = description;
	}

	/**
	 * MessageIdを取得する
	 */
	public String getMessageId(){
		return invoke;
	}
	/**
	 * MessageIdを設定する
	 */
	public void setMessageId(String messageId){
		// The buffer is updated right away, so the id applies even if no command method that
		// copies invoke is called afterwards.
		invoke = messageId;
		dataBuffer.setInvoke( invoke );
	}

	/**
	 * コマンド名を取得する
	 */
	public String getCmdName(){
		return cmdName;
	}
	/**
	 * EC-02から返却されたデータをArrayList<E01Data>形式で返す
	 *
	 * @return data
	 */
	public ArrayList< E01Data > getDataResultSet(){
		// Casts rather than copies, so the caller gets the same list the constructor received. A
		// List of another class throws ClassCastException here.
		return (ArrayList<E01Data>)e01Datas;
	}
	/**
	 * EC-02から返却されたデータをHashMapに格納して返却する
	 *
	 * @return Hashmap<String , E01Data>
	 */
	public HashMap< String ,E01Data > getDataResult(){
		// Each item is keyed by its id, unless the id is null or trims to "null" or "". In that
		// case its 1-based position in the list is used. For ids "a", null and "" the keys are
		// "a", "2" and "3". The id is stored untrimmed.
		HashMap< String ,E01Data > map = new HashMap< String ,E01Data >();
		int i = 0;
		for( E01Data data : e01Datas ){
			i ++;
			// HashMap.put replaces on a repeated key, so a duplicate id, or an id equal to another
			// item's position such as "2", keeps only the later item.
			map.put( ( data.getId() != null && !data.getId().trim().equals( "null" ) && !data.getId().trim().equals( "" ) ) ? data.getId() : String.valueOf( i ), data );
		}
		return map;
	}
	public boolean isRecieve(){
		return status.getStatus() ;
	}
	public String getResultCode(){
		return resultCode;
	}
	public String getDescription(){
		return description;
	}
	/**
	 * EC-02へのリクエスト時の場合はリクエストデータ、リクエスト応答の場合はレスポンスデータ
	 * @return String
	 */
	public String getData(){
		return data;
	}
	/**
	 * Public, and it also sets the payload that the deprecated no-argument add and replace send.
	 */
	public void setData( String data ){
		this.data = data;
	}


	/**
	 * 追加則追条件設定(完全条件)
	 * @param keyobject	完全条件
	 * @param strTag	XML文字列(タグ)
	 */
	public void add( KeyObject keyobject , String strTag ){
		// Single-key ADD with no item id. The key goes in through setKeyObject, and the current
		// invoke is copied into the buffer after queuing.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObject( keyobject );
		e01Data.setCmdName( ECommandName.ADD );
		e01Data.setData( strTag );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : add" );
	}
	/**
	 * 追加則追条件設定(完全条件)
	 * @param keyobject	完全条件
	 * @param strTag	XML文字列(タグ)
	 * @param id		機器別データ項目名
	 */
	public void add( KeyObject keyobject , String strTag , String id ){
		// Passing an id to the E01Data constructor tags the item, which getDataResult later uses
		// as its key. This variant does not call setInvoke, so the buffer keeps whatever invoke it
		// already held.
		E01Data e01Data = new E01Data( id );
		e01Data.setKeyObject( keyobject );
		e01Data.setCmdName( ECommandName.ADD );
		e01Data.setData( strTag );
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : add : " + id );
	}
	/**
	 * (MessageID添付モード)追加則追条件設定(完全条件)
	 * @param keyobject	完全条件
	 * @param strTag	XML文字列(タグ)
	 */
	public int addWithMID( KeyObject keyobject , String strTag ){
		// Unlike add(KeyObject, String), the single key is added with addKeyObjectToList instead
		// of setKeyObject. The method returns the updated countReq, so the first WithMID call
		// returns 1 and the second returns 2.
		E01Data e01Data = new E01Data();
		e01Data.addKeyObjectToList( keyobject );
		e01Data.setCmdName( ECommandName.ADD );
		e01Data.setData( strTag );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : add" );
		return ++countReq;
	}
	/**
	 * 追加則追条件設定(部分条件)
	 * @param alKeyobject	ArrayList<完全条件>
	 * @param strTag		XML文字列(タグ)
	 */
	public void add( ArrayList< KeyObject > alKeyobject , String strTag ){
		// The partial-condition form passes the whole key list to setKeyObjects; everything else
		// matches the single-key add.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObjects( alKeyobject );
		e01Data.setCmdName( ECommandName.ADD );
		e01Data.setData( strTag );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : add" );
	}
	/**
	 * 追加則追条件設定(部分条件)
	 * @param alKeyobject	ArrayList<完全条件>
	 * @param strTag		XML文字列(タグ)
	 * @param id			機器別データ項目名
	 */
	public void add( ArrayList< KeyObject > alKeyobject , String strTag , String id ){
		E01Data e01Data = new E01Data( id );
		e01Data.setKeyObjects( alKeyobject );
		e01Data.setCmdName( ECommandName.ADD );
		e01Data.setData( strTag );
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : add : " + id );
	}
	/**
	 * (MessageID添付モード)追加則追条件設定(部分条件)
	 * @param alKeyobject	ArrayList<完全条件>
	 * @param strTag		XML文字列(タグ)
	 */
	public int addWithMID( ArrayList< KeyObject > alKeyobject , String strTag ){
		E01Data e01Data = new E01Data();
		e01Data.setKeyObjects( alKeyobject );
		e01Data.setCmdName( ECommandName.ADD );
		e01Data.setData( strTag );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : add" );
		return ++countReq;
	}

	/**
	 * 検索則追条件設定(完全条件)
	 * @param keyobject	完全条件
	 */
	@Deprecated
	public void search( KeyObject keyobject ){
		// Deprecated single-key SEARCH. A search carries no payload, so setData is never called.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObject( keyobject );
		e01Data.setCmdName( ECommandName.SEARCH );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : search" );
	}
	/**
	 * 検索則追条件設定(完全条件)
	 * @param keyobject	完全条件
	 * @param id		機器別データ項目名
	 */
	public void search( KeyObject keyobject , String id ){
		// Tagged by id like the other id overloads, and it leaves the buffer's invoke untouched.
		E01Data e01Data = new E01Data( id );
		e01Data.setKeyObject( keyobject );
		e01Data.setCmdName( ECommandName.SEARCH );
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : search : " + id );
	}
	/**
	 * (MessageID添付モード)検索則追条件設定(完全条件)
	 * @param keyobject	完全条件
	 */
	public int searchWithMID( KeyObject keyobject ){
		// Uses addKeyObjectToList like addWithMID(KeyObject, String), and shares the same countReq
		// sequence.
		E01Data e01Data = new E01Data();
		e01Data.addKeyObjectToList( keyobject );
		e01Data.setCmdName( ECommandName.SEARCH );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : search" );
		return ++countReq;
	}
	/**
	 * 検索則追条件設定(部分条件)
	 * @param alKeyobject ArrayList<完全条件>
	 */
	public void search( ArrayList< KeyObject > alKeyobject ){
		// Key-list SEARCH with no payload, followed by a copy of invoke into the buffer.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObjects( alKeyobject );
		e01Data.setCmdName( ECommandName.SEARCH );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : search" );
	}
	/**
	 * 検索則追条件設定(部分条件)
	 * @param alKeyobject ArrayList<完全条件>
	 * @param id		機器別データ項目名
	 */
	public void search( ArrayList< KeyObject > alKeyobject , String id ){
		E01Data e01Data = new E01Data( id );
		e01Data.setKeyObjects( alKeyobject );
		e01Data.setCmdName( ECommandName.SEARCH );
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : search : " + id );
	}
	/**
	 * (MessageID添付モード)検索則追条件設定(部分条件)
	 * @param alKeyobject ArrayList<完全条件>
	 */
	public int searchWithMID( ArrayList< KeyObject > alKeyobject ){
		E01Data e01Data = new E01Data();
		e01Data.setKeyObjects( alKeyobject );
		e01Data.setCmdName( ECommandName.SEARCH );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : search" );
		return ++countReq;
	}

	/**
	 * 置換則追条件設定(完全条件)
	 * @param keyobject	完全条件
	 * @param strTag	XML文字列(タグ)
	 */
	public void replace( KeyObject keyobject , String strTag ){
		// REPLACE is built the same way as add, differing only in the command name; the payload is
		// strTag.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObject( keyobject );
		e01Data.setCmdName( ECommandName.REPLACE );
		e01Data.setData( strTag );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : replace" );
	}
	/**
	 * 置換則追条件設定(完全条件)
	 * @param keyobject	完全条件
	 * @param strTag	XML文字列(タグ)
	 * @param id		機器別データ項目名
	 */
	public void replace( KeyObject keyobject , String strTag , String id ){
		// As with the other id overloads, invoke is not copied here.
		E01Data e01Data = new E01Data( id );
		e01Data.setKeyObject( keyobject );
		e01Data.setCmdName( ECommandName.REPLACE );
		e01Data.setData( strTag );
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : replace : " + id );
	}
	/**
	 * (MessageID添付モード)置換則追条件設定(完全条件)
	 * @param keyobject	完全条件
	 * @param strTag	XML文字列(タグ)
	 */
	public int replaceWithMID( KeyObject keyobject , String strTag ){
		// Returns the next shared countReq value, for example 3 if two WithMID calls came before
		// it.
		E01Data e01Data = new E01Data();
		e01Data.addKeyObjectToList( keyobject );
		e01Data.setCmdName( ECommandName.REPLACE );
		e01Data.setData( strTag );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : replace" );
		return ++countReq;
	}
	/**
	 * 置換則追条件設定(部分条件)
	 * @param alKeyobject	ArrayList<完全条件>
	 * @param strTag		XML文字列(タグ)
	 */
	public void replace( ArrayList< KeyObject > alKeyobject , String strTag ){
		E01Data e01Data = new E01Data();
		e01Data.setKeyObjects( alKeyobject );
		e01Data.setCmdName( ECommandName.REPLACE );
		e01Data.setData( strTag );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : replace" );
	}
	/**
	 * 置換則追条件設定(部分条件)
	 * @param alKeyobject	ArrayList<完全条件>
	 * @param strTag		XML文字列(タグ)
	 * @param id			機器別データ項目名
	 */
	public void replace( ArrayList< KeyObject > alKeyobject , String strTag , String id ){
		E01Data e01Data = new E01Data( id );
		e01Data.setKeyObjects( alKeyobject );
		e01Data.setCmdName( ECommandName.REPLACE );
		e01Data.setData( strTag );
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : replace : " + id );
	}
	/**
	 * (MessageID添付モード)置換則追条件設定(部分条件)
	 * @param alKeyobject	ArrayList<完全条件>
	 * @param strTag		XML文字列(タグ)
	 */
	public int replaceWithMID( ArrayList< KeyObject > alKeyobject , String strTag ){
		E01Data e01Data = new E01Data();
		e01Data.setKeyObjects( alKeyobject );
		e01Data.setCmdName( ECommandName.REPLACE );
		e01Data.setData( strTag );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : replace" );
		return ++countReq;
	}

	/**
	 * 削除則追条件設定(完全条件)
	 * @param keyobject	完全条件
	 */
	public void delete( KeyObject keyobject ){
		// DELETE sends keys only, with no payload.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObject( keyobject );
		e01Data.setCmdName( ECommandName.DELETE );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : delete" );
	}
	/**
	 * 削除則追条件設定(完全条件)
	 * @param keyobject	完全条件
	 * @param id		機器別データ項目名
	 */
	public void delete( KeyObject keyobject , String id ){
		E01Data e01Data = new E01Data( id );
		e01Data.setKeyObject( keyobject );
		e01Data.setCmdName( ECommandName.DELETE );
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : delete : " + id );
	}
	/**
	 * (MessageID添付モード)削除則追条件設定(完全条件)
	 * @param keyobject	完全条件
	 */
	public int deleteWithMID( KeyObject keyobject ){
		// Single key added through addKeyObjectToList, as in the other single-key WithMID methods.
		E01Data e01Data = new E01Data();
		e01Data.addKeyObjectToList( keyobject );
		e01Data.setCmdName( ECommandName.DELETE );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : delete" );
		return ++countReq;
	}
	/**
	 * 削除則追条件設定(部分条件)
	 * @param alKeyobject	ArrayList<完全条件>
	 */
	public void delete( ArrayList<KeyObject>  alKeyobject ){
		E01Data e01Data = new E01Data();
		e01Data.setKeyObjects( alKeyobject );
		e01Data.setCmdName( ECommandName.DELETE );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : delete" );
	}
	/**
	 * 削除則追条件設定(部分条件)
	 * @param alKeyobject	ArrayList<完全条件>
	 * @param id			機器別データ項目名
	 */
	public void delete( ArrayList< KeyObject > alKeyobject , String id ){
		E01Data e01Data = new E01Data( id );
		e01Data.setKeyObjects( alKeyobject );
		e01Data.setCmdName( ECommandName.DELETE );
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : delete : " + id );
	}
	/**
	 * (MessageID添付モード)削除則追条件設定(部分条件)
	 * @param alKeyobject	ArrayList<完全条件>
	 */
	public int deleteWithMID( ArrayList< KeyObject > alKeyobject ){
		// Last key-list variant; it returns the shared count just like the other WithMID methods.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObjects( alKeyobject );
		e01Data.setCmdName( ECommandName.DELETE );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : delete" );
		return ++countReq;
	}

	/**
	 * 条件用の属性値としてraxsys-xmlを使う場合のキーを指定する
	 *
	 * @param arrKey
	 */
	@Deprecated
	public void setKey( String... arrKey ){
		// Replaces extKeyObject with a new KeyObject on each call. The object type is applied
		// later, when a deprecated no-argument command runs.
		extKeyObject = new KeyObject( arrKey );
	}

	/**
	 * 条件用の属性値としてraxsys-xmlを使う場合のobjecット型を指定する
	 *
	 * @param strObjType
	 */
	@Deprecated
	public void setObjectType( String strObjType ){
		// Stored only; it reaches a message when a deprecated no-argument command copies it onto
		// extKeyObject.
		extObjType = strObjType;
	}

	/**
	 * (拡張)追加則追条件設定(完全条件)
	 * setKey/setObjectType/setDataで設定した値を使う
	 */
	@Deprecated
	public void add(){
		E01Data e01Data = new E01Data();
		// Precondition: setKey must already have been called. The object type is written onto the
		// shared extKeyObject every time this runs.
		extKeyObject.setObjectType( extObjType );
		e01Data.setKeyObject( extKeyObject );
		e01Data.setCmdName( ECommandName.ADD );
		// The payload is the data field set through setData, not an argument.
		e01Data.setData( data );
		// extendMessage switches the item to the extended key form used by the objectType and keys
		// overloads. Unlike the other add overloads, this one writes no debug log.
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
	}

	/**
	 * (拡張)追加則追条件設定(完全条件)
	 * @param objectType	ObjectType
	 * @param keys			拡張キー文字列配列
	 * @param strTag		XML文字列(タグ)
	 */
	public void add( String objectType , String[] keys , String strTag ){
		E01Data e01Data = new E01Data();
		// Each call builds a new KeyObject from objectType and keys, so separate calls never share
		// a key object.
		e01Data.setKeyObject( new KeyObject( objectType , keys ) );
		e01Data.setCmdName( ECommandName.ADD );
		e01Data.setData( strTag );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data(extends) : add" );
	}
	/**
	 * (拡張)追加則追条件設定(完全条件)
	 * @param objectType	ObjectType
	 * @param keys			拡張キー文字列配列
	 * @param strTag		XML文字列(タグ)
	 * @param id			機器別データ項目名
	 */
	public void add( String objectType , String[] keys , String strTag , String id ){
		// Extended form tagged with an id; as in the other id overloads, invoke is not copied.
		E01Data e01Data = new E01Data( id );
		e01Data.setKeyObject( new KeyObject( objectType , keys ) );
		e01Data.setCmdName( ECommandName.ADD );
		e01Data.setData( strTag );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data(extends) : add : " + id );
	}
	/**
	 * (拡張)(MessageID添付モード)追加則追条件設定(完全条件)
	 * @param objectType	ObjectType
	 * @param keys			拡張キー文字列配列
	 * @param strTag		XML文字列(タグ)
	 */
	public int addWithMID( String objectType , String[] keys , String strTag ){
		// Extended WithMID form. It still uses setKeyObject and adds to the same countReq sequence
		// as the plain WithMID methods.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObject( new KeyObject( objectType , keys ) );
		e01Data.setCmdName( ECommandName.ADD );
		e01Data.setData( strTag );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data(extends) : add" );
		return ++countReq;
	}

	/**
	 * (拡張)検索則追条件設定(完全条件)
	 * setKey/setObjectTypeで設定した値を使う
	 */
	@Deprecated
	public void search(){
		// Same precondition as the no-argument add: setKey must come first. This one sends no
		// payload.
		E01Data e01Data = new E01Data();
		extKeyObject.setObjectType( extObjType );
		e01Data.setKeyObject( extKeyObject );
		e01Data.setCmdName( ECommandName.SEARCH );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
	}

	/**
	 * (拡張)検索則追条件設定(完全条件)
	 * @param objectType	ObjectType
	 * @param keys		拡張キー
	 */
	public void search( String objectType , String[] keys ){
		// Extended SEARCH with a new KeyObject and no payload; invoke is copied after queuing.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObject( new KeyObject( objectType , keys ) );
		e01Data.setCmdName( ECommandName.SEARCH );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data(extends) : search" );
	}
	/**
	 * (拡張)検索則追条件設定(完全条件)
	 * @param objectType	ObjectType
	 * @param keys		拡張キー
	 * @param id			機器別データ項目名
	 */
	public void search( String objectType , String[] keys , String id ){
		E01Data e01Data = new E01Data( id );
		e01Data.setKeyObject( new KeyObject( objectType , keys ) );
		e01Data.setCmdName( ECommandName.SEARCH );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data(extends) : search : " + id );
	}
	/**
	 * (拡張)(MessageID添付モード)検索則追条件設定(完全条件)
	 * @param objectType	ObjectType
	 * @param keys		拡張キー
	 */
	public int searchWithMID( String objectType , String[] keys ){
		// Returns the next shared countReq value.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObject( new KeyObject( objectType , keys ) );
		e01Data.setCmdName( ECommandName.SEARCH );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data(extends) : search" );
		return ++countReq;
	}

	/**
	 * (拡張)置換則追条件設定(完全条件)
	 * setKey/setObjectType/setDataで設定した値を使う
	 */
	@Deprecated
	public void replace(){
		// Uses extKeyObject, extObjType and the data field, in the same order as the no-argument
		// add.
		E01Data e01Data = new E01Data();
		extKeyObject.setObjectType( extObjType );
		e01Data.setKeyObject( extKeyObject );
		e01Data.setCmdName( ECommandName.REPLACE );
		e01Data.setData( data );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
	}
	/**
	 * (拡張)置換則追条件設定(完全条件)
	 * @param objectType	ObjectType
	 * @param keys		拡張キー
	 * @param strTag		XML文字列(タグ)
	 */
	public void replace( String objectType , String[] keys , String strTag ){
		// Extended REPLACE with the payload from strTag.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObject( new KeyObject( objectType , keys ) );
		e01Data.setCmdName( ECommandName.REPLACE );
		e01Data.setData( strTag );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data(extends) : replace" );
	}
	/**
	 * (拡張)置換則追条件設定(完全条件)
	 * @param objectType	ObjectType
	 * @param keys		拡張キー
	 * @param strTag		XML文字列(タグ)
	 * @param id			機器別データ項目名
	 */
	public void replace( String objectType , String[] keys , String strTag , String id ){
		E01Data e01Data = new E01Data( id );
		e01Data.setKeyObject( new KeyObject( objectType , keys ) );
		e01Data.setCmdName( ECommandName.REPLACE );
		e01Data.setData( strTag );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data(extends) : replace : " + id );
	}
	/**
	 * (拡張)(MessageID添付モード)置換則追条件設定(完全条件)
	 * @param objectType	ObjectType
	 * @param keys		拡張キー
	 * @param strTag		XML文字列(タグ)
	 */
	public int replaceWithMID( String objectType , String[] keys , String strTag ){
		// The count grows once per queued command of any WithMID kind.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObject( new KeyObject( objectType , keys ) );
		e01Data.setCmdName( ECommandName.REPLACE );
		e01Data.setData( strTag );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data(extends) : replace" );
		return ++countReq;
	}

	/**
	 * (拡張)削除則追条件設定(完全条件)
	 * setKey/setObjectTypeで設定した値を使う
	 */
	@Deprecated
	public void delete(){
		// Deprecated extended DELETE; it needs setKey first and sends no payload.
		E01Data e01Data = new E01Data();
		extKeyObject.setObjectType( extObjType );
		e01Data.setKeyObject( extKeyObject );
		e01Data.setCmdName( ECommandName.DELETE );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
	}
	/**
	 * (拡張)削除則追条件設定(完全条件)
	 * @param objectType	ObjectType
	 * @param keys		拡張キー
	 */
	public void delete( String objectType , String[] keys ){
		// Extended DELETE sends only objectType and keys.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObject( new KeyObject( objectType , keys ) );
		e01Data.setCmdName( ECommandName.DELETE );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data(extends) : delete" );
	}
	/**
	 * (拡張)削除則追条件設定(完全条件)
	 * @param objectType	ObjectType
	 * @param keys		拡張キー
	 * @param id			機器別データ項目名
	 */
	public void delete( String objectType , String[] keys , String id ){
		E01Data e01Data = new E01Data( id );
		e01Data.setKeyObject( new KeyObject( objectType , keys ) );
		e01Data.setCmdName( ECommandName.DELETE );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data(extends) : delete : " + id );
	}
	/**
	 * (拡張)(MessageID添付モード)削除則追条件設定(完全条件)
	 * @param objectType	ObjectType
	 * @param keys		拡張キー
	 */
	public int deleteWithMID( String objectType , String[] keys ){
		// Last WithMID method; it returns the shared running count.
		E01Data e01Data = new E01Data();
		e01Data.setKeyObject( new KeyObject( objectType , keys ) );
		e01Data.setCmdName( ECommandName.DELETE );
		e01Data.extendMessage();
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data(extends) : delete" );
		return ++countReq;
	}

	/**
	 * Atomicインクリメント加算則追条件設定
	 *
	 * @param name	Atomic名
	 * @param value	加算値
	 */
	public void increase( String name, long value ){
		// Passes null for both bounds to setAtomic, which forwards them unchanged to E01Data.
		setAtomic( name, value, null, null );
	}

	/**
	 * Atomicインクリメント加算則追条件設定
	 *
	 * @param name	Atomic名
	 * @param value	加算値
	 * @param min	最小値
	 * @param max	最大値
	 */
	public void increase( String name, long value, Long min, Long max ){
		setAtomic( name, value, min, max );
	}

	/**
	 * Atomicインクリメント加算則追条件設定
	 *
	 * @param name	Atomic名
	 * @param value	加算値
	 * @param min	最小値
	 * @param max	最大値
	 */
	private void setAtomic( String name, long value, Long min, Long max ){
		// Atomic commands carry an atomic name and value in place of keys and payload.
		// isAtomicMessage(true) marks the item as one. For example, increase("c", 5) queues
		// INCREASE with name c, value 5 and null bounds, then copies invoke.
		E01Data e01Data = new E01Data();
		e01Data.isAtomicMessage( true );
		e01Data.setCmdName( ECommandName.INCREASE );
		e01Data.setAtomicName( name );
		e01Data.setAtomicValue( value );
		e01Data.setAtomicMin( min );
		e01Data.setAtomicMax( max );
		dataBuffer.putE01ListCommands( e01Data );
		dataBuffer.setInvoke( invoke );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : atomic increase " + name + ":" + value );
	}

	/**
	 * Atomic参照則追条件設定
	 *
	 * @param name	Atomic名
	 */
	public void get( String name ){
		// GET sets only the atomic name, and, unlike increase, does not copy invoke into the
		// buffer.
		E01Data e01Data = new E01Data();
		e01Data.isAtomicMessage( true );
		e01Data.setCmdName( ECommandName.GET );
		e01Data.setAtomicName( name );
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : atomic get " + name );
	}

	/**
	 * Atomiクリア則追条件設定
	 *
	 * @param name	Atomic名
	 */
	public void clear( String name ){
		// CLEAR is built like GET: name only, with no invoke copy.
		E01Data e01Data = new E01Data();
		e01Data.isAtomicMessage( true );
		e01Data.setCmdName( ECommandName.CLEAR );
		e01Data.setAtomicName( name );
		dataBuffer.putE01ListCommands( e01Data );
		if( ECLog.isDebugEnable() )
			ECLog.d( "global data : atomic clear " + name );
	}

	/**
	 * トランザクションIDを設定する
	 * @param transactionId	トランザクションID
	 */
	public void setTransactionId( String transactionId ){
		// Writes the buffer's invoke directly and leaves the invoke field alone. getMessageId
		// keeps its old value, and the next command that calls setInvoke overwrites this
		// transaction id with invoke.
		dataBuffer.setInvoke( transactionId );
	}
	/**
	 * トランザクションIDを取得する
	 * @return	トランザクションID
	 */
	public String getTransactionId(){
		// Reads from the buffer, so it reflects whichever of setTransactionId, setMessageId or the
		// command methods wrote last.
		return dataBuffer.getInvoke();
	}
}
