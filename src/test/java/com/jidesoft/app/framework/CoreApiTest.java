/*
 * Exercises the framework's core helpers with JUnit 5: resource lookup and value conversion,
 * binding bundle values onto a bean and a map, token formatting, command-line parsing and
 * environment lookup. CommandLine.set stores an instance that CommandLine.get later returns.
 */
package com.jidesoft.app.framework;

import com.jidesoft.app.framework.gui.filebased.FileMessages;
import com.jidesoft.converter.ConverterContext;
import org.junit.jupiter.api.Test;

import javax.swing.KeyStroke;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Resources, patterns, command lines and the environment, through the framework's own classes.
 */
class CoreApiTest {

    @Test
    void resourcesReadBundlesConvertValuesAndBindBeans() throws ResourcesBindingException {
        Resources resources = Resources.getInstance(DesktopApplication.class, "resources");
        assertEquals("Untitled", resources.getString("DataModel.defaultDataName"));
        // A missing key yields null rather than an exception, so callers must check the result.
        assertNull(resources.getString("no.such.key"));
        // converters are installed on every instance: key strokes, integers
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK),
                Resources.getObject(DesktopApplication.class, "new.Action.AcceleratorKey", "com.jidesoft.app.framework.gui.actions.resources", KeyStroke.class));
        // a bean binds its properties from the bundle of its package
        Map<String, Object> map = new HashMap<String, Object>();
        // The same map is reused below as the backing map of the map binding.
        map.put("file", new File("notes.txt"));
        assertEquals("\"notes.txt\" is read-only and cannot be saved.", new FileMessages().getFileReadOnlyMessage(map));
        // primitive properties take the converters of their wrapper classes
        Settings settings = new Settings();
        // Once the bundle name is set, bind fills the bean through its setters; the asserts expect
        // size 12 and visible true, so the int and boolean setters must get converted values.
        BeanResourcesBinding binding = new BeanResourcesBinding(settings, false, "Settings");
        binding.setResourceBundleName("com.jidesoft.app.framework.settings");
        Resources.bind(settings, binding);
        assertEquals(12, settings.size);
        assertTrue(settings.visible);
        // a map binding keeps each key's converter context when another key is removed
        ConverterContext second = new ConverterContext("second");
        MapResourcesBinding mapBinding = new MapResourcesBinding(map, new String[]{"first", "second"}, null, new ConverterContext[]{new ConverterContext("first"), second});
        mapBinding.removeKey("first");
        assertSame(second, mapBinding.getResourceKeyConverterContext("second"));
    }

    /**
     * Target bean for the binding; the fields stay package-private so the test can read what the
     * setters stored.
     */
    public static class Settings {
        int size;
        boolean visible;

        public void setSize(int size) {
            this.size = size;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    @Test
    void objectFormatFillsTokensFromMapsAndBeans() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", "Doc");
        map.put("file", new File("/tmp/a.txt"));
        // ${file.name} reads the name property of the File under "file", so the path /tmp/a.txt
        // yields a.txt.
        assertEquals("Doc - a.txt", ObjectFormat.format("${name} - ${file.name}", map));
    }

    @Test
    void commandLineParsesArgumentsAndSwitches() {
        // Quoting keeps "my file.txt" as one argument, giving load, my file.txt, -v, 12; so index
        // 3 is "12", which validate accepts as an int.
        CommandString command = new CommandString("load \"my file.txt\" -v 12");
        assertEquals("load", command.get(0));
        assertEquals("my file.txt", command.get(1));
        assertTrue(command.validate(int.class, 3));
        assertEquals(12, command.getInt(3));
        assertTrue(command.isSwitch("-", "v"));
        CommandLine line = CommandLine.set(new String[]{"a.txt", "b"});
        assertSame(line, CommandLine.get());
        assertEquals(2, CommandLine.get().length());
    }

    @Test
    void environmentGivesThisMachinesVariables() {
        // Compared against System.getenv directly, so the test holds whether or not PATH is set on
        // this machine.
        assertEquals(System.getenv("PATH"), Environment.getInstance().getVariable("PATH"));
    }
}
