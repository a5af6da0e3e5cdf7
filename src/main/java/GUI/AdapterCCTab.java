/*
 * Shows the adapter's virtual disks that allow operation 6 as a column of check boxes and starts
 * that operation on each ticked disk. refresh rebuilds allLogicalDrives and allCheckBoxes
 * together, so box i always stands for drive i, and the Start handler depends on that pairing. The
 * enabled state of Select All, Deselect All and Start is kept in step with the ticks by the two
 * bulk handlers, the shared check box listener and refresh, which resets everything to "nothing
 * selected". Close hands control back to the parent dialog through closeOpt.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.ColorHash;
import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * <p>Description: This class represents a TabPanel for starting consistency checks on the adapter's virtual disks</p>
 */
class AdapterCCTab extends JPanel implements HelpInterface
{
  /**
   * Parallel to allLogicalDrives and replaced on every refresh, so handlers must read it fresh
   * rather than keep a copy.
   */
  private JCheckBox[] allCheckBoxes;
  private JPanel grid = new JPanel();
  private AdapterHelper m_adapterHelper;
  /**
   * Scratch array reused for each button: element 0 is the label, and an optional element 1
   * supplies the mnemonic character.
   */
  private String[] mnemonics;
  private JButton m_deselectAll = null;
  private JButton m_selectAll = null;
  private JButton m_checkCons = null;
  /**
   * Holds only the drives that passed the operation 6 check, in the same order as the check boxes
   * built from them.
   */
  private ArrayList allLogicalDrives = new ArrayList();

  public AdapterCCTab(AdapterHelper adapterHelper, final GroupConsistencyCheckDialog parentPanel)
  {
    m_adapterHelper = adapterHelper;
    grid.setLayout(new BoxLayout(grid,
                                 BoxLayout.PAGE_AXIS));
    grid.setBorder(BorderFactory.createTitledBorder(Resource.getString(
        "MSG_SELCCLDRIVE_TEXT", "Select Virtual Disks :")));
    grid.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));

    setLayout(new BorderLayout());
    add(new JScrollPane(grid),
        BorderLayout.CENTER);

    JPanel buttonspanel = new JPanel();

    mnemonics = Resource.getResourceMnemonic(Resource.getString(
        "BUTTON_SELECTALL_TEXT", "Select All"));
    m_selectAll = new JButton(mnemonics[0]);
    // A mnemonic is set only when the resource splits into exactly two parts; the key is the first
    // character of the second part.
    if (mnemonics.length == 2)
    {
      m_selectAll.setMnemonic(mnemonics[1].charAt(0));
    }
    m_selectAll.setToolTipText(Resource.getString(
        "BUTTON_SELECTALL_DSC", "Select All"));

    mnemonics = Resource.getResourceMnemonic(Resource.getString(
        "BUTTON_DESELECTALL_TEXT", "Deselect All"));
    m_deselectAll = new JButton(mnemonics[0]);
    if (mnemonics.length == 2)
    {
      m_deselectAll.setMnemonic(mnemonics[1].charAt(0));
    }
    m_deselectAll.setToolTipText(Resource.getString(
        "BUTTON_DESELECTALL_DSC", "Deselect All"));

    mnemonics = Resource.getResourceMnemonic(Resource.getString(
        "BUTTON_START", "Start"));
    m_checkCons = new JButton(mnemonics[0]);
    if (mnemonics.length == 2)
    {
      m_checkCons.setMnemonic(mnemonics[1].charAt(0));
    }
    m_checkCons.setToolTipText(Resource.getString(
        "BUTTON_CC_START_DSC", "Consistency Check Start"));

    // Once every box is ticked, nothing is left to select, so Select All disables itself while the
    // other two buttons turn on.
    m_selectAll.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        for (int i = 0; i < allCheckBoxes.length; i++)
        {
          allCheckBoxes[i].setSelected(true);
        }
        m_selectAll.setEnabled(false);
        m_deselectAll.setEnabled(true);
        m_checkCons.setEnabled(true);
      }
    });

    m_deselectAll.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        for (int i = 0; i < allCheckBoxes.length; i++)
        {
          allCheckBoxes[i].setSelected(false);
        }
        m_selectAll.setEnabled(true);
        m_deselectAll.setEnabled(false);
        m_checkCons.setEnabled(false);
      }
    });

    // Index i of a ticked box picks the drive at the same index in allLogicalDrives. The refresh
    // afterwards rebuilds the list from the adapter, clearing all ticks and dropping drives that
    // no longer allow the operation.
    m_checkCons.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        for (int i = 0; i < allCheckBoxes.length; i++)
        {
          if (allCheckBoxes[i] != null && allCheckBoxes[i].isSelected())
          {
            // operation 6 starts a consistency check
            ( (LogicalDriveHelper) allLogicalDrives.get(i)).issueOperation(new
                OperationDetails(6, null));
          }
        }
        refresh();
      }
    });

    // Must run after the three buttons exist because it sets their enabled state. It also creates
    // allCheckBoxes before any handler can read it.
    refresh();

    mnemonics = Resource.getResourceMnemonic(Resource.getString(
        "BUTTON_CLOSE", "Close"));
    JButton close = new JButton(mnemonics[0]);
    if (mnemonics.length == 2)
    {
      close.setMnemonic(mnemonics[1].charAt(0));
    }
    close.setToolTipText(Resource.getString(
        "BUTTON_CLOSE_DSC", "Close Consistency Check Operation"));

    close.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        parentPanel.closeOpt();
      }
    });

    buttonspanel.add(m_selectAll);
    buttonspanel.add(m_deselectAll);
    buttonspanel.add(m_checkCons);
    buttonspanel.add(close);
    add(buttonspanel, BorderLayout.SOUTH);
  }

  /**
   * A field initializer runs before the constructor body, so this listener already exists when the
   * constructor's refresh attaches it to each box.
   */
  ActionListener CheckBoxActionListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      int selCount = 0;
      int total = allCheckBoxes.length;
      for (int i = 0; i < total; i++)
      {
        if (allCheckBoxes[i] != null && allCheckBoxes[i].isSelected())
        {
          selCount++;
        }
      }
      // Branches on the box just clicked. For example, with 3 boxes and 2 already ticked, ticking
      // the third gives selCount 3 == total, so Select All is disabled.
      if ( ( (AbstractButton) e.getSource()).getModel().isSelected())
      {
        m_checkCons.setEnabled(true);
        m_deselectAll.setEnabled(true);
        m_selectAll.setEnabled(true);
        if (selCount == total)
        {
          m_selectAll.setEnabled(false);
        }
      }
      else
      {
        // Unticking the last box leaves nothing to start or deselect.
        if (selCount == 0)
        {
          m_checkCons.setEnabled(false);
          m_selectAll.setEnabled(true);
          m_deselectAll.setEnabled(false);
        }
        else if (selCount != 0)
        {
          m_checkCons.setEnabled(true);
          m_selectAll.setEnabled(true);
          m_deselectAll.setEnabled(true);
        }
      }
    }
  };

  private void refresh()
  {
    grid.removeAll();
    allLogicalDrives.clear();

    // The buttons start in the nothing-selected state: Select All is enabled only when the adapter
    // reports at least one drive.
    LogicalDriveHelper curlogicalDrives[] = m_adapterHelper.getLogicalDrives();

    //Disable button if there is no Virtual disk
    if (curlogicalDrives.length == 0)
    {
      m_selectAll.setEnabled(false);
      m_deselectAll.setEnabled(false);
      m_checkCons.setEnabled(false);
    }
    else
    {
      m_selectAll.setEnabled(true);
      m_deselectAll.setEnabled(false);
      m_checkCons.setEnabled(false);
    }

    for (int i = 0; i < curlogicalDrives.length; i++)
    {
      // A drive whose device object is not a SASLogicalDrive, or whose check throws, is silently
      // left out of the list.
      try
      {
        SASLogicalDrive ld = (SASLogicalDrive) curlogicalDrives[i].
            getDeviceObject();
        if ( (ld).getAllAllowedOperations().isOperationAllowed(
            6))
        {
          allLogicalDrives.add(curlogicalDrives[i]);
        }

      }
      catch (Exception ex)
      {
      }
    }

    // Sized from the filtered list, not from curlogicalDrives, to keep the index pairing with
    // allLogicalDrives.
    allCheckBoxes = new JCheckBox[allLogicalDrives.size()];

    for (int i = 0; i < allCheckBoxes.length; ++i)
    {
      LogicalDriveHelper vlHelper = (LogicalDriveHelper) allLogicalDrives.get(i);
      allCheckBoxes[i] = new JCheckBox(vlHelper.getText());
      allCheckBoxes[i].setOpaque(false);
      allCheckBoxes[i].addActionListener(CheckBoxActionListener);
      grid.add(allCheckBoxes[i]);
    }
    // Components were removed and added after layout, so the panel must be laid out and repainted
    // again to show the new boxes.
    validate();
    repaint();
  }

  public String getHelpPage()
  {
    SASAdapter adp = (SASAdapter) m_adapterHelper.getDeviceObject();
    if (adp.getAdapterType() == 1)
    {
      return HelpContextResourse.getHelpPageName("");
    }
    return HelpContextResourse.getHelpPageName("");

  }

}
