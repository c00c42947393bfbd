/*
 * Constants named like configuration elements, such as SFLOG and AFLOG. `cold` is lower-case, so
 * its name() is "cold" while the others keep their capitals.
 */
package ec02.enums;

public enum EConfiguration {

	cold,
	HomeDirectory,
	Application,
	Listener,
	Library,
	ECProperties,
	ThreadPool,
	AutoCpuUtilize,	
	CpuUtilizeList,	
	JavaOption,
	JavaLibrary,	
	StatInterval,	
	HousekeeperInterval,	
	RestartDelay,
	ServerMaxSession,	
	ServerReadTimeout,
	ServerWriteTimeout,
	ServerIdleTimeout,
	IncomingMsgDecode,
	OutgoingMsgEncode,	
	IncomingMsgTrim,
	OutgoingMsgTrim,
	SFLOG,
	AFLOG,
	LogMaxFileSize,
	HiddenInstance,
	
}
