/*
 * Three character sets, SEPTET, OCTET and UCS2, with no further data.
 */
package ec02.enums;

public enum ECharSet {

	SEPTET,
	OCTET,
	UCS2;
}
