package GUI;

import Utils.PropertiesFileHandler;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Holds the tool bar operation ids with their display names and icon keys, and builds the dialog
 * that chooses which operations are added to the tool bar. All state is static, so every instance
 * shares the same lists and models.
 */
public class ToolBarHandler implements ActionListener
{

    /**
     * Every id in these arrays needs an entry in toolBarButtonMap, because getToolBarButtonName
     * looks each one up there.
     */
    public static final int toolBarAdpOperations[] =
    { 1100 };

    public static final int toolBarGrpOperations[] =
    { 1002,
	    1001,
	    1123 };

    public static final int toolBarMainOperations[] = { 1003,
	    3000, };

    /**
     * SEPARATOR has an icon key but no display name. An unparsable saved token and an unknown
     * button name both come back as -1, the same value.
     */
    public static int SEPARATOR = -1;

    public static final int alwaysEnabledOperations = 1002;

    /**
     * Kept in order and may hold duplicates, since appendToolBarButton does not check for existing
     * ids.
     */
    private static ArrayList<Integer> addedToolButtons = new ArrayList<Integer>();

    public static final String GRPNAME = "Group Operations";

    public static final String CONTROLLERNAME = "Controller";

    /**
     * Category names shown in the left list. actionPerformed compares the selected entry against
     * GRPNAME and CONTROLLERNAME to decide which category model to change.
     */
    private static final String mainOperations[]=
	    {GRPNAME, CONTROLLERNAME};

    private static final String ADDEDOPERPROPERTY = "ADDEDOPERATIONS";

    public static final String SERVERSTR = Resource.getString("SERVER_TEXT", "Servers");

    public static final String REFRESHSTR = Resource.getString("BBU_OPERATION_REFRESH", "Refresh");

    public static final String PROGRESSSTR = Resource.getString("GRP_SHOWPROGRESS_TITLE",
	    "Show Progress");

    public static final String EXITSTR = Resource.getString("MENU_EXIT_TEXT", "Exit");

    public static final String CREATEVDSTR = Resource.getString("BUTTON_CREATE_VD", "Create VD");

    public static final String HELPSTR = Resource.getString("MENU_HELP_TEXT", "Help");

    public static HashMap<Integer, String> toolBarButtonMap = new HashMap<Integer, String>();

    public static final String SERVERIMAGE = "SERVERIMAGE";

    public static final String REFRESHIMAGE = "REFRESHIMAGE";

    public static final String PROGRESSIMAGE = "PROGRESSIMAGE";

    public static final String CREATEVDIMAGE = "CREATEVDIMAGE";

    public static final String EXITIMAGE = "EXITIMAGE";

    public static final String HELPIMAGE = "HELPIMAGE";

    public static final String SEPARATORIMAGE = "SEPARATORIMAGE";

    /**
     * fullListModel and addedListModel show the selected category only. addedGrpListModel and
     * addedAdpListModel keep each category's choices while the user switches between categories.
     * All four hold display names, not ids.
     */
    private static DefaultListModel fullListModel = new DefaultListModel();

    private static DefaultListModel addedGrpListModel = new DefaultListModel();

    private static DefaultListModel addedAdpListModel = new DefaultListModel();

    private static DefaultListModel addedListModel = new DefaultListModel();

    private static JList fullList = new JList(fullListModel);

    private static JList mainList = new JList(mainOperations);

    private static JList addedList = new JList(addedListModel);

    private static final String ADDCMD = "ADDCMD";

    private static final String REMOVECMD = "REMOVECMD";

    private static final String GOCMD = "GOCMD";

    /**
     * This single shared listener receives the dialog buttons and list selections, whichever
     * instance builds the dialog.
     */
    private static ToolBarHandler handleObj = new ToolBarHandler();

    private static VivaldiBaseDialog optionsDialog = null;

    private static PropertiesFileHandler m_fileHandle = null;

    public static ArrayList<String> toAddList = new ArrayList<String>();

    public static String addedToolButtonStr;

    public static HashMap<Integer, String> toolBarButtonIconMap = new HashMap<Integer, String>();

    /**
     * Each operation id gets a display string and an icon key. SEPARATOR is added to the icon map
     * only.
     */
    static
    {
	toolBarButtonMap.put(1001, REFRESHSTR);
	toolBarButtonMap.put(1123, PROGRESSSTR);
	toolBarButtonMap.put(1002, SERVERSTR);
	toolBarButtonMap.put(1100, CREATEVDSTR);
	toolBarButtonMap.put(1003, EXITSTR);
	toolBarButtonMap.put(3000, HELPSTR);

	toolBarButtonIconMap.put(1002, SERVERIMAGE);
	toolBarButtonIconMap.put(1123, PROGRESSIMAGE);
	toolBarButtonIconMap.put(1001, REFRESHIMAGE);
	toolBarButtonIconMap.put(1100, CREATEVDIMAGE);
	toolBarButtonIconMap.put(1003, EXITIMAGE);
	toolBarButtonIconMap.put(3000, HELPIMAGE);
	toolBarButtonIconMap.put(SEPARATOR, SEPARATORIMAGE);
    }

    public static void main(String[] args)
    {
	new ToolBarHandler().getToolBarOptionsDialog().setVisible(true);
    }

    public static int[] getToolBarAdpOperations()
    {
	return toolBarAdpOperations;
    }

    public static int[] getToolBarMainOperations()
    {
	return toolBarMainOperations;
    }

    public static int[] getToolBarGrpOperations()
    {
	return toolBarGrpOperations;
    }

    public static ArrayList<Integer> getAddedToolButtons()
    {
	return addedToolButtons;
    }

    /**
     * Append the OPERATION to the addedButtons list which are to be displayed
     * in ToolBar
     * 
     * @param operationid
     *            : The Id of the button
     */
    public static void appendToolBarButton(int operationid)
    {
	addedToolButtons.add(new Integer(operationid));
    }

    /**
     * Remove the OPERATION form addedButtons list.
     * 
     * @param operationid
     *            : The ID of the button to be removed
     */
    public static void removeToolBarButton(int operationid)
    {
	// The Integer wrapper selects remove(Object), so the id value is removed rather than the
	// element at that index. Only the first occurrence is removed.
	addedToolButtons.remove(new Integer(operationid));
    }

    /**
     * Method creates the button for the ToolBar for the given operationID. the
     * button is created with the Icon name provided, as action command and as a
     * tooltiptext. For the action command, user should take care about only one
     * containter is getting the message.
     * 
     * @param operationID
     *            The id of the operation.
     * @param iconName
     *            The resource file key string of the icon.
     * @param actionCommand
     *            The string which will be used as a name when tried recognize
     *            the source buttons action
     * @param toolTipText
     *            The string which tool tip text will displayed as tooltip.
     * @param isEnabled
     *            if the button has to enabled in he toolbar.
     * @param isFocusable
     *            if the button should be focusable or not.
     * @return The button created.
     */
    public static JButton createToolBarButton(int operationID, String iconName, String actionCommand,
    String toolTipText, boolean isEnabled, boolean isFocusable)
    {
	JButton button = new JButton();
	button.setIcon(Resource.getImage(iconName));
	button.setActionCommand(actionCommand);
	button.setToolTipText(toolTipText);
	button.setEnabled(isEnabled);
	button.setFocusable(isFocusable);
	return button;
    }

    /**
     * This method creates the button for the tool bar with the given parameter.
     * 
     * @param iconKey
     *            The icon key of the button.
     * @param isEnabled
     *            Whether the button has to enabled.
     * @param isFocusable
     *            Whether the button is focusable
     * @return The button created.
     */
    public static JButton createToolBarButton(String iconKey, boolean isEnabled,
    boolean isFocusable)
    {
	JButton button = new JButton();
	button.setIcon(Resource.getImage(iconKey));
	button.setEnabled(isEnabled);
	button.setFocusable(isFocusable);
	return button;
    }

    /**
     * Creates the dialog and intializes the dialog with components for altering
     * the ToolBar Options.
     * 
     * @return The created dialog.
     */
    public JDialog getToolBarOptionsDialog()
    {
	// Each call builds a new dialog and replaces the static optionsDialog, which the OK and Cancel
	// handlers dispose. The lists are static and are placed in the new panel each time.
	optionsDialog = new VivaldiBaseDialog();
	JPanel panel = new JPanel();
	panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
		BorderFactory.createEmptyBorder(5, 5, 5, 5)));
	panel.setLayout(new GridBagLayout());
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.anchor = GridBagConstraints.NORTHWEST;
	// Columns are the category list, the available list, the Add and Remove buttons on rows 2 and
	// 3, and the added list spanning four rows.
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.gridheight = 4;
	constraints.insets = new Insets(5, 5, 5, 5);
	mainList.setBorder(BorderFactory.createEtchedBorder());
	mainList.addListSelectionListener(new ListListener(handleObj));
	JScrollPane js = new JScrollPane(mainList);
	// The selection is made after the listener is attached, so a change to the first category
	// reaches the listener.
	loadAddedListModels();
	mainList.setSelectedIndex(0);
	updateGrpButtons();
	panel.add(js, constraints);
	constraints.gridx++;
	fullList.setBorder(BorderFactory.createEtchedBorder());
	panel.add(new JScrollPane(fullList), constraints);
	constraints.gridx++;
	constraints.gridy = 2;
	constraints.gridheight = 1;
	JButton addButton = new JButton("Add");
	addButton.setActionCommand(ADDCMD);
	addButton.addActionListener(handleObj);
	panel.add(addButton, constraints);
	constraints.gridy++;
	constraints.gridheight = 1;
	JButton removeButton = new JButton("Remove");
	removeButton.setActionCommand(REMOVECMD);
	removeButton.addActionListener(handleObj);
	panel.add(removeButton, constraints);
	constraints.gridx++;
	constraints.gridy = 0;
	constraints.gridheight = 4;
	addedList.setBorder(BorderFactory.createEtchedBorder());
	panel.add(new JScrollPane(addedList), constraints);
	optionsDialog.add(panel, BorderLayout.CENTER);
	panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	// Element 0 is used as the label. When a second element is present, its first character
	// becomes the mnemonic.
	String oKMnemon[] = Resource.getResourceMnemonic(Resource.getString("BUTTON_LABEL_OK", "OK"));
	JButton okButton = new JButton(oKMnemon[0]);
	okButton.setToolTipText(Resource.getString("ABOUT_OKBUTTON_TEXT_DSC", "OK"));
	if (oKMnemon.length == 2)
	    okButton.setMnemonic(oKMnemon[1].charAt(0));
	okButton.addActionListener(handleObj);
	okButton.setActionCommand(GOCMD);
	panel.add(okButton);
	oKMnemon = Resource.getResourceMnemonic(Resource
		.getString("BUTTON_CANCEL_TEXT", "Go"));
	JButton cancelButton = new JButton(oKMnemon[0]);
	cancelButton.setToolTipText(Resource.getString("BUTTON_CANCEL_TEXT", "Go"));
	if (oKMnemon.length == 2)
	    cancelButton.setMnemonic(oKMnemon[1].charAt(0));
	cancelButton.addActionListener((new ActionListener()
	{
	    public void actionPerformed(ActionEvent event)
	    {
		JOptionPane optionPane = new JOptionPane(Resource.getString("CONFIG_CANCEL_MSG"),
			JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog dialog = optionPane.createDialog(optionsDialog, optionsDialog
			.getTitle());
		dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(
			Resource.getString("LSI_PROGRAM_ICON_16")));
		dialog.setVisible(true);
		// if nothing's selected, just return
		Object selectedValue = optionPane.getValue();
		// getValue yields an Integer only when an option was chosen, so closing the question
		// dialog does nothing. Value 0 is the YES option, which closes the options dialog without
		// saving. Any other choice closes only the question.
		if (selectedValue instanceof Integer)
		{
		    int value = ((Integer) selectedValue).intValue();

		    if (value == 0)
		    {
			dialog.dispose();
			optionsDialog.dispose();
		    }
		    else
		    {
			dialog.dispose();
		    }
		}
	    }
	}));
	panel.add(cancelButton);
	optionsDialog.add(panel, BorderLayout.SOUTH);
	optionsDialog.pack();
	optionsDialog.setTitle("ToolBar options");
	return optionsDialog;
    }

    /**
     * Created on first use and reused for every later read and write.
     */
    private static PropertiesFileHandler getPropertyFileHandler()
    {
	if (m_fileHandle == null)
	{
	    m_fileHandle = new PropertiesFileHandler("msm.properties");
	    return m_fileHandle;
	}
	else
	    return m_fileHandle;
    }

    /**
     * Fills the category models with the saved controller and group operations.
     */
    private void loadAddedListModels()
    {
	addedAdpListModel.clear();
	addedGrpListModel.clear();
	for (int id : addedToolButtons)
	{
	    for (int adpId : toolBarAdpOperations)
		if (adpId == id)
		    appendItem(addedAdpListModel, id);
	    for (int grpId : toolBarGrpOperations)
		if (grpId == id)
		    appendItem(addedGrpListModel, id);
	}
    }

    /**
     * Reloads the added operations from the property file into the
     * addedToolButtons list.
     */
    public static void updateAddedOperations()
    {
	// The list is cleared first so a reload replaces the ids rather than appending to them. A
	// missing property leaves the list empty.
	addedToolButtons.clear();
	String addedStr = getPropertyFileHandler().getProperty(ADDEDOPERPROPERTY);
	if (addedStr != null)
	{
	    // StringTokenizer skips empty tokens. For example, "1100;1002;" gives [1100, 1002].
	    StringTokenizer str = new StringTokenizer(addedStr, ";");
	    while (str.hasMoreTokens())
	    {
		String istr = str.nextToken();
		int operationid = -1;
		try
		{
		    operationid = Integer.parseInt(istr);
		}
		catch (Exception e)
		{
		    // The token is still appended, as -1.
		    System.out.println("Got execption in ToolBarHandler in converting string to int");
		}
		appendToolBarButton(new Integer(operationid));
	    }

	}
    }

    /**
     * This method appends the name of the given operation to the list model.
     * 
     * @param OperationId
     *            The operation id of which button name is to be appended.
     * 
     */
    private void appendItem(DefaultListModel model, int operationId)
    {
	// The model holds display names, so the id is turned back into its name first.
	model.addElement(getToolBarButtonName(operationId));
    }

    /**
     * This method removes the name of the given operation from the list model.
     * 
     * @param OperationId
     *            The operation id of which button name is to be removed.
     * 
     */
    private void removeItem(DefaultListModel model, int operationId)
    {
	// Removes only the first matching name and does nothing when the name is absent.
	model.removeElement(getToolBarButtonName(operationId));
    }

    /**
     * Fills the available and added lists with the group operations.
     */
    public void updateGrpButtons()
    {
	// Each group operation lands in exactly one of the two visible lists, in the order of
	// toolBarGrpOperations.
	fullListModel.clear();
	addedListModel.clear();
	for (int cnt = 0; cnt < toolBarGrpOperations.length; cnt++)
	{
	    String button = getToolBarButtonName(toolBarGrpOperations[cnt]);
	    if (addedGrpListModel.contains(button))
		addedListModel.addElement(button);
	    else
		fullListModel.addElement(button);
	}

    }

    /**
     * Fills the available and added lists with the controller operations.
     */
    public void updateAdpButtons()
    {
	addedListModel.clear();
	fullListModel.clear();
	for (int cnt = 0; cnt < toolBarAdpOperations.length; cnt++)
	{
	    String button = getToolBarButtonName(toolBarAdpOperations[cnt]);
	    if (addedAdpListModel.contains(button))
		addedListModel.addElement(button);
	    else
		fullListModel.addElement(button);
	}

    }

    /**
     * Gets called when the user Clicks any button in the dialog. Recognizes the
     * command that is firing this event and takes action.
     * 
     * @param event
     *            The event that is fired due to the button pressed.
     */
    public void actionPerformed(ActionEvent event)
    {
	// Each selected available name is recorded in the model of the selected category, then moved
	// from the available list to the added list.
	if (event.getActionCommand().equals(ADDCMD))
	{
	    Object[] values = fullList.getSelectedValues();
	    for (int cnt = 0; cnt < values.length; cnt++)
	    {
		Integer operationId = ToolBarHandler.getToolBarButtonId((String) values[cnt]);
		if (mainList.getSelectedValue().equals(CONTROLLERNAME))
		    appendItem(addedAdpListModel, operationId);
		else
		    if (mainList.getSelectedValue().equals(GRPNAME))
			appendItem(addedGrpListModel, operationId);
		appendItem(addedListModel, operationId);
		removeItem(fullListModel, operationId);
	    }
	}
	else
	    if (event.getActionCommand().equals(REMOVECMD))
	    {
		// This mirrors Add: each selected name goes back to the available list and leaves the
		// category model and the added list.
		Object[] values = addedList.getSelectedValues();
		for (int cnt = 0; cnt < values.length; cnt++)
		{
		    Integer operationId = ToolBarHandler.getToolBarButtonId((String) values[cnt]);
		    appendItem(fullListModel, operationId);
		    if (mainList.getSelectedValue().equals(CONTROLLERNAME))
			removeItem(addedAdpListModel, operationId);
		    else
			if (mainList.getSelectedValue().equals(GRPNAME))
			    removeItem(addedGrpListModel, operationId);
		    removeItem(addedListModel, operationId);
		}
	    }
	    else
		if (event.getActionCommand().equals(GOCMD))
		{
		    // Saving rebuilds addedToolButtons before updateToolBar runs, so the refreshed tool
		    // bar sees the new selection.
		    updatePropertyFile();
		    optionsDialog.dispose();
		    MainFrame.updateToolBar();
		}
    }

    /**
     * Called when the OK button is pressed. Rebuilds the added buttons list
     * and stores the operation ids in the property file.
     */
    public void updatePropertyFile()
    {
	// Controller operations are written first, then group operations, each id followed by ";". For
	// example, 1100 then 1002 and 1001 gives "1100;1002;1001;". The main operations already
	// saved, which this dialog does not list, are kept at the end.
	ArrayList<Integer> saved = new ArrayList<Integer>(addedToolButtons);
	addedToolButtons.clear();
	String buttons = "";
	for (int cnt = 0; cnt < this.addedAdpListModel.size(); cnt++)
	{
	    String operationStr = (String) addedAdpListModel.get(cnt);
	    Integer opInt = getToolBarButtonId(operationStr);
	    buttons += opInt + ";";
	    addedToolButtons.add(opInt);
	}

	for (int cnt = 0; cnt < this.addedGrpListModel.size(); cnt++)
	{
	    String operationStr = (String) addedGrpListModel.get(cnt);
	    Integer opInt = getToolBarButtonId(operationStr);
	    buttons += opInt + ";";
	    addedToolButtons.add(opInt);
	}

	for (int id : toolBarMainOperations)
	    if (saved.contains(id))
	    {
		buttons += id + ";";
		addedToolButtons.add(id);
	    }

	if (buttons != null)
	    getPropertyFileHandler().setProperty(ADDEDOPERPROPERTY, buttons);

    }

    /**
     * returns the OPERATION ID for the given Button Name.
     * 
     * @param buttonName
     *            The Name of the button
     * @return The Id of the operation.
     */
    public static Integer getToolBarButtonId(String buttonName)
    {
	// Linear search by value. The first match in HashMap iteration order wins, and -1 is returned
	// when no name matches.
	Iterator<Entry<Integer, String>> it = toolBarButtonMap.entrySet().iterator();
	while (it.hasNext())
	{
	    Map.Entry<Integer, String> entry = it.next();
	    if (entry.getValue().equals(buttonName))
		return entry.getKey();
	}
	return -1;
    }

    /**
     * Returns the corresponding button name of the given operation.
     * 
     * @param operation
     *            The operation id of which name has to be returned.
     * @return The name of the button.
     */
    public static String getToolBarButtonName(int operation)
    {
	// As with the OK button, element 0 of the mnemonic array is the label text.
	return Resource.getResourceMnemonic(toolBarButtonMap.get(new Integer(operation)))[0];
    }

    /**
     * Returns the corresponding icon resource string of the given operation.
     * 
     * @param operation
     *            Operation id of which button icon string has to be returned.
     * @return The corresponding icon string of the image.
     */
    public static String getToolBarButtonIconStr(int operation)
    {
	// Returns null for an id with no icon entry. SEPARATOR maps to SEPARATORIMAGE.
	return toolBarButtonIconMap.get(new Integer(operation));
    }
}
