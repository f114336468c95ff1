/*
 * Registers the shell command "gts", which writes a topic's field list to
 * "<filePath>/<topicName>.json". getTopicSchema first prepares an empty file, then fetches the
 * schema and hands both to exportTopic, which writes a pretty-printed JSON array with one object
 * per field. ReadTopicSchemaCommand.parseJson reads that array back. The topic is fetched twice,
 * each time through a new client from ClientUtil.readProperty.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.Field;
import com.aliyun.datahub.client.model.RecordSchema;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class GetTopicSchemaCommand {


    @ShellMethod(value = "Get topic schema",group = "topic",key = "gts",prefix = "")
    public static void getTopicSchema(@ShellOption(value = "-f",help = "filePath") String filePath,
                                      @ShellOption(value = "-p",help = "projectName") String projectName,
                                      @ShellOption(value = "-t",help = "topicName") String topicName){
        try {
            // The file name is the topic name returned by the service. For example, -f /tmp with
            // topic orders gives /tmp/orders.json.
            String fileName = ClientUtil.readProperty().getTopic(projectName,topicName).getTopicName();
            File file = new File(filePath + File.separator + fileName + ".json");
            // mkdir creates only the last directory level. If a higher level is missing, mkdir
            // fails and createNewFile then throws the IOException reported below.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            // An earlier export of the same topic is replaced, not appended to.
            if (file.exists()) {
                file.delete();   //删除文件
            }
            file.createNewFile();   //创建文件
            RecordSchema recordSchema = ClientUtil.readProperty().getTopic(projectName, topicName).getRecordSchema();
            exportTopic(filePath,recordSchema,file);
            System.out.println("all topic export success!");
        }catch (DatahubClientException e) {
            System.out.println("requestId:" + e.getRequestId() + "\tmessage:" + e.getErrorMessage());
        }catch (IOException e){
            System.out.println(e.getMessage());
        }
    }
    /**
     * Each field becomes an object with fieldName, fieldType, comment and "boolean", where
     * "boolean" holds allowNull. ReadTopicSchemaCommand.parseJson reads these same keys, so
     * renaming one breaks reimport. A failed write is thrown to the caller, which reports it.
     */
    public static void exportTopic(String filePath, RecordSchema recordSchema, File file) throws IOException {
        ObjectMapper mapper=new ObjectMapper();
        //创建一个数组节点
        ArrayNode arrayNode = mapper.createArrayNode();
        List<Field> list=recordSchema.getFields();
        // getField(i) reads the same position as list, so the objects in the file keep the
        // schema's field order.
        for (int i=0;i<list.size();i++){
            //ObjectNode，继承自JsonNode类，可以看做是json中的一个字典标签的节点对象
            //在json中，属性有时也是表示对象，因此，json中，一般使用ObjectNode节点来表示对象类
            ObjectNode node = mapper.createObjectNode();
            node.put("fieldName", recordSchema.getField(i).getName());
            node.put("fieldType", recordSchema.getField(i).getType().toString());
            node.put("comment", recordSchema.getField(i).getComment());
            node.put("boolean", recordSchema.getField(i).isAllowNull());
            arrayNode.add(node);
        }
        // Try-with-resources closes the stream even when writeValue throws, and the IOException
        // still reaches getTopicSchema.
        try (OutputStream outputStream = new FileOutputStream(file)) {
            mapper.writerWithDefaultPrettyPrinter().writeValue(outputStream, arrayNode);
        }
    }
}
