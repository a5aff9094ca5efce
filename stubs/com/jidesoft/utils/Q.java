/* Stand-in for the outside library class Q (licence check): written from its callers; it always refuses. */
package com.jidesoft.utils;

/**
 * Licence check stand-in: no product is ever licensed here.
 */
public class Q {

    private Q() {
    }

    /** Always false: the stand-in grants no product code. */
    public static boolean zz(int productCode) {
        return false;
    }
}
