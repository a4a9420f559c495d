package app.types;

/**
 * 将初始化推迟到访问为止
 */
public interface Lazy {

    /**
     * 获取值，尚未初始化时调用初始化函数
     */
    Object getValue();

}
