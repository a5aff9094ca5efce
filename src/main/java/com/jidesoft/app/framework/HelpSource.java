package com.jidesoft.app.framework;

/**
 * Provides an interface for supporting a help system.  A HelpSource  
 * might implement the interface by linking to an external help 
 * system.<br>
 * <p>
 * Any JFrame and JComponent subclasses that need to support help can have
 * the help topic set as the value of the HelpSource.COMPONENT_HELP_PROPERTY_NAME
 * property.</p>
 *
 */

public interface HelpSource { 
    public final static String COMPONENT_HELP_PROPERTY_NAME = "com.jidesoft.app.framework.helptopic";
    /**
     * Both constants hold the same string, so a topic set under either name sets the same client
     * property.
     */
    public final static String HELP_HINT_PROPERTY_NAME = "com.jidesoft.app.framework.helptopic";

    /**
     * These are named topics that can be passed to openHelp.
     */
    public final static String TOC_TOPIC = "TOC";
    public final static String INDEX_TOPIC = "Index";
    public final static String SEARCH_TOPIC = "Search";
    public final static String TUTORIAL_TOPIC = "Tutorial";

    /**
     * Opens the help and displays the given topic.
     * @param attatchHint the topic associated with a property.
     */
    public void openHelp(Object attatchHint); 
}
