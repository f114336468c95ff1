/*
 * Shell command "anf" appends new fields to an existing topic's schema from a bracketed list such
 * as [(f1,STRING),(f2,BIGINT)]. The text is checked and split into entries by helpers on
 * CreateTopicCommand. Each entry is then turned into a Field and sent to the client in its own
 * call. Unknown types are collected for a single message at the end.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.Field;
import com.aliyun.datahub.client.model.FieldType;

import java.util.List;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class AppendNewFieldCommand {
    @ShellMethod(value = "Add new field",group = "topic",key = "anf",prefix = "")
    public void appendField(
            @ShellOption(value = "-p",help = "projectName") String projectName,
            @ShellOption(value = "-t",help = "topicName") String topicName,
            @ShellOption(value = "-l",help = "field example:[(f1,STRING)]") String field
    ){
        try {
            DatahubClient client = ClientUtil.readProperty();
            String[] str = null;
            boolean isErrorType=false;
            String errorType=null;
            // Input not wrapped in square brackets falls through both branches, so the command
            // ends with no output at all.
            if (field.startsWith("[")&&field.endsWith("]")){
                if (CreateTopicCommand.isCorrect(field)){
                    List<String> list = CreateTopicCommand.extractMessage(field);

                    for (int i=0;i<list.size();i++){
                        String fieldText = list.get(i);
                        // Each entry is split on commas: str[0] is the name and str[1] is the
                        // type, and any later parts are ignored. For example "f1,string" gives
                        // ["f1","string"], and upper-casing gives "STRING", so the field becomes
                        // FieldType.STRING. Spaces are not trimmed, so "f1, STRING" gives "
                        // STRING", which reaches the default case. An entry with no comma has no
                        // str[1] and throws ArrayIndexOutOfBoundsException, which is not caught.
                        str = fieldText.split(",");
                        // Matching is case-insensitive because the type is upper-cased first.
                        switch (str[1].toUpperCase()){
                            case "BIGINT":
                                // Entries with a known type are appended even when another entry
                                // has an unknown type. A DatahubClientException on one entry stops
                                // all later entries and skips both final messages.
                                client.appendField(projectName,topicName,new Field(str[0],FieldType.BIGINT));
                                break;
                            case "BOOLEAN":client.appendField(projectName,topicName,new Field(str[0],FieldType.BOOLEAN));
                                break;
                            case "DOUBLE":client.appendField(projectName,topicName,new Field(str[0],FieldType.DOUBLE));
                                break;
                            case "TIMESTAMP":client.appendField(projectName,topicName,new Field(str[0],FieldType.TIMESTAMP));
                                break;
                            case "DECIMAL":client.appendField(projectName,topicName,new Field(str[0],FieldType.DECIMAL));
                                break;
                            case "STRING":client.appendField(projectName,topicName,new Field(str[0],FieldType.STRING));
                                break;
                            case "TINYINT":client.appendField(projectName,topicName,new Field(str[0],FieldType.TINYINT));
                                break;
                            case "SMALLINT":client.appendField(projectName,topicName,new Field(str[0],FieldType.SMALLINT));
                                break;
                            case "INTEGER":client.appendField(projectName,topicName,new Field(str[0],FieldType.INTEGER));
                                break;
                            case "FLOAT":client.appendField(projectName,topicName,new Field(str[0],FieldType.FLOAT));
                                break;
                                // An unknown type only sets the flag and keeps its name. The
                                // loop goes on to the remaining entries.
                                default:isErrorType=true;errorType=str[1];
                        }


                }
                    // The type printed is the last unknown one.
                    if (isErrorType){
                        // "add field success" is printed only when every entry had a known type.
                        System.out.println("error type:"+errorType.toLowerCase());
                    }else {
                        System.out.println("add field success");
                    }
                }else {
                    System.out.println("Incorrect format,please input with [()]");
                }

            }



        }catch (DatahubClientException e){
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }
    }
}
