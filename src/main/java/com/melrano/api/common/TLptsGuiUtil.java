package com.melrano.api.common;

import com.melrano.api.common.logger.TLptsLogger;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Utility class for GUI-related operations and look and feel management.
 * This class provides methods for managing look and feel, window behavior,
 * font operations, and screen device management.
 * It uses the singleton pattern to ensure a single instance across the application.
 */
public class TLptsGuiUtil {
	
	/** Static instance for singleton pattern */
	private static final TLptsGuiUtil instance = new TLptsGuiUtil();
	
	/**
	 * Configures a window to close when the Escape key is pressed.
	 * If confirmation is enabled, a dialog will ask for confirmation before closing
	 * and exit the application.
	 * 
	 * @param theWin The frame to configure
	 * @param confirmFlag If true, shows a confirmation dialog before closing
	 */
	@SuppressWarnings("serial")
	public static void closeWindowOnEscape(final JFrame theWin, boolean confirmFlag) {
		// Fires on the Escape key press with no modifiers.
		KeyStroke keyClose = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
				false);
		Action closeFileDialog;
		if (confirmFlag) {
			closeFileDialog = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					// The bundle and its "exit.message" key are looked up at each key press. A
					// missing bundle or key therefore surfaces as a MissingResourceException then,
					// not when the binding is set up.
					ResourceBundle res = ResourceBundle.getBundle("bundles.database.dialog");
					if (JOptionPane.showConfirmDialog(theWin, res.getString("exit.message"), theWin.getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
						theWin.dispose();
						// System.exit ends the whole JVM, not just this window. Answering No
						// leaves the window open.
						System.exit(0);
					}
				}
			};
		} else {
			closeFileDialog = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					// This only disposes the window. The JVM keeps running while other windows or
					// non-daemon threads remain.
					theWin.dispose();
				}
			};
		}

		// WHEN_IN_FOCUSED_WINDOW lets Escape act whichever child has focus, unless that child
		// binds Escape itself.
		theWin.getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(keyClose, "ESCAPE");
		// The action is stored under the fixed name "ESCAPE". Calling this again on the same
		// window replaces the earlier action instead of adding a second one.
		theWin.getRootPane().getActionMap().put("ESCAPE", closeFileDialog);
	}

	/**
	 * Configures a window to close when the Escape key is pressed.
	 * 
	 * @param theWin The window to configure
	 */
	@SuppressWarnings("serial")
	public static void closeWindowOnEscape(final JWindow theWin) {
		KeyStroke keyClose = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
				false);
		// The JWindow variant has no confirmation option; Escape only disposes.
		Action closeFileDialog = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				theWin.dispose();
			}
		};
		theWin.getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(keyClose, "ESCAPE");
		theWin.getRootPane().getActionMap().put("ESCAPE", closeFileDialog);
	}

	/**
	 * Configures a dialog to close when the Escape key is pressed.
	 * If confirmation is enabled, a dialog will ask for confirmation before closing
	 * and exit the application.
	 * 
	 * @param theWin The dialog to configure
	 * @param confirmFlag If true, shows a confirmation dialog before closing
	 */
	@SuppressWarnings("serial")
	public static void closeWindowOnEscape(final JDialog theWin, boolean confirmFlag) {
		KeyStroke keyClose = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
				false);
		Action closeFileDialog;
		if (confirmFlag) {
			closeFileDialog = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					ResourceBundle res = ResourceBundle.getBundle("bundles.database.dialog");
					// The dialog is the parent of the confirmation box, which is therefore placed
					// relative to it.
					if (JOptionPane.showConfirmDialog(theWin, res.getString("exit.message"), theWin.getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
						theWin.dispose();
						System.exit(0);
					}
				}
			};
		} else {
			closeFileDialog = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					theWin.dispose();
				}
			};
		}
		theWin.getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(keyClose, "ESCAPE");
		theWin.getRootPane().getActionMap().put("ESCAPE", closeFileDialog);
	}

	/**
	 * Gets a list of all available look and feel names.
	 * 
	 * @return A list of look and feel names
	 */
	public static List<String> getLookAndFeelNames() {
		synchronized (instance) {
			return instance.listLookAndFeelNames();
		}
	}

	/**
	 * Switches to the next available look and feel in the system.
	 * Cycles through the list of installed look and feels.
	 */
	public static void loopToNextLookAndFeel() {
		synchronized (instance) {
			instance.switchToNextLookAndFeel();
		}
	}

	/**
	 * Sets the current look and feel to the specified one.
	 * 
	 * @param strLAndFName The name of the look and feel to set
	 */
	public static void setLookAndFeel(String strLAndFName) {
		synchronized (instance) {
			instance.applyLookAndFeel(strLAndFName);
		}

	}

	/**
	 * Gets the default screen device for the system.
	 * 
	 * @return The default screen device
	 */
	public static GraphicsDevice getDefaultScreenDevice() {
		synchronized (instance) {
			return instance.getDefaultDevice();
		}

	}

	/**
	 * Gets a list of all available screen devices.
	 * 
	 * @return A list of screen devices
	 */
	public static List<GraphicsDevice> getAllGraphicsDevices() {
		synchronized (instance) {
			return instance.listScreenDevices();
		}
	}

	/**
	 * Gets the height of the specified font.
	 * 
	 * @param font The font to measure
	 * @return The height of the font in pixels
	 */
	public static int getFontHeight(Font font) {
		synchronized (instance) {
			return instance.measureFontHeight(font);
		}
	}

	/**
	 * Gets the height of the specified font using a specific graphics context.
	 * 
	 * @param font The font to measure
	 * @param g The graphics context to use for measurement
	 * @return The height of the font in pixels
	 */
	public static int getFontHeight(Font font, Graphics g) {
		synchronized (instance) {
			return instance.measureFontHeightWithGraphics(font, g);
		}
	}

	/**
	 * Gets the width of the specified text with the given font.
	 * 
	 * @param font The font to measure
	 * @param text The text to measure
	 * @return The width of the text in pixels
	 */
	public static int getFontWidth(Font font, String text) {
		synchronized (instance) {
			return instance.measureFontWidth(font, text);
		}
	}
	
	
	/**
	 * Gets the width of the specified text with the given font, with a minimum width.
	 * 
	 * @param font The font to measure
	 * @param text The text to measure
	 * @param min The minimum width to return
	 * @return The width of the text in pixels, at least as wide as min
	 */
	public static int getFontWidth(Font font, String text, int min) {
		synchronized (instance) {
			return instance.measureFontWidthWithMinimum(font, text, min);
		}
	}

	/**
	 * Gets the width of the specified text with the given font and graphics context,
	 * with a minimum width.
	 * 
	 * @param font The font to measure
	 * @param g The graphics context to use for measurement
	 * @param text The text to measure
	 * @param min The minimum width to return
	 * @return The width of the text in pixels, at least as wide as min
	 */
	public static int getFontWidth(Font font, Graphics g, String text, int min) {
		synchronized (instance) {
			return instance.measureFontWidthWithGraphics(font, g, text, min);
		}
	}

	/**
	 * Makes the specified font bold while preserving its other attributes.
	 * 
	 * @param font The original font
	 * @return A new font with the bold style added
	 */
	public static Font fontAddBold(Font font) {
		synchronized (instance) {
			return instance.makeBold(font);
		}
	}

	/**
	 * Makes the specified font italic while preserving its other attributes.
	 * 
	 * @param font The original font
	 * @return A new font with the italic style added
	 */
	public static Font fontAddItalic(Font font) {
		synchronized (instance) {
			return instance.makeItalic(font);
		}
	}

    public static void printProgress() {
        if (instance != null) {
            instance.printDot(true);
        }
    }
	
    private void printDot(boolean enabled) {
        if (enabled) {
            System.out.print(".");
        }
    }

	/**
	 * Private constructor to enforce singleton pattern.
	 */
	private TLptsGuiUtil() {
		// Private constructor for singleton pattern
		// This prevents instantiation of the class from outside
	}
	
	/** Constant representing the system look and feel */
	public final static String LOOK_AND_FEEL_SYSTEM = "SYSTEM";

	/** Constant representing the cross-platform look and feel */
	public final static String LOOK_AND_FEEL_CROSS_PLATFORM = "CROSS_PLATFORM";

	/** Constant representing the Windows Classic look and feel */
	public final static String LOOK_AND_FEEL_WINDOWS_CLASSIC = "WINDOWS CLASSIC";

	/** Constant representing the Windows look and feel */
	public final static String LOOK_AND_FEEL_WINDOWS = "WINDOWS";

	/**
	 * Gets a list of all available look and feel names.
	 * 
	 * @return A LinkedList of look and feel names
	 */
	private List<String> listLookAndFeelNames() {
		List<String> retList = new LinkedList<String>();
		UIManager.LookAndFeelInfo[] info = UIManager.getInstalledLookAndFeels();
		for (int i = 0; i < info.length; i++) {
			retList.add(info[i].getName());
		}
		return retList;
	}

	/**
	 * Switches to the next available look and feel in the system.
	 * If at the end of the list, loops back to the first look and feel.
	 */
	private void switchToNextLookAndFeel() {
		int index = 0;
		// The current look and feel is located by case-insensitive name. If none matches, index
		// ends equal to the array length.
		for (UIManager.LookAndFeelInfo info : UIManager
				.getInstalledLookAndFeels()) {
			if (UIManager.getLookAndFeel().getName()
					.equalsIgnoreCase(info.getName())) {
				break;
			}
			index++;
		}
		// The choice wraps around. With 4 installed, index 3 or an unmatched current (index 4)
		// both go to 0, and index 1 goes to 2.
		if ((index + 1) >= UIManager.getInstalledLookAndFeels().length) {
			index = 0;
		} else {
			index++;
		}
		if (UIManager.getInstalledLookAndFeels()[index] != null) {
			try {
				// Only components created afterwards take the new look. Existing ones keep their
				// old UI delegates unless their tree is updated.
				UIManager.setLookAndFeel(UIManager.getInstalledLookAndFeels()[index]
						.getClassName());
			} catch (ClassNotFoundException e) {
				TLptsLogger.logError(
								"tlptssysteminformationfactory.lookandfeel.errorror",
								"", e);
			} catch (InstantiationException e) {
				TLptsLogger.logError(
								"tlptssysteminformationfactory.lookandfeel.errorror",
								"", e);
			} catch (IllegalAccessException e) {
				TLptsLogger.logError(
								"tlptssysteminformationfactory.lookandfeel.errorror",
								"", e);
			} catch (UnsupportedLookAndFeelException e) {
				TLptsLogger.logError(
								"tlptssysteminformationfactory.lookandfeel.errorror",
								"", e);
			}
		}

	}

	/**
	 * Sets the look and feel to the specified name.
	 * 
	 * @param strLAndFName The name of the look and feel to set
	 */
	private void applyLookAndFeel(String strLAndFName) {
		try {
			// SYSTEM and CROSS_PLATFORM must match exactly, including case. Any other name,
			// including the WINDOWS constants, is compared case-insensitively with installed
			// names, so "WINDOWS CLASSIC" selects an installed "Windows Classic". An unmatched
			// name leaves the look and feel unchanged and logs nothing.
			if (strLAndFName.equals(LOOK_AND_FEEL_CROSS_PLATFORM)) {
				UIManager.setLookAndFeel(UIManager
						.getCrossPlatformLookAndFeelClassName());
			} else if (strLAndFName.equals(LOOK_AND_FEEL_SYSTEM)) {
				UIManager.setLookAndFeel(UIManager
						.getSystemLookAndFeelClassName());
			} else {
				for (UIManager.LookAndFeelInfo info : UIManager
						.getInstalledLookAndFeels()) {
					if (info.getName().equalsIgnoreCase(strLAndFName)) {
						UIManager.setLookAndFeel(info.getClassName());
						break;
					}
				}
			}
		} catch (Exception ex) {
			// Any failure, including a null name, is logged and the current look and feel stays.
			TLptsLogger.logError("tlptssysteminformationfactory.lookandfeel.errorror",
					ex.getLocalizedMessage(), ex);
		}
	}

	/**
	 * Gets the default screen device for the system.
	 * 
	 * @return The default screen device
	 */
	private GraphicsDevice getDefaultDevice() {
		GraphicsEnvironment env = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		return env.getDefaultScreenDevice();
	}

	/**
	 * Gets a list of all available screen devices.
	 * 
	 *  @return A LinkedList of screen devices
	 */
	private List<GraphicsDevice> listScreenDevices() {
		List<GraphicsDevice> retList = new LinkedList<GraphicsDevice>();
		GraphicsEnvironment env = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		GraphicsDevice[] device = env.getScreenDevices();
		for (int i = 0; i < device.length; i++) {
			retList.add(device[i]);
		}
		return retList;
	}

	/**
	 * Measures the height of the specified font.
	 * 
	 * @param font The font to measure
	 * @return The height of the font in pixels
	 */
	private int measureFontHeight(Font font) {
		GraphicsEnvironment env = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		// The image only supplies a Graphics2D whose FontRenderContext the measurement needs. Its
		// size does not affect the result.
		BufferedImage image = new BufferedImage(400, 100,
				BufferedImage.TYPE_BYTE_GRAY);
		Graphics g = env.createGraphics(image);
		return measureFontHeightWithGraphics(font, g);
	}

	/**
	 * Measures the height of the specified font using the given graphics context.
	 * 
	 * @param font The font to measure
	 * @param g The graphics context to use for measurement
	 * @return The height of the font in pixels, or 0 if the graphics context is invalid
	 */
	private int measureFontHeightWithGraphics(Font font, Graphics g) {
		// Without a Graphics2D there is no render context, so 0 is returned.
		if (!(g instanceof Graphics2D)) {
			return 0;
		}
		// The fixed sample "text" is measured, so the result is the font's line height rather than
		// that of any given string. The cast truncates, e.g. 14.9 becomes 14.
		Rectangle2D bounds = font.getStringBounds("text",
				((Graphics2D) g).getFontRenderContext());
		return (int) bounds.getHeight();
	}

	/**
	 * Measures the width of the specified text with the given font.
	 * 
	 * @param font The font to measure
	 * @param text The text to measure
	 * @return The width of the text in pixels
	 */
	private int measureFontWidth(Font font, String text) {
		if (text == null) {
			return 0;
		}
		if (text.isEmpty()) {
			return 0;
		}
		final int DEFAULT_FACTOR=5;
		GraphicsEnvironment env = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		// Image width grows with text length; a 12-point font and 10 characters give a 600 by 24
		// image. Only its render context is used.
		BufferedImage image = new BufferedImage(font.getSize() * DEFAULT_FACTOR * text.length(),
				font.getSize() * 2,
				BufferedImage.TYPE_BYTE_GRAY);
		Graphics g = env.createGraphics(image);
		// A minimum of 0 means no floor is applied.
		return measureFontWidthWithGraphics(font, g, text, 0);

	}
	
	/**
	 * Measures the width of the specified text with the given font, with a minimum width.
	 * 
	 * @param font The font to measure
	 * @param text The text to measure
	 * @param min The minimum width to return
	 * @return The width of the text in pixels, at least as wide as min
	 */
	private int measureFontWidthWithMinimum(Font font, String text, int min) {
		if (text == null) {
			return min;
		}
		if (text.isEmpty()) {
			return min;
		}

		final int DEFAULT_FACTOR=5;		
		GraphicsEnvironment env = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		BufferedImage image = new BufferedImage(font.getSize() * DEFAULT_FACTOR * text.length(),
				font.getSize() * 2,
				BufferedImage.TYPE_BYTE_GRAY);
		Graphics g = env.createGraphics(image);
		// Same as measureFontWidth, except that null or empty text returns min instead of 0.
		return measureFontWidthWithGraphics(font, g, text, min);

	}
	

	/**
	 * Measures the width of the specified text with the given font and graphics context,
	 * with a minimum width.
	 * 
	 * @param font The font to measure
	 * @param g The graphics context to use for measurement
	 * @param text The text to measure
	 * @param min The minimum width to return
	 * @return The width of the text in pixels, at least as wide as min
	 */
	private int measureFontWidthWithGraphics(Font font, Graphics g, String text, int min) {
		if (text == null) {
			return min;
		}
		if (text.isEmpty()) {
			return min;
		}
		if (g == null) {
			return min;
		}
		if (!(g instanceof Graphics2D)) {
			return min;
		}
		Rectangle2D bounds = font.getStringBounds(text,
				((Graphics2D) g).getFontRenderContext());
		// The minimum is compared before truncation. With min 50, a width of 49.6 returns 50, and
		// 50.4 also returns 50 through the cast.
		if (bounds.getWidth() < min) {
			return min;
		}
		return (int) bounds.getWidth();
	}

	/**
	 * Makes the specified font bold while preserving its other attributes.
	 * 
	 * @param f The original font
	 * @return A new font with the bold style added
	 */
	private Font makeBold(Font f) {
		// The bitwise OR keeps any existing style, so italic becomes bold italic and a second call
		// changes nothing. Only family, style and integer size carry over.
		return new Font(f.getFamily(), f.getStyle() | Font.BOLD, f.getSize());
	}

	/**
	 * Makes the specified font italic while preserving its other attributes.
	 * 
	 * @param f The original font
	 * @return A new font with the italic style added
	 */
	private Font makeItalic(Font f) {
		// As in makeBold, the OR keeps an existing bold, and only family, style and size carry
		// over.
		return new Font(f.getFamily(), f.getStyle() | Font.ITALIC, f.getSize());
	}

}
