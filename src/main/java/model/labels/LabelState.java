/*
 * Mutable text and count pair with plain accessors; text starts as an empty string and count as
 * zero.
 */
package model.labels;

public class LabelState
{
    private String text = "";
    private int count;

    public String getText()
    {
        return text;
    }

    public int getCount()
    {
        return count;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
