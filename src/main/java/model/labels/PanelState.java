/*
 * Mutable panel description with plain accessors for a title, a position, and enabled and selected
 * flags. The title starts empty, the position at zero and both flags false.
 */
package model.labels;

public class PanelState
{
    private String title = "";
    private int position;
    private boolean enabled;
    private boolean selected;

    public String getTitle()
    {
        return title;
    }

    public int getPosition()
    {
        return position;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

}
