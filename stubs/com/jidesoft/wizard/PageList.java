/* Stand-in for the outside library class PageList: only the members this project calls, written from its callers. */
package com.jidesoft.wizard;

import java.util.ArrayList;

/**
 * The pages of a wizard in step order; getPage(i) is the page at index i.
 */
public class PageList extends ArrayList<DefaultWizardPage> {

    public DefaultWizardPage getPage(int index) {
        return get(index);
    }
}
