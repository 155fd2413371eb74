package se.elnolia.cello.mao;

public class StringChecksUtils{

	/**
	 * Validates the given string format with the given format string.
	 * @param toValidate string to verify the format of
	 * @param format string to check against. This string can contain predefined
	 * patterns:  'd' is read as 'digit',
	 * 				      'a' is read as 'alphabet or digit',
	 * 					  'w' is read as 'alphabet'.
	 * 					  All other characters are recognized and should
	 * 					  be present in the given string.
	 * <pre>
	 * Example -
	 * toValidate = 		"Apache-J2EEd"
	 * format = "wwwwww-J2EEd"
	 * </pre>
	 * @return true if the format is valid, false otherwise
	 */
	public static boolean validateFormat(String toValidate, String format){
		// The format must match character for character, so the lengths must be equal. For example
		// "ab1" matches "wwd".
		if(toValidate.length() != format.length()){
			return false;
		}
		for(int i=0; i<format.length(); i++){
			switch(format.charAt(i)){
			case 'w':
				if(!Character.isLetter(toValidate.charAt(i))){
					return false;
				}
				break;
			case 'd':
				if(!Character.isDigit(toValidate.charAt(i))){
					return false;
				}
				break;
			case 'a':
				if(!Character.isLetterOrDigit(toValidate.charAt(i))){
					return false;
				}
				break;
			// Any other format character must appear literally, including upper-case 'W', 'D' and
			// 'A'.
			default:
				if(toValidate.charAt(i) != format.charAt(i)){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Validates the given string format with the given format string.
	 * Also supports optional groups enclosed in [].
	 * @param toValidate string to verify the format of
	 * @param format string to check against. This string can contain predefined
	 * patterns:  'd' is read as 'digit',
	 * 				      'a' is read as 'alphabet or digit',
	 * 					  'w' is read as 'alphabet'.
	 * 					  All other characters are recognized and should
	 * 					  be present in the given string.
	 * <pre>
	 * Example -
	 * toValidate = 		"AA#1.txt"
	 * format = "aa[-a][#d].txt"
	 * </pre>
	 * @return true if the format is valid, false otherwise
	 * @throws IllegalArgumentException if the opening bracket was missing for a closing bracket or
	 * 										the closing bracket missing for an opening bracket
	 */
	public static boolean validateFormatWithOptionalChars(String toValidate, String format){
		// Only the first '[' and first ']' are used. Later groups are handled by the recursive
		// call on the remainder.
		int start = format.indexOf('[');
		int end = format.indexOf(']');
		if(start != -1 || end != -1){
			if((start <= -1) || (end <= -1)){
				throw new IllegalArgumentException("Missing opening/closing brackets in pattern in format");
			}
		}else{
			return validateFormat(toValidate, format);
		}
		try{
			String validPart = "";
			String remainingFormat = "";
			String optionalPart = "";
			if(start != 0){
				//See if anything apart from the optional part
				//before that.
				boolean result = validateFormat(toValidate.substring(0,start), format.substring(0,start));
				if(!result){
					return result;
				}
			}
			//Check for the optional part now
			if(validateFormat(toValidate.substring(start,end-1), format.substring(start+1,end))
					&& validateFormatWithOptionalChars(toValidate.substring(end-1), format.substring(end+1))){
				//Given string contains the optional part
				return true;
			}else{
				validPart = toValidate.substring(start);
				remainingFormat = format.substring(end+1);
			}
			// Without the optional part, the rest of the format after ']' is validated recursively on
			// the remaining input.
			return validateFormatWithOptionalChars(validPart, remainingFormat);
		}catch(StringIndexOutOfBoundsException sioe){
			return false;
		}
	}
}
