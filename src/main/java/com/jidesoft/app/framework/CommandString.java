package com.jidesoft.app.framework;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ConverterContextSupport;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Represents a formatted line of commands, to be used by a CommandLine.
 *
 * @see CommandLine
 */
public class CommandString implements ConverterContextSupport {

    /**
     * Returned by validate(Object[]) and validate(Object[], int, int) when every element matches;
     * it is negative so it can never be mistaken for an index.
     */
    public static final int PATTERN_VALID = -1;

    /**
     * The list of commands in this String
     */
    private String[] commands;

    /**
     * The converter context.
     */
    private ConverterContext converterContext;
    /**
     * The type of the CommandString.
     */
    private Class<?> type;

    /**
     * The constructor.
     */
    protected CommandString(String[] commands) {
        // The array is stored as given, not copied.
        this.commands = commands;
    }

    /**
     * The constructor.
     */
    public CommandString(String command) {
        // A null command throws here, because tokenize trims it first.
        tokenize(command);
    }

    /**
     * The length of the command line.
     */
    public int length() {
        return commands.length;
    }

    /**
     * Returns the list of commands in this String.
     */
    public String[] getCommands() {
        // A copy is returned, so callers cannot change this object's tokens through the result.
        String[] temp = new String[commands.length];
        System.arraycopy(commands, 0, temp, 0, commands.length);
        return temp;
    }

    /**
     * Return all commands from start to end-1.
     *
     * @param start the index of the start of the command array.
     * @param end   the index of the end of the command array
     * @return the command array.
     */
    public String[] getCommands(int start, int end) {
        // end is exclusive. An end lower than start throws NegativeArraySizeException, and indexes
        // outside the array throw from arraycopy.
        String[] temp = new String[end - start];
        System.arraycopy(commands, start, temp, 0, temp.length);
        return temp;
    }

    /**
     * Returnes all the switches in the line.
     */
    public String[] getSwitches(String switchPrefix) {
        ArrayList<String> switches = new ArrayList<String>();
        // Matches on prefix only and keeps the original order. An empty prefix returns every
        // command.
        for (String command : commands) {
            if (command.startsWith(switchPrefix)) switches.add(command);
        }
        return switches.toArray(new String[switches.size()]);
    }

    /**
     * Assigns a new command to this CommandString using the specified text.
     *
     * @param cmd the command to set.
     */
    public void parseCommands(String cmd) {
        tokenize(cmd);
    }

    /**
     * Method is used to determine if a switch is enabled.
     *
     * @param switchPrefix the prefix used to determine a switch, normally a '-' or '--'.
     * @param switchName   the name of the switch.
     * @return true if the switch is enabled. False otherwise.
     */
    public boolean isSwitch(String switchPrefix, String switchName) {
        // Only the first command carrying the prefix is examined, and switchName may appear
        // anywhere inside it.
        for (String command : commands) {
            if (command.startsWith(switchPrefix)) {
                return (command.indexOf(switchName) != -1);
            }
        }
        return false;
    }

    /**
     * Retrieves the specified parameter to a switch.
     *
     * @param switchName the name of the switch.
     * @param position   the index of the command holding the switch.
     * @return the value of the property.
     */
    public String getProperty(String switchName, int position) {
        try {
            // The character right after switchName is skipped as a separator, so "-o=out.txt" with
            // switchName "-o" gives "out.txt". A bare "-o" or a bad position ends in the catch and
            // gives null.
            if (!commands[position].startsWith(switchName)) return null;
            else return commands[position].substring(switchName.length() + 1, commands[position].length());
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Finds the index of the String searchString.
     */
    public int indexOf(String searchString) {
        for (int i = 0, commandsLength = commands.length; i < commandsLength; i++) {
            String command = commands[i];
            // An exact match is tried first. The command is then tested with searchString as a
            // regular expression, and an invalid pattern throws from here.
            if (command.equals(searchString)) return i;
            if (command.matches(searchString)) return i;
        }
        return -1;
    }

    /**
     * Returns true if this CommandString matches this pattern.
     *
     * @param matchString the pattern to search for.
     * @param index       the index to validate.
     * @return true if the command at index <i>index</i> matches <i>matchString<i>.
     */
    public boolean validate(String matchString, int index) {
        try {
            // An index out of range or an invalid pattern both give false instead of throwing.
            return commands[index].matches(matchString);
        }
        catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Validates if the command can be of type <i>t</i>
     *
     * @param t     the type to test for.
     * @param index the index of the command to validate.
     * @return true if the type * matches, false otherwise.
     */
    public boolean validate(Class<?> t, int index) {
        try {
            // A converter found for t takes priority over the built-in checks below.
            ObjectConverter oc = ObjectConverterManager.getConverter(t, getConverterContext());
            if (oc != null) {
                String value = commands[index];
                if (oc.supportFromString(value, converterContext)) {
                    return oc.fromString(value, converterContext) != null;
                }
                else return false;
            }
            else {
                // Without a converter, the primitive checks rely on the parse methods throwing,
                // which the catch turns into false.
                if (t == String.class)
                    return true;
                else if (t == int.class) {
                    Integer.parseInt(commands[index]);
                    return true;
                }
                else if (t == long.class) {
                    Long.parseLong(commands[index]);
                    return true;
                }
                else if (t == double.class) {
                    Double.parseDouble(commands[index]);
                    return true;
                }
                else if (t == char.class)
                    return commands[index].length() == 1;
                else if (t == String[].class) {
                    // An array value counts as valid only if it contains at least one ';', the
                    // separator that getList would use.
                    return get(index).indexOf(";") != -1;
                }
                else
                    return false;
            }
        }
        catch (Exception e) {
            return false;
        }

    }

    /**
     * Validates an object array against this entire CommandString.
     *
     * @param o the Object array to validate.
     * @return the index of the first element of the Object array to not match this CommandString or PATTERN_VALID if all elements match.
     */
    public int validate(Object[] o) {
        // A length mismatch returns 0, which is the same result as a mismatch at the first
        // element.
        if (length() == o.length) return validate(o, 0, o.length);
        else return 0;
    }

    /**
     * Validates a subset of this CommandString against an object array.
     * @param o the Object array to validate.
     * @param start the index of the start of the array.
     * @param end the index of the end of the array.
     * @return the index of the first element of the Object array to not match this CommandString or PATTERN_VALID if all elements match.
     */
    public int validate(Object[] o, int start, int end) {
        for (int i = start; i < end; i++) {
            try {
                // A null entry acts as a wildcard and accepts any command at that position.
                if (o[i] != null) {
                    if (o[i] instanceof Class) {
                        if (!validate((Class<?>) o[i], i))
                            return i;
                    }
                    else {
                        if (commands[i].equals(o[i]) == false
                                && commands[i].matches(o[i].toString()) == false)
                            return i;
                    }
                }
            }
            catch (Exception e) {
                // Any exception, such as an index past the end of commands or a bad pattern,
                // reports position i as the mismatch.
                return i;
            }
        }
        return PATTERN_VALID;
    }

    /**
     * Returns a String to the user.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0, commandsLength = commands.length; i < commandsLength; i++) {
            if (i != 0) buffer.append(" ");
            // Commands containing a space are quoted, so tokenize can read the text back; ["a", "b
            // c"] becomes a "b c".
            if (commands[i].indexOf(" ") != -1) {
                buffer.append("\"");
                buffer.append(commands[i]);
                buffer.append("\"");
            }
            else
                buffer.append(commands[i]);
        }
        return buffer.toString();
    }

    /**
     * Returns a String to the user, skipping the commands listed in exclude.
     *
     * @param exclude the list of indices that should be skipped.
     * @return String a String representation without the excluded commands.
     */
    public String toStringExcluding(int[] exclude) {
        StringBuffer buffer = new StringBuffer();
        outer:
        for (int i = 0, commandsLength = commands.length; i < commandsLength; i++) {
            for (int anExclude : exclude) {
                if (anExclude == i) continue outer;
            }
            if (buffer.length() > 0) buffer.append(" ");
            if (commands[i].indexOf(" ") != -1) {
                buffer.append("\"");
                buffer.append(commands[i]);
                buffer.append("\"");
            }
            else
                buffer.append(commands[i]);
        }
        return buffer.toString();
    }

    /**
     * Returns a String to the user, from start to end.
     *
     * @param start index of the first element in the command string.
     * @param end   end of the command string. this index is exclusive. so end is not included - end -1 is.
     * @return String a String representation from index start to end -1.
     */
    public String substring(int start, int end) {
        StringBuffer buffer = new StringBuffer();
        for (int i = start; i < end; i++) {
            // Separators are placed relative to start, so the result never begins with a space.
            if (i != start) buffer.append(" ");
            if (commands[i].indexOf(" ") != -1) {
                buffer.append("\"");
                buffer.append(commands[i]);
                buffer.append("\"");
            }
            else
                buffer.append(commands[i]);
        }
        return buffer.toString();
    }

    /**
     * Retrieves the String at index <i>index</i>.
     */
    public String get(int index) {
        try {
            // An out-of-range index gives "" instead of throwing, which getList and the String[]
            // check in validate depend on.
            return commands[index];
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Retrieves the int at index <i>index</i>.
     */
    public int getInt(int index) {
        try {
            // Only parse failures are caught, so an out-of-range index still throws
            // ArrayIndexOutOfBoundsException. getLong and getDouble behave the same way.
            return Integer.parseInt(commands[index]);
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Retrieves the char at index <i>index</i>.
     */
    public char getChar(int index) {
        try {
            // An empty command or an out-of-range index gives ' '.
            return commands[index].charAt(0);
        }
        catch (Exception e) {
            return ' ';
        }
    }

    /**
     * Retrieves the long at index <i>index</i>.
     */
    public long getLong(int index) {
        try {
            return Long.parseLong(commands[index]);
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Retrieves the double at index <i>index</i>.
     */
    public double getDouble(int index) {
        try {
            return Double.parseDouble(commands[index]);
        }
        catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * Retrieves an arbitrary object at index <i>index</i>.
     */
    public Object getObject(int index, Class<?> type) {
        try {
            ObjectConverter oc = ObjectConverterManager.getConverter(type, converterContext);
            if (oc != null) {
                if (oc.supportFromString(commands[index], converterContext))
                    return oc.fromString(commands[index], converterContext);
            }
            return null;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets the item at index <i>index</i> as a list of items, using <i>tokenString</i> to separate the elements.
     */
    public String[] getList(int index, String tokenString) {
        try {
            // tokenString is a regular expression. An out-of-range index splits "" and returns one
            // empty element.
            return get(index).split(tokenString);
        }
        catch (Exception e) {
            return new String[0];
        }
    }

    /**
     * Splits up the command into its elements.
     */
    private void tokenize(String line) {
        // Trimming first guarantees the loop never meets trailing spaces, so charAt(0) is only
        // called on a non-empty buffer. An empty line yields zero commands.
        StringBuffer buffer = new StringBuffer(line.trim());
        ArrayList<String> list = new ArrayList<String>();

        while (buffer.length() > 0) {
            // 32 is the space character. This skips the run of spaces left between tokens.
            while (buffer.charAt(0) == 32) {
                buffer.deleteCharAt(0);
            }
            // 34 is the double-quote character. The text up to the next quote becomes one token,
            // so copy "my file" x gives ["copy", "my file", "x"]. An unterminated quote takes the
            // rest of the line.
            if (buffer.charAt(0) == 34) {
                buffer.deleteCharAt(0);
                int index = buffer.indexOf("\"");
                int tmp = index != -1 ? index : buffer.length();
                list.add(buffer.substring(0, tmp).trim());
                // The closing quote is removed together with the token. Past the end, delete
                // clamps to the buffer length.
                buffer = buffer.delete(0, index != -1 ? index + 1 : buffer.length() + 1);
            }
            else {
                int index = buffer.indexOf(" ");
                int tmp = index != -1 ? index : buffer.length();
                list.add(buffer.substring(0, tmp).trim());
                // The separating space is left in place and removed by the space-skipping loop on
                // the next pass.
                buffer.delete(0, index != -1 ? index : buffer.length());
            }
        }
        commands = list.toArray(new String[list.size()]);
    }

    /**
     * Gets the ConverterContext for this command.
     *
     * @return the ConverterContext.
     */
    public ConverterContext getConverterContext() {
        return converterContext;
    }

    /**
     * Sets the ConverterContext for this command.
     *
     * @param converterContext the ConverterContext.
     */
    public void setConverterContext(ConverterContext converterContext) {
        this.converterContext = converterContext;
    }

    /**
     * Gets the type of the CommandString.
     * <p/>
     * This is a userData field that can be used to set and retrieve the type of the CommandString.
     */
    public Class<?> getType() {
        return type;
    }

    /**
     * Sets the Type of the CommandString.
     * <p/>
     * This is a userData field that can be used to set and retrieve the type of the CommandString.
     */
    public void setType(Class<?> type) {
        this.type = type;
    }

    public boolean equals(Object obj) {
        if (obj instanceof CommandString) {
            CommandString cmd = (CommandString) obj;
            // Equality compares only the tokens; converterContext and type are ignored.
            return Arrays.equals(commands, cmd.commands);
        }
        else
            return false;
    }

    public int hashCode() {
        // Equal token arrays always give equal toString output, so this stays consistent with
        // equals.
        return toString().hashCode();
    }
}
