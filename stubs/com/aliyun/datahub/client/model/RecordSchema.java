// Stand-in for the DataHub client library (see README): the ordered fields of a TUPLE topic.
package com.aliyun.datahub.client.model;

import java.util.ArrayList;
import java.util.List;

public class RecordSchema {
    private List<Field> fields = new ArrayList<>();

    public void addField(Field field) {
        fields.add(field);
    }

    public List<Field> getFields() {
        return fields;
    }

    public Field getField(int index) {
        return fields.get(index);
    }
}
