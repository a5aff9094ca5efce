/* Stand-in for the outside library class Lm (licence messages). The framework calls only showInvalidProductMessage(String, int); the other 28 methods are here because six classes (AbstractApplicationAction, Environment, Printer, FileFormat, FileSystemMediator, ApplicationUI) end the JVM unless Lm declares exactly 29 methods. Each refuses: the 12 checks answer false, the 14 messages print a refusal line, and of the 3 helpers two word that line and isRefused answers true. */
package com.jidesoft.utils;

/**
 * Licence-message stand-in. Six project classes require exactly 29 declared methods here
 * (getDeclaredMethods), so there are 29, and each one only refuses: the boolean checks return
 * false and the message methods print one refusal line to System.err. No lambdas, so no hidden
 * synthetic methods.
 */
public class Lm {

    private Lm() {
    }

    // ---- refusal messages (14) ----

    /** Prints one line saying the product is not licensed; no dialog, no exception, no exit. */
    public static void showInvalidProductMessage(String className, int productCode) {
        System.err.println(refusalText(className, productCode));
    }

    public static void showInvalidProductMessage(String className) {
        showInvalidProductMessage(className, 0);
    }

    public static void showInvalidProductMessage(Class<?> clazz, int productCode) {
        showInvalidProductMessage(nameOf(clazz), productCode);
    }

    public static void showInvalidProductMessage(Class<?> clazz) {
        showInvalidProductMessage(nameOf(clazz), 0);
    }

    public static void showInvalidProductMessage(Object owner, int productCode) {
        showInvalidProductMessage(owner == null ? null : nameOf(owner.getClass()), productCode);
    }

    public static void showInvalidProductMessage(int productCode) {
        showInvalidProductMessage((String) null, productCode);
    }

    public static void showInvalidProductMessage() {
        showInvalidProductMessage((String) null, 0);
    }

    public static void showPopupMessageBox(String message) {
        System.err.println(message == null ? refusalText(null, 0) : message);
    }

    public static void showPopupMessageBox(String className, int productCode) {
        showPopupMessageBox(refusalText(className, productCode));
    }

    public static void showPopupMessageBox(Class<?> clazz, int productCode) {
        showPopupMessageBox(refusalText(nameOf(clazz), productCode));
    }

    public static void showInvalidLicenseMessage(String className) {
        showInvalidProductMessage(className, 0);
    }

    public static void showInvalidLicenseMessage(String className, int productCode) {
        showInvalidProductMessage(className, productCode);
    }

    public static void showExpiredMessage(String className, int productCode) {
        showInvalidProductMessage(className, productCode);
    }

    public static void showEvaluationMessage(String className, int productCode) {
        showInvalidProductMessage(className, productCode);
    }

    // ---- refusing checks (12) ----

    public static boolean isProductLicensed(int productCode) {
        return false;
    }

    public static boolean isProductLicensed(String className, int productCode) {
        return false;
    }

    public static boolean isLicensed() {
        return false;
    }

    public static boolean isLicensed(int productCode) {
        return false;
    }

    public static boolean isLicensed(String className) {
        return false;
    }

    public static boolean isProductValid(int productCode) {
        return false;
    }

    public static boolean isProductValid(String className, int productCode) {
        return false;
    }

    public static boolean isEvaluation() {
        return false;
    }

    public static boolean isEvaluation(int productCode) {
        return false;
    }

    public static boolean isVerified() {
        return false;
    }

    public static boolean isVerified(int productCode) {
        return false;
    }

    public static boolean canShowProduct(int productCode) {
        return false;
    }

    // ---- helpers for the messages (3) ----

    /** The one-line refusal text. */
    static String refusalText(String className, int productCode) {
        return "Licence stand-in: product " + productCode + " is not licensed"
                + (className == null ? "" : " (requested by " + className + ")") + ".";
    }

    static String nameOf(Class<?> clazz) {
        return clazz == null ? null : clazz.getName();
    }

    static boolean isRefused(int productCode) {
        return !Q.zz(productCode);
    }
}
