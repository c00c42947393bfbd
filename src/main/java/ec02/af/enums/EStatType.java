package ec02.af.enums;

/**
 * Types of a stat queued through EquinoxUtilities.incrementStats.
 */
public enum EStatType {

	SUCCESS,
	ERROR;
}
