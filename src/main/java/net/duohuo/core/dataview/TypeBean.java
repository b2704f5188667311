package net.duohuo.core.dataview;

/**
 * A list item shown by the DataView registered for its type (BeanAdapter.setDataView), bound
 * with the wrapped bean.
 */
public class TypeBean<T> {

    private final String type;
    private final T bean;

    public TypeBean(String type, T bean) {
        this.type = type;
        this.bean = bean;
    }

    public String getType() {
        return type;
    }

    public T getBean() {
        return bean;
    }
}
