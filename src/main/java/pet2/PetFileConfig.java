/*
 * Describes one resource file by name plus an inclusive version range; PetConfigParser keeps it
 * only when the server version lies within min..max, and unset bounds stay 0.
 */
package pet2;

public class PetFileConfig {

    private String file = "";// 文件名称
    private int minVer;// 最小版本
    private int maxVer;// 最大版本

    public String getFile() {
        return file;
    }

    public int getMaxVer() {
        return maxVer;
    }

    public int getMinVer() {
        return minVer;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setMaxVer(int maxVer) {
        this.maxVer = maxVer;
    }

    public void setMinVer(int minVer) {
        this.minVer = minVer;
    }
}
