/*
 * One content type whose getTextValue gives the MIME text "text/html".
 */
package ec02.enums;

public enum EMsgContentType {

	HTTP_TEXT_HTML("text/html");

	private String textValue;

	EMsgContentType(String textValue){
		this.textValue = textValue;
	}

	public String getTextValue(){
		return this.textValue;
	}
}
