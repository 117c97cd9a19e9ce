/*
 * Keeps the page titles and derives the page count from them, leaving createFragment to
 * subclasses. A null title list reads as empty, so it gives zero pages.
 */
package cn.velmeria.tortavia.adapter.factory;

import java.util.ArrayList;
import java.util.List;

public abstract class PageFragmentFactory implements IPageFragmentFactory{
    private List<String> mTitles;


    public PageFragmentFactory(List<String> titles) {
        this.mTitles = titles;
    }


    public List<String> getTitles() {
        return null == mTitles ? new ArrayList<>() : mTitles;
    }

    @Override
    public int pageSize() {
        return getTitles().size();
    }

    public void setTitles(List<String> titles) {
        this.mTitles = titles;
    }
}
