/*
 * Registers the shell command "rtt", which creates a tuple topic from a JSON field file in the
 * format GetTopicSchemaCommand.exportTopic writes. readTopicSchema parses the file through
 * parseJson, stops if that returns null, then converts shard count and life cycle to integers and
 * calls createTopic. parseJson turns each array element into a Field using its fieldName,
 * fieldType, boolean and comment keys.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.Field;
import com.aliyun.datahub.client.model.FieldType;
import com.aliyun.datahub.client.model.RecordSchema;
import com.aliyun.datahub.client.model.RecordType;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class ReadTopicSchemaCommand {
    @ShellMethod(value = "Recreate tupleTopic",group = "topic",key = "rtt",prefix = "")
    public static void readTopicSchema(
            @ShellOption(value="-s",help = "shardCount")                 String shardCount,
            @ShellOption(value="-l",help = "lifeCycle")                String lifeCycle,
            @ShellOption(value="-c",help = "comment")              String comment,
            @ShellOption(value="-f",help = "filePath",defaultValue = " /usr/local") String filePath,
            @ShellOption(value="-p",help = "projectName") String projectName,
            @ShellOption(value="-t",help = "topicName")  String topicName){
        try {
            // Unlike the export command, -f here names the JSON file itself, for example
            // /tmp/orders.json.
            File file = new File(filePath);
            RecordSchema recordSchema = parseJson(file);
            // parseJson returns null when the file cannot be read or parsed, after printing why.
            if (recordSchema == null) {
                return;
            }
            // The topic type is always TUPLE. A non-numeric shard count or life cycle throws
            // NumberFormatException, which the catch below does not handle.
            ClientUtil.readProperty().createTopic(projectName, topicName, Integer.valueOf(shardCount), Integer.valueOf(lifeCycle), RecordType.TUPLE, recordSchema, comment);
            System.out.println("create tupleTopic:" + topicName + " success!");
        }catch (DatahubClientException e) {
            System.out.println("requestId:" + e.getRequestId() +"\tmessage:" + e.getErrorMessage());

        }
    }

    public static RecordSchema parseJson(File file) {
        try {
            ObjectMapper mapper=new ObjectMapper();
            //JsonNode封装对象为jackson的Java对象，对其进行进一步计算
            JsonNode jsonNode= mapper.readTree(file);
            // 获取所有字段
            RecordSchema recordSchema = new RecordSchema();
            // Prints the number of array elements before any field is built.
            System.out.println(jsonNode.size());
            String fieldName;
            String fieldType;
            boolean allowNull;
            String comment;
            // A JSON array is expected at the root. Each element must carry all four keys, or the
            // chained get calls throw NullPointerException.
            for (int i = 0;i<jsonNode.size();i++){
                // String.valueOf of a null textValue gives the text "null", so a numeric fieldName
                // such as 5 becomes a field named "null".
                fieldName = String.valueOf(jsonNode.get(i).get("fieldName").textValue());
                fieldType = jsonNode.get(i).get("fieldType").textValue();
                // The key "boolean" holds allowNull. A JSON true renders as true and parses to
                // true, but the string "true" renders with its quotes and parses to false.
                allowNull = Boolean.parseBoolean(jsonNode.get(i).get("boolean").toString());
                comment = jsonNode.get(i).get("comment").textValue();
                // Matching is case-sensitive, so bigint falls to default. A fieldType that is not
                // text gives null, and switching on null throws NullPointerException.
                switch (fieldType) {
                    case "BIGINT":
                        recordSchema.addField(new Field(fieldName, FieldType.BIGINT,allowNull,comment));
                        break;
                    case "BOOLEAN":
                        recordSchema.addField(new Field(fieldName, FieldType.BOOLEAN,allowNull,comment));
                        break;
                    case "DOUBLE":
                        recordSchema.addField(new Field(fieldName, FieldType.DOUBLE,allowNull,comment));
                        break;
                    case "TIMESTAMP":
                        recordSchema.addField(new Field(fieldName, FieldType.TIMESTAMP,allowNull,comment));
                        break;
                    case "DECIMAL":
                        recordSchema.addField(new Field(fieldName, FieldType.DECIMAL,allowNull,comment));
                        break;
                    case "STRING":
                        recordSchema.addField(new Field(fieldName, FieldType.STRING,allowNull,comment));
                        break;
                    case "TINYINT":
                        recordSchema.addField(new Field(fieldName, FieldType.TINYINT,allowNull,comment));
                        break;
                    case "SMALLINT":
                        recordSchema.addField(new Field(fieldName, FieldType.SMALLINT,allowNull,comment));
                        break;
                    case "INTEGER":
                        recordSchema.addField(new Field(fieldName, FieldType.INTEGER,allowNull,comment));
                        break;
                    case "FLOAT":
                        recordSchema.addField(new Field(fieldName, FieldType.FLOAT,allowNull,comment));
                        break;
                    default:
                        // The field is skipped, and the remaining fields still make up the schema
                        // that createTopic receives.
                        System.out.println("Invalid topic type: " + jsonNode.get(i).get("fieldType").toString());
                        break;
                }
            }
            // An empty array yields a schema with no fields, which is still passed to createTopic.
            return recordSchema;
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
