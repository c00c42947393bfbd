package ec02.enums;

/**
 * Where MessageParser reads its XML from.
 */
public enum EInstanceMode {

	STRING;
}
