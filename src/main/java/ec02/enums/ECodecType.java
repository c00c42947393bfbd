/*
 * Five codec kinds, from ONEWAY to TRIPLE_DES, carrying no extra data.
 */
package ec02.enums;

public enum ECodecType {

	ONEWAY,
	TWOWAY,
	BASE64,
	DES,
	TRIPLE_DES;
}
