/*
 * Quote attached to a moment: a title, the quoted MomentInfo, quote text, a state that starts as 0
 * and a type. Because quoteMoment is a full MomentInfo, quotes can nest, and MomentInfo.deepCopy
 * serializes the whole chain. getQuoteContent maps null to "". getQuoteMoment returns whatever was
 * set, which may be null.
 */
package app.moment;

import java.io.Serializable;

public class MomentQuote implements Serializable {

    private String quoteTitle;
    private MomentInfo quoteMoment;
    private String quoteContent = "";
    private int quoteState = 0;
    private int quoteType;

    public MomentInfo getQuoteMoment() {
        return quoteMoment;
    }

    public String getQuoteContent() {
        return quoteContent == null ? "" : quoteContent;
    }

    public int getQuoteState() {
        return quoteState;
    }

    public int getQuoteType() {
        return quoteType;
    }

    public void setQuoteMoment(MomentInfo quoteMoment) {
        this.quoteMoment = quoteMoment;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }

    public void setQuoteTitle(String quoteTitle) {
        this.quoteTitle = quoteTitle;
    }

    public void setQuoteState(int quoteState) {
        this.quoteState = quoteState;
    }

    public void setQuoteType(int quoteType) {
        this.quoteType = quoteType;
    }
}
