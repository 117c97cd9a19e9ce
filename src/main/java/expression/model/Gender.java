/*
 * Gender codes; each constant holds a fixed integer that getValue returns.
 */
package expression.model;

public enum Gender {
    /**性别类型-男*/
    MAN(1),
    /**性别类型-女*/
    WOMAN(2);
    private int value;
    Gender(int value){this.value = value;}
    public int getValue(){return this.value;}
}
