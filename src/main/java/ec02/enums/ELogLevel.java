/*
 * Log severities ranked by levelCode from DEBUG 0 to FATAL 4; LogManager matches levels by name(),
 * not by code.
 */
package ec02.enums;

public enum ELogLevel {
	
	DEBUG(0),
	INFO(1),
	WARN(2),
	ERROR(3),
	FATAL(4);
	
	int levelCode = 0;
	
	ELogLevel(int levelCode){
		this.levelCode = levelCode;
	}
	
	public int getLevelCode(){
		return this.levelCode;
	}
	
}
