package com.jidesoft.app.framework.gui;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * Helpers for the Swing tests: run on the event thread, wait for a condition, find components and windows,
 * and start a program in a JVM of its own.
 */
public final class SwingTesting {

    private SwingTesting() {
    }

    public static <T> T onEdt(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            }
            catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /**
     * Waits up to ten seconds for the value to be non-null and returns it.
     */
    public static <T> T await(Supplier<T> supplier) throws Exception {
        for (int i = 0; i < 200; i++) {
            T value = onEdt(supplier::get);
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    public static List<Window> showingWindows() {
        List<Window> windows = new ArrayList<Window>();
        for (Window window : Window.getWindows()) {
            if (window.isShowing())
                windows.add(window);
        }
        return windows;
    }

    public static List<Frame> showingFrames() {
        List<Frame> frames = new ArrayList<Frame>();
        for (Window window : showingWindows()) {
            if (window instanceof Frame)
                frames.add((Frame) window);
        }
        return frames;
    }

    /**
     * Waits for a showing frame of an application and returns that application.
     */
    public static GUIApplication shownApplication() throws Exception {
        return await(() -> showingFrames().stream().map(ApplicationWindowsUI::getApplicationFromWindow).filter(a -> a != null).findFirst().orElse(null));
    }

    /**
     * Waits for a showing dialog that holds a file chooser and returns the chooser.
     */
    public static JFileChooser shownFileChooser() throws Exception {
        return await(() -> showingWindows().stream().filter(w -> w instanceof JDialog)
                .map(w -> find((JDialog) w, JFileChooser.class)).filter(c -> c != null).findFirst().orElse(null));
    }

    /**
     * Returns the showing window with the title, or null.
     */
    public static Window window(String title) {
        for (Window window : showingWindows()) {
            String t = window instanceof Frame ? ((Frame) window).getTitle() : window instanceof java.awt.Dialog ? ((java.awt.Dialog) window).getTitle() : null;
            if (title.equals(t))
                return window;
        }
        return null;
    }

    public static <T extends Component> T find(Container container, Class<T> type) {
        return find(container, type, null);
    }

    /**
     * Finds the first component of the type under the container, a button also by its text.
     */
    public static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))))
                return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Starts the example program (a class of the unnamed package) with the arguments.
     */
    public static void example(String... args) throws Exception {
        Class.forName("Example").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /**
     * Runs the main class in a JVM of its own with this test's class path, and returns the process.
     */
    public static Process java(String mainClass, String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(mainClass);
        for (String arg : args)
            command.add(arg);
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }
}
