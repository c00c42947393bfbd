package ec02.enums;

/**
 * Status of an incoming raw data, picked as "R" + its ret; the event is its raw event type.
 */
public enum EEqxMsgStatus {

	R0("normal"),
	R1("error"),
	R2("reject"),
	R3("abort"),
	R4("timeout");

	private String event;

	EEqxMsgStatus(String event){
		this.event = event;
	}

	public String getEvent(){
		return this.event;
	}
}
