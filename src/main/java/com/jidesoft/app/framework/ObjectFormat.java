package com.jidesoft.app.framework;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Generic class to format objects while using tags.
 * <p>
 * Each token string in the pattern is replaced by the substitution of the matching {@link ObjectFormatToken}.
 * Tokens of the form ${propertyName} or ${propertyName,format} are resolved from the properties of the
 * formatted object.
 */
@SuppressWarnings({"StringConcatenationMissingWhitespace", "NestedAssignment"})
public class ObjectFormat implements Serializable {

	private static final long serialVersionUID = -1150956185151598776L;

	private String pattern;
	private ObjectFormatToken[] tokens;

	/**
	 * Constructs a formatter with an empty pattern.
	 */
	public ObjectFormat() {
		this.pattern = "";
		this.tokens = new ObjectFormatToken[] {};
	}

	/**
	 * Constructs a formatter with a pattern.
	 *
	 * @param pattern the pattern containing tokens to substitute
	 */
	public ObjectFormat(String pattern) {
		this.pattern = pattern;
		this.tokens = new ObjectFormatToken[] {};
		configureELFormatTokens();
	}

	/**
	 * Constructs a formatter with a pattern and initial tokens.
	 *
	 * @param pattern the pattern containing tokens to substitute
	 * @param tokens  the pattern substitution tokens to add
	 */
	public ObjectFormat(String pattern, ObjectFormatToken[] tokens) {
		this.pattern = pattern;
		// The array is stored as given, not copied. replaceToken writes into it until addToken
		// swaps in a new array.
		this.tokens = tokens;
		configureELFormatTokens();
	}

	/**
	 * Gets an array of parsed pattern substitution tokens.
	 *
	 * @return the array of tokens
	 */
	public ObjectFormatToken[] getTokens() {
		return this.tokens;
	}

	/**
	 * Sets the array of pattern substitution tokens.
	 *
	 * @param tokens the pattern substitution tokens
	 */
	public void setTokens(ObjectFormatToken[] tokens) {
		this.tokens = tokens;
	}

	/**
	 * Gets a pattern substitution token by its token string.
	 *
	 * @param token the name of the token to look for
	 * @return the corresponding ObjectFormatToken if found, null if not
	 */
	public ObjectFormatToken getToken(String token) {
		for (ObjectFormatToken objectFormatToken : tokens) {
			if (objectFormatToken.getToken().equals(token)) {
				return objectFormatToken;
			}
		}
		return null;
	}

	/**
	 * Convenience method to enumerate the pattern substitution tokens.
	 *
	 * @return an array of pattern substitution token strings
	 */
	public String[] getTokenStrings() {
		String[] strings = new String[tokens.length];
		for (int i = 0; i < tokens.length; i++) {
			strings[i] = tokens[i].getToken();
		}
		return strings;
	}

	/**
	 * Replaces an existing ObjectFormatToken with a token of the same string so that it can be replaced
	 * with new substitution values. If a token does not exist, it will be added.
	 *
	 * @param token the ObjectFormatToken to replace or add
	 */
	public void replaceToken(ObjectFormatToken token) {
		boolean removed = false;
		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i].getToken().equals(token.getToken())) {
				tokens[i] = token;
				removed = true;
				break;
			}
		}
		if (!removed) {
			addToken(token);
		}
	}

	/**
	 * Adds a pattern substitution token to the array of tokens.
	 *
	 * @param token the ObjectFormatToken to add
	 */
	public void addToken(ObjectFormatToken token) {
		// Each addition copies the array into a new one that is one element longer.
		final ObjectFormatToken[] arr = tokens;
		tokens = new ObjectFormatToken[arr.length + 1];
		System.arraycopy(arr, 0, tokens, 0, arr.length);
		tokens[tokens.length - 1] = token;
	}

	/**
	 * Removes all pattern substitution tokens. The pattern itself is still retained.
	 */
	public void removeAllTokens() {
		tokens = new ObjectFormatToken[] {};
	}

	/**
	 * Gets the pattern to apply formatting.
	 *
	 * @return the pattern
	 */
	public String getPattern() {
		return pattern;
	}

	/**
	 * Sets the pattern to apply formatting.
	 *
	 * @param pattern the pattern
	 */
	public void setPattern(final String pattern) {
		this.pattern = pattern;
		// Purging first drops the EL tokens of the old pattern. Configuring then recreates only
		// those found in the new pattern. Non-EL tokens are kept.
		purgeELFormatTokens();
		configureELFormatTokens();
	}

	/**
	 * Formats an object using the current configuration.
	 *
	 * @param sourceObj the source object to format from
	 * @return the formatted pattern
	 */
	public synchronized String format(Object sourceObj) {
		// Tokens are applied in array order, each to the output of the ones before it. Text
		// inserted by one token can therefore be replaced by a later token. A null substitution
		// removes the token text.
		StringBuffer buf = new StringBuffer(pattern);
		for (ObjectFormatToken token : tokens) {
			String val = token.getSubstitution(sourceObj);
			if (val != null) {
				substituteInBuffer(val, buf, token);
			} else {
				substituteInBuffer("", buf, token);
			}
		}
		return buf.toString();
	}

	/**
	 * Static utility method for formatting an object.
	 *
	 * @param pattern 	  the pattern to use
	 * @param tokens 	  the tokens to apply to the pattern
	 * @param sourceObject the object to use for pattern substitution
	 * @return the formatted pattern
	 */
	public static synchronized String format(String pattern, ObjectFormatToken[] tokens, Object sourceObject) {
		ObjectFormat oft = new ObjectFormat(pattern, tokens);
		return oft.format(sourceObject);
	}

	public static synchronized String format(String pattern, Object sourceObject) {
		ObjectFormat oft = new ObjectFormat(pattern);
		return oft.format(sourceObject);
	}

	/**
	 * Utility method to avoid recursive substitution. This replaces one substitution token
	 * and avoids replacing the same token again.
	 *
	 * @param substitutedValue the string to replace within the buffer
	 * @param buffer		   the StringBuffer to perform a replacement on
	 * @param token			the ObjectFormatToken
	 */
	@SuppressWarnings({"NumericCastThatLosesPrecision"})
	protected void substituteInBuffer(String substitutedValue, StringBuffer buffer, ObjectFormatToken token) {
		String key = token.getToken();
		// An empty key would match at every index. With an empty value the loop would never
		// advance.
		if ((buffer == null) || (key == null) || (key.equals(""))) {
			return;
		}

		// The search resumes after the inserted text, so a value that contains the key is not
		// replaced again. Example: key "$1", value "x$1", buffer "a$1b$1" becomes "ax$1b$1"; the
		// search restarts at 4 and finds the second "$1" at 5.
		for (int index = buffer.indexOf(key, 0); index != -1; index = buffer.indexOf(key, index + substitutedValue.length())) {
			buffer.replace(index, index + key.length(), substitutedValue);
		}
	}

	/**
	 * Looks for tokens in the form of ${propertyName} and adds them as a subclass of ObjectFormatToken.
	 */
	public void configureELFormatTokens() {
		List<String> ELTokenStrings = parseELTokenStrings();
		for (String tokenString : ELTokenStrings) {
			// A token string already present, EL or not, is not added twice, even if it appears
			// several times in the pattern.
			if (getToken(tokenString) == null) {
				addToken(new ELFormatToken(tokenString));
			}
		}
	}

	/**
	 * Removes any EL format tokens from the tokens.
	 */
	@SuppressWarnings({"RedundantArrayCreation"})
	public void purgeELFormatTokens() {
		List<ObjectFormatToken> objectFormatTokens = new ArrayList<>();
		for (ObjectFormatToken objectFormatToken : tokens) {
			if (!(objectFormatToken instanceof ELFormatToken)) {
				objectFormatTokens.add(objectFormatToken);
			}
		}
		tokens = objectFormatTokens.toArray(new ObjectFormatToken[objectFormatTokens.size()]);
	}

	/**
	 * Parses and returns all contiguous tokens that are of the form ${xxx}.
	 *
	 * @return a List of component ${tokens}.
	 */
	protected List<String> parseELTokenStrings() {
		StringBuffer buf = null;
		ArrayList<String> tokenStrings = new ArrayList<>();
		int braceCounter = 0;
		// A token starts only at "${" outside another token. Inner braces are counted so the
		// closing brace ends it only at depth one. For example, "${x,{0}}" yields "${x,{0}}", not
		// "${x,{0}". An unterminated "${" at the end yields no token.
		for (int i = 0; i < pattern.length(); i++) {
			if (pattern.charAt(i) == '$' && i + 1 <= pattern.length() - 1 &&
					pattern.charAt(i + 1) == '{' && braceCounter == 0) {
				buf = new StringBuffer();
				buf.append(pattern.charAt(i));
				buf.append(pattern.charAt(i + 1));
				i++;
				braceCounter = 1;
			} else if (pattern.charAt(i) == '}' && braceCounter == 1) {
				if (buf != null) {
					buf.append(pattern.charAt(i));
					tokenStrings.add(buf.toString());
					braceCounter = 0;
					buf = null;
				}
			} else if (pattern.charAt(i) == '{') {
				if (braceCounter != 0) {
					braceCounter++;
				}
				if (buf != null) {
					buf.append(pattern.charAt(i));
				}
			} else if (pattern.charAt(i) == '}' && braceCounter > 1) {
				if (braceCounter != 0) {
					braceCounter--;
				}
				if (buf != null) {
					buf.append(pattern.charAt(i));
				}
			} else if (buf != null) {
				buf.append(pattern.charAt(i));
			}
		}
		return tokenStrings;
	}

	/**
	 * Inner Class implementing a special ObjectFormatToken to represent an EL format expression ${propertyName}.
	 */
	public static class ELFormatToken extends ObjectFormatToken {

		private static final long serialVersionUID = 2731179509514052990L;

		private String[] getterNames;
		private String[] isGetterNames;
		private String[] fieldNames;
		private String[] propertyNames;
		private String formatPattern;

		@SuppressWarnings({"AssignmentToMethodParameter"})
		public ELFormatToken(String tokenString) {
			super(tokenString);
			// The split is at the first comma. "${price, {0,number}}" gives the format
			// "{0,number}" and the property part "${price}". The superclass keeps the full
			// original string, so substitution matches the text exactly as it appears in the
			// pattern.
			int commaIndex = tokenString.indexOf(",");
			if (commaIndex != -1) {
				// get format pattern
				formatPattern = tokenString.substring(commaIndex + 1, tokenString.length() - 1).trim();
				if (formatPattern.equals("")) {
					formatPattern = null;
				}
				tokenString = tokenString.substring(0, commaIndex).trim() + "}";
			}
			parseToken(tokenString);
		}

		@Override
		@SuppressWarnings({"ConstantConditions", "AssignmentToCatchBlockParameter", "ClassEscapesDefinedScope", "ReuseOfLocalVariable"})
		public String getSubstitution(Object target) {
			String pattern = getToken();
			try {
				boolean isBooleanResult = false;
				if (target != null) {
					if (getterNames == null) {
						return pattern;
					}
					Object tmpResult = target;
					// Each dotted segment is resolved in turn. Maps are read by the raw segment
					// name. Other objects are tried through getX, then isX, then the bare name.
					for (int i = 0; i < getterNames.length; i++) {
						if (tmpResult instanceof Map) {
							tmpResult = ((Map)tmpResult).get(propertyNames[i]);
						} else {
							try {
								tmpResult = JDAFUtils.callGet(tmpResult, getterNames[i]);
							} catch (NoSuchMethodException ex) {
								try {
									tmpResult = JDAFUtils.callGet(tmpResult, isGetterNames[i]);
									// flag result as a boolean type
									isBooleanResult = true;
								} catch (NoSuchMethodException fex) {
									tmpResult = JDAFUtils.callGet(tmpResult, fieldNames[i]);
								}
							}
						}
						if (pattern == null) {
							break;
						}
					}
					// An unresolved value returns the raw token, so the token text stays visible
					// in the formatted output.
					if (tmpResult == null) {
						return pattern;
					}
					if (formatPattern == null) {
						return tmpResult.toString();
					}

					if (formatPattern.indexOf(",choice,") != -1 && isBooleanResult) {
						// choice formats select by number, so a boolean becomes 1 or 0
						tmpResult = tmpResult.equals(Boolean.TRUE) ? 1 : 0;
					}

					// The format pattern is itself formatted against the target, so it can contain
					// ${...} tokens of its own.
					String useFormat = format(formatPattern, target);

					// Arrays and collections are spread into the arguments {0}, {1} and so on. Any
					// other value becomes {0}.
					if (tmpResult.getClass().isArray()) {
						return MessageFormat.format(useFormat, (Object[])tmpResult);
					}
					if (tmpResult instanceof Collection) {
						return MessageFormat.format(useFormat, ((Collection)tmpResult).toArray());
					}
					return MessageFormat.format(useFormat, tmpResult);
				}
			} catch (Exception e) {
				// fall back to the raw token string
			}
			// A null target or any exception above yields the raw token string.
			return pattern;
		}

		protected void parseToken(String tokenString) {
			// This strips the leading "${" and the trailing "}": "${a.b}" gives "a.b", which
			// splits into "a" and "b".
			String peiceString = tokenString.substring(2, tokenString.length() - 1);
			propertyNames = peiceString.split("\\.");
			if (propertyNames.length == 0) {
				propertyNames = new String[1];
				propertyNames[0] = peiceString;
			}
			getterNames = new String[propertyNames.length];
			isGetterNames = new String[propertyNames.length];
			fieldNames = new String[propertyNames.length];
			try {
				for (int i = 0; i < propertyNames.length; i++) {
					getterNames[i] = toGetterName(propertyNames[i]);
					isGetterNames[i] = toIsGetterName(propertyNames[i]);
					fieldNames[i] = propertyNames[i];
				}
				if (getterNames.length == 0) {
					getterNames = null;
					isGetterNames = null;
					fieldNames = null;
				}
			} catch (RuntimeException ex) {
				// names of empty property parts stay unset
			}
		}

		/**
		 * For example, "name" gives "getName", and toIsGetterName gives "isName".
		 */
		private String toGetterName(String token) {
			StringBuffer buf = new StringBuffer();
			buf.append(token.substring(0, 1).toUpperCase());
			buf.append(token.substring(1, token.length()));
			buf.insert(0, "get");
			return buf.toString();
		}

		private String toIsGetterName(String token) {
			StringBuffer buf = new StringBuffer();
			buf.append(token.substring(0, 1).toUpperCase());
			buf.append(token.substring(1, token.length()));
			buf.insert(0, "is");
			return buf.toString();
		}
	}
}
