package ec02.enums;

/**
 * Event type of an E01 database message, picked as "R" + the ret of the db raw data.
 */
public enum EE01MessageType {

	R0("notification"),
	R1("response");

	private String description;

	EE01MessageType(String description){
		this.description = description;
	}

	public String getDescription(){
		return this.description;
	}
}
