/*
 * Plain getter and setter beans: a circle holds a sort group, and the sort group holds a list of
 * categories, each with an id and a name. Nothing is checked, so sorts, types and either string
 * stay null when they are not set.
 */
package net.duohuo.magappx.circle.forum.model;

import java.util.List;

/**
 * The "circle" object of a forum view; only its post categories (sorts.types) are read.
 */
public class ThreadCircle {
    private SortsBean sorts;

    public SortsBean getSorts() {
        return sorts;
    }

    public void setSorts(SortsBean sorts) {
        this.sorts = sorts;
    }

    public static class SortsBean {
        /**
         * Null until set, so a caller reading getSorts().getTypes() has to handle a null at both
         * levels.
         */
        private List<TypesBeanXX> types;

        public List<TypesBeanXX> getTypes() {
            return types;
        }

        public void setTypes(List<TypesBeanXX> types) {
            this.types = types;
        }

        /**
         * Static nested class, so it can be created without an enclosing SortsBean instance.
         */
        public static class TypesBeanXX {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
