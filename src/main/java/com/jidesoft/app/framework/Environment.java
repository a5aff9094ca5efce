/*
 * Loads the process's environment variables once, when the class initializes, into a single shared
 * instance reachable through getInstance. Loading tries System.getenv through reflection first
 * and, if that fails, runs the platform's shell listing command and parses its NAME=value output.
 * The name lookups and listings then read the resulting map, and refresh repeats the load in
 * place.
 */
package com.jidesoft.app.framework;

import com.jidesoft.utils.Lm;
import com.jidesoft.utils.Q;
import com.jidesoft.utils.SystemInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to keep access to environment variables.
 */
public class Environment {
    static {
        try {
            /**
             * Validates that you have not inappropriately modified the Lm class.
             */
            if (Lm.class.getDeclaredMethods().length != 29) {
                System.err.println("The Lm class is invalid, exiting ...");
                System.exit(-1);
            }
        } catch (Exception e) {
            System.exit(-1);
        }

        if (!Q.zz(512)) {
            Lm.showInvalidProductMessage(DesktopApplication.class.getName(), 512);
        }
        // The static field below has no initializer, so this assignment is not overwritten and
        // getInstance returns this object.
        instance = new Environment();
    }

    public static Environment getInstance() {
        return instance;
    }

    private static Environment instance;

    private Environment() {
        load();
    }

    private Map<String, String> variables;
    private boolean environmentLoaded;

    /**
     * Reloads the environment variables.
     */
    public void refresh() {
        // The flag is cleared first so that a reload which fails afterwards reports false instead
        // of the previous result.
        variables = null;
        environmentLoaded = false;
        load();
    }

    /**
     * Returns true if the environment variables were loaded successfully.
     */
    public boolean isEnvironmentLoaded() {
        // On JDK 1.5 or later this reports true even when both loading paths failed.
        return environmentLoaded || SystemInfo.isJdk15Above();
    }

    /**
     * Retrieves value of variable <code>name</code>
     *
     * @param name name of the environment variable.
     */
    public String getVariable(String name) {
        return variables.get(name);
    }

    /**
     * Returns all the environment variable names in the system.
     */
    public String[] getVariableNames() {
        Set<String> tree = new TreeSet<String>(variables.keySet());
        // The TreeSet returns the names in sorted order.
        return tree.toArray(new String[variables.size()]);
    }

    /**
     * Returns all the environment variable that begin with <b>beginString</b>
     */
    public Set<String> getVariableNamesBeginningWith(String beginString) {
        Set<String> names = new TreeSet<String>();
        // Matching is a case-sensitive prefix test; an empty beginString selects every name.
        for (String name : variables.keySet()) {
            if (name.startsWith(beginString))
                names.add(name);
        }
        return names;
    }

    private void load() {
        try {
            if (SystemInfo.isJdk15Above()) {
                try {
                    // Any failure of this reflective lookup or call is swallowed and leaves
                    // environmentLoaded false, so the process-based fallback below runs.
                    Method getenv = System.class.getMethod("getenv", (Class[]) null);
                    //noinspection unchecked
                    variables = (Map<String, String>) getenv.invoke(null, (Object[]) null);
                    environmentLoaded = true;
                } catch (Exception e) {
                }
            }

            if (!environmentLoaded) {
                String env = "env";
                if (SystemInfo.isWindows()) {
                    //Is there a better way to know how Windows handlers environment vars?
                    env = System.getProperty("os.name").toLowerCase().startsWith("windows 9") ? "command.com /c set" : "cmd.exe /c set";
                }

                variables = new HashMap<String, String>();
                Process process = Runtime.getRuntime().exec(env);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                try {
                String line;
                while ((line = reader.readLine()) != null) {
                    try {
                        // Splitting at the first '=' keeps later '=' characters in the value, so
                        // "A=b=c" gives key "A" and value "b=c". A line with no '=' makes
                        // substring throw; that line is reported and skipped.
                        int idx = line.indexOf('=');
                        String key = line.substring(0, idx);
                        String value = line.substring(idx + 1);
                        variables.put(key, value);
                    }
                    catch (RuntimeException e) {
                        System.err.println("JDAF: Error parsing env variables");
                    }
                }
                }
                finally {
                    // Closing all three streams and waiting for the child process to exit releases
                    // its resources. An interrupt during the wait is re-asserted on the current
                    // thread.
                    reader.close();
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                    try {
                        process.waitFor();
                    }
                    catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            environmentLoaded = true;
        }
        catch (IOException e) {
            // An IOException from exec or from reading leaves the flag false, and the map may hold
            // only part of the variables.
            environmentLoaded = false;
        }
    }

    public String toString() {
        return variables.toString();
    }
}
