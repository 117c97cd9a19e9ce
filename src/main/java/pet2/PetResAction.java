/*
 * Holds one pet action as PetConfigParser builds it: its name, the version range that decides
 * whether it is kept, and its ordered file list.
 */
package pet2;

import java.util.List;

// 宠物动作资源配置
public class PetResAction {

    private String name = "";// 动作名
    private int minVer;// 最小版本
    private int maxVer;// 最大版本
    private List<String> files;// 每个动作的文件
    /**
     * Code from PetConfigParser.parseActionType, -1 when the name is unknown; PetConfig keys
     * actions by it.
     */
    private int type;

    /**
     * Omits type, and shows null when no files were set.
     */
    @Override
    public String toString() {
        return "PetResAction{" +
                "mName:" + name +
                ", mMinVer:" + minVer +
                ", mMaxVer:" + maxVer +
                ", Files:[" + files +
                "]}";
    }

    public int getType() {
        return type;
    }

    public List<String> getFiles() {
        return files;
    }

    public int getMaxVer() {
        return maxVer;
    }

    public int getMinVer() {
        return minVer;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setFiles(List<String> files) {
        this.files = files;
    }

    public void setMaxVer(int maxVer) {
        this.maxVer = maxVer;
    }

    public void setMinVer(int minVer) {
        this.minVer = minVer;
    }

    public void setName(String name) {
        this.name = name;
    }
}
