/*
 * Moves keyboard focus through a fixed list of components in the order given, wrapping from last
 * to first and from first to last. The constructor copies the list, so later changes to the
 * caller's list do not alter the order. The list must be non-empty, since every lookup indexes
 * into it.
 */
package GUI.PremiumFeatures;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;

final class PFKFocusTraversalPolicy extends FocusTraversalPolicy
{
	ArrayList<Component> tabOrder;
	Component defaultFocus;
	

	public PFKFocusTraversalPolicy(ArrayList<Component> tabOrderComponents, Component defaultFocus)
	{
		tabOrder = new ArrayList<Component>(tabOrderComponents.size());
		tabOrder.addAll(tabOrderComponents);
		this.defaultFocus = defaultFocus;
	}
	
	public Component getComponentAfter(Container container, Component component)
	{
		// A component that is not in the list gives indexOf -1, so focus goes to index 0; with
		// three entries, after index 2 comes (2+1)%3 = 0.
		int idx = (tabOrder.indexOf(component) + 1) % tabOrder.size();
		return tabOrder.get(idx);
	}

	public Component getComponentBefore(Container container, Component component)
	{
		// Stepping back from index 0 gives -1, and a component that is not found gives -2; both
		// wrap to the last entry.
		int idx = tabOrder.indexOf(component) - 1;
		if (idx < 0)
		{
			idx = tabOrder.size() - 1;
		}
		return tabOrder.get(idx);
	}

	public Component getDefaultComponent(Container container)
	{
		// The first entry in the tab order is returned as the default.
		return tabOrder.get(0);
	}

	public Component getLastComponent(Container container)
	{
		return tabOrder.get(tabOrder.size() - 1);
	}

	public Component getFirstComponent(Container container)
	{
		return tabOrder.get(0);
	}

}
