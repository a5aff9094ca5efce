/*
 * Reports the framework version, the minimum companion library version and facts about the running
 * JDK and operating system, printing them to standard output and showing them in a message dialog
 * before the program ends.
 */
package com.jidesoft.app.framework;

import com.jidesoft.icons.JideIconsFactory;
import com.jidesoft.utils.SystemInfo;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * <code>Vsn</code> displays version information,
 * such as JDAF version, minimum JIDE product's version, JDK version and etc.
 */

public class Vsn {
    /**
     * Displays the system information
     */
    private static void showSystemInfo() {
        // Lines are separated by <BR>, so the same text is shown as HTML in the dialog and, with
        // each <BR> turned into a newline, printed to the console.
        StringBuffer buf = new StringBuffer();
        buf.append("JDAF Version: ").append("2.4.20");
        buf.append("<BR>");
        buf.append("JIDE Minimum Version: ").append("3.4.2");
        buf.append("<BR>");
        buf.append("JDK Version: ").append(SystemInfo.getJavaVersion());
        buf.append("<BR>");
        buf.append("JDK Vendor: ").append(SystemInfo.getJavaVendor());
        buf.append("<BR>");
        buf.append("Java Class Version: ").append(SystemInfo.getJavaClassVersion());
        buf.append("<BR>");
        buf.append("Platform: ").append(SystemInfo.getOS());
        buf.append("<BR>");
        buf.append("Platform Version: ").append(SystemInfo.getOSVersion());
        buf.append("<BR>");
        buf.append("Platform Architecture: ").append(SystemInfo.getOSArchitecture());
        buf.append("<BR>");

        String s = buf.toString().replaceAll("<BR>", "\n");
        System.out.println(s);
        JOptionPane.showMessageDialog(new Frame(),
                "<HTML>" + buf + "</HTML>",
                "JIDE Products - System Information",
                JOptionPane.PLAIN_MESSAGE,
                JideIconsFactory.getImageIcon("jide/jide_logo.png"));
        // The process ends with status 0 once the dialog is dismissed, so showSystemInfo never
        // returns.
        System.exit(0);
    }

    /**
     * The Product Version.
     */
    public static String getProductVersion() {
        // This literal matches the version shown by showSystemInfo, so both must be changed
        // together.
        return "2.4.20";
    }

    /**
     * The main method.
     *
     * @param args
     */
    public static void main(String args[]) {
        Vsn.showSystemInfo();
    }
}
