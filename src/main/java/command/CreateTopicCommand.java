/*
 * Defines the shell command ct, which creates either a BLOB topic or a TUPLE topic whose schema is
 * parsed from the -f text. For TUPLE, isCorrect first checks that the parentheses balance, and
 * extractMessage then cuts out each outermost group. The name, type and flag in each group become
 * one Field in a RecordSchema. The -x flag chooses the ExpandMode passed to createTopic. Shard
 * count and life cycle arrive as text and are converted with Integer.valueOf.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ExpandMode;
import com.aliyun.datahub.client.model.Field;
import com.aliyun.datahub.client.model.FieldType;
import com.aliyun.datahub.client.model.RecordSchema;
import com.aliyun.datahub.client.model.RecordType;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class CreateTopicCommand {

    /**
     * -p, -t and -m are required. Shard count and life cycle default to 1, the comment to empty
     * and -x to false.
     */
    @ShellMethod(value = "Create  topic",group = "topic",key ="ct",prefix = "")
    public void createTopic(@ShellOption(value = "-p", help = "projectName") String projectName,
                           @ShellOption(value = "-t",help = "topicName") String topicName,
                           @ShellOption(value = "-m", help = "topicType such as BLOB OR TUPLE") String topicType,
                           @ShellOption(value = "-f", help ="for example:[(name,string,true),(age,bigint,true)]",defaultValue = "") String field,
                           @ShellOption(value = "-s", help ="shardCount",defaultValue = "1") String shardCount,
                           @ShellOption(value = "-l", help ="lifeCycle",defaultValue = "1") String lifeCycle,
                           @ShellOption(value = "-c", help = "comment",defaultValue = "") String comment,
                           @ShellOption(value = "-x", help = "expandMode",defaultValue = "false") boolean expandMode){
        DatahubClient client = ClientUtil.readProperty();
        // The type match is exact and case-sensitive, so blob falls through to the final else.
        if("BLOB".equals(topicType)){
            try {
                // A non-numeric -s or -l makes Integer.valueOf throw NumberFormatException, which
                // this catch does not handle.
                client.createTopic(projectName,topicName,Integer.valueOf(shardCount),Integer.valueOf(lifeCycle), RecordType.BLOB,comment);
                System.out.println("create blobTopic:"+topicName+" success!");
            } catch (DatahubClientException e) {
                System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
            }
        }else if("TUPLE".equals(topicType)){
            RecordSchema recordSchema = new RecordSchema();
            //需要做判断输入的是否包含在[]
            if(field.startsWith("[") && field.endsWith("]")){
                //需要做判断输入的是否正确
                // isCorrect checks only that the parentheses balance; the square brackets are
                // checked by the startsWith and endsWith test above.
                if(isCorrect(field)){
                    List<String> list = extractMessage(field);
                    for(int i = 0; i < list.size(); i++){
                        String fieldText = list.get(i);
                        // Each group is split on commas without trimming, so (age, bigint, true)
                        // yields the type " bigint", which matches no case. A group with fewer
                        // than three parts throws ArrayIndexOutOfBoundsException when str[1] or
                        // str[2] is read.
                        String[] str = fieldText.split(",");
                        switch (str[1].toUpperCase()){
                            // Boolean.parseBoolean gives true only for the text true, in any case,
                            // and false for anything else.
                            case "BIGINT": recordSchema.addField(new Field(str[0], FieldType.BIGINT, Boolean.parseBoolean(str[2]))); break;
                            case "BOOLEAN": recordSchema.addField(new Field(str[0], FieldType.BOOLEAN, Boolean.parseBoolean(str[2]))); break;
                            case "DOUBLE": recordSchema.addField(new Field(str[0], FieldType.DOUBLE, Boolean.parseBoolean(str[2]))); break;
                            case "TIMESTAMP": recordSchema.addField(new Field(str[0], FieldType.TIMESTAMP, Boolean.parseBoolean(str[2]))); break;
                            case "DECIMAL": recordSchema.addField(new Field(str[0], FieldType.DECIMAL, Boolean.parseBoolean(str[2]))); break;
                            case "STRING": recordSchema.addField(new Field(str[0], FieldType.STRING, Boolean.parseBoolean(str[2]))); break;
                            case "TINYINT": recordSchema.addField(new Field(str[0], FieldType.TINYINT, Boolean.parseBoolean(str[2]))); break;
                            case "SMALLINT": recordSchema.addField(new Field(str[0], FieldType.SMALLINT, Boolean.parseBoolean(str[2]))); break;
                            case "INTEGER": recordSchema.addField(new Field(str[0], FieldType.INTEGER, Boolean.parseBoolean(str[2]))); break;
                            case "FLOAT": recordSchema.addField(new Field(str[0], FieldType.FLOAT, Boolean.parseBoolean(str[2]))); break;
                            // An unknown type only prints a message, and that field is left out of
                            // the schema. The topic is still created with the remaining fields.
                            default:System.out.println("Invalid topic type: " + str[1]);
                        }
                    }
                    try {
                        // true selects ONLY_EXTEND, and the default false selects SPLIT_EXTEND.
                        if (expandMode) {
                            client.createTopic(projectName,topicName,Integer.valueOf(shardCount),Integer.valueOf(lifeCycle),RecordType.TUPLE,recordSchema,comment,ExpandMode.ONLY_EXTEND);
                            System.out.println("create tupleTopic:"+topicName+" success!");
                        } else {
                            client.createTopic(projectName,topicName,Integer.valueOf(shardCount),Integer.valueOf(lifeCycle),RecordType.TUPLE,recordSchema,comment,ExpandMode.SPLIT_EXTEND);
                            System.out.println("create tupleTopic:"+topicName+" success!");
                        }
                    } catch (DatahubClientException e) {
                        System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
                    }
                }else {
                    System.out.println("Incorrect format,please input with [()]");
                }
            }
        }else {
            System.out.println("Topic Type is Wrong");
        }
    }

    /**
     * 提取匹配内容
     * @param msg 匹配的内容
     * @return 提取之后的内容
     */
    public static List<String> extractMessage(String msg) {
        List<String> list = new ArrayList<>();
        // start holds the index of the '(' that opened the current outermost group. The nesting
        // depth is openCount minus closeCount.
        int start = 0;
        int openCount = 0;
        int closeCount = 0;

        for(int i = 0;i < msg.length(); i++){
            if(msg.charAt(i) == '(') {
                openCount++;
                // Only a '(' at depth zero starts a group, so nested parentheses stay inside the
                // extracted text: ((a)) gives the single item (a).
                if(openCount == closeCount + 1){
                    start = i;
                }
            } else if(msg.charAt(i) == ')'){
                closeCount++;
                // Depth back at zero closes the group, and characters outside any group are
                // skipped. For [(name,string,true),(age,bigint,true)], the opens at indexes 1 and
                // 20 yield name,string,true and age,bigint,true.
                if (closeCount == openCount) {

                    list.add(msg.substring(start + 1, i));
                }
            }
        }

        return list;
    }

    /**
     * 判断输入的字符是否正确
     * @param s 输入的字符
     * @return 判断的结果
     */
    public static boolean isCorrect(String s){
        // Each '(' is pushed and each ')' pops one, while other characters are ignored. An empty
        // string, or one with no parentheses, therefore counts as correct.
        Stack<Character> stack = new Stack<Character>();
        char[] chars = s.toCharArray();
        for(int i = 0;i < chars.length; i++){
            if(chars[i] == '('){
                stack.push(chars[i]);
            }else {
                if(chars[i] == ')'){
                    // an unmatched ')' means the input is malformed
                    if(stack.empty()){
                        return false;
                    }
                    stack.pop();
                }
            }
        }
        // Leftover entries mean an unclosed '(', as in (a,b.
        if(stack.empty()) {
            return true;
        }else {
            return false;
        }
    }


}
