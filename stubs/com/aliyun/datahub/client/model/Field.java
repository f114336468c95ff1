// Stand-in for the DataHub client library (see README): one field of a TUPLE topic's schema.
package com.aliyun.datahub.client.model;

public class Field {
    private String name;
    private FieldType type;
    private boolean allowNull = true;
    private String comment;

    private Field() {
    }

    public Field(String name, FieldType type) {
        this.name = name;
        this.type = type;
    }

    public Field(String name, FieldType type, boolean allowNull) {
        this(name, type, allowNull, null);
    }

    public Field(String name, FieldType type, boolean allowNull, String comment) {
        this.name = name;
        this.type = type;
        this.allowNull = allowNull;
        this.comment = comment;
    }

    public String getName() {
        return name;
    }

    public FieldType getType() {
        return type;
    }

    public boolean isAllowNull() {
        return allowNull;
    }

    public String getComment() {
        return comment;
    }
}
