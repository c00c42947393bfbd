package ec02.af.enums;

/**
 * Whether E01 data was received with the incoming message.
 */
public enum EStatus {

	NonRecieve(false),
	Recieve(true);

	private boolean status;

	EStatus(boolean status){
		this.status = status;
	}

	public boolean getStatus(){
		return this.status;
	}
}
