/*
 * Holds one displayed property row: name, value, description, optional tooltip and icon data, and
 * a font, all public and set directly or through the four-argument constructor.
 */
package GUIHelper;

import java.awt.Font;

public class PropertyInfo
{
    public String	name;
    public String	value;
    public String	description;
    public boolean  hasTooltip=false;
    public String	tooltip;
    public String	tooltipValue;
    public boolean  hasIcon;
    public String   icon;
    public Font 	showFont;

    public PropertyInfo() {}

    public PropertyInfo(String name,String value,String description,Font showFont)
    {
        this.name=name;
        this.value=value;
        this.description=description;
        this.showFont=showFont;
    }
}
