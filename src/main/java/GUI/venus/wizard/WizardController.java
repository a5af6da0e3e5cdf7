/*
 * Keeps four pieces of shared state: the data map handed to every page, registered class names,
 * page instances already created, and per-page trigger targets. Pages must be registered, and a
 * first page set, before launchWizard is called. showPage is the single point that creates a page
 * if needed, records it as current and shows it. showNextPage pushes the current page onto the
 * history before moving, while showPreviousPage only pops, so Back never adds history. cleanUp
 * releases every created page but keeps the instances cached.
 */
package GUI.venus.wizard;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;

/**
 * Runs a wizard: pages are registered by class name and page id, created on first use and reused
 * when revisited; (page id, trigger) pairs name the next page, and a history of visited pages serves
 * Back. Each page is a modal dialog shown from the previous page's button handler, so
 * launchWizard returns only when the last page has closed.
 */
public class WizardController
{
	/**
	 * Key under which launchWizard stores the controller in the shared data map.
	 */
	public static final String WIZARD_CONTROLLER = "WizardController";

	private final HashMap m_hmWizardData = new HashMap();
	private final HashMap<String, String> m_pageClasses = new HashMap<String, String>();
	private final HashMap<String, IWizardPage> m_pages = new HashMap<String, IWizardPage>();
	private final HashMap<String, HashMap<Integer, String>> m_transitions = new HashMap<String, HashMap<Integer, String>>();
	private final Deque<String> m_history = new ArrayDeque<String>();
	private String m_firstPageId = null;
	private String m_currentPageId = null;

	public HashMap getWizardData()
	{
		return m_hmWizardData;
	}

	public void addPage(String className, String pageId)
	{
		m_pageClasses.put(pageId, className);
	}

	public void setFirstPage(String pageId)
	{
		m_firstPageId = pageId;
	}

	public void addPageTransition(String fromPageId, int trigger, String toPageId)
	{
		// The per-page trigger map is created on first use; registering the same trigger again
		// replaces its target.
		HashMap<Integer, String> targets = m_transitions.get(fromPageId);
		if (targets == null)
		{
			targets = new HashMap<Integer, String>();
			m_transitions.put(fromPageId, targets);
		}
		targets.put(Integer.valueOf(trigger), toPageId);
	}

	public void launchWizard() throws WizardNavigationException
	{
		// Stored before the first page is created, so that page's init already finds the
		// controller.
		m_hmWizardData.put(WIZARD_CONTROLLER, this);
		m_history.clear();
		if (m_firstPageId == null)
		{
			throw new WizardNavigationException("no first page");
		}
		showPage(m_firstPageId);
	}

	public void showNextPage(int trigger) throws WizardNavigationException
	{
		String nextPageId = null;
		// Before launch the current id is null, which finds no targets and leads to the exception
		// below.
		HashMap<Integer, String> targets = m_transitions.get(m_currentPageId);
		if (targets != null)
		{
			nextPageId = targets.get(Integer.valueOf(trigger));
		}
		if (nextPageId == null)
		{
			// Pages are released and history cleared before the failure is reported.
			cleanUp();
			throw new WizardNavigationException("no page after " + m_currentPageId + " for trigger " + trigger);
		}
		// Pushed before showPage, because showPage replaces the current page id.
		m_history.push(m_currentPageId);
		showPage(nextPageId);
	}

	public void showPreviousPage() throws WizardNavigationException
	{
		if (m_history.isEmpty())
		{
			throw new WizardNavigationException("no page before " + m_currentPageId);
		}
		// For A then B then C, Back twice returns to A, and a third Back throws because the
		// history is empty.
		showPage(m_history.pop());
	}

	public void cleanUp()
	{
		for (IWizardPage page : m_pages.values())
		{
			page.cleanUp();
		}
		m_history.clear();
	}

	private void showPage(String pageId) throws WizardNavigationException
	{
		IWizardPage page = m_pages.get(pageId);
		if (page == null)
		{
			String className = m_pageClasses.get(pageId);
			if (className == null)
			{
				throw new WizardNavigationException("page " + pageId + " is not registered");
			}
			try
			{
				// Requires a public no-argument constructor; any failure is wrapped with its
				// cause.
				page = (IWizardPage) Class.forName(className).getDeclaredConstructor().newInstance();
			}
			catch (Exception e)
			{
				WizardNavigationException wne = new WizardNavigationException("cannot create page " + pageId + " (" + className + ")");
				wne.initCause(e);
				throw wne;
			}
			m_pages.put(pageId, page);
			// Set only once, when the page is created, by comparing its id with the first page id.
			page.setAsFirstPage(pageId.equals(m_firstPageId));
		}
		m_currentPageId = pageId;
		// init runs on every visit with the same shared map, so data from earlier pages stays
		// visible.
		page.init(m_hmWizardData);
		page.showWizardPage();
	}
}
