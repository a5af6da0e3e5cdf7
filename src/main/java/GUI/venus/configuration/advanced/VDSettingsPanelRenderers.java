package GUI.venus.configuration.advanced;

import GUIHelper.LogicalDriveHelper;
import Utils.Resource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * The renderers of the virtual drive parameter combo boxes of VDCreationPanel; each item is a Byte
 * code as the controller takes it: initialization 0 none / 1 fast / 2 full; stripe size n = 512
 * bytes times 2 to the n, one of LogicalDriveHelper's stripe sizes; read policy 0 / 4 / 12; write
 * policy 0 / 1 / 17; I/O policy 0 / 96; access policy 0 / 2 / 3; disk cache policy 0 / 1 / 2. An
 * unknown code of the others shows as empty.
 */
public class VDSettingsPanelRenderers
{
	/**
	 * Common part: the label of the superclass with the text of the Byte code.
	 */
	abstract class ByteCodeRenderer extends DefaultListCellRenderer
	{
		/**
		 * A value that is not a Byte keeps the text the superclass gives it.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value instanceof Byte)
			{
				label.setText(getText(((Byte) value).byteValue()));
			}
			return label;
		}

		/**
		 * Subclasses return an empty string for a code they do not know.
		 */
		abstract String getText(byte code);
	}

	/**
	 * These renderers are inner, not static, classes: each is created through an instance of
	 * VDSettingsPanelRenderers.
	 */
	public class InitStateRenderer extends ByteCodeRenderer
	{
		String getText(byte code)
		{
			switch (code)
			{
				case 0:
					return Resource.getString("VD_INIT_NONE", "No Initialization");
				case 1:
					return Resource.getString("VD_INIT_FAST", "Fast Initialization");
				case 2:
					return Resource.getString("VD_INIT_FULL", "Full Initialization");
				default:
					return "";
			}
		}
	}

	public class StripeSizeRenderer extends ByteCodeRenderer
	{
		String getText(byte code)
		{
			// The code is a power of two of 512 bytes, for example 7 gives 512 x 128 = 65,536
			// bytes (64 KB).
			return LogicalDriveHelper.getFormattedStripeSize(code);
		}
	}

	public class LDReadPolicyRenderer extends ByteCodeRenderer
	{
		String getText(byte code)
		{
			switch (code)
			{
				case 0:
					return Resource.getString("READ_AHEAD_NONE", "No Read Ahead");
				case 4:
				// Codes 4 and 12 both read as Read Ahead Always.
				case 12:
					return Resource.getString("READ_AHEAD_ALWAYS", "Read Ahead Always");
				default:
					return "";
			}
		}
	}

	public class LDWritePolicyRenderer extends ByteCodeRenderer
	{
		String getText(byte code)
		{
			switch (code)
			{
				case 0:
					return Resource.getString("WRITEPOLICY_WRITE_THROUGH", "Write Through");
				case 1:
					return Resource.getString("WRITEPOLICY_WRITE_BACK", "Write Back");
				// Write back is code 1; 17 is the always variant of it.
				case 17:
					return Resource.getString("WRITEPOLICY_ALWAYS_WRITE_BACK", "Always Write Back");
				default:
					return "";
			}
		}
	}

	public class LDIOPolicyRenderer extends ByteCodeRenderer
	{
		String getText(byte code)
		{
			switch (code)
			{
				case 0:
					return Resource.getString("IOPOLICY_DIRECT", "Direct IO");
				// Cached IO is code 96; every other code but 0 shows empty.
				case 96:
					return Resource.getString("IOPOLICY_CACHED", "Cached IO");
				default:
					return "";
			}
		}
	}

	public class LDAccessPolicyRenderer extends ByteCodeRenderer
	{
		String getText(byte code)
		{
			switch (code)
			{
				// Code 1 is not a listed access policy and shows empty.
				case 0:
					return Resource.getString("LD_ACCESS_RDWRITE", "Read Write");
				case 2:
					return Resource.getString("LD_ACCESS_RDONLY", "Read Only");
				case 3:
					return Resource.getString("LD_ACCESS_BLOCKED", "Blocked");
				default:
					return "";
			}
		}
	}

	public class PDCachePolicyRenderer extends ByteCodeRenderer
	{
		String getText(byte code)
		{
			switch (code)
			{
				case 0:
					return Resource.getString("PD_CACHE_UNCHANGED", "Unchanged");
				case 1:
					return Resource.getString("DISK_CACHE_ENABLED", "Enabled");
				case 2:
					return Resource.getString("DISK_CACHE_DISABLED", "Disabled");
				default:
					return "";
			}
		}
	}
}
