/*
 * Abstract DataLoader whose subclasses also expose a visitor record list and today, yesterday and
 * total visitor counts.
 */
package visitor;

import app.profile.intimate.VisitorInfo;

import java.util.List;

import app.common.DataLoader;

public abstract class VisitorTransactionBase extends DataLoader {

    public abstract List<VisitorInfo> getRecords();

    public abstract int getTodayCount();

    public abstract int getSumCount();

    public abstract int getYesterdayCount();
}
