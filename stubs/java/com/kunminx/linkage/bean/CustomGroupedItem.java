// Stand-in for kunminx linkage-recyclerview's CustomGroupedItem (not served on Maven Central): a grouped
// row whose item carries a value of the caller's type.
package com.kunminx.linkage.bean;

public class CustomGroupedItem<T> extends BaseGroupedItem<CustomGroupedItem.ItemInfo<T>> {
    public CustomGroupedItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CustomGroupedItem(ItemInfo<T> item) {
        super(item);
    }

    public static class ItemInfo<T> extends BaseGroupedItem.ItemInfo {
        private T t;

        public ItemInfo(String title, String group, T t) {
            super(title, group);
            this.t = t;
        }

        public T getT() {
            return t;
        }

        public void setT(T t) {
            this.t = t;
        }
    }
}
