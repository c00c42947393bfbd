/*
 * Two character packings, SMS and USSD, with no further data.
 */
package ec02.enums;

public enum ECharPacking {

	SMS,
	USSD;
}
