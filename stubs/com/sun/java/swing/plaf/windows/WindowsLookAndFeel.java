/*
 * Stand-in for the Windows platform look and feel, which the JDK on Linux lacks. It lets the
 * program compile; it is never used off Windows: it reports itself unsupported, so
 * UIManager.setLookAndFeel throws and the current look stays.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {

	@Override
	public boolean isSupportedLookAndFeel() {
		// Always false here, whereas the JDK class answers true on Windows.
		return false;
	}
}
