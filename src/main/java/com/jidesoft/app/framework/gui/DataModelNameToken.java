package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.ObjectFormatToken;

import java.text.MessageFormat;
import java.util.Map;

/**
 * A subclass of ObjectFormatToken used for translating the name of a DataModel.
 *
 * <p>
 * There are two translation flags currently available.  One of them strips
 * out all numbers from the name; the other preserves <i>only</i> numbers.
 * The name can be formatted with a 'dirty' mark when the model is dirty
 * (has unsaved changes).  The format pattern can be set to a template string,
 * such as "{0} [MyApp]".
 * </p>
 *
 * @see DataModel#isDirty
 */
public class DataModelNameToken extends ObjectFormatToken
{
	private static final long serialVersionUID = 1L;

	/** The default substitution for the DataModel name. */
	public static final String SUBTITUTION = "${DATA_MODEL_NAME}";

	/** Indicates the Data Model name should be formatted as-is; this is the default. */
	public static final int DEFAULT_FLAG = 0;
	/** Indicates the Data Model name should be formatted but with all numbers removed. */
	public static final int NO_NUMBERS_FLAG = 1;
	/** Indicates the Data Model name should be formatted but with only numbers preserved. */
	public static final int NUMBERS_ONLY_FLAG = 2;

	private String optionalFormatPattern;
	private String dirtyMark;
	private int flag;

	/**
	 * Constructor using the default substitution {@link #SUBTITUTION}, no particular flags, and no
	 * particular asterisk ("dirty mark") to help indicate the Data Model has "dirty" (unsaved) data.
	 */
	public DataModelNameToken()
	{
		super(SUBTITUTION);
	}

	/**
	 * Constructor using the specified substitution and no particular flags and no
	 * particular asterisk ("dirty mark") to help indicate the Data Model has "dirty" (unsaved) data.
	 * In most cases, using {@link #SUBTITUTION} as the parameter is OK.
	 */
	public DataModelNameToken(String substitution)
	{
		super(substitution);
	}

	/**
	 * Constructor using the specified substitution, flag (such as {@link #NUMBERS_ONLY_FLAG}, but
	 * without any particular asterisk ("dirty mark") to help indicate the Data Model has "dirty" (unsaved) data.
	 * In most cases, using {@link #SUBTITUTION} as the parameter is OK.
	 */
	public DataModelNameToken(String substitution, int nameFlag)
	{
		super(substitution);
		this.flag = nameFlag;
	}

	/**
	 * Constructor using the specified substitution, particular asterisk ("dirty mark") to help indicate the Data Model has "dirty" (unsaved) data, but
	 * without any particular name formatting flag (such as {@link #NUMBERS_ONLY_FLAG}).
	 * In most cases, using {@link #SUBTITUTION} as the parameter is OK.
	 */
	public DataModelNameToken(String substitution, String dirtyAsterisk)
	{
		super(substitution);
		this.dirtyMark = dirtyAsterisk;
	}

	/**
	 * Constructor using the specified substitution, flag (such as {@link #NUMBERS_ONLY_FLAG}), and particular asterisk ("dirty mark") to help indicate the Data Model has "dirty" (unsaved) data.
	 * In most cases, using {@link #SUBTITUTION} as the parameter is OK.
	 */
	public DataModelNameToken(String substitution, int nameFlag, String dirtyAsterisk)
	{
		super(substitution);
		this.flag = nameFlag;
		this.dirtyMark = dirtyAsterisk;
	}

	/**
	 * Returns the (new) name of the DataModel (after having the name passed through the
	 * appropriate name filters).  This method is defined due to the fact that this Data Model
	 * token may use different formatting flags (such as {@link #NUMBERS_ONLY_FLAG}).  In addition,
	 * this method will check if the Data Model is "dirty" and then add the "dirty asterisk" ("dirty mark")
	 * if set.
	 */
	@Override
	public String getSubstitution(Object context)
	{
		// The context must be a Map, otherwise the cast throws ClassCastException. The model is
		// read under the key "dataModel", and when it is missing the result is null rather than a
		// name.
		DataModel dataModel = ( DataModel ) (( Map ) context).get("dataModel");
		if (dataModel == null)
		{
			return null;
		}
		return formatName(dataModel.getName(), dataModel);
	}

	/**
	 * The actual method used to format the Data Model name.  The parameter dataModel can be null;
	 * if it's not the method will try to determine whether the data model is dirty (so it can
	 * appropriately add the asterisk to the name).
	 */
	protected String formatName(String name, DataModel dataModel)
	{
		String model = name;
		// The order is the flag filter, then the pattern, then the dirty mark, so pattern text and
		// the mark are never stripped by the flag. Example: name "Doc12" with NO_NUMBERS_FLAG,
		// pattern "{0} [MyApp]", mark "*" and a dirty model gives "*Doc [MyApp]".
		model = applyFlag(model);
		// A name that filters to empty (for example "123" with NO_NUMBERS_FLAG) skips the pattern
		// and stays "". The dirty mark can still be added to it.
		if (!model.equals(""))
		{
			if (optionalFormatPattern != null)
			{
				// MessageFormat treats braces and single quotes as syntax. A pattern with
				// malformed braces throws IllegalArgumentException here.
				model = MessageFormat.format(optionalFormatPattern, model);
			}
		}
		if (dataModel == null)
		{
			return model;
		}
		if (dataModel.isDirty())
		{
			model = appendDirtyMark(model);
		}
		return model;
	}

	/**
	 * Returns the "dirty asterisk" string; defaults to null.
	 * The asterisk is meant to "mark" whenever the Data Model is
	 * "dirty" (indicating unsaved changes.)
	 */
	public String getDirtyMark()
	{
		return dirtyMark;
	}

	/**
	 * Sets the "dirty asterisk" string.  The asterisk is meant to "mark" whenever
	 * the Data Model is "dirty" (indicating unsaved changes.)
	 */
	public void setDirtyMark(String dirtyMark)
	{
		this.dirtyMark = dirtyMark;
	}

	/**
	 * Returns the flag set by the class.
	 */
	public int getFlag()
	{
		return flag;
	}

	/**
	 * Set the flag for the formatting of the Data Model name.
	 */
	public void setFlag(int flag)
	{
		this.flag = flag;
	}

	/**
	 * Returns the optional format pattern.  Note that any pattern set should follow
	 * the <code>MessageFormat</code> conventions, with the substitution occurring
	 * as argument {0}.
	 */
	public String getOptionalFormatPattern()
	{
		return optionalFormatPattern;
	}

	/**
	 * Sets an optional format pattern.  Note that this pattern should follow
	 * the <code>MessageFormat</code> conventions, with the substitution occurring
	 * as argument {0}.
	 */
	public void setOptionalFormatPattern(String optionalFormatPattern)
	{
		this.optionalFormatPattern = optionalFormatPattern;
	}

	/**
	 * The method used to apply the filter type indicated by the flag.  These flags
	 * let the user filter objects in certain predetermined ways.  If the flag does not apply,
	 * then the inputString is returned as-is.
	 */
	protected String applyFlag(String inputString)
	{
		// Any other flag value, including DEFAULT_FLAG, returns the input unchanged.
		switch (flag)
		{
			case NO_NUMBERS_FLAG:
				StringBuffer sb = new StringBuffer(inputString);
				// Deletes every occurrence of the ASCII digits 0 to 9, one digit value at a time,
				// so "A1b22" becomes "Ab". Other Unicode digits are kept, unlike
				// NUMBERS_ONLY_FLAG, which tests with Character.isDigit.
				for (int i = 0; i <= 9; i++)
				{
					int marker = sb.indexOf(Integer.toString(i));
					boolean validNumber = false;
					while (!validNumber)
					{
						if (marker != -1)
						{
							sb.deleteCharAt(marker);
							marker = sb.indexOf(Integer.toString(i));
						}
						else
						{
							validNumber = true;
						}
					}
				}
				return (sb.toString());
			case NUMBERS_ONLY_FLAG:
				// Keeps every character that Character.isDigit accepts, in order: "v2.10-rc3"
				// gives "2103", and a name without digits gives "".
				StringBuffer sb2 = new StringBuffer();
				int length = inputString.length();
				if (length > 0)
				{
					for (int i = 0; i < length; i++)
					{
						boolean digit = Character.isDigit(inputString.charAt(i));
						if (digit)
						{
							sb2.append(inputString.charAt(i));
						}
					}
				}
				return (sb2.toString());
		}
		return (inputString);
	}

	/**
	 * A helper method that adds the "dirty mark" (asterisk) to an incoming string.  If the
	 * mark contains "{", it is used as a {@link java.text.MessageFormat} pattern; otherwise
	 * it is put in front of the string.
	 */
	protected String appendDirtyMark(String baseString)
	{
		if (dirtyMark != null)
		{
			// A mark containing "{" is used as a MessageFormat pattern, so "{0} *" turns "Doc"
			// into "Doc *". Any other mark is prefixed, so "*" gives "*Doc". A null mark leaves
			// the string unchanged.
			if (dirtyMark.indexOf("{") != -1)
			{
				baseString = MessageFormat.format(dirtyMark, baseString);
			}
			else
			{
				baseString = dirtyMark + baseString;
			}
		}
		return baseString;
	}
}
