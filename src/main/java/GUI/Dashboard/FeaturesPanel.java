/*
 * Shows a dashboard box of controller features as caption and status rows, in one of two layouts
 * chosen by whether the adapter info reports isPFKSupported. In that case it lists the
 * PremiumFeature entries from a lazily built PFKeyController, plus a link that opens
 * PremiumFeaturesDialog unless the helper is in view-only mode. Otherwise it fills a fixed
 * seven-row grid from the adapter info and properties cached at construction. The panel observes
 * the AdapterHelper, and update rewrites the alarm, cluster and unconfigured-good spin-down labels
 * in place when matching event codes arrive, without rebuilding the layout.
 */
package GUI.Dashboard;

import GUI.PremiumFeatures.PFKeyController;
import GUI.PremiumFeatures.PremiumFeature;
import GUI.PremiumFeatures.PremiumFeaturesDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;

import LorvoTec.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class FeaturesPanel extends JPanel implements Observer
{

	/**
	 * Source of adapter data and of the view-only flag, and the Observable this panel registers
	 * with.
	 */
	private AdapterHelper m_adapHelper = null;

	/**
	 * Adapter info and properties are fetched once in the constructor and reused by the fixed-grid
	 * layout and by update; only the isPFKSupported checks ask the helper again.
	 */
	private MR_CTRL_INFO m_adapterInfo = null;

    private MR_CTRL_PROP m_adapterProp = null;
    
    /**
     * Shared by every status cell in both layouts, so each row shows one of these two strings.
     */
    String m_StringEnabled = Resource.getString ("ENABLED_TEXT", "Enabled");
    String m_StringDisabled = Resource.getString ("DISABLED_TEXT", "Disabled");
	 
	/**
	 * Value labels are fields rather than locals so update can change their text after the panel
	 * is built; they are only in the panel when the fixed-grid layout is chosen.
	 */
	private JLabel m_alarmLabelValue = new JLabel();
    
    private JLabel m_recoveryLabelValue = new JLabel();
    
    private JLabel m_sscLabelValue = new JLabel();
    
    private JLabel m_driveSecurityLabelValue = new JLabel();
    
    private JLabel m_UnconfSpinDownLabelValue = new JLabel();
    
    private JLabel m_HSPSpinDownLabelValue = new JLabel();
    
    private JLabel m_clusterLabelValue = new JLabel();
    
    /**
     * Created on first use by getPFKeyControllerHandle and then reused across rebuilds.
     */
    private PFKeyController pfkeyHandle;
    
    /**
     * Text of the manage link, reassigned on each rebuild that shows it.
     */
    String link=null;

	/**
	 * The helper data is read before updatePanel because the fixed-grid branch dereferences
	 * m_adapterProp and m_adapterInfo.
	 */
	public FeaturesPanel (AdapterHelper adapHelper)
	{
        m_adapHelper = adapHelper;

		m_adapterInfo = m_adapHelper.getAdapterInfo ();
		m_adapterProp = m_adapHelper.getAdapterProperties ();

		m_adapHelper.addObserver (this);

		updatePanel ();
	}

	/**
	 * Clears and rebuilds the whole panel, so repeat calls replace rows instead of adding to them;
	 * border and layout manager are reset each time because the two branches use different
	 * layouts.
	 */
	public void updatePanel ()
	{

		if((m_adapHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isPFKSupported()))
		{
			//remove existing JPanel
			removeAll();
			TitledBorder title;
			this.setBackground(Color.WHITE);
			title = new TitledBorder(new LineBorder(Color.LIGHT_GRAY,1,true),Resource.getString("PREMIUM_FEATURES_TEXT", "PremiumFeatures")); 
			title.setTitleColor(Color.BLACK);
			this.setBorder(title); 		
			// Raw list; each element is cast to PremiumFeature when read, so any other element
			// type throws ClassCastException.
			ArrayList tarr=getPFKeyControllerHandle().getFeatureList();		
			this.setLayout (new GridBagLayout ());
			// Column 0 holds feature names and column 1 the status; after each pair gridx goes
			// back to 0 and gridy advances.
			GridBagConstraints gbc = new GridBagConstraints ();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets (5, 0, 5, 5);
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.weightx = 1.0;
			// Read once per rebuild; a view-only helper still gets the feature list but no manage
			// link.
			boolean viewOnlyMode=m_adapHelper.isViewOnlyMode();
			for(int i=0; i <tarr.size(); i++)
			{				 
				JLabel text=new JLabel();
				text.setText(((PremiumFeature)tarr.get(i)).getFeatureName()); 
				this.add(text,gbc);
				gbc.gridx++;
				// The status column always gets the enabled string; no per-feature state is
				// queried here.
				this.add(new JLabel(m_StringEnabled),gbc);
				gbc.gridx = 0;
				gbc.gridy++;                
				text.setHorizontalAlignment(SwingConstants.LEFT);
			}
            
            //displays premium features link
            if(!viewOnlyMode && (m_adapHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isPFKSupported()))
			{
			
                // Link text is the first element of the array getResourceMnemonic returns for the
                // localized title.
                link=Resource.getResourceMnemonic(Resource.getString ("PFKEY_TITLE", "Manage Premium Features"))[0];
				
				final JLabel pfkeyLinklab= new JLabel();
				
                // Column 0, one row past the next free row: with three features the loop leaves
                // gridy at 3 and the link lands on row 4.
                gbc.gridy++;
				this.add(pfkeyLinklab,gbc);
				    // JLabel draws the anchor as link-styled text but does not follow it; the
				    // mouse listener below does the work.
				    pfkeyLinklab.setText("<html><body><a href=\""+link+"\">"+link+"</a></body></html>");
                    
               pfkeyLinklab.addMouseListener(new MouseAdapter()
				    {
    					public void mouseClicked(MouseEvent e)
    					{    						
    						System.out.println("inside mouse click");
    						// Each click constructs a new dialog from the helper, and no reference
    						// to it is kept.
    						new PremiumFeaturesDialog(m_adapHelper);						
    					}
						
                    });
						
                // Computed after every row is added, so the link takes the panel's current
                // preferred width at its own preferred height.
                pfkeyLinklab.setPreferredSize(new Dimension(this.getPreferredSize().width*1, pfkeyLinklab.getPreferredSize().height));
				
            }
		}
		else
		{
		//remove existing JPanel
		removeAll();
		TitledBorder title;
		this.setBackground(Color.WHITE);
		title = new TitledBorder(new LineBorder(Color.LIGHT_GRAY,1,true),Resource.getString("FEATURES_TEXT", "Features")); 
		title.setTitleColor(Color.BLACK);
		this.setBorder(title); 

		// Seven caption/value rows; GridLayout fills left to right, so each row below must add its
		// caption before its value.
		this.setLayout (new GridLayout (7, 2, 0, 0));

        this.add(new JLabel (Resource.getString("ALARM_TEXT", "Alarm:"),SwingConstants.LEFT));

		// Any alarmEnable character other than '\0' counts as enabled.
		m_alarmLabelValue.setText (m_adapterProp.getalarmEnable () != '\0' ?  m_StringEnabled :  m_StringDisabled );
		m_alarmLabelValue.setHorizontalAlignment (SwingConstants.CENTER);
		this.add (m_alarmLabelValue);

        this.add(new JLabel (Resource.getString("MEGARAID_RECOVERY_TEXT", "MegaRAID recovery:"),SwingConstants.LEFT));
        
        m_recoveryLabelValue.setText (m_adapterInfo.getadapterOperations_MR_CTRL_INFO ().isSupportSnapshot () ? m_StringEnabled :  m_StringDisabled );
        m_recoveryLabelValue.setHorizontalAlignment (SwingConstants.CENTER);
        this.add (m_recoveryLabelValue);
        
		this.add(new JLabel (Resource.getString("SUPER_SIZED_CACHE_TEXT", "CacheCade\u2122:"),SwingConstants.LEFT));
        
        // A nonzero getMaxSSCsize shows enabled; zero shows disabled.
        m_sscLabelValue.setText (m_adapterInfo.getMaxSSCsize () != 0 ? m_StringEnabled : m_StringDisabled);
        m_sscLabelValue.setHorizontalAlignment (SwingConstants.CENTER);
        this.add (m_sscLabelValue);
        
        this.add(new JLabel (Resource.getString("DRIVE_SECURITY_TEXT", "Drive security:"),SwingConstants.LEFT));
        
        // Comes from the helper itself, not from the cached info or properties.
        m_driveSecurityLabelValue.setText (m_adapHelper.isLockKeyAssigned() ? m_StringEnabled :  m_StringDisabled );
        m_driveSecurityLabelValue.setHorizontalAlignment (SwingConstants.CENTER);
        this.add (m_driveSecurityLabelValue);
        
        this.add(new JLabel (Resource.getString("UNCONFGOOD_SPIN_DOWN_TEXT", "Unconfigured good spin down:"),SwingConstants.LEFT));
        
        m_UnconfSpinDownLabelValue.setText (m_adapterProp.getOnOffProperties_MR_CTRL_PROP ().isSpinDownUnconfiguredDrivesEnabled() ? m_StringEnabled : m_StringDisabled);
        m_UnconfSpinDownLabelValue.setHorizontalAlignment (SwingConstants.CENTER);
        this.add (m_UnconfSpinDownLabelValue);
        
        this.add(new JLabel (Resource.getString("HSP_SPIN_DOWN_TEXT", "Hot spare spin down:"),SwingConstants.LEFT));
        
        // Inverted flag: isdisableSpinDownHS true shows disabled, false shows enabled.
        m_HSPSpinDownLabelValue.setText (m_adapterProp.getOnOffProperties_MR_CTRL_PROP ().isdisableSpinDownHS() ? m_StringDisabled : m_StringEnabled);
        m_HSPSpinDownLabelValue.setHorizontalAlignment (SwingConstants.CENTER);
        this.add (m_HSPSpinDownLabelValue);

        this.add(new JLabel (Resource.getString("CLUSTER_TEXT", "Cluster:"),SwingConstants.LEFT));
        m_clusterLabelValue.setText (m_adapterProp.getclusterEnable() != '\0'  ?  m_StringEnabled :  m_StringDisabled );
        m_clusterLabelValue.setHorizontalAlignment (SwingConstants.CENTER);
        this.add (m_clusterLabelValue);
              
        
		}

    }
    
    /**
     * Casts the helper's device object to SASAdapter on the first call, so it needs a helper whose
     * device is one.
     */
    private PFKeyController getPFKeyControllerHandle()
	{
		if( pfkeyHandle == null )
			pfkeyHandle = new PFKeyController((SASAdapter) m_adapHelper.getDeviceObject());

		return pfkeyHandle;
	}
    
    /**
     * Loads an image through the system class loader; any exception while building the icon yields
     * null instead.
     */
    public ImageIcon getImageIcon(String imgPath)
    {   
        try
        {
            ImageIcon imgicon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(imgPath)));
        return imgicon;
        }
        catch(Exception e ){
            return null;
            }
    }

	/**
	 * Returns early when arg is null, when its payload is not an MR_EVT_DETAIL, or when the source
	 * is not an AdapterHelper; a non-null arg must be a NotifyObject or the cast throws.
	 */
	public void update (Observable o, Object arg)
	{
		if (arg == null)
			return;

		int code;

		NotifyObject notifyObj = (NotifyObject) arg;
		if ( (notifyObj.getNotifyObject() instanceof MR_EVT_DETAIL) == false)
			return;


		GUIHelperInterface adapHelper = (GUIHelperInterface) o;

        MR_EVT_DETAIL adapterEventDetail = (MR_EVT_DETAIL) notifyObj.getNotifyObject ();

        if (adapterEventDetail == null || !(adapHelper instanceof AdapterHelper))
            return;

		// Only codes 7 and 8 (alarm), 191 and 192 (cluster) and 303 (unconfigured-good spin down)
		// are handled; every other code leaves the panel unchanged.
		code = adapterEventDetail.getcode ();

		switch (code)
		{
            case 7:
			case 8:
	            	// Rereads the properties object kept since construction rather than calling
	            	// the helper again; only this label is repainted.
	            	m_alarmLabelValue.setText (m_adapterProp.getalarmEnable () != '\0' ?  m_StringEnabled :  m_StringDisabled );
	            	m_alarmLabelValue.repaint ();
	            	break;
                    
            case 191:
            case 192: m_clusterLabelValue.setText (m_adapterProp.getclusterEnable() != '\0'  ?  m_StringEnabled :  m_StringDisabled );
                m_clusterLabelValue.repaint ();
                break;
            
            case 303: m_UnconfSpinDownLabelValue.setText (m_adapterProp.getOnOffProperties_MR_CTRL_PROP ().isSpinDownUnconfiguredDrivesEnabled() ? m_StringEnabled : m_StringDisabled);
                m_UnconfSpinDownLabelValue.repaint ();
                break;


		}
    }
}
