package app.message.data;

import app.log.Log2;

import cn.velmeria.lmkit.utils.DataUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LongTextAttachmentData extends AttachmentData {

    private boolean expanded;
    private String longText;

    public String getSummary() {
        return summary;
    }

    private String summary;

    public String getLongText() {
        return DataUtils.ensureStrNonNull(longText);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setLongText(String longText) {
        this.longText = longText;
    }

    public LongTextAttachmentData() {
        super(3);
    }

    // 每个字符转为 \\u+十六进制 形式
    private String escapeUnicode(String input) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            b.append("\\u");
            if (c < 0x10) {
                b.append('0');
            }
            b.append(Integer.toHexString(c));
        }
        return b.toString();
    }

    // 将 \\u+十六进制 形式还原为字符
    private String unescapeUnicode(String input) {
        Pattern p = Pattern.compile("(\\\\u(\\p{XDigit}{2,4}))");
        Matcher m = p.matcher(input);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // Each matched sequence is replaced where it was found while the matcher keeps
            // scanning the original string.
            char ch = (char) Integer.parseInt(m.group(2), 16);
            // quoteReplacement stops a restored '$' or backslash from being read by
            // appendReplacement as a group reference or an escape.
            m.appendReplacement(sb, Matcher.quoteReplacement(ch + ""));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override
    public String toJson2() {
        String attachment2 = super.toJson2();
        try {
            JSONObject jsonObject = new JSONObject(attachment2);
            jsonObject.put("st", escapeUnicode(getLongText()));
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build AttachmentData Error", false);
        }
        // This is reached only after a JSONException, so the caller gets an empty string instead
        // of the parent's JSON.
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LongTextAttachmentData) {
            return getLongText().equals(((LongTextAttachmentData) o).getLongText());
        }
        return super.equals(o);
    }

    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // If "st" is absent, getString throws and longText keeps its previous value, even
            // though the parent has already parsed its part.
            longText = unescapeUnicode(jsonObject.getString("st"));
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse LongTextAttachmentData Error", false);
        }
    }
}
