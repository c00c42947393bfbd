package ec02.enums;

/**
 * E01 database commands. The wire text of a command is its name in lower case, e.g. "add".
 */
public enum ECommandName {

	ADD,
	SEARCH,
	REPLACE,
	DELETE,
	INCREASE,
	GET,
	CLEAR;
}
