/*
 * Carries one pet item's id, token, name, price, resource md5 and grade level. name and price have
 * setters but no getters, so outside this class they are visible only through toString.
 */
package pet2;

public class PetConfigInfo {

    private int id;// 唯一标识
    private int token;
    private String name;// id对应的名称
    private int price;// id对应的价格
    /**
     * Starts empty rather than null, so getMd5 returns a non-null value unless setMd5(null) is
     * called.
     */
    private String md5 = "";// id对应的资源文件的md5标识
    private int gradeLevel;// id对应的等级

    public int getGradeLevel() {
        return gradeLevel;
    }

    public String getMd5() {
        return md5;
    }

    public int getId() {
        return id;
    }

    public int getToken() {
        return token;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setToken(int token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names that differ from the field names.
        return "PetConfigInfo{" +
                "mId:" + id +
                ", mGradeLevel:" + gradeLevel +
                ", mName:" + name +
                ", mPetPrice:" + price +
                ", mToken:" + token +
                ", mMd5:" + md5 +
                '}';
    }
}
