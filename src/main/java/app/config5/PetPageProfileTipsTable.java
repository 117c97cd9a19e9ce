/*
 * Parses pet entries and their tips from XML into a SparseArray keyed by pet type, then answers
 * name and tip lookups. parsePets opens a PetConditionTips on each "pet" start tag and adds a
 * PetTip for every "tips" start tag inside it. On the "pet" end tag it stores the entry under its
 * type. Parsing stops at the first event named "pet-page-profile-tips". bindData does not clear
 * the array, so a repeated bind overwrites entries of the same type and keeps the rest. getTips
 * leaves the choice of text to PetConditionTips.getConditionTip.
 */
package app.config5;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

import app.config.base.ViewItem;
import app.config.model.PetConditionTips;
import app.config.model.PetTip;

public class PetPageProfileTipsTable extends ViewItem {
    private SparseArray<PetConditionTips> petTips = new SparseArray<>();

    private void parsePets(XmlPullParser parser) {
        try {
            int type = parser.next();
            // Holds the pet being built. While it is null, tips tags are skipped.
            PetConditionTips pet = null;
            while (!("pet-page-profile-tips").equalsIgnoreCase(parser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("pet")) {
                            String petType = parser.getAttributeValue(null, "type");
                            String petName = parser.getAttributeValue(null, "name");
                            pet = new PetConditionTips();
                            // When the type attribute is missing, setPetType is not called, and
                            // the entry keeps whatever type PetConditionTips starts with.
                            if (!TextUtils.isEmpty(petType)) {
                                pet.setPetType(Integer.parseInt(petType));
                            }
                            pet.setPetName(petName);
                        } else if (pet != null && name.equalsIgnoreCase("tips")) {
                            PetTip petTip = new PetTip();
                            String key = parser.getAttributeValue(null, "key");
                            // An empty key or text attribute is left unset rather than stored as
                            // an empty string.
                            if (!TextUtils.isEmpty(key)) {
                                petTip.setKey(key);
                            }

                            String text = parser.getAttributeValue(null, "text");
                            if (!TextUtils.isEmpty(text)) {
                                petTip.setText(text);
                            }
                            pet.addTip(petTip);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equalsIgnoreCase("pet") && pet != null) {
                            // put replaces any earlier entry with the same type, so the last pet
                            // of a given type wins.
                            petTips.put(pet.getPetType(), pet);
                            pet = null;
                        }
                        break;
                }
                type = parser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData(Object obj) {
        XmlPullParser parser = (XmlPullParser) obj;
        parsePets(parser);
    }

    /**
     * 根据当前状态获取宠物提示
     *
     * @param type 宠物类型
     * @return 对应的提示
     */
    public String getTips(int type, boolean normal, boolean full, boolean thirsty, boolean hungry, long level) {
        // An unknown type gives an empty string instead of null.
        PetConditionTips tips = petTips.get(type);
        if (tips == null) {
            return "";
        }
        return tips.getConditionTip(normal, full, thirsty, hungry, level);
    }

    /**
     * 获取宠物名
     *
     * @param type 宠物类型
     * @return 宠物名
     */
    public String getPetName(int type) {
        // Same lookup as getTips; an unknown type also yields an empty string.
        PetConditionTips tips = petTips.get(type);
        if (tips == null) {
            return "";
        }
        return tips.getPetName();
    }

    @Override
    public String getTitle() {
        return "pet-page-profile-tips";
    }

    @Override
    public int getType() {
        // Returns the number of distinct pet types stored.
        return petTips.size();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
