/*
 * Routes java.util.logging records to message dialogs by adding a custom Handler to chosen
 * loggers, and prints them to the console when no dialog can be shown. The three maps hold the
 * shared state: the handler installed on each logger, and the inclusive minimum and maximum levels
 * that handler accepts. install covers the application logger with SEVERE only. Each install turns
 * off the logger's parent handlers, and uninstall turns them back on. When enabled, stack-trace
 * dialogs offer to save the trace as a text file.
 */
package com.jidesoft.app.framework.gui.feature;

import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.file.TextFileFormat;
import com.jidesoft.app.framework.gui.ApplicationFeature;
import com.jidesoft.app.framework.gui.DialogAdapter;
import com.jidesoft.app.framework.gui.DialogEvent;
import com.jidesoft.app.framework.gui.DialogOptions;
import com.jidesoft.app.framework.gui.DialogRequest;
import com.jidesoft.app.framework.gui.FeatureException;
import com.jidesoft.app.framework.gui.FileDialogRequest;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MessageDialogRequest;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * This is a JideApplication feature which installs a Handler on the application Logger
 * which will display a message dialog of the logged messages.
 *
 */
public class DialogLoggingFeature extends ApplicationFeature
{
	/**
	 * When true, a record carrying a Throwable gets a dialog with its stack trace and a Save
	 * button.
	 */
	boolean showStackTrace = false;

	/**
	 * Holds one handler per logger, and every install method checks it first, so installing a
	 * logger twice keeps the first handler and its levels.
	 */
	Map<Logger, Handler> loggerHandlers = Collections.synchronizedMap(new HashMap<>());

	/**
	 * publish reads these per-handler bounds on every record, and both ends are inclusive.
	 */
	Map<Handler, Level> handlerMinLevels = Collections.synchronizedMap(new HashMap<Handler, Level>());

	Map<Handler, Level> handlerMaxLevels = Collections.synchronizedMap(new HashMap<Handler, Level>());

	public DialogLoggingFeature(boolean showStackTrace)
	{
		this.showStackTrace = showStackTrace;
	}

	/**
	 * Installs a GUI-specific Handler on the Desktopapplication Logger. 
	 */
	public void install(GUIApplication app) throws FeatureException
	{
		installLogDialogHandler(DesktopApplication.getLogger());
	}

	public void uninstall(GUIApplication app) throws FeatureException
	{
		// The iterator's remove drops each entry while looping, which avoids a
		// ConcurrentModificationException.
		Iterator<Logger> logIter = loggerHandlers.keySet().iterator();
		while (logIter.hasNext())
		{
			Logger log = logIter.next();
			log.removeHandler(loggerHandlers.get(log));
			logIter.remove();
			log.setUseParentHandlers(true);
		}
	}

	public void installLogDialogHandler(Logger log)
	{
		if (!loggerHandlers.containsKey(log))
		{
			DialogLoggingFeature.DialogLogHandler h1 = new DialogLoggingFeature.DialogLogHandler();
			log.addHandler(h1);
			loggerHandlers.put(log, h1);
			// Because min and max are both SEVERE, only SEVERE records (value 1000) reach a
			// dialog.
			handlerMinLevels.put(h1, Level.SEVERE);
			handlerMaxLevels.put(h1, Level.SEVERE);
			// Records then stop reaching the parent loggers' handlers, so they are not also
			// written there.
			log.setUseParentHandlers(false);
		}
	}

	public void installLogDialogHandler(Logger log, Level minLevel)
	{
		if (!loggerHandlers.containsKey(log))
		{
			DialogLoggingFeature.DialogLogHandler h1 = new DialogLoggingFeature.DialogLogHandler();
			log.addHandler(h1);
			loggerHandlers.put(log, h1);
			handlerMinLevels.put(h1, minLevel);
			// For example, a minLevel of WARNING (900) accepts values 900 through 1000.
			handlerMaxLevels.put(h1, Level.SEVERE);
			log.setUseParentHandlers(false);
		}
	}

	public void installLogDialogHandler(Logger log, Level minLevel, Level maxLevel)
	{
		int minInt = minLevel.intValue();
		int maxInt = maxLevel.intValue();
		// For example, min INFO (800) with max WARNING (900) passes, but the reverse throws before
		// any state changes.
		if (minInt > maxInt)
		{
			throw new IllegalArgumentException("minLevel is greater than maxLevel.");
		}

		if (!loggerHandlers.containsKey(log))
		{
			DialogLoggingFeature.DialogLogHandler h1 = new DialogLoggingFeature.DialogLogHandler();
			log.addHandler(h1);
			loggerHandlers.put(log, h1);
			handlerMinLevels.put(h1, minLevel);
			handlerMaxLevels.put(h1, maxLevel);
			log.setUseParentHandlers(false);
		}
	}

	public void uninstallLogDialogHandler(Logger log)
	{
		// h is null for a logger that was never installed, yet parent handlers are still switched
		// back on.
		Handler h = loggerHandlers.get(log);
		if (h != null)
			log.removeHandler(h); // Remove the dialog log handler.
		loggerHandlers.remove(log);
		handlerMinLevels.remove(h);
		handlerMaxLevels.remove(h);
		log.setUseParentHandlers(true);
	}

	/**
	 * Creates the message dialog request shown for the given log record.
	 */
	protected DialogRequest createDialogRequest(LogRecord rec)
	{
		MessageDialogRequest ddReq = null;
		int type = 0;
		// Levels are compared by identity, so FINE, CONFIG or any custom level falls to the last
		// branch.
		if ((rec.getLevel()) == Level.SEVERE)
		{
			type = 0;
		}
		else if ((rec.getLevel()) == Level.WARNING)
		{
			type = 2;
		}
		else if ((rec.getLevel()) == Level.INFO)
		{
			type = 1;
		}
		else
		{
			type = -1;
		}

		Throwable t = rec.getThrown();
		if (showStackTrace && t != null)
		{
			StringWriter sw = new StringWriter();
			t.printStackTrace(new PrintWriter(sw));

			final String trace = sw.toString();

			// The yes button carries the SAVE label, which the listener below checks for.
			ddReq = new MessageDialogRequest(rec.getMessage(), trace,
					DialogOptions.createYesCancelButtons(null, DialogOptions.getButtonString("SAVE")), type);

			ddReq.setDialogListener(new DialogAdapter()
			{
				@Override
				public void dialogValidating(DialogEvent evt) throws ApplicationVetoException
				{

					// Only the Save response triggers the file dialog, and any other response just
					// closes.
					if (evt.getResponse().getValue().equals(DialogOptions.getButtonString("SAVE")))
					{
						File saveFile = FileDialogRequest.showSaveDialog(
								DialogLoggingFeature.this.getApplication(), new File(DialogLoggingFeature.this
										.getApplication().getLastDirectory(), "error.txt"));
						// A null result from the save dialog skips saving, and otherwise the file
						// is given a txt type.
						saveFile = saveFile == null ? null : FileFormat.ensureFileType(saveFile, "txt");
						if (saveFile != null)
						{
							try
							{
								// The chosen folder is remembered before writing, so it is kept
								// even if the write fails.
								DialogLoggingFeature.this.getApplication().setLastDirectory(
										saveFile.getParentFile());
								TextFileFormat fileFormat = new TextFileFormat();
								fileFormat.writeData(saveFile, trace);
							}
							catch (Exception err)
							{
								// A failed save is printed and reported in a message dialog. The dialog is never vetoed.
								err.printStackTrace();
								DialogRequest.showDialog(DialogLoggingFeature.this.getApplication(),
										new MessageDialogRequest("Could not save the stack trace: " + err,
												MessageDialogRequest.OK_DIALOG, MessageDialogRequest.ERROR_STYLE));
							}
						}
					}
				}
			});
		}
		else
		{
			// Records without a Throwable, or with stack traces turned off, get a plain message
			// dialog.
			ddReq = new MessageDialogRequest(rec.getMessage(), -1, type);
		}
		return ddReq;
	}

	public class DialogLogHandler extends Handler
	{
		public void close() throws SecurityException
		{
		}

		public void flush()
		{
		}

		public void publish(LogRecord rec)
		{
			// For example, with bounds WARNING to SEVERE, an INFO record (800) fails this check
			// and goes to the console.
			if (rec.getLevel().intValue() >= handlerMinLevels.get(this).intValue()
					&& rec.getLevel().intValue() <= handlerMaxLevels.get(this).intValue())
			{
				// A dialog is shown only when the application exists and is running, and every
				// other case falls through to console output.
				if (DialogLoggingFeature.this.getApplication() != null)
				{
					if (DialogLoggingFeature.this.getApplication().isRunning())
					{
						final DialogRequest ddReq =
								DialogLoggingFeature.this.createDialogRequest(rec);

						if (ddReq != null)
						{
							DialogRequest.showDialog(DialogLoggingFeature.this.getApplication(), ddReq);

						}
						// Returning here keeps a record that reached the dialog step from also
						// printing to the console.
						return;
					}
				}
			}

			// Records outside the level range, or without a running application, go to the console.
			Throwable t = rec.getThrown();
			if (t == null)
			{
				System.out.println(rec.getMessage());
				return;
			}

			// A record with a Throwable prints only the stack trace and not its message.
			t.printStackTrace();
		}
	}
}
