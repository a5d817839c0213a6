package wellevex;

/** 数字选项设置基类
 *
 * <p>Title: NumericSettings</p>
 * <p>Description: </p>
 */
public class NumericSettings {

    /** 最大值 */
    protected Integer maxValue = 10;

    /** 当前值 */
    protected Integer currentValue = 1;

    /** 获取最大值
     * @return Value for property 'maxValue'.
     */
    public final Integer getMaxValue() {
        // Defaults to 10 unless a subclass changes it.
        return maxValue;
    }

    /** 获取当前值
     * @return Value for property 'currentValue'.
     */
    public final Integer getCurrentValue() {
        return currentValue;
    }

    /** 设置当前值
     * @param currentValue Value for property 'currentValue'.
     */
    public final void setCurrentValue(Integer currentValue) {
        // No range check against maxValue and no null check.
        this.currentValue = currentValue;
    }
}
